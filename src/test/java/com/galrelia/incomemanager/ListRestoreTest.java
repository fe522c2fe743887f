package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Arrays;

/** A list comes back from an opened row with the currency and month it showed when the row was tapped. */
@RunWith(RobolectricTestRunner.class)
public class ListRestoreTest {

    private static final int[] INCOME_IDS = {R.id.spSearchByIncome, R.id.spMonthIncome, R.id.tvSpTextIncome,
            R.id.rvDisplayIncome};
    private static final int[] EXPENSE_IDS = {R.id.spSearchByExpense, R.id.spMonthExpense, R.id.tvSpTextExpense,
            R.id.rvDisplayExpense};

    static void pickCurrency(Activity list, int[] ids, String currency) {
        Spinner spinner = list.findViewById(ids[0]);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (currency.equals(spinner.getAdapter().getItem(i))) {
                spinner.performItemClick(null, i, i);
            }
        }
    }

    private static void pickMonth(Activity list, int[] ids, int month, int year) {
        list.findViewById(ids[1]).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, 1);
        dialog.findViewById(R.id.btnOkDatePicker).performClick();
    }

    /** Opens the first row, presses back on the update screen and opens the list it goes back to. */
    private static <T extends Activity> T reopenAfterRow(Activity list, int[] ids, Class<? extends Activity> update,
                                                         Class<T> listClass) {
        Records.settle();
        RecyclerView rows = list.findViewById(ids[3]);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvExpenseData).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        Activity updateScreen = Robolectric.buildActivity(update, opened).setup().get();
        updateScreen.onBackPressed();
        return Robolectric.buildActivity(listClass, shadowOf(updateScreen).getNextStartedActivity()).setup().get();
    }

    private static ArrayList<String> shown(Activity list, int[] ids) {
        Records.settle();
        RecyclerView rows = list.findViewById(ids[3]);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tvViewExpeseTitle)).getText().toString());
        }
        titles.add(((Spinner) list.findViewById(ids[0])).getSelectedItem().toString());
        titles.add(((TextView) list.findViewById(ids[2])).getText().toString());
        return titles;
    }

    @Test
    public void incomeListKeepsItsFilters() {
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Bonus", 700, "10-04-2026", "€", "Germany", "DE");
        Records.income("Gift", 30, "15-03-2026", "€", "Germany", "DE");
        IncomeDisplayActivity list = Robolectric.buildActivity(IncomeDisplayActivity.class).setup().get();
        pickCurrency(list, INCOME_IDS, "€");
        pickMonth(list, INCOME_IDS, 2, 2026);
        assertEquals(Arrays.asList("Gift", "€", "Mar 2026"), shown(list, INCOME_IDS));

        IncomeDisplayActivity back = reopenAfterRow(list, INCOME_IDS, UpdateSelectedIncomeActivity.class,
                IncomeDisplayActivity.class);
        assertEquals(Arrays.asList("Gift", "€", "Mar 2026"), shown(back, INCOME_IDS));
        assertEquals("30", ((TextView) back.findViewById(R.id.tvTotalIncome)).getText().toString().replace(".0", ""));
    }

    @Test
    public void expenseListKeepsItsFiltersAndAnUnfilteredListStaysUnfiltered() {
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        Records.expense("Food", 120, "11-04-2026", "€", "Germany", "DE");
        ExpenseDisplayActivity list = Robolectric.buildActivity(ExpenseDisplayActivity.class).setup().get();
        pickCurrency(list, EXPENSE_IDS, "€");
        pickMonth(list, EXPENSE_IDS, 3, 2026);
        ExpenseDisplayActivity back = reopenAfterRow(list, EXPENSE_IDS, UpdateSelectedExpenseActivity.class,
                ExpenseDisplayActivity.class);
        assertEquals(Arrays.asList("Food", "€", "Apr 2026"), shown(back, EXPENSE_IDS));

        ExpenseDisplayActivity fresh = Robolectric.buildActivity(ExpenseDisplayActivity.class).setup().get();
        ExpenseDisplayActivity freshBack = reopenAfterRow(fresh, EXPENSE_IDS, UpdateSelectedExpenseActivity.class,
                ExpenseDisplayActivity.class);
        assertEquals(Arrays.asList("Food", "Rent", "All Currency", "All Date"), shown(freshBack, EXPENSE_IDS));
    }
}
