/*
 * Edits or deletes one stored income, chosen by the incomeID extra. onCreate binds the views,
 * loads the row into the income* fields and the form, and wires the buttons. Update builds a new
 * Income from the form and passes it to the database with the old values and the id. Delete
 * removes the row by id and a matching combined entry by its loaded values. The income* fields act
 * as the old record and must stay as loaded, because a country picked here goes only to the
 * ...Update fields; every exit returns to the income list through onBackPressed.
 */
package com.galrelia.incomemanager.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.scrounger.countrycurrencypicker.library.Buttons.CountryCurrencyButton;
import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Currency;
import com.scrounger.countrycurrencypicker.library.Listener.CountryCurrencyPickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UpdateSelectedIncomeActivity extends AppCompatActivity implements CountryCurrencyPickerListener {

    SweetAlertDialog pDialog;
    /**
     * Id of the income being edited, read from the extras in init and used by both update and
     * delete. It is 0 if the extra is absent, since Bundle.getInt defaults to 0.
     */
    int incomeID;
    ArrayList<AllIncomeExpense> getAllIncomExpenseData;

    /**
     * The order matters: bindView must run before init, which writes to the views, and init must
     * load getAllIncome before viewSelectIncomeData copies it into the form.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_expense);

        bindView();
        init();
        addListener();
        viewSelectIncomeData();
        loadAd();
        // The activity itself is the picker listener, so choosing a country lands in
        // onSelectCountry.
        countryCurrencyUpdateButton.setOnClickListener(this);
        countryCurrencyUpdateButton.setShowCurrency(true);
    }

    /**
     * Copies the loaded row into the income* fields, which later serve as the old record for
     * update and delete. If several rows come back, the last one wins. If none do, the fields stay
     * null and the date keeps today's value from init.
     */
    private void viewSelectIncomeData() {
        for (int i = 0; i < getAllIncome.size(); i++) {
            incomeAmount = getAllIncome.get(i).getIncomeAmount();
            incomeTitle = getAllIncome.get(i).getIncomeTitle();
            incomeTag = getAllIncome.get(i).getIncomeTag();
            incomeDate = getAllIncome.get(i).getIncomeDate();
            incomeOptionalNote = getAllIncome.get(i).getIncomeExtraNote();
            incomeCountryCode = getAllIncome.get(i).getIncomeCountryCode();
            incomeCountry = getAllIncome.get(i).getIncomeCountry();
            incomeCurrency = getAllIncome.get(i).getIncomeCurrency();
            incomeCountryCodeUpdate = incomeCountryCode;
            incomeCountryUpdate = incomeCountry;
            selectCurrencyUpdate = incomeCurrency;

            // The stored Double is shown through String.valueOf, so 1500 appears as "1500.0";
            // updateIncomeDetail parses it back with Double.valueOf, which accepts that form.
            tieExpenseAmount.setText(String.valueOf(getAllIncome.get(i).getIncomeAmount()));
            tieExpenseTitle.setText(incomeTitle);
            tidExpenseTag.setText(incomeTag);
            tvUpdateExpenseDate.setText(incomeDate);
            tieExpenseOptionalNote.setText(incomeOptionalNote);
            // Starts the picker button on the row's own country code.
            countryCurrencyUpdateButton.setCountry(incomeCountryCode);
        }
    }

    private void init() {
        getAllIncomExpenseData = new ArrayList<>();
        // The layout's ids and fields are named for expenses, so the captions are switched to
        // income wording here.
        btnExpenseUpdate.setText("Update Income");
        btnExpenseDelete.setText("Delete Income");

        database = new Database(UpdateSelectedIncomeActivity.this);
        getAllIncome = new ArrayList<>();
        bundle = getIntent().getExtras();
        incomeID = bundle.getInt("incomeID");
        expense = new Expense();
        // Default date text is today's, zero-padded as dd-MM-yyyy. viewSelectIncomeData
        // overwrites it when a row is found.
        long millis = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(millis);
        tvUpdateExpenseDate.setText(date);
        // The row is read between open and close and replaces the empty list created above;
        // viewSelectIncomeData reads only this list.
        database.open();
        getAllIncome = database.viewSelectedIncome(incomeID);
        database.close();
        tbUpdateData.setTitle("Update Income Transaction");
        setSupportActionBar(tbUpdateData);
        // The up arrow's clicks are routed to onBackPressed by the toolbar navigation listener in
        // addListener.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void addListener() {
        tvUpdateExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });

        btnExpenseUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is opened around updateIncomeDetail, and the screen leaves only
                // when it returns true, so an amount that fails to parse keeps the user on the
                // form.
                database.open();
                boolean updated = updateIncomeDetail();
                database.close();
                if (updated) {
                    onBackPressed();
                }
            }
        });

        btnExpenseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectIncomeData(incomeID);
            }
        });

        tbUpdateData.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void deleteSelectIncomeData(int rowID) {

        final int incomeID = rowID;
        // In this dialog the cancel slot is labelled Delete and performs the deletion, while the
        // confirm slot is labelled Cancel and only dismisses.
        pDialog = new SweetAlertDialog(UpdateSelectedIncomeActivity.this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setContentText("Delete Income Data?")
                .setCancelText("Delete")
                .setConfirmText("Cancel")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The income row is removed by id. The combined entry is then matched by
                        // the values loaded in viewSelectIncomeData rather than by id, so those
                        // fields must still hold the loaded row.
                        database.open();
                        database.deleteIncomeData(incomeID);
                        database.deleteAllIncomeExpenseData(incomeTitle,incomeTag,incomeDate,incomeAmount,incomeCurrency,incomeCountry,incomeCountryCode);
                        database.close();
                        // Leaves through onBackPressed, which also finishes this screen.
                        onBackPressed();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        pDialog.show();
    }

    /**
     * Builds the old income from the loaded fields and the new one from the form. The new
     * country, code and currency are the ones picked on this screen, or the loaded ones.
     */
    private boolean updateIncomeDetail() {
        Income oldIncomeData = new Income();
        oldIncomeData.setIncomeTitle(incomeTitle);
        oldIncomeData.setIncomeTag(incomeTag);
        oldIncomeData.setIncomeDate(incomeDate);
        oldIncomeData.setIncomeAmount(incomeAmount);
        oldIncomeData.setIncomeExtraNote(incomeOptionalNote);
        oldIncomeData.setIncomeCountryCode(incomeCountryCode);
        oldIncomeData.setIncomeCountry(incomeCountry);
        oldIncomeData.setIncomeCurrency(incomeCurrency);
        Log.i("viewOldData", incomeCountryCode + ":::" + incomeCountry + ":::" + incomeCurrency);

        database.open();
        Income updatedIncomeData = new Income();
        updatedIncomeData.setIncomeTitle(tieExpenseTitle.getText().toString());
        updatedIncomeData.setIncomeTag(tidExpenseTag.getText().toString());
        updatedIncomeData.setIncomeDate(tvUpdateExpenseDate.getText().toString());
        // An empty or non-numeric amount is reported, and nothing is written.
        try {
            updatedIncomeData.setIncomeAmount(Double.valueOf(tieExpenseAmount.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        updatedIncomeData.setIncomeExtraNote(tieExpenseOptionalNote.getText().toString());
        // If no country was picked, the ...Update fields still hold the loaded values that
        // viewSelectIncomeData seeded, so country and currency carry over unchanged.
        updatedIncomeData.setIncomeCountryCode(incomeCountryCodeUpdate);
        updatedIncomeData.setIncomeCountry(incomeCountryUpdate);
        updatedIncomeData.setIncomeCurrency(selectCurrencyUpdate);
        database.updateSelectedIncome(updatedIncomeData, oldIncomeData, incomeID);

        database.close();
        return true;
    }

    /**
     * Must run before init and viewSelectIncomeData, which write to these views. The date field is
     * a TextView bound to the tieExpenseDate id, and addListener makes a tap on it open the date
     * picker.
     */
    private void bindView() {
        btnExpenseDelete = findViewById(R.id.btnExpenseDelete);
        tbUpdateData = findViewById(R.id.tbUpdateData);
        countryCurrencyUpdateButton = findViewById(R.id.countryCurrencyExpenseUpdateButton);
        btnExpenseUpdate = findViewById(R.id.btnExpenseUpdate);
        tieExpenseOptionalNote = findViewById(R.id.tieExpenseOptionalNote);
        tieExpenseAmount = findViewById(R.id.tieExpenseAmount);
        tieExpenseTitle = findViewById(R.id.tieExpenseTitle);
        tidExpenseTag = findViewById(R.id.tidExpenseTag);
        tvUpdateExpenseDate = findViewById(R.id.tieExpenseDate);
        tieExpenseOptionalNote = findViewById(R.id.tieExpenseOptionalNote);
    }


    @Override
    public void onSelectCountry(Country country) {
        // The chosen country supplies all three new values: its currency symbol, code and name.
        // The loaded income* fields stay untouched, so the old record sent on update is still the
        // stored one.
        selectCurrencyUpdate = String.format(country.getCurrency().getSymbol());
        incomeCountryCodeUpdate = country.getCode();
        incomeCountryUpdate = country.getName();
    }

    /**
     * Currency picks are ignored; on this screen the currency only changes through the chosen
     * country in onSelectCountry.
     */
    @Override
    public void onSelectCurrency(Currency currency) {

    }

    private void openDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date, not on the date currently shown in the field.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. Written as init's
                        // dd-MM-yyyy, so the 5th of March gives "05-03-" plus the year.
                        tvUpdateExpenseDate.setText(String.format(Locale.US, "%02d-%02d-%d",
                                dayOfMonth, monthOfYear + 1, year));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Every exit, including after update or delete, relaunches the income list with CLEAR_TOP and
     * finishes this screen. The extra makes the list restore the currency and month it showed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UpdateSelectedIncomeActivity.this, IncomeDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BACK_FROM_EDIT_DEBIT", "BACK_FROM_EDIT_DEBIT");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Requests a banner for the adView in the layout, looking the view up itself rather than
     * through bindView.
     */
    public void loadAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    Toolbar tbUpdateData;
    ArrayList<Income> getAllIncome;
    Button btnExpenseUpdate, btnExpenseDelete;
    TextInputEditText tieExpenseOptionalNote, tieExpenseAmount, tieExpenseTitle, tidExpenseTag;
    /**
     * The income* fields hold the row as loaded; a country picked here goes to the
     * ...Update fields.
     */
    String incomeCountry, incomeCurrency, incomeDate, incomeOptionalNote, incomeTag, incomeTitle, incomeCountryCode, incomeCountryUpdate, incomeCountryCodeUpdate, selectCurrencyUpdate;


    TextView tvUpdateExpenseDate, tvUpdateExpenseNote;
    Expense expense;
    /**
     * Stays null when no row was loaded; the old record built on update then carries a null
     * amount.
     */
    Double incomeAmount;
    String title, tag, category, currency, country, countryCode, date, extraNote;
    CountryCurrencyButton countryCurrencyUpdateButton;
    Database database;
    Bundle bundle;
    Double amount;
    /**
     * Today's date, captured each time openDatePickerDialog runs and used only as the picker's
     * start value.
     */
    private int mYear;
    private int mDay;
    private int mMonth;

}
