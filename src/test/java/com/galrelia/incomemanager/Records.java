/*
 * Test helper with static methods only. income and expense each open a fresh Database, insert one
 * row in their own table and one combined row labelled "Income" or "Expense", then close it. Tag
 * and note are always "tag" and empty, and dates are dd-MM-yyyy strings. pickDate and settle drive
 * the date dialog and the main looper for the UI tests.
 */
package com.galrelia.incomemanager;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Saves records the way the add screens do: one row in its own table and one combined row. */
final class Records {

    /**
     * Never instantiated.
     */
    private Records() {
    }

    static void income(String title, double amount, String date, String currency, String country, String code) {
        Income income = new Income();
        income.setIncomeTitle(title);
        income.setIncomeTag("tag");
        income.setIncomeAmount(amount);
        income.setIncomeDate(date);
        income.setIncomeExtraNote("");
        income.setIncomeCurrency(currency);
        income.setIncomeCountry(country);
        income.setIncomeCountryCode(code);
        Database database = open();
        database.insertIncomeDetail(income);
        // The same fields go into the combined table, labelled by category, as the dashboard and
        // AddRecordTest read them.
        database.insertIncomeExpenseDetail(combined("Income", title, amount, date, currency, country, code));
        database.close();
    }

    static void expense(String title, double amount, String date, String currency, String country, String code) {
        Expense expense = new Expense();
        expense.setExpenseTitle(title);
        expense.setExpenseTag("tag");
        expense.setExpenseAmount(amount);
        expense.setExpenseDate(date);
        expense.setExpenseExtraNote("");
        expense.setExpenseCurrency(currency);
        expense.setExpenseCountry(country);
        expense.setExpenseCountryCode(code);
        Database database = open();
        database.insertExpenseDetail(expense);
        database.insertIncomeExpenseDetail(combined("Expense", title, amount, date, currency, country, code));
        database.close();
    }

    private static AllIncomeExpense combined(String category, String title, double amount, String date,
                                             String currency, String country, String code) {
        AllIncomeExpense row = new AllIncomeExpense();
        row.setAllIncomeExpenseTitle(title);
        row.setAllIncomeExpenseTag("tag");
        row.setAllIncomeExpenseAmount(amount);
        row.setAllIncomeExpenseDate(date);
        row.setAllIncomeExpenseExtraNote("");
        row.setAllIncomeExpenseCurrency(currency);
        row.setAllIncomeExpenseCountry(country);
        row.setAllIncomeExpenseCountryCode(code);
        row.setAllIncomeExpensetrasationCategory(category);
        return row;
    }

    /**
     * Returns the opened database; each caller must close it.
     */
    static Database open() {
        return new Database(RuntimeEnvironment.getApplication()).open();
    }

    /** Sets the date in the date dialog just opened (month is 0-based) and presses its OK button. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the OK click run before the caller checks anything.
        settle();
    }

    /** Lets the main looper run for a second: long enough for a ripple to finish. */
    static void settle() {
        // One second outlasts the 300 ms ripple, so its onComplete action has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
