/*
 * Drives the settings screen's rows under Robolectric and checks which screen each row opens, the
 * saved currency, and the delete-all action. tap clicks a row and checks that nothing has started
 * before the ripple settles. It then takes the started intent off the queue, so each tap sees only
 * its own.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galrelia.incomemanager.activity.DashboardActivity;
import com.galrelia.incomemanager.activity.ExpenseDisplayActivity;
import com.galrelia.incomemanager.activity.IncomeDisplayActivity;
import com.galrelia.incomemanager.activity.ViewAllAppFunctionActivity;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.report.ExpenseCategoryPieChartActivity;
import com.galrelia.incomemanager.utils.EPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own activity.
     */
    private final ViewAllAppFunctionActivity settings =
            Robolectric.buildActivity(ViewAllAppFunctionActivity.class).setup().get();

    /** Taps a row; its action runs only once the ripple has finished. */
    private Intent tap(int row) {
        settings.findViewById(row).performClick();
        // peek leaves the queue unchanged; an intent here would mean the row acted before its
        // ripple ended.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        Records.settle();
        // getNextStartedActivity removes the intent it returns, so a later tap cannot see this
        // one.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(IncomeDisplayActivity.class.getName(), tap(R.id.chkViewIncome).getComponent().getClassName());
        assertEquals(ExpenseDisplayActivity.class.getName(), tap(R.id.chkViewExpense).getComponent().getClassName());
        // The income report row is told apart by its flag extra, credit_pie, against the debit_pie
        // of the expense report checked next.
        assertEquals("credit_pie", tap(R.id.chkViewIncomeReport).getStringExtra("flag"));
        Intent expenseReport = tap(R.id.chkViewExpenseReport);
        assertEquals(ExpenseCategoryPieChartActivity.class.getName(), expenseReport.getComponent().getClassName());
        assertEquals("debit_pie", expenseReport.getStringExtra("flag"));
    }

    @Test
    public void aTouchOnARowRunsItsAction() {
        View row = settings.findViewById(R.id.chkViewExpense);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point inside the row take the touch
        // path rather than performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Records.settle();
        assertEquals(ExpenseDisplayActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeCurrencySavesThePickedCountrysSymbol() {
        tap(R.id.chkChnageCurrency);
        // Picking India in the country picker shows its symbol and saves both the symbol and the
        // country name.
        AddRecordTest.pickCountry(settings.findViewById(R.id.btnChnageCurrency), "India");
        assertEquals("₹", ((TextView) settings.findViewById(R.id.tvSelectedCurrency)).getText().toString());
        EPreferences preferences = EPreferences.getInstance(settings);
        assertEquals("₹", preferences.getPreferencesStr("key_set_currency", ""));
        assertEquals("India", preferences.getPreferencesStr("key_set_country", ""));
    }

    @Test
    public void deleteAllDataEmptiesEveryTable() {
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        tap(R.id.chkDeleteAllData);
        // The dialog's view with the cancel_button id is the one that goes on with the deletion,
        // as the empty tables below show.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Database database = Records.open();
        assertTrue(database.read_income().isEmpty());
        assertTrue(database.read_expense().isEmpty());
        assertTrue(database.getAllIncomeExpense().isEmpty());
        database.close();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardMenuOpensTheSettings() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard's menu item with id addExpense is the one that opens the settings screen.
        shadowOf(dashboard).clickMenuItem(R.id.addExpense);
        assertEquals(ViewAllAppFunctionActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
