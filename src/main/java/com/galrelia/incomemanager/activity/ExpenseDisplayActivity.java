/*
 * Shows the stored expenses as a list with a grand total, filtered by a currency chosen in a
 * spinner and a month chosen in a date picker. Each filter pass re-reads expenses through
 * read_expense and keeps a row when the spinner text and the month label in tvSpTextExpense match
 * the row's currency and a "Mon yyyy" label built from its date. "All Currency" and "All Date" act
 * as wildcards. Every pass clears and refills the shared newAl and totalList, builds a fresh
 * adapter on newAl and writes the summed amount to tvtotal. When the intent carries
 * BACK_FROM_EDIT_DEBIT, the spinner choice and month label are read back from Utils statics.
 */
package com.galrelia.incomemanager.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.adapter.ExpandableListAdapterExpenseIndividual;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.DatePickerDialogWithMinRange;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rey.material.widget.Spinner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Filter state lives in the widgets themselves: the spinner's selected text and the label's text
 * are compared again on every pass, so changing either without calling a filter method leaves the
 * list stale.
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ExpenseDisplayActivity extends AppCompatActivity {

    // Label pattern for a picked month. It yields an English abbreviation plus the year, the same
    // shape that getMonth(int) and a row's year produce, so label and row strings can be compared
    // as text.
    private static final String dateTemplate = "MMM yyyy";
    Spinner spSearchBy, spMonthExpense;
    double grandTotal, totalExpense;
    int oldID;
    Database database;
    // sdList feeds the first list built in onCreate; the filter methods build their list in newAl
    // instead.
    ArrayList<Expense> sdList, arr, incomeArrayIn, arrEditSales, expense, getAllCurrency;
    // bankName backs the currency spinner: "All Currency" at position 0, then one entry per
    // currency read from the database.
    ArrayList<String> bankName, accountName;
    // Amounts of the rows currently shown, kept in step with newAl or sdList and summed into
    // tvtotal.
    ArrayList<Double> totalList;
    ExpandableListAdapterExpenseIndividual adapter;
    RecyclerView rvDisplayExpense;
    LayoutInflater mInflator;
    String accountNm, delAccName;
    Boolean selected;
    int countBy, count;
    HashMap<String, String> hm;
    String unit;
    String currencySymbl;
    String by, rate, itemName, date;
    String dateFormat, dateFormatNew;
    String invoiceNoarg, invoiceNo;
    String userName, finalNotes, finalMode, qty, startDate, lastDate, NoteForExpense, CategoryForExpense, PayeeForExpense, ModeOfExpense, AccountNameForExpense, TransactionTypeForExpense;
    TextView tvSpTextExpense, tvNoDataFoundExpenseScreen;
    LinearLayout llNoDataExpense;
    byte[] expImage;
    private int month, lastDay, startDay, year, monthnameNew;
    // Set by currentMonthDisplay and moved to the first of the chosen month by
    // setGridCellAdapterToDate; it is null until currentMonthDisplay has run.
    private Calendar _calendar;
    // Written only by getMonth(int) and read right after each call, so it always holds the
    // abbreviation of the last month number looked up.
    private String monthname;
    boolean value;
    String AmountForExpense, DateForExpense, languageToLoad, currency, AccountName, accName, edtMonthIncomeVal, NameOfAccForDel, splitedM_Y;
    double amountDouble;
    // Rows that passed the current filter; each filter pass clears it and hands it to a new
    // adapter.
    ArrayList<Expense> newAl = new ArrayList<>();
    ArrayList<HashMap<String, String>> itemList;
    String remark;
    ImageView ivNoExpense;
    TextView tvtotal;
    Toolbar toolbarDebitDisplay;
    Configuration configuration;
    Locale locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_layout);

        // addListener replaces this instance with one on the application context, so the later
        // open and close calls use that one.
        database = new Database(ExpenseDisplayActivity.this);

        // Must run first: the view fields it binds are used by addListener and displayAccount, and
        // it switches the default locale to English before any formatting.
        bindView();
        setSupportActionBar(toolbarDebitDisplay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Creates the lists used below; accountName.add further down would throw if this ran
        // later.
        addListener();
        // Fills bankName and attaches it to the spinner, so spSearchBy has an item selected before
        // any filter reads getSelectedItem.
        displayAccount();
        loadAd();

        // accountName holds only this entry at this point, since addListener has just created it
        // empty.
        accountName.add("All Currency");
        database.open();

        // Fresh read, replacing the list addListener loaded, so the first list shown is built from
        // the latest data.
        sdList = database.read_expense();

        totalList.clear();

        if (sdList.size() > 0) {

            if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                llNoDataExpense.setVisibility(View.GONE);
            }

            for (int i = 0; i < sdList.size(); i++) {
                String expenseCurrency = sdList.get(i).getExpenseCurrency();
                totalList.add(sdList.get(i).getExpenseAmount());
                Log.d("datachkexp", " id = " + expenseCurrency);
            }

            // Reversed before the adapter sees it, so the last row returned by read_expense
            // appears at the top.
            Collections.reverse(sdList);
            // The label text passed here is whatever the layout holds, because currentMonthDisplay
            // sets the label only later in onCreate.
            adapter = new ExpandableListAdapterExpenseIndividual(ExpenseDisplayActivity.this, sdList, tvtotal, tvSpTextExpense.getText().toString());
            rvDisplayExpense.setHasFixedSize(true);
            rvDisplayExpense.setLayoutManager(new LinearLayoutManager(ExpenseDisplayActivity.this));
            rvDisplayExpense.setAdapter(adapter);
        } else {

            // The message is set only when the panel is switched from hidden to visible; if it is
            // already visible, its current text stays.
            if (llNoDataExpense.getVisibility() == View.GONE) {
                llNoDataExpense.setVisibility(View.VISIBLE);
                tvNoDataFoundExpenseScreen.setText("No Expense Transaction Found");
            }
        }

        grandTotal = 0;

        Log.d("TOTAL SIZE", "SIZE = " + totalList.size());
        for (int i = 0; i < totalList.size(); i++) {

            double currentTotal = totalList.get(i);
            grandTotal = grandTotal + currentTotal;
        }

        // A precision written as .00 parses as zero, so the total prints with grouping and no
        // decimals under the English default: 1234.56 becomes "1,235".
        String total = String.format("%,.00f", grandTotal);
        tvtotal.setText("" + total);

        // Iterates over a snapshot array, so removals do not disturb the loop. Each pass drops the
        // last copy of a repeated entry: ["A","A","A"] becomes ["A","A"], then ["A"], and the
        // third pass finds only one copy.
        for (Object s : accountName.toArray()) {
            if (accountName.indexOf(s) != accountName.lastIndexOf(s)) {
                accountName.remove(accountName.lastIndexOf(s));
            }
        }

        // Attaches a new adapter over bankName a second time; spinner positions still follow
        // bankName order.
        loadSpinnerDataForMode();

        // Coming back from the edit screen: the month label and currency choice saved earlier are
        // put back, then the list is filtered to match.
        if (getIntent().getStringExtra("BACK_FROM_EDIT_DEBIT") != null) {

            Log.d("backlogdataback", "bank " + bankName.size());
            tvSpTextExpense.setText(Utils.SELECTED_MONTH_YEAR_FROM_DEBIT);

            for (int i = 0; i < bankName.size(); i++) {
                if (bankName.get(i).equals(Utils.SELECTED_BANK_NAME_FROM_DEBIT)) {
                    // The selection is restored before the listener below is attached, so this
                    // explicit initSearchBySales call is what filters the list. If two entries had
                    // the same text, the later one would win.
                    spSearchBy.setSelection(i);
                }
            }
            initSearchBySales();
        } else {
            // A fresh list shows every currency, so a row opened from it returns to that.
            Utils.SELECTED_BANK_NAME_FROM_DEBIT = null;
        }

        // Any later currency choice refilters the list and records the choice in Utils, so a
        // return from editing can restore it.
        spSearchBy.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
                initSearchBySales();
                Utils.SELECTED_BANK_NAME_FROM_DEBIT = spSearchBy.getSelectedItem().toString();
            }
        });

        countBy = accountName.size();
        database.close();

        // Must run before the month picker is used, because setGridCellAdapterToDate sets a date
        // on _calendar and would fail on null.
        currentMonthDisplay();

        spMonthExpense.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Switches to English before a picker opens, so formatted months come out as
                // "Jan".."Dec". Both getMonth(String) and the label comparison depend on these
                // exact abbreviations.
                languageToLoad = "en";
                locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

                // Three picker styles by API level: a min-range dialog for Honeycomb and older, a
                // custom dialog for Lollipop and newer, and a reflection-trimmed DatePickerDialog
                // in between.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {

                    DatePickerDialog.OnDateSetListener datePickerListenerNew
                            = new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                            int year = selectedYear;
                            // The picker reports months from 0, so July arrives as 6 and is passed
                            // on as 7; setGridCellAdapterToDate subtracts 1 again before setting
                            // the calendar.
                            int month = selectedMonth + 1;
                            getMonth(month);
                            Log.d("date ok", "month wiesessssssssssssssssssssss");
                            Log.d("date", "strt = " + startDate + " end = " + lastDate);
                            Log.d("YM", "MONTH = " + month + " YERS = " + year);
                            setGridCellAdapterToDate(month, year);
                            Log.d("okkkkk", "month wise called");
                        }
                    };

                    Calendar now = Calendar.getInstance();
                    System.out.println("Current time => " + now.getTime());

                    // Formats under the English default just set, so the middle field is an
                    // abbreviation such as "Jul" that getMonth(String) recognises.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = df.format(now.getTime());
                    Log.d("api", "date = " + formattedDate);
                    String[] date = formattedDate.split("-");

                    // Rearranges the day, month and year parts into "Mon dd yyyy" order; the three
                    // parts are also used separately below.
                    dateFormatNew = date[1] + " " + date[0] + " " + date[2];
                    Log.d("api", "date = " + dateFormatNew);
                    String monthname = date[1];
                    // Converts the abbreviation back to 1..12; "Jul" gives 7, and the dialog is
                    // given 6 because it counts months from 0.
                    int month = getMonth(monthname);
                    int day = Integer.valueOf(date[0]);
                    int year = Integer.valueOf(date[2]);

                    DatePickerDialogWithMinRange newDatePicker = new DatePickerDialogWithMinRange(ExpenseDisplayActivity.this, datePickerListenerNew, year,
                            month - 1, day);

                    newDatePicker.show();

                    // Searched only after show(), because the dialog's decor view and its
                    // DatePicker exist only once the window is built.
                    DatePicker datePicker = findDatePicker((ViewGroup) newDatePicker.getWindow().getDecorView());

                    if (datePicker != null) {

                        // Hide the day column of the picker
                        ViewGroup pickerLayout = (ViewGroup) datePicker.getChildAt(0);
                        // Assumes the second child of the picker's first layout is the day column;
                        // with a different layout this index would hide something else, or throw
                        // if the child is missing.
                        pickerLayout.getChildAt(1).setVisibility(View.GONE);
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Log.d("LOL", "LOLOPOP");
                    // On Lollipop and newer the custom dialog is used, and it hides the day
                    // spinner by its system id.
                    showDatePickerDialog();

                } else {
                    // Between the two branches, the plain dialog has its day spinner hidden by
                    // reflection and reports through datePickerListener.
                    createDialogWithoutDateField().show();
                }
            }
        });
    }

    public void loadAd() {
        // Requests a banner for the adView in the layout; nothing here depends on whether it
        // loads.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void bindView() {
        // Updates only the base context's resources and the JVM default, which from here on
        // decides month names in formatted dates and the grouping separator in totals.
        languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

        rvDisplayExpense = findViewById(R.id.rvDisplayExpense);
        tvtotal = findViewById(R.id.tvTotalExpense);
        spSearchBy = findViewById(R.id.spSearchByExpense);
        spMonthExpense = findViewById(R.id.spMonthExpense);
        tvSpTextExpense = findViewById(R.id.tvSpTextExpense);
        tvNoDataFoundExpenseScreen = findViewById(R.id.tvNoDataFoundExpenseScreen);
        toolbarDebitDisplay = findViewById(R.id.toolbarDebitDisplay);
        ivNoExpense = findViewById(R.id.ivNoExpense);
        llNoDataExpense = findViewById(R.id.llNoDataExpense);
    }

    public void addListener() {
        // Sets up the empty collections the rest of onCreate fills, then sums all stored amounts
        // as a first total.
        sdList = new ArrayList<>();
        accountName = new ArrayList<>();
        totalList = new ArrayList<>();
        itemList = new ArrayList<>();
        // Uses the application context rather than the activity, so this Database outlives any one
        // activity instance.
        database = new Database(getApplicationContext());
        rvDisplayExpense.setOnCreateContextMenuListener(this);
        arrEditSales = new ArrayList<>();

        database.open();

        sdList = database.read_expense();

        if (!sdList.isEmpty()) {

            for (int i = 0; i < sdList.size(); i++) {

                double temp = sdList.get(i).getExpenseAmount();
                totalExpense = totalExpense + temp;
            }
        } else {
            totalExpense = 0;
        }

        // Shows the raw double, such as "1234.5", until onCreate overwrites tvtotal with the
        // formatted grand total.
        tvtotal.setText(String.valueOf(totalExpense));

        toolbarDebitDisplay.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void displayAccount() {

        // Position 0 is the wildcard; the filter branches compare against this exact text.
        bankName = new ArrayList<>();
        bankName.add("All Currency");

        database.open();

        getAllCurrency = new ArrayList<>();
        // Each record's currency becomes one spinner entry, in the order readAllCurrency returns
        // them.
        getAllCurrency = database.readAllCurrency();

        for (int i = 0; i < getAllCurrency.size(); i++) {
            bankName.add(getAllCurrency.get(i).getExpenseCurrency());
        }
        database.close();
        // Spinner items exist as soon as displayAccount returns, which onCreate relies on when it
        // restores a saved selection.
        loadSpinnerDataForMode();
    }

    // Rebuilds the list from scratch on every call: re-reads all expenses, tests each row against
    // the spinner text and month label, collects matches in newAl and their amounts in totalList,
    // then shows the total with one decimal.
    private void initSearchBySales() {

        database.open();
        selected = false;
        sdList.clear();
        expense = database.read_expense();

        totalList.clear();
        newAl.clear();

        for (int i = 0; i < expense.size(); i++) {

            // Each stored date must have at least three dash-separated parts with a numeric middle
            // part; fewer parts throw ArrayIndexOutOfBoundsException and a non-numeric month
            // throws NumberFormatException.
            String[] dateParts = expense.get(i).getExpenseDate().split("-");
            dateFormatNew = dateParts[1] + " " + dateParts[2];
            // A month outside 1..12 leaves monthname unchanged, so the row gets the previous row's
            // month name, or "null" on the first row.
            getMonth(Integer.valueOf(dateParts[1]));

            // Builds a label in the same "MMM yyyy" form the month picker writes to
            // tvSpTextExpense. A month field of "07" becomes "Jul" followed by the year, so rows
            // match by label text rather than by parsed dates.
            splitedM_Y = monthname + " " + dateParts[2];

            // Both wildcards selected: every row is kept.
            if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency")
                    && tvSpTextExpense.getText().toString().equalsIgnoreCase("All Date")) {

                if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                    llNoDataExpense.setVisibility(View.GONE);
                }

                newAl.add(expense.get(i));

                totalList.add(expense.get(i).getExpenseAmount());

            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase(expense.get(i).getExpenseCurrency())
                    && tvSpTextExpense.getText().toString().equalsIgnoreCase("All Date")) {

                // Currency text equals this row's currency (ignoring case) and no month is chosen.
                if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                    llNoDataExpense.setVisibility(View.GONE);
                }

                sdList.clear();
                newAl.add(expense.get(i));

                totalList.add(expense.get(i).getExpenseAmount());

            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency")
                    && tvSpTextExpense.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                // Any currency, and the row's built "Mon yyyy" label equals the label text.
                if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                    llNoDataExpense.setVisibility(View.GONE);
                }

                sdList.clear();
                newAl.add(expense.get(i));
                totalList.add(expense.get(i).getExpenseAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase(expense.get(i).getExpenseCurrency())
                    && tvSpTextExpense.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                // Both currency and month must match this row.
                if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                    llNoDataExpense.setVisibility(View.GONE);
                }

                sdList.clear();
                newAl.add(expense.get(i));
                totalList.add(expense.get(i).getExpenseAmount());
            } else {
                // A non-matching row shows the empty panel even when earlier rows matched; the
                // check after the loop hides it again once newAl has entries.
                if (llNoDataExpense.getVisibility() == View.GONE) {
                    llNoDataExpense.setVisibility(View.VISIBLE);
                    tvNoDataFoundExpenseScreen.setText("No Expense Transaction Found");
                    ivNoExpense.setVisibility(View.VISIBLE);
                }
            }
        }

        // Decides the panel from the final result, since the per-row branches can leave it visible
        // after a mismatch.
        if (newAl.size() > 0) {
            if (llNoDataExpense.getVisibility() == View.VISIBLE) {
                llNoDataExpense.setVisibility(View.GONE);
            }
        }

        // Newest entries first
        Collections.reverse(newAl);
        // A new adapter is created each pass rather than refreshing the old one, so the
        // RecyclerView always shows the contents of newAl as just rebuilt.
        adapter = new ExpandableListAdapterExpenseIndividual(ExpenseDisplayActivity.this, newAl, tvtotal, tvSpTextExpense.getText().toString());
        rvDisplayExpense.setHasFixedSize(true);
        rvDisplayExpense.setLayoutManager(new LinearLayoutManager(ExpenseDisplayActivity.this));
        rvDisplayExpense.setAdapter(adapter);

        database.close();
        mInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        grandTotal = 0;

        for (int i = 0; i < totalList.size(); i++) {
            double currentTotal = totalList.get(i);
            Log.i("totals", "" + currentTotal);
            grandTotal = grandTotal + currentTotal;
        }

        // One decimal with grouping: 1234.56 shows as "1,234.6", unlike the zero-decimal format
        // used elsewhere.
        String total = String.format("%,.01f", grandTotal);
        tvtotal.setText("" + total);
    }

    // Prepares _calendar and the current month's bounds, and resets the label to "All Date" unless
    // a saved label is being restored.
    public void currentMonthDisplay() {

        _calendar = Calendar.getInstance(Locale.getDefault());
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);

        if (getIntent().getStringExtra("BACK_FROM_EDIT_DEBIT") != null) {
            tvSpTextExpense.setText(Utils.SELECTED_MONTH_YEAR_FROM_DEBIT);
        } else {
            tvSpTextExpense.setText("All Date");
        }

        // Bounds come from today's month: a 30-day month gives lastDay 30; startDay is the
        // calendar minimum, 1 for the Gregorian calendar.
        lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

        // Pads single-digit months: month 7 with 31 days gives startDate Y-07-01 and lastDate
        // Y-07-31; month 11 gives Y-11-01 and Y-11-30. The day is always prefixed with 0 because
        // startDay is a single digit.
        if (month > 9) {
            lastDate = year + "-" + month + "-" + lastDay;
            startDate = year + "-" + month + "-0" + startDay;
        } else {
            lastDate = year + "-0" + month + "-" + lastDay;
            startDate = year + "-0" + month + "-0" + startDay;
        }
    }

    // Turns a 1-based month and a year into the picker label and the month's day range, then runs
    // the month filter.
    private void setGridCellAdapterToDate(int month, int year) {

        // Moves to the first day of the chosen month, so a current day such as the 31st cannot roll
        // the calendar into the next month. currentMonthDisplay must have set _calendar first.
        _calendar.set(year, month - 1, 1);

        lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

        // Formatted under the current default locale, so the text matches row labels only while
        // the English locale set by the click handler is in force.
        tvSpTextExpense.setText(DateFormat.format(dateTemplate, _calendar.getTime()));

        if (month > 9) {
            lastDate = year + "-" + month + "-" + lastDay;
            startDate = year + "-" + month + "-0" + startDay;
        } else {
            lastDate = year + "-0" + month + "-" + lastDay;
            startDate = year + "-0" + month + "-0" + startDay;
        }

        // Turns yyyy-MM-dd into dd-MM-yyyy. For month 2 of a leap year Y: startDate Y-02-01 and
        // lastDate Y-02-29 become strt 01-02-Y and lst 29-02-Y.
        String[] strtMonth = startDate.split("-");
        String strt = strtMonth[2] + "-" + strtMonth[1] + "-" + strtMonth[0];
        String[] lastMonth = lastDate.split("-");
        String lst = lastMonth[2] + "-" + lastMonth[1] + "-" + lastMonth[0];

        Log.d("dddddd111", "strt = " + strt + " last = " + lst);

        // Rows are chosen by comparing the spinner and the label text just set, the same way as in
        // initSearchBySales.
        expenseDisplayMonthWise(strt, lst);
    }

    // Builds a standard dialog opened on today and limited to today or earlier, then tries to hide
    // its day spinner.
    private DatePickerDialog createDialogWithoutDateField() {

        Calendar myCalendar = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);

        // Picks are reported through the datePickerListener field, which runs the month filter.
        DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            dpd.getDatePicker().setMaxDate(new Date().getTime());
        }

        // Hide the day spinner via reflection so only month and year remain
        try {
            Log.i("test", "datepicker");
            // Finds the dialog's private mDatePicker field, then that picker class's mDaySpinner
            // field; if either name is absent nothing is hidden and the dialog still shows all
            // three columns.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);

                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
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
            // Any reflection failure is only printed, so the dialog is still returned and usable
            // with the day column visible.
            ex.printStackTrace();
        }

        return dpd;
    }

    // Custom month-and-year dialog: OK filters by the chosen month, and both buttons put the
    // device locale back.
    private void showDatePickerDialog() {

        final Dialog dialogBuilder = new Dialog(ExpenseDisplayActivity.this, R.style.AppDialog);
        dialogBuilder.setContentView(R.layout.date_picker_layout);
        dialogBuilder.show();

        final DatePicker datePicker = dialogBuilder.findViewById(R.id.datePicker);

        // Runs before the day spinner is hidden; NumberPickers that cannot be found are skipped
        // inside setDividerColor.
        colorizeDatePicker(datePicker);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Months after the current one cannot be picked.
            datePicker.setMaxDate(new Date().getTime());
        }

        Button btnOkDatePicker = dialogBuilder.findViewById(R.id.btnOkDatePicker);
        Button btnCancleDatePicker = dialogBuilder.findViewById(R.id.btnCancleDatePicker);

        btnOkDatePicker.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnCancleDatePicker.setTextColor(getResources().getColor(R.color.colorPrimary));

        btnOkDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

                // The filter runs before the locale is restored, so the label is formatted with
                // English month names and can match the row labels built by getMonth(int).
                setGridCellAdapterToDate(datePicker.getMonth() + 1, datePicker.getYear());

                // After a choice, the default locale and the base resources go back to the
                // device's language. The picker itself ran under the English locale set by the
                // click handler.
                Locale locale = Resources.getSystem().getConfiguration().locale;
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        });
        btnCancleDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

                // Cancel leaves the list and label as they were and only restores the device
                // locale.
                Locale locale = Resources.getSystem().getConfiguration().locale;
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        });

        // Re-initialises on the date already shown and adds a change listener that only logs the
        // picked month; the OK handler reads the picker directly.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            private int month_i;

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                month_i = month + 1;
                Log.e("selected month:", Integer.toString(month_i));

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //Day Spinner
            int resId = Resources.getSystem().getIdentifier("day", "id", "android");
            // getIdentifier returns 0 when no such system id exists, and findViewById gives null
            // when the picker has no spinner with that id (for example in calendar mode), so in
            // those cases nothing is hidden.
            if (resId != 0) {
                View datePickerView = datePicker.findViewById(resId);
                if (datePickerView != null) {
                    datePickerView.setVisibility(View.GONE);
                }
            }
            //Month Spinner
            int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthId != 0) {
                View monthPickerView = datePicker.findViewById(monthId);
                if (monthPickerView != null) {
                    monthPickerView.setVisibility(View.VISIBLE);
                }
            }
            //Year Spinner
            int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearId != 0) {
                View yearPickerView = datePicker.findViewById(yearId);
                if (yearPickerView != null) {
                    yearPickerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Older pickers expose their spinners only as private fields, looked up by either
            // known field name.
            Field[] datePickerDialogFields = datePicker.getClass().getDeclaredFields();

            for (Field datePickerDialogField : datePickerDialogFields) {
                Object dayPicker = null;

                if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                    datePickerDialogField.setAccessible(true);
                    try {
                        dayPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (datePickerDialogField.getName().equals("mMonthPicker") || datePickerDialogField.getName().equals("mMonthSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (datePickerDialogField.getName().equals("mYearPicker") || datePickerDialogField.getName().equals("mYearSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Looks up the three spinner pickers by system id and recolours the divider of each one found.
    private void colorizeDatePicker(DatePicker datePicker) {
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");
        NumberPicker dayPicker = datePicker.findViewById(dayId);
        NumberPicker monthPicker = datePicker.findViewById(monthId);
        NumberPicker yearPicker = datePicker.findViewById(yearId);
        setDividerColor(dayPicker);
        setDividerColor(monthPicker);
        setDividerColor(yearPicker);
    }

    // Replaces the private divider drawable with the accent colour; a null picker is skipped.
    private void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        final int count = picker.getChildCount();

        // The same assignment repeats once per child, so a picker with no children keeps its
        // original divider, and a failed lookup only logs a warning.
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.colorAccent));
                dividerField.set(picker, colorDrawable);

                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    // Used by createDialogWithoutDateField. The label is written three times, but the last write
    // wins: the "MMM yyyy" text of _calendar as set by setGridCellAdapterToDate.
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            String[] datemy = new String[2];
            datemy[0] = Integer.toString(selectedYear);
            datemy[1] = Integer.toString(selectedMonth + 1);
            getMonth(selectedMonth + 1);
            tvSpTextExpense.setText(monthname + " " + datemy[0]);
            // Converts the 0-based picker month back to 1..12 through the string: selectedMonth 6
            // gives "7" and then 7.
            setGridCellAdapterToDate(Integer.parseInt(datemy[1]), selectedYear);
            tvSpTextExpense.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
        }
    };

    // Called with the month's bounds after a month pick. It rebuilds newAl and totalList, shows
    // the empty panel when nothing matched and writes a zero-decimal total.
    public void expenseDisplayMonthWise(String start, String last) {

        database.open();
        // Reads expenses again rather than filtering the list already shown, so a change in the
        // database appears after the next pick.
        expense = database.read_expense();

        Log.d("initSearchBySales", "initSearchBySales : " + expense.size());
        newAl.clear();
        totalList.clear();

        for (int i = 0; i < expense.size(); i++) {
            String[] dateParts = expense.get(i).getExpenseDate().split("-");
            dateFormatNew = dateParts[1] + " " + dateParts[2];
            Log.d("datemy", "M Y ------------------------ = " + dateFormatNew);
            getMonth(Integer.valueOf(dateParts[1]));
            Log.d("intmonth", "**************** = " + monthname);
            splitedM_Y = monthname + " " + dateParts[2];
            Log.d("month_year", "**************** = " + splitedM_Y);

            if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Banks") &&
                    tvSpTextExpense.getText().toString().equalsIgnoreCase("All Date")) {

                newAl.add(expense.get(i));

                totalList.add(expense.get(i).getExpenseAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase(expense.get(i).getExpenseCurrency()) &&
                    tvSpTextExpense.getText().toString().equalsIgnoreCase("All Date")) {

                sdList.clear();
                newAl.add(expense.get(i));

                totalList.add(expense.get(i).getExpenseAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency") &&
                    tvSpTextExpense.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                // After a pick the label holds a month, so with "All Currency" selected this
                // branch picks rows whose "Mon yyyy" label equals it, such as "Jul Y".
                sdList.clear();
                newAl.add(expense.get(i));

                totalList.add(expense.get(i).getExpenseAmount());
                Log.d("initSearchBy", "new: " + expense.get(i).getExpenseAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase(expense.get(i).getExpenseCurrency()) &&
                    tvSpTextExpense.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                // Both the selected currency and the picked month must match this row.
                sdList.clear();
                newAl.add(expense.get(i));
                totalList.add(expense.get(i).getExpenseAmount());
            }
        }

        // Newest entries first
        Collections.reverse(newAl);
        adapter = new ExpandableListAdapterExpenseIndividual(ExpenseDisplayActivity.this, newAl, tvtotal, tvSpTextExpense.getText().toString());
        rvDisplayExpense.setHasFixedSize(true);
        rvDisplayExpense.setLayoutManager(new LinearLayoutManager(ExpenseDisplayActivity.this));
        rvDisplayExpense.setAdapter(adapter);

        // Unlike initSearchBySales, the panel is set once from the final result, and its message
        // text is not changed here.
        if (newAl.isEmpty()) {
            llNoDataExpense.setVisibility(View.VISIBLE);
        } else {
            llNoDataExpense.setVisibility(View.GONE);
        }
        database.close();

        mInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        grandTotal = 0;
        Log.d("TOTAL SIZE", "SIZE = " + totalList.size());
        for (int j = 0; j < totalList.size(); j++) {
            double currentTotal = totalList.get(j);
            Log.i("totals", "" + currentTotal);
            grandTotal = grandTotal + currentTotal;
        }

        // Zero decimals, as in onCreate: 99.5 prints as "100".
        String total = String.format("%,.00f", grandTotal);
        tvtotal.setText("" + total);

        database.close();
    }

    // Maps 1..12 to an English abbreviation in monthname; other values leave monthname unchanged.
    private void getMonth(int month) {

        switch (month) {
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
            default:
                break;
        }
    }

    // Depth-first search of the view tree that returns the first DatePicker found, or null for a
    // null group or when none exists.
    private DatePicker findDatePicker(ViewGroup group) {

        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {

                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {

                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    // Case-sensitive reverse of getMonth(int): "Jul" returns 7. An unknown text returns the
    // previous result, or 0 if none has been set yet.
    private int getMonth(String timeStamp) {

        switch (timeStamp) {
            case "Jan":
                monthnameNew = 1;
                break;
            case "Feb":
                monthnameNew = 2;
                break;
            case "Mar":
                monthnameNew = 3;
                break;
            case "Apr":
                monthnameNew = 4;
                break;
            case "May":
                monthnameNew = 5;
                break;
            case "Jun":
                monthnameNew = 6;
                break;
            case "Jul":
                monthnameNew = 7;
                break;
            case "Aug":
                monthnameNew = 8;
                break;
            case "Sep":
                monthnameNew = 9;
                break;
            case "Oct":
                monthnameNew = 10;
                break;
            case "Nov":
                monthnameNew = 11;
                break;
            case "Dec":
                monthnameNew = 12;
                break;
            default:
                break;
        }
        return monthnameNew;
    }

    // Two adapters are built over the same bankName list; the spinner is given the one using the
    // row_spn layouts, so later changes to bankName show only after the spinner is notified or the
    // adapter is set again.
    public void loadSpinnerDataForMode() {

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(ExpenseDisplayActivity.this, android.R.layout.simple_list_item_1, bankName) {

            // Adds a drop-down arrow at the right of the closed spinner's text, with black 18sp
            // text.
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_drop_down), null);
                v.setTextColor(Color.BLACK);
                v.setTextSize(18);
                v.setGravity(Gravity.CENTER_VERTICAL);
                v.setPadding(5, 5, 5, 5);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Builds the drop-down row from getView's layout, on a white background with 16sp
                // text.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setBackgroundColor(getResources().getColor(R.color.white));
                v.setTextSize(16);
                v.setGravity(Gravity.CENTER_VERTICAL);
                v.setPadding(5, 5, 5, 5);
                return v;
            }
        };

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // This adapter takes its row layouts from the app's row_spn and row_spn_dropdown.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.row_spn, bankName);
        dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);

        // attaching data adapter to spinner
        spSearchBy.setAdapter(dataAdapter);
    }

    @Override
    public void onBackPressed() {

        // Back and the toolbar arrow both return to ViewAllAppFunctionActivity; CLEAR_TOP drops
        // any activities above it, and finish removes this screen.
        Intent in = new Intent(ExpenseDisplayActivity.this, ViewAllAppFunctionActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
