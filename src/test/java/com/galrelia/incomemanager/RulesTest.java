/*
 * Checks four rules directly against the database, the month dialog and Helper. Month queries
 * include both end days in the expense and income tables. Combined rows are changed or deleted
 * only when all seven values match. The month dialog snaps any date after its start back to the
 * start, and getListViewSize sets a list's height to its rows plus dividers.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;

import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.DatePickerDialogWithMinRange;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;
import com.galrelia.incomemanager.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The rules that the screens rest on: month ranges, combined-row matching, the date limit and list sizing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aMonthsRangeHoldsItsFirstAndLastDayInBothTables() {
        // The first, a middle and the last day of February each get one expense and one income, so
        // a bound that left out either end would drop a title.
        for (String date : new String[]{"01-02-2026", "09-02-2026", "28-02-2026"}) {
            Records.expense("E" + date, 1, date, "$", "United States", "US");
            Records.income("I" + date, 1, date, "$", "United States", "US");
        }
        Database database = Records.open();
        ArrayList<String> titles = new ArrayList<>();
        for (Expense expense : database.getAllExpenseByMonthNew("01-02-2026", "28-02-2026")) {
            titles.add(expense.getExpenseTitle());
        }
        for (Income income : database.getAllIncomeByMonthNew("01-02-2026", "28-02-2026")) {
            titles.add(income.getIncomeTitle());
        }
        database.close();
        // Expenses come first, then incomes, each in the order they were added.
        assertEquals("[E01-02-2026, E09-02-2026, E28-02-2026, I01-02-2026, I09-02-2026, I28-02-2026]",
                titles.toString());
    }

    @Test
    public void combinedRowsAreMatchedOnAllSevenValues() {
        // The second and third rows each differ from the first in one way only: the amount, or the
        // currency together with country and code.
        Records.expense("Rent", 900.5, "06-03-2026", "$", "United States", "US");
        Records.expense("Rent", 950, "06-03-2026", "$", "United States", "US");
        Records.expense("Rent", 900.5, "06-03-2026", "€", "Germany", "DE");
        Database database = Records.open();
        // old is read separately from edited so that it still holds the stored values that locate
        // the combined row to rewrite.
        Expense old = database.viewSelectedExpense(1).get(0);
        Expense edited = database.viewSelectedExpense(1).get(0);
        edited.setExpenseTitle("Flat");
        database.updateSelectedExpense(edited, old, 1);
        // These seven values match only the 950 dollar row, so the 900.5 rows in dollars and euros
        // must stay.
        database.deleteAllIncomeExpenseData("Rent", "tag", "06-03-2026", 950.0, "$", "United States", "US");
        StringBuilder rows = new StringBuilder();
        for (AllIncomeExpense row : database.getAllIncomeExpense()) {
            rows.append(row.getAllIncomeExpenseTitle()).append(' ').append(row.getAllIncomeExpenseAmount())
                    .append(row.getAllIncomeExpenseCurrency()).append(';');
        }
        database.close();
        assertEquals("Flat 900.5$;Rent 900.5€;", rows.toString());
    }

    @Test
    public void theMonthDialogResetsAnyDateAfterItsStartingDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog starts at year 2026, month index 4, day 10, since DatePicker months are
        // zero-based. The expected values show that this start is also the upper limit.
        DatePickerDialogWithMinRange dialog = new DatePickerDialogWithMinRange(activity, null, 2026, 4, 10);
        DatePicker picker = dialog.getDatePicker();
        // A later day, a later month and a later year all snap back to the start. An earlier day
        // in the same month and the last day of the previous year are kept as picked.
        int[][] tried = {{2026, 4, 11}, {2026, 5, 1}, {2027, 0, 1}, {2026, 4, 9}, {2025, 11, 31}};
        String[] kept = {"2026-4-10", "2026-4-10", "2026-4-10", "2026-4-9", "2025-11-31"};
        for (int i = 0; i < tried.length; i++) {
            dialog.onDateChanged(picker, tried[i][0], tried[i][1], tried[i][2]);
            assertEquals(kept[i], picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        }
    }

    @Test
    public void aListIsSizedToAllItsRowsAndDividers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        // With no adapter set, the call leaves the WRAP_CONTENT height unchanged.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Helper.getListViewSize(list);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getLayoutParams().height);

        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"one", "two\nlines", "three"}));
        list.setDividerHeight(2);
        Helper.getListViewSize(list);
        int rows = 0;
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row takes its natural
            // height.
            row.measure(0, 0);
            rows += row.getMeasuredHeight();
        }
        assertTrue(rows > 0);
        // Three rows have two gaps between them, so the dividers add 2 × 2 = 4 pixels to the
        // summed row heights.
        assertEquals(rows + 4, list.getLayoutParams().height);

        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[0]));
        Helper.getListViewSize(list);
        // An empty adapter gives a height of 0, not WRAP_CONTENT.
        assertEquals(0, list.getLayoutParams().height);
    }
}
