/*
 * Robolectric tests for the add-income and add-expense screens. They fill the screens through
 * their views and press Save, then read the tables back through Records.open. One flattened string
 * per record (stored) lets each check compare every saved field at once. The id arrays fix one
 * field order, and save and the tests depend on it: four texts, then the date, the country and
 * Save.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {

    /** amount, title, tag, note, date, country button and Save of each add screen. */
    private static final int[] INCOME_IDS = {R.id.tieIncomeAmount, R.id.tieIncomeTitle, R.id.tidIncomeTag,
            R.id.tieIncomeOptionalNote, R.id.tieIncomeDate, R.id.countryCurrencyIncomeButton, R.id.btnIncomeSave};
    /**
     * Same index order as INCOME_IDS; save reads indexes 0 to 6 by position.
     */
    static final int[] EXPENSE_IDS = {R.id.tieExpenseAmount, R.id.tieExpenseTitle, R.id.tidExpenseTag,
            R.id.tieExpenseOptionalNote, R.id.tieExpenseDate, R.id.countryCurrencyExpenseButton, R.id.btnExpenseSave};

    /** Picks a country by name in the button's list, as a user taps it. */
    static void pickCountry(CountryCurrencyButton button, String name) {
        // Clicking the button opens the country list as an AlertDialog, which is then read as the
        // latest dialog.
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by exact equality. A name that is not found fails the test below
            // rather than picking nothing.
            if (name.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Enters amount, title, tag and note, picks a date unless day is 0 and a country unless null, then Save. */
    static Activity save(Class<? extends Activity> screenClass, int[] ids, String country, int day, int month,
                         String... values) {
        // setup() takes the screen to resumed, so its views exist and take clicks.
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        for (int i = 0; i < 4; i++) {
            ((TextView) screen.findViewById(ids[i])).setText(values[i]);
        }
        // Day 0 keeps the screen's own date, which the tests expect to be today's.
        if (day > 0) {
            screen.findViewById(ids[4]).performClick();
            // The month is 0-based and the year is fixed, so month 2 with day 5 is stored as
            // "05-03-" plus that year.
            Records.pickDate(2026, month, day);
        }
        if (country != null) {
            pickCountry(screen.findViewById(ids[5]), country);
        }
        // Save is pressed last, after every entry and pick has been made.
        screen.findViewById(ids[6]).performClick();
        return screen;
    }

    /**
     * Fields are joined with single spaces, so an empty note shows as two spaces in a row.
     */
    private static String stored(Income income) {
        return income.getIncomeTitle() + " " + income.getIncomeTag() + " " + income.getIncomeExtraNote() + " "
                + income.getIncomeAmount() + " " + income.getIncomeDate() + " " + income.getIncomeCountry() + " "
                + income.getIncomeCountryCode() + " " + income.getIncomeCurrency();
    }

    private static String stored(Expense expense) {
        return expense.getExpenseTitle() + " " + expense.getExpenseTag() + " " + expense.getExpenseExtraNote() + " "
                + expense.getExpenseAmount() + " " + expense.getExpenseDate() + " " + expense.getExpenseCountry()
                + " " + expense.getExpenseCountryCode() + " " + expense.getExpenseCurrency();
    }

    /**
     * Carries the category label first, so the income and expense halves of the combined table can
     * be told apart.
     */
    private static String stored(AllIncomeExpense row) {
        return row.getAllIncomeExpensetrasationCategory() + ": " + row.getAllIncomeExpenseTitle() + " "
                + row.getAllIncomeExpenseTag() + " " + row.getAllIncomeExpenseExtraNote() + " "
                + row.getAllIncomeExpenseAmount() + " " + row.getAllIncomeExpenseDate() + " "
                + row.getAllIncomeExpenseCountry() + " " + row.getAllIncomeExpenseCountryCode() + " "
                + row.getAllIncomeExpenseCurrency();
    }

    private static void assertBackOnTheDashboard(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedIncomeIsStoredWithItsCombinedRowAndTheDashboardOpens() {
        // A null country and day 0 leave the screen's default country and date in place.
        Activity screen = save(AddIncomeActivity.class, INCOME_IDS, null, 0, 0, "1500.5", "Salary", "work", "May pay");
        assertBackOnTheDashboard(screen);
        // The pattern the default date is expected to be stored in.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Database database = Records.open();
        // Amounts are doubles: "1500.5" stays 1500.5, while "400" in the next test reads back as
        // 400.0.
        assertEquals("Salary work May pay 1500.5 " + today + " United States US USD",
                stored(database.read_income().get(0)));
        assertEquals("Income: Salary work May pay 1500.5 " + today + " United States US USD",
                stored(database.getAllIncomeExpense().get(0)));
        database.close();
    }

    @Test
    public void savedExpenseIsStoredWithItsCombinedRowAndTheDashboardOpens() {
        Activity screen = save(AddExpenseActivity.class, EXPENSE_IDS, null, 0, 0, "400", "Rent", "home", "June");
        assertBackOnTheDashboard(screen);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Database database = Records.open();
        assertEquals("Rent home June 400.0 " + today + " United States US USD",
                stored(database.read_expense().get(0)));
        assertEquals("Expense: Rent home June 400.0 " + today + " United States US USD",
                stored(database.getAllIncomeExpense().get(0)));
        database.close();
    }

    @Test
    public void eachEmptyRequiredFieldOrUnreadableAmountIsReportedAndNothingIsSaved() {
        // Each case holds amount, title and tag, then the toast expected; "." is text that does
        // not parse as a number.
        String[][] cases = {{"", "Rent", "home", "Plese Enter Expense Amount"},
                {".", "Rent", "home", "Plese Enter Expense Amount"}, {"400", "", "home", "Plese Enter Expense Title"},
                {"400", "Rent", "", "Plese Enter Expense Tag"}};
        for (String[] values : cases) {
            for (Class<? extends Activity> screenClass : Arrays.asList(AddIncomeActivity.class,
                    AddExpenseActivity.class)) {
                // Every case runs on both screens, eight attempts in all.
                Activity screen = save(screenClass, screenClass == AddIncomeActivity.class ? INCOME_IDS : EXPENSE_IDS,
                        null, 0, 0, values[0], values[1], values[2], "");
                assertEquals(values[3], ShadowToast.getTextOfLatestToast());
                // No started activity means the screen stayed open after the refused Save.
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
        }
        // Checked once after all eight attempts, so none of them may have written a row to any of
        // the three tables.
        Database database = Records.open();
        assertTrue(database.read_income().isEmpty());
        assertTrue(database.read_expense().isEmpty());
        assertTrue(database.getAllIncomeExpense().isEmpty());
        database.close();
    }

    @Test
    public void anExpenseSavedOnAGermanDeviceWithoutAPickIsStoredInTheShownUsDefault() {
        // Switches the device locale before the screen is built.
        RuntimeEnvironment.setQualifiers("de-rDE");
        save(AddExpenseActivity.class, EXPENSE_IDS, null, 0, 0, "400", "Rent", "home", "");
        Database database = Records.open();
        Expense expense = database.read_expense().get(0);
        database.close();
        // The German locale does not change the stored default, which stays US and USD.
        assertEquals("US USD", expense.getExpenseCountryCode() + " " + expense.getExpenseCurrency());
    }

    @Test
    public void pickedDateAndCountryAreStoredWithTheCountrysCurrency() {
        Activity income = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        CountryCurrencyButton button = income.findViewById(R.id.countryCurrencyIncomeButton);
        // Two picks on one button: the button shows only the last one, with its currency symbol.
        pickCountry(button, "Japan");
        pickCountry(button, "Germany");
        assertEquals("Germany (€)", button.getText().toString());
        // save builds new screens, so the picks above do not carry over into these records.
        save(AddIncomeActivity.class, INCOME_IDS, "Germany", 5, 2, "80", "Gift", "family", "");
        save(AddExpenseActivity.class, EXPENSE_IDS, "Japan", 20, 10, "30", "Tea", "food", "");

        Database database = Records.open();
        assertEquals("Gift family  80.0 05-03-2026 Germany DE €", stored(database.read_income().get(0)));
        assertEquals("Tea food  30.0 20-11-2026 Japan JP ¥", stored(database.read_expense().get(0)));
        // Index 1 holds the expense, the second combined row written.
        assertEquals("Expense: Tea food  30.0 20-11-2026 Japan JP ¥", stored(database.getAllIncomeExpense().get(1)));
        database.close();
    }
}
