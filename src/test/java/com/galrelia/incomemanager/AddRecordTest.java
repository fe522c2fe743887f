package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrelia.incomemanager.activity.AddExpenseActivity;
import com.galrelia.incomemanager.activity.AddIncomeActivity;
import com.galrelia.incomemanager.activity.DashboardActivity;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;
import com.scrounger.countrycurrencypicker.library.Buttons.CountryCurrencyButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {

    static void fill(android.app.Activity screen, int amount, int title, int tag, String... values) {
        ((TextView) screen.findViewById(amount)).setText(values[0]);
        ((TextView) screen.findViewById(title)).setText(values[1]);
        ((TextView) screen.findViewById(tag)).setText(values[2]);
    }

    /** Picks a country by name in the button's list, as a user taps it. */
    static void pickCountry(CountryCurrencyButton button, String name) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void savedIncomeAndExpenseShowOnTheDashboard() {
        AddIncomeActivity addIncome = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        fill(addIncome, R.id.tieIncomeAmount, R.id.tieIncomeTitle, R.id.tidIncomeTag, "1500", "Salary", "work");
        addIncome.findViewById(R.id.btnIncomeSave).performClick();
        Intent next = shadowOf(addIncome).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        AddExpenseActivity addExpense = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        fill(addExpense, R.id.tieExpenseAmount, R.id.tieExpenseTitle, R.id.tidExpenseTag, "400", "Rent", "home");
        addExpense.findViewById(R.id.btnExpenseSave).performClick();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals("$ 1500", ((TextView) dashboard.findViewById(R.id.tvIncomeTotal)).getText().toString());
        assertEquals("$ 400", ((TextView) dashboard.findViewById(R.id.tvExpenseTotal)).getText().toString());
        ListAdapter rows = ((ListView) dashboard.findViewById(R.id.lvAllIncomeExpenseData)).getAdapter();
        assertEquals(2, rows.getCount());
        TextView newest = rows.getView(0, null, null).findViewById(R.id.tvViewExpeseTitle);
        assertEquals("Rent", newest.getText().toString());
    }

    @Test
    public void emptyFieldIsReportedAndNothingIsSaved() {
        AddIncomeActivity addIncome = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        fill(addIncome, R.id.tieIncomeAmount, R.id.tieIncomeTitle, R.id.tidIncomeTag, "1500", "Salary", "");
        addIncome.findViewById(R.id.btnIncomeSave).performClick();
        assertEquals("Plese Enter Expense Tag", ShadowToast.getTextOfLatestToast());
        Database database = Records.open();
        assertTrue(database.read_income().isEmpty());
        assertTrue(database.getAllIncomeExpense().isEmpty());
        database.close();
    }

    @Test
    public void pickedCountryIsShownAndSavedWithItsCurrency() {
        AddIncomeActivity addIncome = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        CountryCurrencyButton button = addIncome.findViewById(R.id.countryCurrencyIncomeButton);
        assertEquals("US", button.getCountry().getCode());
        pickCountry(button, "Japan");
        pickCountry(button, "Germany");
        assertEquals("Germany (€)", button.getText().toString());
        fill(addIncome, R.id.tieIncomeAmount, R.id.tieIncomeTitle, R.id.tidIncomeTag, "80", "Gift", "family");
        addIncome.findViewById(R.id.btnIncomeSave).performClick();

        AddExpenseActivity addExpense = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        pickCountry(addExpense.findViewById(R.id.countryCurrencyExpenseButton), "Japan");
        fill(addExpense, R.id.tieExpenseAmount, R.id.tieExpenseTitle, R.id.tidExpenseTag, "30", "Tea", "food");
        addExpense.findViewById(R.id.btnExpenseSave).performClick();

        Database database = Records.open();
        Income income = database.read_income().get(0);
        Expense expense = database.read_expense().get(0);
        ArrayList<AllIncomeExpense> combined = database.getAllIncomeExpense();
        database.close();
        assertEquals("Germany DE €", income.getIncomeCountry() + " " + income.getIncomeCountryCode() + " "
                + income.getIncomeCurrency());
        assertEquals("Japan JP ¥", expense.getExpenseCountry() + " " + expense.getExpenseCountryCode() + " "
                + expense.getExpenseCurrency());
        assertEquals("€", combined.get(0).getAllIncomeExpenseCurrency());
        assertEquals("Expense", combined.get(1).getAllIncomeExpensetrasationCategory());
    }
}
