/*
 * Drives the pie-chart report screen under Robolectric with the expense and income flags and
 * checks what it shows as one string of slices, centre text and total line. open builds the screen
 * from a flag. month replays a user's picks in order: currency, then the month dialog, then any
 * later currencies. shown reads the chart's data and centre text by reflection, plus the total
 * label. Across these tests, slices are one per currency with no symbol while no currency is
 * saved, and one per record title with the saved symbol once key_set_currency is set.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galrelia.incomemanager.activity.AddExpenseActivity;
import com.galrelia.incomemanager.report.ExpenseCategoryPieChartActivity;
import com.galrelia.incomemanager.utils.EPreferences;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static ExpenseCategoryPieChartActivity open(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseCategoryPieChartActivity.class)
                .putExtra("flag", flag).putExtra("flagHeading", flag);
        return Robolectric.buildActivity(ExpenseCategoryPieChartActivity.class, intent).setup().get();
    }

    /** The report's slices as "label=value", its centre text and its total line. */
    private static String shown(ExpenseCategoryPieChartActivity screen) throws Exception {
        PieChart chart = screen.findViewById(R.id.chart1);
        // The chart keeps its data and its centre text in private fields with these names, so
        // renaming either field breaks this reflection.
        Field field = PieChart.class.getDeclaredField("data");
        field.setAccessible(true);
        PieData data = (PieData) field.get(chart);
        StringBuilder slices = new StringBuilder();
        // Entries are read in the data's order and named through their x index, so the expected
        // strings also pin the slice order.
        for (Entry entry : data.entries()) {
            slices.append(data.label(entry.getXIndex())).append('=').append(entry.getVal()).append(' ');
        }
        field = PieChart.class.getDeclaredField("centerText");
        field.setAccessible(true);
        return slices + "[" + field.get(chart) + "] "
                + ((TextView) screen.findViewById(R.id.tvCashAmount)).getText().toString();
    }

    /** Picks a currency, then a month through the report's month dialog, then each later currency, as a user does. */
    private static String month(String flag, String currency, int year, int month, String... later) throws Exception {
        ExpenseCategoryPieChartActivity screen = open(flag);
        ListTest.pickCurrency(screen, R.id.spAccountCustomPieExpense, currency);
        screen.findViewById(R.id.spMonthPieChartExpense).performClick();
        // Month indexes are zero-based, as in Calendar; the test on the 31st below shows index 1
        // as Feb.
        Records.pickDate(year, month, 1);
        for (String next : later) {
            ListTest.pickCurrency(screen, R.id.spAccountCustomPieExpense, next);
        }
        return shown(screen);
    }

    @Test
    public void reportsShowOneSlicePerCurrencySizedByItsTotal() throws Exception {
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        Records.expense("Food", 120, "11-04-2026", "€", "Germany", "DE");
        Records.expense("Taxi", 30, "15-03-2026", "€", "Germany", "DE");
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Gift", 250, "10-04-2026", "¥", "Japan", "JP");
        ExpenseCategoryPieChartActivity expenses = open("debit_pie");
        // Rent is 900 in dollars, and Food 120 plus Taxi 30 in euros make 150, so the slices are
        // 900 and 150, 1,050 in all. With no month picked, every month counts.
        assertEquals("$=900.0 €=150.0 [1,050 \nExpense] Total Expense : 1,050 ", shown(expenses));
        Spinner currencies = expenses.findViewById(R.id.spAccountCustomPieExpense);
        // The spinner has three entries with the euro at index 2: the two expense currencies and
        // All Currency, which month() picks. The yen, used only by an income, is therefore not
        // offered.
        assertEquals(3, currencies.getAdapter().getCount());
        assertEquals("€", currencies.getAdapter().getItem(2));
        assertEquals("$=1500.0 ¥=250.0 [1,750 \nIncome] Total Income : 1,750 ", shown(open("credit_pie")));
    }

    @Test
    public void aMonthShowsExactlyThatMonthsRecordsByTitleInTheSavedCurrency() throws Exception {
        EPreferences.getInstance(RuntimeEnvironment.getApplication()).setPreferencesStr("key_set_currency", "₹");
        AddRecordTest.save(AddExpenseActivity.class, AddRecordTest.EXPENSE_IDS, null, 5, 2, "30", "Taxi", "t", "");
        AddRecordTest.save(AddExpenseActivity.class, AddRecordTest.EXPENSE_IDS, "Germany", 20, 2, "400", "Rent", "t", "");
        AddRecordTest.save(AddExpenseActivity.class, AddRecordTest.EXPENSE_IDS, null, 0, 0, "900", "Rent", "t", "");
        AddRecordTest.save(AddExpenseActivity.class, AddRecordTest.EXPENSE_IDS, "Germany", 0, 0, "120", "Food", "t", "");
        Calendar today = Calendar.getInstance();

        // Month index 2 keeps only Taxi 30 and Rent 400, 430 in all; the 900 and 120 records fall
        // in the current month.
        assertEquals("Taxi=30.0 Rent=400.0 [₹ 430 \nExpense] Total Expense : ₹ 430 ",
                month("debit_pie", "All Currency", 2026, 2));
        assertEquals("Rent=400.0 [₹ 400 \nExpense] Total Expense : ₹ 400 ", month("debit_pie", "€", 2026, 2));
        // The centre text and the total line are formatted apart, so the same sum shows as 1020 in
        // one and 1,020 in the other. The income total lines further down even end in .0.
        assertEquals("Rent=900.0 Food=120.0 [₹ 1020 \nExpense] Total Expense : ₹ 1,020 ",
                month("debit_pie", "All Currency", today.get(Calendar.YEAR), today.get(Calendar.MONTH)));

        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Salary", 1600, "05-04-2026", "$", "United States", "US");
        Records.income("Gift", 250, "10-03-2026", "¥", "Japan", "JP");
        assertEquals("Salary=1500.0 Gift=250.0 [₹ 1750 \nIncome] Total Income : ₹ 1750.0",
                month("credit_pie", "All Currency", 2026, 2));
        assertEquals("Salary=1600.0 [₹ 1600 \nIncome] Total Income : ₹ 1600.0", month("credit_pie", "$", 2026, 3));
    }

    @Test
    public void aMonthPickedOnThe31stUnderAnotherLanguageIsThatMonth() throws Exception {
        Records.expense("Rent", 450, "20-02-2026", "€", "Germany", "DE");
        Records.expense("Food", 60, "12-03-2026", "€", "Germany", "DE");
        EPreferences.getInstance(RuntimeEnvironment.getApplication()).setPreferencesStr("key_set_currency", "€");
        Locale.setDefault(Locale.GERMANY);
        ExpenseCategoryPieChartActivity screen = open("debit_pie");
        // A Calendar left on day 31 and moved to February rolls over into March. A March record is
        // seeded too, so this checks that the picked month holds under the German locale.
        ListTest.openedOnThe31st(screen);
        screen.findViewById(R.id.spMonthPieChartExpense).performClick();
        Records.pickDate(2026, 1, 1);
        assertEquals("Feb 2026", ((TextView) screen.findViewById(R.id.tvSpTextPieChartExpense)).getText().toString());
        assertEquals("Rent=450.0 [€ 450 \nExpense] Total Expense : € 450 ", shown(screen));
    }

    @Test
    public void aCurrencyPickedAfterAMonthKeepsTheMonth() throws Exception {
        Records.expense("Rent", 450, "20-03-2026", "€", "Germany", "DE");
        Records.expense("Food", 60, "12-04-2026", "€", "Germany", "DE");
        Records.expense("Taxi", 35, "12-04-2026", "¥", "Japan", "JP");
        Records.income("Salary", 1600, "06-03-2026", "€", "Germany", "DE");
        Records.income("Bonus", 100, "12-04-2026", "€", "Germany", "DE");
        Records.income("Tip", 250, "12-04-2026", "₹", "India", "IN");
        // Switching to the euro and back after the month still gives only month index 2: Rent 450,
        // without the April Food and Taxi records.
        assertEquals("€=450.0 [450 \nExpense] Total Expense : 450 ",
                month("debit_pie", "All Currency", 2026, 2, "€", "All Currency"));
        assertEquals("€=1600.0 [1,600 \nIncome] Total Income : 1,600 ",
                month("credit_pie", "All Currency", 2026, 2, "€", "All Currency"));
        // Month index 3 with the rupee picked keeps only Tip 250, not the euro Bonus of that same
        // month.
        assertEquals("₹=250.0 [250 \nIncome] Total Income : 250 ", month("credit_pie", "All Currency", 2026, 3, "₹"));
    }
}
