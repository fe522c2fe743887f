/*
 * Robolectric tests for the income and expense list screens, which share one view-id layout given
 * by INCOME_IDS and EXPENSE_IDS. shown collects each row title through rowText, then the currency
 * choice, the month label and the total, so one list equality checks the whole screen.
 * pickCurrency and pickMonth drive the two filters. reopenAfterRow follows a tapped row to its
 * update screen and back, so the filters can be checked on the list built from the returning
 * intent.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrelia.incomemanager.activity.ExpenseDisplayActivity;
import com.galrelia.incomemanager.activity.IncomeDisplayActivity;
import com.galrelia.incomemanager.activity.UpdateSelectedExpenseActivity;
import com.galrelia.incomemanager.activity.UpdateSelectedIncomeActivity;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The income and expense lists: rows, total, filters, the empty state, and a tapped row's round trip. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /**
     * Index order: currency spinner, month button, month label, rows, total, no-data layout,
     * no-data text; the helpers read them by position.
     */
    private static final int[] INCOME_IDS = {R.id.spSearchByIncome, R.id.spMonthIncome, R.id.tvSpTextIncome,
            R.id.rvDisplayIncome, R.id.tvTotalIncome, R.id.llNoDataIncome, R.id.tvNoDataFoundIncomeScreen};
    private static final int[] EXPENSE_IDS = {R.id.spSearchByExpense, R.id.spMonthExpense, R.id.tvSpTextExpense,
            R.id.rvDisplayExpense, R.id.tvTotalExpense, R.id.llNoDataExpense, R.id.tvNoDataFoundExpenseScreen};

    /**
     * Clicks every item equal to currency; a currency that is not listed leaves the filter
     * unchanged without failing.
     */
    static void pickCurrency(Activity list, int spinnerId, String currency) {
        Spinner spinner = list.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (currency.equals(spinner.getAdapter().getItem(i))) {
                spinner.performItemClick(null, i, i);
            }
        }
    }

    /**
     * month is 0-based and the day is always 1; the dialog uses the app's own date picker and OK
     * button.
     */
    private static void pickMonth(Activity list, int[] ids, int month, int year) {
        list.findViewById(ids[1]).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, 1);
        dialog.findViewById(R.id.btnOkDatePicker).performClick();
    }

    /** Puts the screen's calendar on 31 January 2026, as opening it on that day does. */
    static void openedOnThe31st(Activity screen) throws Exception {
        // Reads the screen's private calendar by reflection; getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        Field field = screen.getClass().getDeclaredField("_calendar");
        field.setAccessible(true);
        ((Calendar) field.get(screen)).set(2026, Calendar.JANUARY, 31);
    }

    /** Opens the first row, presses back on the update screen and opens the list it goes back to. */
    private static <T extends Activity> T reopenAfterRow(Activity list, int[] ids, Class<? extends Activity> update,
                                                         Class<T> listClass) {
        // Lets queued main-thread work run, so the rows are laid out and position 0 has a view
        // holder.
        Records.settle();
        RecyclerView rows = list.findViewById(ids[3]);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvExpenseData).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        Activity updateScreen = Robolectric.buildActivity(update, opened).setup().get();
        updateScreen.onBackPressed();
        // The list is built from the intent the update screen sent back, so whatever filters that
        // intent carries reach the new list.
        return Robolectric.buildActivity(listClass, shadowOf(updateScreen).getNextStartedActivity()).setup().get();
    }

    private static ArrayList<String> shown(Activity list, int[] ids) {
        Records.settle();
        RecyclerView rows = list.findViewById(ids[3]);
        ArrayList<String> titles = new ArrayList<>();
        // Each adapter position is bound through rowText, so rows that are off screen are counted
        // too.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(rowText(list, ids, i, R.id.tvViewExpeseTitle));
        }
        titles.add(((Spinner) list.findViewById(ids[0])).getSelectedItem().toString());
        titles.add(((TextView) list.findViewById(ids[2])).getText().toString());
        titles.add(((TextView) list.findViewById(ids[4])).getText().toString());
        return titles;
    }

    /** A text of the row at position, bound as the list binds it. */
    private static String rowText(Activity list, int[] ids, int position, int textId) {
        RecyclerView rows = list.findViewById(ids[3]);
        // A fresh holder of view type 0, bound directly, so no layout pass is needed.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }

    /** The no-data message when it shows, or nothing. */
    private static String emptyState(Activity list, int[] ids) {
        return list.findViewById(ids[5]).getVisibility() == View.VISIBLE
                ? ((TextView) list.findViewById(ids[6])).getText().toString() : "";
    }

    /**
     * Checks the empty list, then with the four records that save adds: the rows and total, the currency filter,
     * the month filter with a currency and without, the id a tapped row sends, and a month with no rows.
     */
    private static void rowsTotalsFiltersAndTap(Class<? extends Activity> listClass, int[] ids, String key,
                                                String empty, Runnable save) {
        Activity blank = Robolectric.buildActivity(listClass).setup().get();
        assertEquals(empty, emptyState(blank, ids));
        save.run();
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        // Rows are newest-inserted first, not by date (Bonus is dated after Tip yet comes later).
        // The total is 1500 + 700 + 30 + 5 = 2,235.
        assertEquals(Arrays.asList("Tip", "Gift", "Bonus", "Salary", "All Currency", "All Date", "2,235"),
                shown(list, ids));
        pickCurrency(list, ids[0], "€");
        // The euro filter keeps 700 + 30 + 5 = 735.
        assertEquals(Arrays.asList("Tip", "Gift", "Bonus", "€", "All Date", "735.0"), shown(list, ids));
        pickMonth(list, ids, 2, 2026);
        // Month index 2 with euros keeps Gift and Tip: 30 + 5 = 35.
        assertEquals(Arrays.asList("Tip", "Gift", "€", "Mar 2026", "35"), shown(list, ids));
        pickCurrency(list, ids[0], "All Currency");
        // Any currency in that month adds Salary: 1500 + 30 + 5 = 1,535.
        assertEquals(Arrays.asList("Tip", "Gift", "Salary", "All Currency", "Mar 2026", "1,535.0"), shown(list, ids));
        RecyclerView rows = list.findViewById(ids[3]);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cvExpenseData).performClick();
        // Position 1 is Gift, the third record saved into an empty table, so its id is expected to
        // be 3.
        assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra(key, 0));
        pickMonth(list, ids, 4, 2026);
        // Month index 4 has no rows, so the total is 0 and the no-data message shows.
        assertEquals(Arrays.asList("All Currency", "May 2026", "0"), shown(list, ids));
        assertEquals(empty, emptyState(list, ids));
    }

    @Test
    public void incomeListShowsRowsTotalAndFiltersAndOpensATappedRow() {
        rowsTotalsFiltersAndTap(IncomeDisplayActivity.class, INCOME_IDS, "incomeID", "No Income Transaction Found",
                () -> {
                    Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
                    Records.income("Bonus", 700, "10-04-2026", "€", "Germany", "DE");
                    Records.income("Gift", 30, "15-03-2026", "€", "Germany", "DE");
                    Records.income("Tip", 5, "20-03-2026", "€", "Germany", "DE");
                });
    }

    @Test
    public void expenseListShowsRowsTotalAndFiltersAndOpensATappedRow() {
        rowsTotalsFiltersAndTap(ExpenseDisplayActivity.class, EXPENSE_IDS, "expenseID", "No Expense Transaction Found",
                () -> {
                    Records.expense("Salary", 1500, "05-03-2026", "$", "United States", "US");
                    Records.expense("Bonus", 700, "10-04-2026", "€", "Germany", "DE");
                    Records.expense("Gift", 30, "15-03-2026", "€", "Germany", "DE");
                    Records.expense("Tip", 5, "20-03-2026", "€", "Germany", "DE");
                });
    }

    @Test
    public void aMonthPickedOnThe31stIsThatMonthAndLargeAmountsShowInPlainDigits() throws Exception {
        // 12345678.5 and 10000000 test both the grouped total and the row amounts.
        Records.income("Prize", 12345678.5, "10-02-2026", "€", "Germany", "DE");
        Records.expense("House", 10000000, "12-02-2026", "€", "Germany", "DE");
        Activity incomes = Robolectric.buildActivity(IncomeDisplayActivity.class).setup().get();
        Activity expenses = Robolectric.buildActivity(ExpenseDisplayActivity.class).setup().get();
        // A lenient Calendar on day 31 moved to February would roll into March; the asserts below
        // expect the label to stay Feb.
        openedOnThe31st(incomes);
        openedOnThe31st(expenses);
        pickMonth(incomes, INCOME_IDS, 1, 2026);
        pickMonth(expenses, EXPENSE_IDS, 1, 2026);
        // The total is grouped and rounded: 12345678.5 shows as 12,345,679.
        assertEquals(Arrays.asList("Prize", "All Currency", "Feb 2026", "12,345,679"), shown(incomes, INCOME_IDS));
        assertEquals(Arrays.asList("House", "All Currency", "Feb 2026", "10,000,000"), shown(expenses, EXPENSE_IDS));
        assertEquals("12345678.5 €", rowText(incomes, INCOME_IDS, 0, R.id.tvViewExpeseAmount));
        // Double.toString of 10000000.0 would give 1.0E7; the row is expected to show plain digits
        // without a fraction.
        assertEquals("10000000 €", rowText(expenses, EXPENSE_IDS, 0, R.id.tvViewExpeseAmount));
    }

    @Test
    public void incomeListKeepsItsFilters() {
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Bonus", 700, "10-04-2026", "€", "Germany", "DE");
        Records.income("Gift", 30, "15-03-2026", "€", "Germany", "DE");
        IncomeDisplayActivity list = Robolectric.buildActivity(IncomeDisplayActivity.class).setup().get();
        pickCurrency(list, INCOME_IDS[0], "€");
        pickMonth(list, INCOME_IDS, 2, 2026);
        assertEquals(Arrays.asList("Gift", "€", "Mar 2026", "30"), shown(list, INCOME_IDS));

        IncomeDisplayActivity back = reopenAfterRow(list, INCOME_IDS, UpdateSelectedIncomeActivity.class,
                IncomeDisplayActivity.class);
        // The euro and month filters survive the round trip through the update screen.
        assertEquals(Arrays.asList("Gift", "€", "Mar 2026", "30.0"), shown(back, INCOME_IDS));
    }

    @Test
    public void expenseListKeepsItsFiltersAndAnUnfilteredListStaysUnfiltered() {
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        Records.expense("Food", 120, "11-04-2026", "€", "Germany", "DE");
        ExpenseDisplayActivity list = Robolectric.buildActivity(ExpenseDisplayActivity.class).setup().get();
        pickCurrency(list, EXPENSE_IDS[0], "€");
        pickMonth(list, EXPENSE_IDS, 3, 2026);
        ExpenseDisplayActivity back = reopenAfterRow(list, EXPENSE_IDS, UpdateSelectedExpenseActivity.class,
                ExpenseDisplayActivity.class);
        assertEquals(Arrays.asList("Food", "€", "Apr 2026", "120.0"), shown(back, EXPENSE_IDS));

        ExpenseDisplayActivity fresh = Robolectric.buildActivity(ExpenseDisplayActivity.class).setup().get();
        ExpenseDisplayActivity freshBack = reopenAfterRow(fresh, EXPENSE_IDS, UpdateSelectedExpenseActivity.class,
                ExpenseDisplayActivity.class);
        // With no filters set, the reopened list still shows every row: 900 + 120 = 1,020.
        assertEquals(Arrays.asList("Food", "Rent", "All Currency", "All Date", "1,020.0"), shown(freshBack, EXPENSE_IDS));
    }
}
