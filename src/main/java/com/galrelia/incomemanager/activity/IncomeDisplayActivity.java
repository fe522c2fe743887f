/*
 * Shows stored income records in a RecyclerView with a running total, filtered by a currency
 * spinner and a month label that reads either "All Date" or a "Mon yyyy" month. onCreate loads
 * every record, reverses the list so the last one read appears first, sums the amounts, and wires
 * the spinner and a month picker. Each filter change runs initSearchBySales or
 * incomeeDisplayMonthWise. Each re-reads all income, keeps the rows whose currency and "Mon yyyy"
 * form of their date match the current selections, builds a new adapter and recomputes the total.
 * When the intent carries BACK_FROM_EDIT_DEBIT, the currency and month are restored from static
 * Utils fields. Which month/year dialog opens depends on the API level, and each one hides the day
 * field.
 */
package com.galrelia.incomemanager.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ArrayAdapter;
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
import com.galrelia.incomemanager.adapter.ExpandableListAdapterIncomeIndividual;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.DatePickerDialogWithMinRange;
import com.galrelia.incomemanager.model.Income;
import com.galrelia.incomemanager.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rey.material.widget.Button;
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
 * Filter state is spread over fields that several methods share. getMonth(int) returns nothing and
 * writes its answer into monthname, so callers must read that field straight after the call. The
 * label text in tvSpTextIncome and the spinner's selected item are read back as the filter
 * criteria on every pass.
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IncomeDisplayActivity extends AppCompatActivity {

    // Receives the full read_income result at startup. The filter methods clear it but build their
    // visible rows in newAl instead.
    ArrayList<Income> sdList;
    Database database;
    LayoutInflater mInflator;
    RecyclerView rvDisplayIncome;
    TextView tvtotal, tvSpTextIncome, tvNoDataFoundIncomeScreen;
    ArrayList<String> accountName;
    // Amounts of the rows currently listed. Every pass clears and refills it, and grandTotal is
    // recomputed as its sum.
    ArrayList<Double> totalList;
    // The key/value row list is created in addListener; the code here does not read it.
    ArrayList<HashMap<String, String>> itemList;
    HashMap<String, String> hm;
    int count, countBy;
    ArrayList<Income> arrEditSales;
    String invoiceNoarg;
    Spinner spMonthIncome, spSearchBy;
    Boolean selected;
    ArrayList<Income> income;
    // The rows that passed the latest filter, reversed. The same list object is cleared, refilled
    // and handed to a fresh adapter on every pass.
    ArrayList<Income> newAl = new ArrayList<>();
    double grandTotal;
    // startDate and lastDate hold the selected month's bounds as yyyy-MM-dd text. splitedM_Y holds
    // the "Mon yyyy" form of the record being tested.
    String dateFormat, currency, currencySymbl, dateFormatNew,
            startDate, lastDate, splitedM_Y;
    // Output slot for getMonth(int). A month number outside 1 to 12 leaves the previous value in
    // place.
    private String monthname;
    // Output slot for getMonth(String), returned by it. It starts at 0 and keeps its last value
    // when the name is not recognised.
    private int month, year, startDay, lastDay, monthnameNew;
    private Calendar _calendar;
    // Formats a month as its short name, a space and the four-digit year. This is the form the
    // filters compare against each record's date.
    private static final String dateTemplate = "MMM yyyy";
    Toolbar toolbarIncomeDisplay;
    ExpandableListAdapterIncomeIndividual adapter;
    ImageView ivNoIncome;
    LinearLayout llNoDataIncome;
    double totalExpense;
    //Languages
    String languageToLoad;
    // locale and configuration are reassigned on each month-picker click to force English.
    Locale locale;
    Configuration configuration;
    // Spinner entries: "All Currency" at position 0, then each currency from readAllIncomeCurrency
    // in the order returned.
    ArrayList<String> bankName;
    ArrayList<Income> getAllIncomeCurrency;
    ArrayList<Income> arr;
    ArrayList<Income> incomeArrayIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_layout);
        database = new Database(this);
        // Must run before addListener and displayAccount, since those write to tvtotal, the
        // toolbar and spSearchBy, which stay null until found here.
        bindView();
        setSupportActionBar(toolbarIncomeDisplay);
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Also replaces the Database created above with one built on the application context, and
        // first sets tvtotal to an unformatted sum.
        addListener();
        displayAccount();
        loadAd();
        // accountName feeds only the de-duplication loop below and countBy. The spinner is filled
        // from bankName.
        accountName.add("All Currency");
        database.open();
        sdList = database.read_income();
        // Cleared so the totals below count each record once, even though sdList was already read
        // in addListener.
        totalList.clear();
        if (sdList.size() > 0) {
            // At least one record exists, so the empty-state panel is hidden before the list is
            // shown.
            if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
            for (int i = 0; i < sdList.size(); i++) {
                String incomeCurrency = sdList.get(i).getIncomeCurrency();
                totalList.add(sdList.get(i).getIncomeAmount());
                Log.d("datachkexp", " id = " + incomeCurrency);

            }
            // The adapter then shows the last record read at the top.
            Collections.reverse(sdList);

            // The adapter receives the total view and the current label text along with the rows.
            adapter = new ExpandableListAdapterIncomeIndividual(IncomeDisplayActivity.this, sdList, tvtotal,
                    tvSpTextIncome.getText().toString());
            rvDisplayIncome.setHasFixedSize(true);
            rvDisplayIncome.setLayoutManager(new LinearLayoutManager(IncomeDisplayActivity.this));
            rvDisplayIncome.setAdapter(adapter);
        } else {
            if (llNoDataIncome.getVisibility() == View.GONE) {
                llNoDataIncome.setVisibility(View.VISIBLE);
                tvNoDataFoundIncomeScreen.setText("No Income Transaction Found");
            }
        }
        grandTotal = 0;
        Log.d("TOTAL SIZE", "SIZE = " + totalList.size());
        // Sums every amount with no filter. For example, 1200.5 and 300 give 1500.5.
        for (int i = 0; i < totalList.size(); i++) {
            double currentTotal = totalList.get(i);
            grandTotal = grandTotal + currentTotal;
        }
        // A precision of ".00" means zero decimals with grouping, so 1500.5 is shown as "1,501"
        // (rounded half up). The filter methods later replace this text.
        String strGrnd = String.format("%,.00f", grandTotal);
        tvtotal.setText("" + strGrnd);
        // The loop walks a snapshot from toArray, so a value stored n times is visited n times and
        // drops its last copy on each visit until one copy is left.
        for (Object x : accountName.toArray()) {
            if (accountName.indexOf(x) != accountName.lastIndexOf(x)) {
                accountName.remove(accountName.lastIndexOf(x));
            }
        }
        // Sets the spinner adapter again on the now-complete bankName list.
        loadSpinnerDataForMode();
        // Restore path: put back the month label, then select the spinner entry whose text exactly
        // equals the saved currency name, then filter with both values.
        if (getIntent().getStringExtra("BACK_FROM_EDIT_DEBIT") != null) {
            Log.d("backlogdataback", "bank " + bankName.size());
            tvSpTextIncome.setText(Utils.SELECTED_MONTH_YEAR_FROM_CREDIT);
            // If no entry matches, the spinner keeps its current selection, which is position 0,
            // "All Currency".
            for (int i = 0; i < bankName.size(); i++) {
                if (bankName.get(i).equals(Utils.SELECTED_BANK_NAME_FROM_CREDIT)) spSearchBy.setSelection(i);
            }
            initSearchBySales();
        } else {
            // A fresh list shows every currency, so a row opened from it returns to that.
            Utils.SELECTED_BANK_NAME_FROM_CREDIT = null;
        }
        // Each currency choice refilters the list and then saves the chosen name in Utils, so a
        // later BACK_FROM_EDIT_DEBIT return can select it again.
        spSearchBy.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                initSearchBySales();
                Utils.SELECTED_BANK_NAME_FROM_CREDIT = spSearchBy.getSelectedItem().toString();
            }
        });
        // countBy records how many distinct entries remain in accountName after the duplicates
        // were removed.
        countBy = accountName.size();
        database.close();
        // Sets the label to "All Date", or to the restored Utils value, and fills startDate and
        // lastDate for the current month.
        currentMonthDisplay();
        // The month click first sets the process-wide default locale to English. Month names
        // formatted with "MMM" then match the English strings that getMonth(String) and the
        // filters compare against.
        spMonthIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageToLoad = "en";
                locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources()
                        .updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
                // Three dialog paths: up to Honeycomb, DatePickerDialogWithMinRange; from Lollipop
                // on, the custom dialog; in between, a stock dialog with its day spinner hidden by
                // reflection.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The platform passes a 0-based month. It is made 1-based before
                            // getMonth and setGridCellAdapterToDate, which both expect 1 to 12.
                            month = month + 1;
                            getMonth(month);
                            setGridCellAdapterToDate(month, year);
                            Log.d("okkkkk", "month wise called");
                        }
                    };
                    Calendar calendar = Calendar.getInstance();
                    System.out.println("Current time => " + calendar.getTime());
                    // Today is formatted as day-MMM-year and split on "-". For example,
                    // "05-Mar-yyyy" gives month 3 through getMonth(String) and day 5.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String dateStr = simpleDateFormat.format(calendar.getTime());
                    Log.d("api", "date = " + dateStr);
                    String[] strDate = dateStr.split("-");
                    // dateFormatNew becomes "Mar 05 yyyy" in that example. It is logged only.
                    dateFormatNew = strDate[1] + " " + strDate[0] + " " + strDate[2];
                    Log.d("api", "date = " + dateFormatNew);

                    int month = getMonth(strDate[1]);
                    int day = Integer.valueOf(strDate[0]);
                    int year = Integer.valueOf(strDate[2]);
                    // The constructor takes a 0-based month, so month = 3 (March) is passed as 2.
                    DatePickerDialog mDatePicker = new DatePickerDialogWithMinRange(IncomeDisplayActivity.this, listener, year, month - 1, day);
                    mDatePicker.show();
                    // show() must run first so the dialog window has its decor view.
                    // findDatePicker then searches that view depth-first for the picker.
                    DatePicker dp = findDatePicker((android.view.ViewGroup) mDatePicker.getWindow().getDecorView());
                    if (dp != null) {
                        (((android.view.ViewGroup) dp.getChildAt(0)).getChildAt(1)).setVisibility(View.GONE);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d("LOL", "LOLOPOP");
                    showDatePickerDialog();
                }
                else {
                    createDialogWithoutDateField().show();

                }


            }
        });

    }

    public void loadAd() {
        // A default ad request is loaded into the adView from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }

    public void bindView() {
        // Locale.setDefault is process-wide, so the default locale for every later String.format
        // and SimpleDateFormat is English.
        languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources()
                .updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        rvDisplayIncome = findViewById(R.id.rvDisplayIncome);
        tvtotal = findViewById(R.id.tvTotalIncome);
        spSearchBy = findViewById(R.id.spSearchByIncome);
        spMonthIncome = findViewById(R.id.spMonthIncome);
        tvSpTextIncome = findViewById(R.id.tvSpTextIncome);
        tvNoDataFoundIncomeScreen = findViewById(R.id.tvNoDataFoundIncomeScreen);
        toolbarIncomeDisplay = findViewById(R.id.toolbarIncomeDisplay);
        ivNoIncome = findViewById(R.id.ivNoIncome);
        llNoDataIncome = findViewById(R.id.llNoDataIncome);
    }

    public void addListener() {
        // Despite its name, this method also creates the working lists and reads all income once,
        // adding every amount into totalExpense.
        sdList = new ArrayList<>();
        accountName = new ArrayList<>();
        totalList = new ArrayList<>();
        itemList = new ArrayList<>();
        database = new Database(getApplicationContext());
        // Registers the activity to build the context menu for long presses on the list.
        rvDisplayIncome.setOnCreateContextMenuListener(this);
        arrEditSales = new ArrayList<>();
        database.open();
        sdList = database.read_income();
        if (!sdList.isEmpty()) {
            for (int i = 0; i < sdList.size(); i++) {
                // totalExpense is a field that starts at 0 and accumulates with +=. With no
                // records it is set to 0 explicitly.
                totalExpense += sdList.get(i).getIncomeAmount();
            }
        } else {
            totalExpense = 0;
        }

        // Shows the raw double, for example "1500.5". onCreate soon replaces it with the formatted
        // total.
        tvtotal.setText(String.valueOf(totalExpense));
        toolbarIncomeDisplay.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow follows the same path as the back key.
                onBackPressed();
            }
        });
    }

    public void displayAccount() {
        bankName = new ArrayList<>();
        bankName.add("All Currency");
        database.open();
        getAllIncomeCurrency = new ArrayList<>();
        // Each returned Income contributes only its currency name. The list is used as returned,
        // so duplicates or order come from the database call.
        getAllIncomeCurrency = database.readAllIncomeCurrency();
        for (int i = 0; i < getAllIncomeCurrency.size(); i++) {
            bankName.add(getAllIncomeCurrency.get(i).getIncomeCurrency());
        }
        database.close();
        // Fills spSearchBy from bankName right away, so the restore path in onCreate can select by
        // index.
        loadSpinnerDataForMode();

    }

    // Filters by the spinner currency and the label month. Dates are split on "-", with [1] as the
    // month number and [2] as the year. For example, "05-03-yyyy" gives monthname "Mar" and
    // splitedM_Y "Mar yyyy". That value is compared case-insensitively with the label.
    private void initSearchBySales() {
        database.open();
        selected = false;
        sdList.clear();
        income = database.read_income();
        totalList.clear();
        newAl.clear();
        for (int i = 0; i < income.size(); i++) {
            String months = income.get(i).getIncomeDate();

            String[] separatedm = months.split("-");
            dateFormatNew = separatedm[1] + " " + separatedm[2];
            // Integer.valueOf accepts a leading zero, so "03" gives 3, which getMonth(int) turns
            // into "Mar".
            getMonth(Integer.valueOf(separatedm[1]));
            splitedM_Y = monthname + " " + separatedm[2];
            // Four accepted cases: all currencies with all dates, one currency with all dates, all
            // currencies in one month, and one currency in one month. Anything else falls to the
            // empty-state branch.
            if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency") &&
                    tvSpTextIncome.getText().toString().equalsIgnoreCase("All Date")) {

                if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString()
                    .equalsIgnoreCase(income.get(i).getIncomeCurrency())
                    && tvSpTextIncome.getText().toString().equalsIgnoreCase("All Date")) {

                if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency") &&
                    tvSpTextIncome.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString()
                    .equalsIgnoreCase(income.get(i).getIncomeCurrency())
                    && tvSpTextIncome.getText().toString().equalsIgnoreCase(splitedM_Y)) {

                if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else {
                // This branch runs for each row that does not match and shows the panel. The check
                // after the loop hides it again if any row matched. With no records at all, the
                // visibility is left as it was.
                if (llNoDataIncome.getVisibility() == View.GONE) {
                    llNoDataIncome.setVisibility(View.VISIBLE);

                    tvNoDataFoundIncomeScreen.setText("No Income Transaction Found");
                    ivNoIncome.setVisibility(View.VISIBLE);
                }
            }
        }
        if (newAl.size() > 0) {
            if (llNoDataIncome.getVisibility() == View.VISIBLE) llNoDataIncome.setVisibility(View.GONE);
        }
        // Reversed so the last matching record read is shown first, the same order used in
        // onCreate.
        Collections.reverse(newAl);
        adapter = new ExpandableListAdapterIncomeIndividual(IncomeDisplayActivity.this, newAl, tvtotal,
                tvSpTextIncome.getText().toString());

        rvDisplayIncome.setHasFixedSize(true);
        rvDisplayIncome.setLayoutManager(new LinearLayoutManager(IncomeDisplayActivity.this));
        rvDisplayIncome.setAdapter(adapter);

        database.close();
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        grandTotal = 0;
        for (int i = 0; i < totalList.size(); i++) {
            double currentTotal = totalList.get(i);
            Log.i("totals", currentTotal + "");
            grandTotal = grandTotal + currentTotal;
        }
        // A precision of ".01" gives one decimal with grouping, so 1234.56 is shown as "1,234.6".
        String strGrnd = String.format("%,.01f", grandTotal);
        tvtotal.setText("" + strGrnd);
    }

    public void currentMonthDisplay() {
        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar months are 0-based, so 1 is added to hold 1 to 12 like the record dates.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        if (getIntent().getStringExtra("BACK_FROM_EDIT_DEBIT") != null) {
            tvSpTextIncome.setText(Utils.SELECTED_MONTH_YEAR_FROM_CREDIT);

        } else {
            tvSpTextIncome.setText("All Date");
        }
        lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // Only months 1 to 9 get a leading zero. Month 3 with 31 days gives "yyyy-03-01" to
        // "yyyy-03-31", and month 11 gives "yyyy-11-01" to "yyyy-11-30". startDay is always 1, so
        // "0" + 1 is "01".
        if (month > 9) {
            lastDate = year + "-" + month + "-" + lastDay;
            startDate = year + "-" + month + "-" + "0" + startDay;
        } else {
            lastDate = year + "-" + "0" + month + "-" + lastDay;
            startDate = year + "-" + "0" + month + "-" + "0" + startDay;
        }
    }


    // month is 1-based here. _calendar must already have been set by currentMonthDisplay. It moves
    // to day 1, so a current day such as the 31st cannot roll it into the next month.
    private void setGridCellAdapterToDate(int month, int year) {
        _calendar.set(year, month - 1, 1);
        lastDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDay = _calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // The label is updated before filtering because incomeeDisplayMonthWise reads it as the
        // month criterion.
        tvSpTextIncome.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
        if (month > 9) {
            lastDate = year + "-" + month + "-" + lastDay;
            startDate = year + "-" + month + "-" + "0" + startDay;
        } else {
            lastDate = year + "-" + "0" + month + "-" + lastDay;
            startDate = year + "-" + "0" + month + "-" + "0" + startDay;
        }
        // Reverses yyyy-MM-dd into dd-MM-yyyy. For example, "yyyy-03-01" becomes "01-03-yyyy", the
        // same field order the record dates are split with.
        String[] strtdate = startDate.split("-");
        String sd = strtdate[2] + "-" + strtdate[1] + "-" + strtdate[0];
        String[] lastdt = lastDate.split("-");
        String ld = lastdt[2] + "-" + lastdt[1] + "-" + lastdt[0];
        Log.d("dddddd111", "strt = " + sd + " last = " + ld);
        incomeeDisplayMonthWise(sd, ld);
    }

    private DatePickerDialog createDialogWithoutDateField() {
        // Opens on today. setMaxDate then stops the user from picking a month after the current
        // one.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker dp = dpd.getDatePicker();
            dp.setMaxDate(new Date().getTime());
        }
        try {
            Log.i("test", "datepicker");
            // Reflection looks for a field named mDatePicker on the dialog's own class, then for
            // mDaySpinner among that field's declared type's fields, and hides it.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField :datePickerDialogFields) {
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
            // Any reflection failure is only logged. The dialog is still returned, and then the
            // day field stays visible.
            ex.printStackTrace();
        }
        return dpd;

    }

    // Converts the 0-based month, then filters through setGridCellAdapterToDate.
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        private String monthname;

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String strt = String.valueOf(selectedYear);
            selectedMonth = selectedMonth + 1;
            getMonth(selectedMonth);
            tvSpTextIncome.setText(monthname + " " + strt);
            // setGridCellAdapterToDate rewrites the label in "Mon yyyy" form before filtering. The
            // line after it sets the same value again.
            setGridCellAdapterToDate(selectedMonth, selectedYear);
            tvSpTextIncome.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
        }
    };

    // Custom month/year dialog used from Lollipop on. Both buttons end by setting the default
    // locale back to the device's language. The month click handler sets "en" before opening any
    // picker.
    private void showDatePickerDialog() {
        final Dialog dialogBuilder = new Dialog(this, R.style.AppDialog);
        dialogBuilder.setContentView(R.layout.date_picker_layout);
        dialogBuilder.show();
        // findViewById works here because setContentView has already inflated the dialog layout.
        final DatePicker datePicker = dialogBuilder.findViewById(R.id.datePicker);
        colorizeDatePicker(datePicker);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePicker.setMaxDate(new Date().getTime());
        }
        Button btnDialog = dialogBuilder.findViewById(R.id.btnOkDatePicker);
        Button btnCancle = dialogBuilder.findViewById(R.id.btnCancleDatePicker);
        btnDialog.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnCancle.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // DatePicker.getMonth is 0-based, so 1 is added before filtering by that month.
                setGridCellAdapterToDate(datePicker.getMonth() + 1, datePicker.getYear());
                // Resources.getSystem reports the device configuration, which the earlier
                // updateConfiguration on the base context does not change.
                Locale locale = Resources.getSystem().getConfiguration().locale;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                Locale locale = Resources.getSystem().getConfiguration().locale;
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        });
        // Keeps the picker's current date and attaches a listener that only logs the chosen month
        // as 1 to 12.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            private int month_i;

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                month_i = month + 1;
                Log.e("selected month:", Integer.toString(month_i));
            }


        });
        // hide the day field, keep month and year
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getIdentifier returns 0 when the platform has no such id, and each lookup is skipped
            // in that case.
            int resourceId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (resourceId != 0) {
                View dayPickerView = datePicker.findViewById(resourceId);
                if (dayPickerView != null) {
                    dayPickerView.setVisibility(View.GONE);
                }
            }
            resourceId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (resourceId != 0) {
                View monthPickerView = datePicker.findViewById(resourceId);
                if (monthPickerView != null) {
                    monthPickerView.setVisibility(View.VISIBLE);
                }
            }
            resourceId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (resourceId != 0) {
                View yearPickerView = datePicker.findViewById(resourceId);
                if (yearPickerView != null) {
                    yearPickerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Either field name is accepted for each of day, month and year, so pickers that use
            // the Picker or the Spinner name are both handled.
            Field[] fields = datePicker.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void colorizeDatePicker(DatePicker datePicker) {
        // The day, month and year NumberPickers are found by platform ids. Any that are absent
        // come back null and are skipped by setDividerColor.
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

    private void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        // The same divider assignment repeats once per child. A picker with no children is left
        // unchanged.
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // Sets the private mSelectionDivider field through reflection. Any failure is
                // logged as a warning and the default divider stays.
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

    // Same matching rules and reversal as initSearchBySales, driven by the current label and
    // spinner. Here the empty panel is set once after the loop, shown only when no row matched,
    // and the total is formatted with zero decimals.
    public void incomeeDisplayMonthWise(String startDt, String last) {
        database.open();
        income = database.read_income();
        newAl.clear();
        totalList.clear();
        for (int i = 0; i < income.size(); i++) {
            String months = income.get(i).getIncomeDate();
            String[] separatedm = months.split("-");
            // Same day-month-year split as the other filter: [1] is the month number and [2] the
            // year.
            dateFormatNew = separatedm[1] + " " + separatedm[2];
            Log.d("datemy", "M Y ------------------------ = " + dateFormatNew);
            getMonth(Integer.valueOf(separatedm[1]));
            Log.d("intmonth", "**************** = " + monthname);
            splitedM_Y = monthname + " " + separatedm[2];
            Log.d("month_year", "**************** = " + splitedM_Y);

            if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Banks") &&
                    tvSpTextIncome.getText().toString().equalsIgnoreCase("All Date")) {

                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString()
                    .equalsIgnoreCase(income.get(i).getIncomeCurrency())
                    && tvSpTextIncome.getText().toString().equalsIgnoreCase("All Date")) {
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString().equalsIgnoreCase("All Currency") &&
                    tvSpTextIncome.getText().toString().equalsIgnoreCase(splitedM_Y)) {
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            } else if (spSearchBy.getSelectedItem().toString()
                    .equalsIgnoreCase(income.get(i).getIncomeCurrency())
                    && tvSpTextIncome.getText().toString().equalsIgnoreCase(splitedM_Y)) {
                sdList.clear();
                newAl.add(income.get(i));
                totalList.add(income.get(i).getIncomeAmount());
            }
        }
        Collections.reverse(newAl);
        adapter = new ExpandableListAdapterIncomeIndividual(IncomeDisplayActivity.this, newAl, tvtotal,
                tvSpTextIncome.getText().toString());
        rvDisplayIncome.setHasFixedSize(true);
        rvDisplayIncome.setLayoutManager(new LinearLayoutManager(IncomeDisplayActivity.this));
        rvDisplayIncome.setAdapter(adapter);
        if (newAl.isEmpty()) {
            llNoDataIncome.setVisibility(View.VISIBLE);
        } else {
            llNoDataIncome.setVisibility(View.GONE);
        }
        database.close();
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        grandTotal = 0;
        Log.d("TOTAL SIZE", "SIZE = " + totalList.size());
        for (int j = 0; j < totalList.size(); j++) {
            double currentTotal = totalList.get(j);
            Log.i("totals", currentTotal + "");
            grandTotal = grandTotal + currentTotal;
        }
        String strGrnd = String.format("%,.00f", grandTotal);
        tvtotal.setText("" + strGrnd);
        database.close();
    }


    // Maps 1 to 12 onto English short names in monthname. For example, 3 gives "Mar".
    private void getMonth(int month_i) {
        switch (month_i) {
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

    // Depth-first search that returns the first DatePicker found. It returns null when the group
    // is null or holds none.
    private DatePicker findDatePicker(android.view.ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof android.view.ViewGroup) {
                    DatePicker result = findDatePicker((android.view.ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }


    // Case-sensitive match on English short names. "Mar" returns 3, while "mar" or a localised
    // name returns whatever monthnameNew held before.
    private int getMonth(String month_i) {
        switch (month_i) {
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


    public void loadSpinnerDataForMode() {
        // This styled adapter adds a drop-down arrow, black 18sp text and a white drop-down
        // background.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, bankName) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_drop_down), null);
                view.setTextColor(Color.BLACK);
                view.setTextSize(18);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(5, 5, 5, 5);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(getResources().getColor(R.color.white));
                view.setTextSize(16);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(5, 5, 5, 5);
                return view;
            }
        };
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The spinner receives this adapter, built on the row_spn and row_spn_dropdown layouts
        // over bankName.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_spn, bankName);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spSearchBy.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Returns to ViewAllAppFunctionActivity with CLEAR_TOP, which closes any activities above
        // an existing instance in the task. The EXP_DSP extra goes to that screen, and the
        // activity then finishes with a slide animation.
        Intent intent = new Intent(this, ViewAllAppFunctionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXP_DSP", "EXP_DSP");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
