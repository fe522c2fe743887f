/*
 * Edits and deletes the first income and the first expense through their update screens, then
 * checks the record's own table, the totals and the combined table. Each test starts from two
 * incomes and two expenses in dollars. open passes record id 1, and edit fills the form, picks a
 * date and a country, and presses Update. delete confirms through the dialog, and combinedTitles
 * renders the combined table in order as one string. Both update screens use the same view ids, so
 * edit and delete serve either one.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galrelia.incomemanager.activity.UpdateSelectedExpenseActivity;
import com.galrelia.incomemanager.activity.UpdateSelectedIncomeActivity;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateRecordTest {

    /**
     * Id 1 turns out to be the first record added, Salary among incomes and Rent among expenses.
     * The combined table lists the rows in this order.
     */
    @Before
    public void twoIncomesAndTwoExpenses() {
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Bonus", 700, "10-04-2026", "$", "United States", "US");
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        Records.expense("Food", 120, "11-04-2026", "$", "United States", "US");
    }

    private static <T extends Activity> T open(Class<T> screen, String key) {
        // The id goes in under the key each screen reads, incomeID or expenseID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Changes title, amount, date (through the date dialog) and country, then presses Update. */
    private static void edit(Activity screen, String title, String amount) {
        ((TextView) screen.findViewById(R.id.tieExpenseTitle)).setText(title);
        ((TextView) screen.findViewById(R.id.tieExpenseAmount)).setText(amount);
        screen.findViewById(R.id.tieExpenseDate).performClick();
        // Month index 6 is zero-based, so the stored date reads month 07.
        Records.pickDate(2026, 6, 20);
        // Germany brings the euro symbol and the code DE along with the country name.
        AddRecordTest.pickCountry(screen.findViewById(R.id.countryCurrencyExpenseUpdateButton), "Germany");
        screen.findViewById(R.id.btnExpenseUpdate).performClick();
    }

    private static void delete(Activity screen) {
        screen.findViewById(R.id.btnExpenseDelete).performClick();
        // The dialog's view with id cancel_button is what carries out the delete, as the removed
        // rows afterwards show.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    private static String combinedTitles() {
        Database database = Records.open();
        ArrayList<AllIncomeExpense> rows = database.getAllIncomeExpense();
        // The rows are already in the list, so closing before the loop is fine.
        database.close();
        StringBuilder titles = new StringBuilder();
        for (AllIncomeExpense row : rows) {
            // Each row renders as title, amount and date, then currency and country code run
            // together.
            titles.append(row.getAllIncomeExpenseTitle()).append(' ').append(row.getAllIncomeExpenseAmount())
                    .append(' ').append(row.getAllIncomeExpenseDate()).append(' ')
                    .append(row.getAllIncomeExpenseCurrency()).append(row.getAllIncomeExpenseCountryCode()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void editedIncomeChangesEverywhereAndCanThenBeDeleted() {
        UpdateSelectedIncomeActivity screen = open(UpdateSelectedIncomeActivity.class, "incomeID");
        edit(screen, "Pay", "2000");

        Database database = Records.open();
        Income income = database.viewSelectedIncome(1).get(0);
        int total = database.getTotalIncome();
        ArrayList<Expense> expenses = database.read_expense();
        database.close();
        assertEquals("Pay 2000.0 20-07-2026 Germany DE €", income.getIncomeTitle() + " " + income.getIncomeAmount()
                + " " + income.getIncomeDate() + " " + income.getIncomeCountry() + " "
                + income.getIncomeCountryCode() + " " + income.getIncomeCurrency());
        // The edited 2000 plus the untouched Bonus 700 makes 2700.
        assertEquals(2700, total);
        assertEquals("Rent", expenses.get(0).getExpenseTitle());
        assertEquals(900.0, expenses.get(0).getExpenseAmount(), 0);
        // The edited row keeps its first place in the combined table instead of moving to the end.
        assertEquals("Pay 2000.0 20-07-2026 €DE;Bonus 700.0 10-04-2026 $US;Rent 900.0 06-03-2026 $US;"
                + "Food 120.0 11-04-2026 $US;", combinedTitles());

        // A fresh screen loads the edited record, so the delete has to find the combined row by
        // the new values.
        delete(open(UpdateSelectedIncomeActivity.class, "incomeID"));
        database = Records.open();
        assertEquals(1, database.read_income().size());
        database.close();
        assertEquals("Bonus 700.0 10-04-2026 $US;Rent 900.0 06-03-2026 $US;Food 120.0 11-04-2026 $US;",
                combinedTitles());
    }

    @Test
    public void editedExpenseChangesEverywhereAndCanThenBeDeleted() {
        UpdateSelectedExpenseActivity screen = open(UpdateSelectedExpenseActivity.class, "expenseID");
        edit(screen, "Flat", "950");

        Database database = Records.open();
        Expense expense = database.viewSelectedExpense(1).get(0);
        int total = database.getTotalExpense();
        Income income = database.viewSelectedIncome(1).get(0);
        database.close();
        assertEquals("Flat 950.0 20-07-2026 DE €", expense.getExpenseTitle() + " " + expense.getExpenseAmount()
                + " " + expense.getExpenseDate() + " " + expense.getExpenseCountryCode() + " "
                + expense.getExpenseCurrency());
        // The edited 950 plus Food 120 gives 1070.
        assertEquals(1070, total);
        assertEquals("Salary", income.getIncomeTitle());
        assertEquals("Salary 1500.0 05-03-2026 $US;Bonus 700.0 10-04-2026 $US;Flat 950.0 20-07-2026 €DE;"
                + "Food 120.0 11-04-2026 $US;", combinedTitles());

        delete(open(UpdateSelectedExpenseActivity.class, "expenseID"));
        assertEquals("Salary 1500.0 05-03-2026 $US;Bonus 700.0 10-04-2026 $US;Food 120.0 11-04-2026 $US;",
                combinedTitles());
    }

    @Test
    public void anUnreadableAmountIsReportedAndChangesNothing() {
        for (Activity screen : Arrays.asList(open(UpdateSelectedIncomeActivity.class, "incomeID"),
                open(UpdateSelectedExpenseActivity.class, "expenseID"))) {
            ((TextView) screen.findViewById(R.id.tieExpenseAmount)).setText("");
            screen.findViewById(R.id.btnExpenseUpdate).performClick();
            // The income screen shows the same toast as the expense screen, and neither screen
            // finishes.
            assertEquals("Plese Enter Expense Amount", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // No table changed, so the totals remain 1500 + 700 = 2200 and 900 + 120 = 1020.
        assertEquals("Salary 1500.0 05-03-2026 $US;Bonus 700.0 10-04-2026 $US;Rent 900.0 06-03-2026 $US;"
                + "Food 120.0 11-04-2026 $US;", combinedTitles());
        Database database = Records.open();
        assertEquals(2200, database.getTotalIncome());
        assertEquals(1020, database.getTotalExpense());
        database.close();
    }

    @Test
    public void deleteWithoutAnEditUsesTheLoadedValuesEvenAfterACountryPick() {
        UpdateSelectedIncomeActivity screen = open(UpdateSelectedIncomeActivity.class, "incomeID");
        // The country is picked but never saved with Update. Delete must therefore still match the
        // stored dollar and US values, and the combined row goes all the same.
        AddRecordTest.pickCountry(screen.findViewById(R.id.countryCurrencyExpenseUpdateButton), "Japan");
        delete(screen);
        assertEquals("Bonus 700.0 10-04-2026 $US;Rent 900.0 06-03-2026 $US;Food 120.0 11-04-2026 $US;",
                combinedTitles());
    }
}
