package com.galrelia.incomemanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galrelia.incomemanager.report.ExpenseCategoryPieChartActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** The report's slices as "label=value" and its total line. */
    private static String report(String flag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseCategoryPieChartActivity.class)
                .putExtra("flag", flag).putExtra("flagHeading", flag);
        ExpenseCategoryPieChartActivity screen =
                Robolectric.buildActivity(ExpenseCategoryPieChartActivity.class, intent).setup().get();
        Field field = PieChart.class.getDeclaredField("data");
        field.setAccessible(true);
        PieData data = (PieData) field.get(screen.findViewById(R.id.chart1));
        StringBuilder slices = new StringBuilder();
        for (Entry entry : data.entries()) {
            slices.append(data.label(entry.getXIndex())).append('=').append(entry.getVal()).append(' ');
        }
        return slices + ((TextView) screen.findViewById(R.id.tvCashAmount)).getText().toString();
    }

    @Test
    public void reportsShowOneSlicePerCurrencySizedByItsTotal() throws Exception {
        Records.expense("Rent", 900, "06-03-2026", "$", "United States", "US");
        Records.expense("Food", 120, "11-04-2026", "€", "Germany", "DE");
        Records.expense("Taxi", 30, "15-03-2026", "€", "Germany", "DE");
        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.income("Gift", 250, "10-04-2026", "¥", "Japan", "JP");
        assertEquals("$=900.0 €=150.0 Total Expense : 1,050 ", report("debit_pie"));
        assertEquals("$=1500.0 ¥=250.0 Total Income : 1,750 ", report("credit_pie"));
    }
}
