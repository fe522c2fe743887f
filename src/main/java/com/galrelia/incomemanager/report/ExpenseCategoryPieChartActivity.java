/*
 * Draws a pie chart of either expense or income records, chosen by the "flag" extra and filtered
 * by a currency spinner and a month label that starts as "All Date". Without a month, setData
 * builds the chart with one slice per currency. Once a month is picked in the day-less date
 * dialog, setGridCellAdapterToDate works out that month's first and last day and passes them to
 * the month-wise methods, which make one slice per record title. Each build walks the records,
 * keeps those matching the current currency and "Mon yyyy" filters, and sums them per label. It
 * then writes the total into the chart centre and the tvCashAmount text. The filters live in the
 * widgets themselves, and getMonth hands its result back through the shared monthname field.
 */
package com.galrelia.incomemanager.report;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.activity.ViewAllAppFunctionActivity;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;
import com.galrelia.incomemanager.utils.EPreferences;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Registers itself as the chart's slice-selection listener and as spMonthPieChart's click listener
 * in onCreate. The SuppressLint annotation turns off lint's API-level checks for the whole class.
 */
@SuppressLint("NewApi")
public class ExpenseCategoryPieChartActivity extends AppCompatActivity implements
		SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener,
		View.OnClickListener {

	Toolbar toolbarExpenseCatPieChart;

	/**
	 * flag selects the record type: "debit_pie" builds from expenses and "credit_pie" from income.
	 * Any other value leaves the chart with no slices. flagHeading becomes the toolbar title.
	 */
	String flag, cur_sym, flagHeading;
	private SeekBar mSeekBarX, mSeekBarY;
	private TextView tvX, tvY;
	private PieChart mChart;

	public Spinner spAccount, spMonthPieChart;
	public ArrayAdapter<String> spinnerAdapter;
	/**
	 * Backing list of spAccount's adapter; displayAccount rebuilds it and hands it to
	 * loadSpinnerDataForAcc.
	 */
	ArrayList<String> bankName;
	ArrayList<Expense> getAllExpense;
	Database database;
	String currencySymbol;
	Intent intent;

	Double amountIncomeCash, amountIncomeCheque, amountExpenseCash,
			amountExpenseCheque, totalPurchaseCredit, totalPurchaseCash,
			totalPurchase, amount;

	TextView tvCash, tvChq;

	/**
	 * Written only by getMonth and read straight after each call. Because getMonth has no default
	 * case, it keeps its last value when given a number outside 1 to 12.
	 */
	private String monthname;

	/**
	 * splitedM_Y holds the current record's month and year as "Mon yyyy", the form compared with
	 * tvSpTextPieChart. startDate and lastDate hold the chosen month's first and last day as
	 * yyyy-MM-dd.
	 */
	String dateStart, dateEnd, startDate, lastDate, dateFormat,
			dateFormatNew, userName, userAccount, tag, splitedM_Y;

	/**
	 * totdblExpenseAmt is the running total of the latest build, and the month-wise income path
	 * accumulates into it as well. Each build that uses a total resets it to zero first.
	 */
	private double totalIncome, totdblExpenseAmt, totdblIncomeAmt, payeeAmt;

	/**
	 * Month filter label: "All Date" means no month filter, otherwise it holds "Mon yyyy". Every
	 * build reads its text, so it must be set before the chart is drawn.
	 */
	TextView tvSpTextPieChart;

	/**
	 * Pattern for the month label; setGridCellAdapterToDate pairs it with Locale.US.
	 */
	private static final String dateTemplate = "MMM yyyy";
	/**
	 * Created in currentMonthDisplay and later moved to the chosen month by
	 * setGridCellAdapterToDate, so currentMonthDisplay must run first or the later set call has no
	 * calendar.
	 */
	private Calendar _calendar;
	private int month, year;
	/**
	 * First and last day numbers of the month in _calendar: always 1 for the first, 28 to 31 for
	 * the last.
	 */
	private int startDay;
	private int lastDay;

	ArrayList<String> categoryList, accountName;
	ArrayList<Entry> entryList;
	boolean passcodeBoolean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_category_piechart);

		intent = getIntent();

		// Both extras come from the caller. Without "flag", the flag.equals calls in
		// displayAccount and setData throw a NullPointerException.
		flag = intent.getStringExtra("flag");
		flagHeading = intent.getStringExtra("flagHeading");

		amountIncomeCash = 0.0;
		amountIncomeCheque = 0.0;
		amountExpenseCash = 0.0;
		amountExpenseCheque = 0.0;
		totalPurchaseCredit = 0.0;
		totalPurchaseCash = 0.0;
		totalPurchase = 0.0;

		toolbarExpenseCatPieChart = findViewById(R.id.toolbarExpenseCatPieChart);
		setSupportActionBar(toolbarExpenseCatPieChart);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(flagHeading);

		// Used by displayAccount; setData later replaces it with a new instance that the
		// month-wise methods then use.
		database = new Database(ExpenseCategoryPieChartActivity.this);
		// Symbol placed before the month-wise totals. It comes from preferences, not from the
		// spinner, and is "US" when the preference is unset.
		currencySymbol = EPreferences.getInstance(this).getPreferencesStr(EPreferences.KEY_SET_CURRENCY, "US");

		// IDS
		tvSpTextPieChart = findViewById(R.id.tvSpTextPieChartExpense);
		spAccount = findViewById(R.id.spAccountCustomPieExpense);
		spMonthPieChart = findViewById(R.id.spMonthPieChartExpense);

		// Needs both spAccount and database, so it runs after they are set up. It fills the
		// spinner before the first chart is drawn.
		displayAccount();

		// Sets the label to "All Date" before the first setData call below, so the first chart has
		// no month filter.
		currentMonthDisplay();
		loadAd();

		// category
		spAccount
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(Spinner sourceSpinner,
											   View itemView, int itemPosition, long itemId) {

						// A new currency redraws through setData, which slices by currency, even
						// after a month was picked. The label still holds that month, so setData's
						// month test then applies.
						setData(3, 100);
						mChart.animateXY(1500, 1500);

						// Puts the legend back to the right of the chart, where onDateSet may have
						// moved it below.
						Legend l = mChart.getLegend();
						l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
						l.setXEntrySpace(7f);
						l.setYEntrySpace(5f);
						tvCash = findViewById(R.id.tvCashAmount);

					}
				});
		// Clicks on spMonthPieChart reach onClick, which opens the month dialog.
		spMonthPieChart.setOnClickListener(this);

		mChart = findViewById(R.id.chart1);

		// Light grey centre hole; setHoleRadius takes a percentage of the chart radius.
		mChart.setHoleColor(Color.rgb(235, 235, 235));
		mChart.setHoleRadius(60);
		mChart.setDescription("");
		mChart.setDrawYValues(true);

		// enable / disable drawing of center text
		mChart.setDrawCenterText(true);

		// enable / disable drawing of hole
		mChart.setDrawHoleEnabled(true);

		mChart.setRotationAngle(0);

		// draws the corresponding description value into the slice
		mChart.setDrawXValues(true);

		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		// With percent values on, slices show their share of the total instead of the summed
		// amount, which still sets the slice size.
		mChart.setUsePercentValues(true);

		// add a selection listener
		mChart.setOnChartValueSelectedListener(this);

		// Placeholder: setData replaces it with the total when flag is "debit_pie" or
		// "credit_pie".
		mChart.setCenterText("FBEM\nReport");

		// First draw, using the "All Date" label and the spinner's initial selection.
		setData(12, 50);

		mChart.animateXY(1500, 1500);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);

		// The toolbar's up arrow and the home menu item both go through onBackPressed, so both
		// return the same way.
		toolbarExpenseCatPieChart
				.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

	}

	/**
	 * Requests one banner ad for the layout's adView; onCreate calls it once.
	 */
	public void loadAd() {
		com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		adView.loadAd(request);
	}

	// fills the spinner with "All Currency" and the currency of every expense, or of every income
	// on the income report
	public void displayAccount() {

		// Each currency is listed once, in the order its first record comes. Position 0 is always
		// "All Currency".
		bankName = new ArrayList<String>();
		bankName.add("All Currency");

		// The database is open only for the reads below and is closed before the adapter is built.
		database.open();
		// Any flag other than "credit_pie" lists expense currencies.
		if (flag.equals("credit_pie")) {
			for (Income income : database.read_income()) {
				// contains compares exactly, so currencies that differ only in case each get an
				// entry. The chart filters compare the selection with records ignoring case.
				if (!bankName.contains(income.getIncomeCurrency()))
					bankName.add(income.getIncomeCurrency());
			}
		} else {
			getAllExpense = new ArrayList<>();
			getAllExpense = database.read_expense();

			for (int i = 0; i < getAllExpense.size(); i++) {
				if (!bankName.contains(getAllExpense.get(i).getExpenseCurrency()))
					bankName.add(getAllExpense.get(i).getExpenseCurrency());
			}
		}

		database.close();
		// The spinner is filled last, once bankName is complete.
		loadSpinnerDataForAcc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled, and the call still goes on to the superclass afterwards.
		switch (item.getItemId()) {

			case android.R.id.home:
				onBackPressed();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		tvX.setText("" + (mSeekBarX.getProgress() + 1));
		tvY.setText("" + (mSeekBarY.getProgress()));

		setData(mSeekBarX.getProgress(), mSeekBarY.getProgress());
	}

	/**
	 * Rebuilds the chart from every stored record of the flag's type, with one slice per currency.
	 * A record counts when the spinner shows "All Currency" or the record's currency, and the
	 * label shows "All Date" or the record's "Mon yyyy". Accepted records go into taken and their
	 * currency into the label list. Duplicate labels are then dropped, each label gets the sum of
	 * its taken records, and the slices, centre text and total text are set.
	 */
	private void setData(int count, float range) {

		// A fresh Database object replaces the field, and later methods open and close this one.
		database = new Database(ExpenseCategoryPieChartActivity.this);
		database.open();

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		if (flag.equals("debit_pie")) {
			Log.d("PAYEE", "CALL");
			ArrayList<String> categoryList = new ArrayList<>();
			ArrayList<String> finalcategoryList = new ArrayList<>();

			database.open();
			ArrayList<Expense> data = database.read_expense();
			ArrayList<Expense> taken = new ArrayList<>();

			ArrayList<Double> yData = new ArrayList<>();

			payeeAmt = 0.0;
			totdblExpenseAmt = 0.0;

			categoryList.clear();
			finalcategoryList.clear();

			for (int l = 0; l < data.size(); l++) {
				// takenBefore lets the check after the branches see whether this record added a
				// label, meaning some branch accepted it.
				int takenBefore = categoryList.size();

				String datee = data.get(l).getExpenseDate();

				// Record dates are split on "-" with the month in the middle and the year last:
				// "05-03-2024" gives month 3 and year "2024", so splitedM_Y becomes "Mar 2024". A
				// date with fewer than two dashes throws ArrayIndexOutOfBoundsException, and a
				// non-numeric month throws NumberFormatException.
				String dt[] = datee.split("-");
				dateFormatNew = dt[1] + " " + dt[2];

				getMonth(Integer.valueOf(dt[1]));

				splitedM_Y = monthname + " " + dt[2];

				// Branches are tried in order and the first match wins. With "All Currency"
				// selected and "All Date" shown, this branch takes every record.
				if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {

					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseCurrency());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getExpenseCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {

					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseCurrency());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getExpenseCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					// Matches a record in the selected currency whose "Mon yyyy" equals the label,
					// ignoring case.
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseCurrency());

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					// With "All Currency" and a month shown, any record from that month counts.
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseCurrency());

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getExpenseCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getExpenseCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getExpenseCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {
					totdblExpenseAmt = totdblExpenseAmt
							+ data.get(l).getExpenseAmount();
					categoryList.add(data.get(l).getExpenseTitle());

				}
				// A record that matched no branch adds nothing here. It is also absent from the
				// total, because every branch that adds a label also adds to the total.
				if (categoryList.size() > takenBefore)
					taken.add(data.get(l));

			}

			for (int k = 0; k < categoryList.size(); k++) {

				Log.d("tag123", "CATEGORY = "
						+ categoryList.get(k).toString());

			}

			// drop duplicate entries
			for (Object o : categoryList.toArray()) {
				// Each visit to a snapshot element removes that value's last copy while two or
				// more remain. A value with n copies is visited n times, so only its first copy
				// survives and first-seen order holds: [USD, EUR, USD, USD] becomes [USD, EUR,
				// USD], then [USD, EUR].
				if (categoryList.indexOf(o) != categoryList.lastIndexOf(o)) {

					categoryList.remove(categoryList.lastIndexOf(o));
				}
			}

			for (int k = 0; k < categoryList.size(); k++) {

				Log.d("tag1234", "PAYEE = "
						+ categoryList.get(k).toString());

				String value = categoryList.get(k).toString();

				// Reset for each label so every slice holds only its own sum.
				payeeAmt = 0.0;

				for (int l = 0; l < taken.size(); l++) {

					// Sums only the records that a branch above took. The label is compared with
					// each record's currency, ignoring case.
					if (value.equalsIgnoreCase(taken.get(l)
							.getExpenseCurrency())) {

						payeeAmt = payeeAmt + taken.get(l).getExpenseAmount();

					}
				}

				// yData runs parallel to categoryList: index k holds the sum for label k.
				yData.add(payeeAmt);

			}

			int xIndex = 0;

			for (int b = 0; b < yData.size(); b++) {

				// Labels go into xVals in categoryList order, so label b and yData b describe the
				// same slice.
				xVals.add(categoryList.get(b).toString());

				// The second Entry argument is the x index. It must equal this slice's position in
				// xVals, which is why xIndex counts up alongside b.
				yVals1.add(new Entry(yData.get(b).floatValue(), xIndex));

				totalIncome = totalIncome + yData.get(b);
				xIndex++;

			}

			// "#,###" groups digits and shows no decimals, rounding half-even: a total of 1234.56
			// shows as "1,235".
			DecimalFormat df = new DecimalFormat("#,###");
			mChart.setCenterText(df.format(totdblExpenseAmt) + " \nExpense");
			tvCash = findViewById(R.id.tvCashAmount);

			// The BigDecimal's plain text parses back to the same double. "%,.00f" has precision
			// zero, so 1234.56 prints as "1,235" with the device locale's grouping separator.
			BigDecimal bd = new BigDecimal(totdblExpenseAmt);
			String totalPlain = bd.toPlainString();

			tvCash.setText("Total Expense : "
					+ String.format("%,.00f", Double.parseDouble(totalPlain))
					+ " ");

			database.close();

		} else if (flag.equals("credit_pie")) {

			// Same steps over income records: slices per currency, with the total kept in
			// totdblIncomeAmt.
			Log.d("PAYEE", "CALL");
			ArrayList<String> accountList = new ArrayList<>();
			ArrayList<String> finalaccountList = new ArrayList<>();

			database.open();
			ArrayList<Income> data = database.read_income();
			ArrayList<Income> taken = new ArrayList<>();

			ArrayList<Double> yData = new ArrayList<>();

			payeeAmt = 0.0;
			totdblIncomeAmt = 0.0;

			accountList.clear();
			finalaccountList.clear();

			for (int l = 0; l < data.size(); l++) {
				int takenBefore = accountList.size();

				String datee = data.get(l).getIncomeDate();

				// Same day-month-year split as for expenses.
				String dt[] = datee.split("-");
				dateFormatNew = dt[1] + " " + dt[2];

				getMonth(Integer.valueOf(dt[1]));

				splitedM_Y = monthname + " " + dt[2];

				if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {

					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeCurrency());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getIncomeCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {

					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeCurrency());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getIncomeCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeCurrency());

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeCurrency());

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();

				} else if (spAccount.getSelectedItem().toString()
						.equalsIgnoreCase("All Currency")
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getIncomeCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getIncomeCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase(splitedM_Y)) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeTitle());

				} else if (spAccount
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase(
								data.get(l).getIncomeCurrency())
						&& tvSpTextPieChart.getText().toString()
						.equalsIgnoreCase("All Date")) {
					totdblIncomeAmt = totdblIncomeAmt
							+ data.get(l).getIncomeAmount();
					accountList.add(data.get(l).getIncomeTitle());

				}
				// As on the expense side, growth of accountList marks the record as accepted.
				if (accountList.size() > takenBefore)
					taken.add(data.get(l));

			}

			for (int k = 0; k < accountList.size(); k++) {

				Log.d("tag123", "CATEGORY = "
						+ accountList.get(k).toString());

			}

			// drop duplicate entries
			for (Object o : accountList.toArray()) {
				if (accountList.indexOf(o) != accountList.lastIndexOf(o)) {

					accountList.remove(accountList.lastIndexOf(o));
				}
			}

			for (int k = 0; k < accountList.size(); k++) {

				Log.d("tag1234", "PAYEE = "
						+ accountList.get(k).toString());

				String value = accountList.get(k).toString();

				payeeAmt = 0.0;

				for (int l = 0; l < taken.size(); l++) {

					// As with expenses, this sums only the taken income records whose currency
					// matches the label.
					if (value.equalsIgnoreCase(taken.get(l)
							.getIncomeCurrency())) {

						payeeAmt = payeeAmt + taken.get(l).getIncomeAmount();

					}
				}

				yData.add(payeeAmt);

			}

			int xIndex = 0;

			for (int b = 0; b < yData.size(); b++) {

				xVals.add(accountList.get(b).toString());

				yVals1.add(new Entry(yData.get(b).floatValue(), xIndex));

				totalIncome = totalIncome + yData.get(b);
				xIndex++;

			}

			DecimalFormat df = new DecimalFormat("#,###");
			mChart.setCenterText(df.format(totdblIncomeAmt) + " \nIncome");
			tvCash = findViewById(R.id.tvCashAmount);

			BigDecimal bd = new BigDecimal(totdblIncomeAmt);
			String totalPlain = bd.toPlainString();

			tvCash.setText("Total Income : "
					+ String.format("%,.00f", Double.parseDouble(totalPlain))
					+ " ");

			database.close();

		}

		Log.d("xvals outside", "xvals outside" + xVals);
		Log.d("yvals outside", "yvals outside" + yVals1);

		// Slices come from yVals1 with labels from xVals. When both are empty, as for a flag
		// matching neither type, the chart is given data with no slices.
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);

		// Colour list: the pastel template followed by holo blue. The chart library cycles through
		// it when there are more slices than colours.
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		// PieData pairs the x labels with the single data set, and setData on the chart replaces
		// whatever it showed before.
		PieData data = new PieData(xVals, dataSet);
		mChart.setData(data);

		// Clears any highlight left from the previous data before the redraw.
		mChart.highlightValues(null);

		mChart.invalidate();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
		// Selecting a slice only logs its value and index; a null entry is ignored.
		if (e == null)
			return;
		Log.i("VAL SELECTED", "Value: " + e.getVal() + ", xIndex: "
				+ e.getXIndex() + ", DataSet index: " + dataSetIndex);
	}

	@Override
	public void onNothingSelected() {
		Log.i("PieChart", "nothing selected");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only spMonthPieChart opens a dialog. On Lollipop and later the day field is hidden
		// through its framework view id, on earlier versions through the picker's private fields.
		if (id == R.id.spMonthPieChartExpense) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// for lolipop
				Log.d("LOL", "LOLOPOP");
				DatePickerDialog dialog = createDialogWithoutDateFieldForLolipop();
				dialog.show();

			} else {
				// for before lolipop

				DatePickerDialog dialog = createDialogWithoutDateField();
				dialog.show();
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Returns to ViewAllAppFunctionActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
		// activities above an existing instance of it. It then slides in from the left and
		// finishes this one.
		super.onBackPressed();
		Intent i = new Intent(ExpenseCategoryPieChartActivity.this,
				ViewAllAppFunctionActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * Sets up _calendar for today and the "All Date" label, and works out the current month's
	 * bounds as yyyy-MM-dd. In March 2024, startDate is "2024-03-01" and lastDate "2024-03-31".
	 */
	public void currentMonthDisplay() {

		_calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);

		tvSpTextPieChart.setText("All Date");
		lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

		// Only months below 10 need a leading zero. The first day always gets one since startDay
		// is 1, and lastDay is never below 28.
		if (month > 9) {
			lastDate = year + "-" + month + "-" + lastDay;
			startDate = year + "-" + month + "-0" + startDay;
		} else {
			lastDate = year + "-" + "0" + month + "-" + lastDay;
			startDate = year + "-" + "0" + month + "-0" + startDay;
		}
	}

	/**
	 * Takes a month from 1 to 12 and points the label and _calendar at it. It then hands the
	 * month's first and last day, reordered to dd-MM-yyyy, to the month-wise method for the flag:
	 * February 2024 gives "01-02-2024" and "29-02-2024".
	 */
	private void setGridCellAdapterToDate(int month, int year) {

		// Moves to day 1 of the chosen month before its first and last day are read, so a current
		// day such as the 31st cannot roll the calendar into the next month.
		_calendar.set(year, month - 1, 1);
		// getActualMaximum follows the month and leap years, so February 2024 gives 29.
		lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
		// The filters compare this label with text built from getMonth, so both must produce the
		// same "Mon yyyy" form: English month names, whatever the device locale.
		tvSpTextPieChart.setText(new java.text.SimpleDateFormat(dateTemplate, Locale.US).format(
				_calendar.getTime()));

		if (month > 9) {
			lastDate = year + "-" + month + "-" + lastDay;
			startDate = year + "-" + month + "-" + "0" + startDay;
		} else {
			lastDate = year + "-" + "0" + month + "-" + lastDay;
			startDate = year + "-" + "0" + month + "-" + "0" + startDay;
		}

		// Splitting and reassembling in reverse gives the bounds the day-month-year order that
		// record dates use.
		String[] strsStart = startDate.split("-");
		String[] strsLast = lastDate.split("-");

		String date1 = strsStart[2] + "-" + strsStart[1] + "-" + strsStart[0];
		String date2 = strsLast[2] + "-" + strsLast[1] + "-" + strsLast[0];

		// For any other flag only the label changes and the chart stays as it was.
		if (flag.equals("debit_pie")) {

			dispExpenseMonthWise(date1, date2);

		} else if (flag.equals("credit_pie")) {

			dispIncomeMonthWise(date1, date2);

		}

	}

	/**
	 * Builds a date dialog opened at today and hides its day spinner through reflection. It finds
	 * the dialog's private mDatePicker field, then the picker's mDaySpinner field, and sets that
	 * view to GONE. Any exception is swallowed, so if those fields are absent the dialog is still
	 * returned with its day field visible.
	 */
	private DatePickerDialog createDialogWithoutDateField() {

		Calendar cal = Calendar.getInstance();

		int yy = cal.get(Calendar.YEAR);
		int mm = cal.get(Calendar.MONTH);
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener,
				yy, mm, dd);

		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField
							.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						Log.i("test", datePickerField.getName());
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return dpd;
	}

	/**
	 * Same dialog for Lollipop and later. After finding mDatePicker, it looks up the framework id
	 * "day" and hides that view inside the picker. getIdentifier returns 0 for an unknown name and
	 * findViewById can return null, so either way the day stays visible and no error is raised.
	 */
	private DatePickerDialog createDialogWithoutDateFieldForLolipop() {
		Calendar cal = Calendar.getInstance();

		int yy = cal.get(Calendar.YEAR);
		int mm = cal.get(Calendar.MONTH);
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener,
				yy, mm, dd);

		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField
							.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						int day_id = Resources.getSystem().getIdentifier("day",
								"id", "android");
						if (day_id != 0) {
							View dayPicker = datePicker.findViewById(day_id);
							if (dayPicker != null) {
								dayPicker.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return dpd;
	}

	/**
	 * Receives the picked month and ignores the day. It relabels, rebuilds through
	 * setGridCellAdapterToDate, and moves the legend below the chart.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			String datee = String.valueOf(selectedYear);
			int mo = selectedMonth;
			// DatePicker months start at 0, so 1 is added before getMonth and
			// setGridCellAdapterToDate.
			mo = mo + 1;

			getMonth(mo);

			// Month 2 of 2024 gives "Feb 2024". setGridCellAdapterToDate then sets the label again
			// through SimpleDateFormat in the same form.
			tvSpTextPieChart.setText(monthname + " " + datee);

			Log.d("date ok", "month wiesessssssssssssssssssssss");

			// startDate and lastDate still hold the previous month here, since only
			// setGridCellAdapterToDate recomputes them.
			Log.d("date", "strt = " + startDate + " end = " + lastDate);
			Log.d("YM", "MONTH = " + mo + " YERS = " + selectedYear);
			setGridCellAdapterToDate(mo, selectedYear);

			Log.d("okkkkk", "month wise callllllllllllllllllllllllllllled");

			// Animates the rebuilt chart over 1500 ms on each axis.
			mChart.animateXY(1500, 1500);

			Legend l = mChart.getLegend();
			l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
			l.setFormSize(8f);

			l.setXEntrySpace(4f);

		}

	};

	/**
	 * Maps 1 to 12 onto three-letter English names in monthname, which callers read straight after
	 * the call.
	 */
	private void getMonth(int mo) {
		switch (mo) {
			case 1:
				monthname = "Jan";
				break;
			case 2:
				monthname = "Feb";
				break;
			case 3:
				monthname = "Mar";
				break;
			case 4:
				monthname = "Apr";
				break;
			case 5:
				monthname = "May";
				break;
			case 6:
				monthname = "Jun";
				break;
			case 7:
				monthname = "Jul";
				break;
			case 8:
				monthname = "Aug";
				break;
			case 9:
				monthname = "Sep";
				break;
			case 10:
				monthname = "Oct";
				break;
			case 11:
				monthname = "Nov";
				break;
			case 12:
				monthname = "Dec";
				break;
		}
	}

	/**
	 * Rebuilds the chart from the expenses returned for the dd-MM-yyyy bounds, with one slice per
	 * expense title instead of per currency. Records pass the same currency and date tests as in
	 * setData. Those that pass go into taken, add to totdblExpenseAmt and supply their title as a
	 * label. Titles are then deduplicated in first-seen order, each is summed over taken, and the
	 * slices, centre text and total text are set.
	 */
	private void dispExpenseMonthWise(String firstDate, String lastDate) {

		database.open();
		ArrayList<Expense> expList = database.getAllExpenseByMonthNew(firstDate,
				lastDate);
		ArrayList<Expense> taken = new ArrayList<>();

		ArrayList<String> categoryList = new ArrayList<>();
		ArrayList<String> finalcategoryList = new ArrayList<>();

		ArrayList<Double> yData = new ArrayList<>();

		Log.d("TAGPAYEEDATE", "EXPENSE SIZE = " + expList.size());

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		totdblExpenseAmt = 0.0;

		categoryList.clear();
		xVals.clear();
		yVals1.clear();
		finalcategoryList.clear();

		for (int i = 0; i < expList.size(); i++) {
			// As in setData, growth of categoryList marks the record as accepted.
			int takenBefore = categoryList.size();

			Log.d("TAGDATABUDGET",
					"MY MAIN------------- = "
							+ expList.get(i).getExpenseDate());
			String datee = expList.get(i).getExpenseDate();

			// Same day-month-year split as in setData; splitedM_Y is what a "Mon yyyy" label is
			// tested against.
			String dt[] = datee.split("-");
			dateFormatNew = dt[1] + " " + dt[2];

			Log.d("TAGDATABUDGET", "MY------------- = " + dateFormatNew);

			getMonth(Integer.valueOf(dt[1]));

			Log.d("TAGDATABUDGET", "MONTHNAME = " + monthname);

			splitedM_Y = monthname + " " + dt[2];

			Log.d("TAGDATABUDGET", "SPLITED DATE = " + splitedM_Y);

			if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 1");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME1 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getExpenseCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 2");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME2 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getExpenseCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {

				Log.d("PAYEE", "IF 3");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME3 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 4");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME4 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 5");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME5 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 6");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME6 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getExpenseCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 7");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME7 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getExpenseCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 8");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME8 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getExpenseCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 9");
				String name = expList.get(i).getExpenseTitle();
				double amt = expList.get(i).getExpenseAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getExpenseAmount();

				Log.d("PAYEE", "NAME9 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getExpenseTitle());

			}
			// Only accepted records are summed per title below.
			if (categoryList.size() > takenBefore)
				taken.add(expList.get(i));

		}

		for (int k = 0; k < categoryList.size(); k++) {

			Log.d("tag123", "PAYEE = " + categoryList.get(k).toString());

		}

		// drop duplicate entries
		for (Object o : categoryList.toArray()) {
			if (categoryList.indexOf(o) != categoryList.lastIndexOf(o)) {

				categoryList.remove(categoryList.lastIndexOf(o));
			}
		}

		for (int k = 0; k < categoryList.size(); k++) {

			Log.d("tag1234", "PAYEE = " + categoryList.get(k).toString());

			String value = categoryList.get(k).toString();

			double categoryAmout = 0;

			for (int l = 0; l < taken.size(); l++) {

				// Sums the records with exactly this title, as the duplicates above were dropped
				// by exact match, among those a branch above took: the query's text range also
				// returns other months' dates.
				if (value.equals(taken.get(l).getExpenseTitle())) {

					categoryAmout = categoryAmout
							+ taken.get(l).getExpenseAmount();

				}
			}

			// Every title came from at least one taken record, so each sum includes at least one
			// amount.
			yData.add(categoryAmout);

		}

		int xIndex = 0;

		for (int i = 0; i < yData.size(); i++) {

			Log.d("tag12345", "AMOUNT = " + yData.get(i) + " NAME = "
					+ categoryList.get(i).toString());

			xVals.add(categoryList.get(i).toString());

			yVals1.add(new Entry(yData.get(i).floatValue(), xIndex));

			xIndex++;

		}

		// intValue drops the fraction: 1234.99 shows as 1234 after the currency symbol in the
		// centre, while the total text below rounds it to "1,235".
		BigDecimal bd = new BigDecimal(totdblExpenseAmt);

		String totalPlain = bd.toPlainString();

		mChart.setCenterText(currencySymbol + " "
				+ String.valueOf(bd.intValue()) + " \nExpense");
		tvCash = findViewById(R.id.tvCashAmount);

		bd = new BigDecimal(totdblExpenseAmt);
		totalPlain = bd.toPlainString();

		tvCash.setText("Total Expense : " + currencySymbol + " "
				+ String.format("%,.00f", Double.parseDouble(totalPlain))
				+ " ");

		// The database closes before the chart is built; everything below works on lists already
		// read.
		database.close();

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);

		mChart.setData(data);

		mChart.highlightValues(null);

		mChart.invalidate();

	}

	/**
	 * Income counterpart of dispExpenseMonthWise, slicing the month's income records by title with
	 * the same filters, dedup and sums.
	 */
	private void dispIncomeMonthWise(String firstDate, String lastDate) {

		database.open();
		// Income records for the same dd-MM-yyyy bounds.
		ArrayList<Income> expList = database.getAllIncomeByMonthNew(firstDate,
				lastDate);
		ArrayList<Income> taken = new ArrayList<>();

		ArrayList<String> categoryList = new ArrayList<>();
		ArrayList<String> finalcategoryList = new ArrayList<>();

		ArrayList<Double> yData = new ArrayList<>();

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		// The income total accumulates in totdblExpenseAmt, reset here.
		totdblExpenseAmt = 0.0;

		categoryList.clear();
		xVals.clear();
		yVals1.clear();
		finalcategoryList.clear();

		for (int i = 0; i < expList.size(); i++) {
			int takenBefore = categoryList.size();

			Log.d("TAGDATABUDGET",
					"MY MAIN------------- = "
							+ expList.get(i).getIncomeDate());
			String datee = expList.get(i).getIncomeDate();

			// Same day-month-year split as on the expense side.
			String dt[] = datee.split("-");
			dateFormatNew = dt[1] + " " + dt[2];

			Log.d("TAGDATABUDGET", "MY------------- = " + dateFormatNew);

			getMonth(Integer.valueOf(dt[1]));

			Log.d("TAGDATABUDGET", "MONTHNAME = " + monthname);

			splitedM_Y = monthname + " " + dt[2];

			Log.d("TAGDATABUDGET", "SPLITED DATE = " + splitedM_Y);

			if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 1");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME1 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getIncomeCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 2");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME2 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getIncomeCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {

				Log.d("PAYEE", "IF 3");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME3 = " + name + " AMT = " + amt);

				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 4");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME4 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 5");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME5 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase("All Currency")
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 6");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME6 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getIncomeCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 7");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME7 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getIncomeCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase(splitedM_Y)) {
				Log.d("PAYEE", "IF 8");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME8 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			} else if (spAccount.getSelectedItem().toString()
					.equalsIgnoreCase(expList.get(i).getIncomeCurrency())
					&& tvSpTextPieChart.getText().toString()
					.equalsIgnoreCase("All Date")) {
				Log.d("PAYEE", "IF 9");
				String name = expList.get(i).getIncomeTitle();
				double amt = expList.get(i).getIncomeAmount();

				totdblExpenseAmt = totdblExpenseAmt
						+ expList.get(i).getIncomeAmount();

				Log.d("PAYEE", "NAME9 = " + name + " AMT = " + amt);
				categoryList.add(expList.get(i).getIncomeTitle());

			}
			// Growth of categoryList marks the income record as accepted.
			if (categoryList.size() > takenBefore)
				taken.add(expList.get(i));

		}

		for (int k = 0; k < categoryList.size(); k++) {

			Log.d("tag123", "PAYEE = " + categoryList.get(k).toString());

		}

		// drop duplicate entries
		for (Object o : categoryList.toArray()) {
			if (categoryList.indexOf(o) != categoryList.lastIndexOf(o)) {

				categoryList.remove(categoryList.lastIndexOf(o));
			}
		}

		for (int k = 0; k < categoryList.size(); k++) {

			Log.d("tag1234", "PAYEE = " + categoryList.get(k).toString());

			String value = categoryList.get(k).toString();

			double categoryAmout = 0;

			for (int l = 0; l < taken.size(); l++) {

				// Same exact title sum over the taken records as for expenses.
				if (value.equals(taken.get(l).getIncomeTitle())) {

					categoryAmout = categoryAmout
							+ taken.get(l).getIncomeAmount();

					Log.d("tagamount", "amt = "
							+ taken.get(l).getIncomeAmount() + " "
							+ categoryAmout);
				}
			}

			// yData stays parallel to categoryList, one sum per title.
			yData.add(categoryAmout);

		}

		Log.d("tag12345size", "size = " + yData.size());

		int xIndex = 0;

		for (int i = 0; i < yData.size(); i++) {

			Log.d("tag12345", "AMOUNT = " + yData.get(i) + " NAME = "
					+ categoryList.get(i).toString());

			xVals.add(categoryList.get(i).toString());

			yVals1.add(new Entry(yData.get(i).floatValue(), xIndex));

			xIndex++;

		}

		// Centre text truncates the total as on the expense side.
		BigDecimal bd = new BigDecimal(totdblExpenseAmt);

		mChart.setCenterText(currencySymbol + " "
				+ String.valueOf(bd.intValue()) + " \nIncome");
		tvCash = findViewById(R.id.tvCashAmount);

		// The total is written as the raw double without grouping or fixed decimals: 1500 shows as
		// "1500.0".
		tvCash.setText("Total Income : " + currencySymbol + " "
				+ String.valueOf(totdblExpenseAmt));

		database.close();

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		// The chart replaces its previous data with these slices and redraws after invalidate.
		PieData data = new PieData(xVals, dataSet);

		mChart.setData(data);

		mChart.highlightValues(null);

		mChart.invalidate();

	}

	// loads the currency names into the spinner
	public void loadSpinnerDataForAcc() {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, bankName) {

			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView textView = (TextView) super.getView(position,
						convertView, parent);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.ic_arrow_drop_down),
						null);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(5, 5, 5, 5);
				return textView;

			}

			@Override
			public View getDropDownView(int position, View convertView,
										android.view.ViewGroup parent) {

				TextView textView = (TextView) super.getView(position,
						convertView, parent);
				textView.setBackgroundColor(getResources().getColor(
						R.color.white));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(5, 5, 5, 5);
				return textView;
			}
		};
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		ArrayAdapter<String> spinnerArrayAdapterBudget = new ArrayAdapter<String>(
				this, R.layout.row_spn, bankName);
		spinnerArrayAdapterBudget
				.setDropDownViewResource(R.layout.row_spn_dropdown);

		// spAccount gets the row_spn adapter over bankName. Its selected text is therefore "All
		// Currency" or a currency name, which every build compares against.
		spAccount.setAdapter(spinnerArrayAdapterBudget);
	}
}
