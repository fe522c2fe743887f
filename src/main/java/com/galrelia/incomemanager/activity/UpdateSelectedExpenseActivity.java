/*
 * Edits or deletes one stored expense, picked by the integer "expenseID" extra from the launching
 * intent. init reads the matching rows, and viewSelectExpenseData copies their values into the
 * form and into fields that later serve as the unchanged original record. Updating builds an old
 * and a new Expense and hands both, with the ID, to the database. Deleting asks for confirmation
 * and then removes the expense row and the matching combined income/expense row. Every exit
 * returns to ExpenseDisplayActivity.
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
import com.galrelia.incomemanager.model.Expense;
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
import java.util.Date;
import java.util.Locale;

public class UpdateSelectedExpenseActivity extends AppCompatActivity implements CountryCurrencyPickerListener {

    TextInputEditText tieExpenseTitle,tieExpenseAmount,tidExpenseTag,tieExpenseOptionalNote;
    TextView tvUpdateExpenseDate,tvUpdateExpenseNote;
    Button btnExpenseUpdate,btnExpenseDelete;
    Database database;
    Bundle bundle;
    /**
     * Country and currency for the new record; they start as the loaded values and change only
     * through onSelectCountry.
     */
    String selectCurrencyUpdate,expenseCountryUpdate,expenseCountryCodeUpdate;
    CountryCurrencyButton countryCurrencyUpdateButton;
    ArrayList<Expense> getAllExpenses;

    /**
     * Values loaded from the database; they are not changed by edits, so update and delete can
     * still match the stored record.
     */
    String expenseTitle,expenseOptionalNote,expenseTag,expenseDate,expenseCountryCode,expenseCountry,expenseCurrency;
    Double expenseAmount;
    int expenseID;
    private int mYear, mMonth, mDay;
    SweetAlertDialog pDialog;
    Expense expense;

    Toolbar tbUpdateData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_expense);
        bindView();
        init();
        addListener();
        // Must run after init, which fills getAllExpenses, and after bindView, because it writes
        // into the form views.
        viewSelectExpenseData();
        loadAd();
        // The activity is passed as the picker listener, so a country chosen from this button
        // reaches onSelectCountry.
        countryCurrencyUpdateButton.setOnClickListener(this);
        countryCurrencyUpdateButton.setShowCurrency(true);
    }

    private void viewSelectExpenseData()
    {
        // Each row overwrites the fields, so with several matching rows the last one's values stay
        // in the form and are used as the old record.
        for (int i=0;i<getAllExpenses.size();i++)
        {
            expenseAmount = getAllExpenses.get(i).getExpenseAmount();
            expenseTitle = getAllExpenses.get(i).getExpenseTitle();
            expenseTag = getAllExpenses.get(i).getExpenseTag();
            expenseDate = getAllExpenses.get(i).getExpenseDate();
            expenseOptionalNote = getAllExpenses.get(i).getExpenseExtraNote();
            expenseCountryCode = getAllExpenses.get(i).getExpenseCountryCode();
            expenseCountry = getAllExpenses.get(i).getExpenseCountry();
            expenseCurrency = getAllExpenses.get(i).getExpenseCurrency();
            expenseCountryCodeUpdate = expenseCountryCode;
            expenseCountryUpdate = expenseCountry;
            selectCurrencyUpdate = expenseCurrency;

            // The Double is shown through String.valueOf, so an amount of 12.5 appears as "12.5"
            // and 40 appears as "40.0".
            tieExpenseAmount.setText(String.valueOf(getAllExpenses.get(i).getExpenseAmount()));
            tieExpenseTitle.setText(expenseTitle);
            tidExpenseTag.setText(expenseTag);
            tvUpdateExpenseDate.setText(expenseDate);
            tieExpenseOptionalNote.setText(expenseOptionalNote);
            countryCurrencyUpdateButton.setCountry(expenseCountryCode);
        }
    }

    private void init()
    {
        btnExpenseUpdate.setText("Update Expense");
        btnExpenseDelete.setText("Delete Expense");
        database = new Database(this);
        getAllExpenses = new ArrayList<>();
        bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, and the extras bundle itself must be present or
        // this call fails.
        expenseID = bundle.getInt("expenseID");
        expense = new Expense();
        // Today's date, as dd-MM-yyyy, is only a default; viewSelectExpenseData replaces it when a
        // row is found, so with no row the form keeps today's date and empty fields.
        long yourmilisecond = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date resultdate = new Date(yourmilisecond);
        String date = sdf.format(resultdate);
        tvUpdateExpenseDate.setText(date);
        database.open();
        getAllExpenses = database.viewSelectedExpense(expenseID);
        database.close();

        tbUpdateData.setTitle("Update Expese Transaction");
        setSupportActionBar(tbUpdateData);

        // setSupportActionBar has just installed the toolbar, so the action bar is available for
        // the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void addListener()
    {
        tvUpdateExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });
        btnExpenseUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is left only when the update was written; after a bad amount the user
                // stays on the form with the toast.
                database.open();
                boolean updated = updateExpenseDetail();
                database.close();
                if (updated) {
                    onBackPressed();
                }
            }
        });
        btnExpenseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current ID; the deletion itself waits for the dialog's "Delete"
                // button.
                deleteSelectExpenseData(expenseID);

            }
        });
        // The toolbar's up arrow uses the same exit path as the back key.
        tbUpdateData.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private boolean updateExpenseDetail()
    {
        // The original record is built from the loaded fields rather than from the form, so the
        // database receives both versions.
        Expense oldExpense = new Expense();
        oldExpense.setExpenseTitle(expenseTitle);
        oldExpense.setExpenseTag(expenseTag);
        oldExpense.setExpenseDate(expenseDate);
        oldExpense.setExpenseAmount(expenseAmount);
        oldExpense.setExpenseExtraNote(expenseOptionalNote);
        oldExpense.setExpenseCountryCode(expenseCountryCode);
        oldExpense.setExpenseCountry(expenseCountry);
        oldExpense.setExpenseCurrency(expenseCurrency);

        Log.i("viewOldData",expenseCountryCode+":::"+expenseCountry+":::"+expenseCurrency);
        database.open();
        Expense newExpense = new Expense();
        // Title, tag, date and note are taken from the form as typed, so empty text is stored as
        // empty strings.
        newExpense.setExpenseTitle(tieExpenseTitle.getText().toString());
        newExpense.setExpenseTag(tidExpenseTag.getText().toString());
        newExpense.setExpenseDate(tvUpdateExpenseDate.getText().toString());
        // Empty or non-numeric amount text is reported, and nothing is written.
        try {
            newExpense.setExpenseAmount(Double.valueOf(tieExpenseAmount.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        newExpense.setExpenseExtraNote(tieExpenseOptionalNote.getText().toString());
        // Country and currency come from the *Update fields, which hold the loaded values unless a
        // new country was picked.
        newExpense.setExpenseCountryCode(expenseCountryCodeUpdate);
        newExpense.setExpenseCountry(expenseCountryUpdate);
        newExpense.setExpenseCurrency(selectCurrencyUpdate);
        // The write needs the ID along with both records; a true result only means the amount
        // parsed, since this call returns nothing that is checked.
        database.updateSelectedExpense(newExpense,oldExpense,expenseID);
        database.close();
        return true;
    }

    private void bindView()
    {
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
        // Stores the chosen country's currency symbol, code and name for the next update; the
        // loaded originals are left unchanged.
        selectCurrencyUpdate = String.format(country.getCurrency().getSymbol());
        expenseCountryCodeUpdate = country.getCode();
        expenseCountryUpdate = country.getName();
    }

    @Override
    public void onSelectCurrency(Currency currency) {

    }

    private void openDatePickerDialog()
    {
        // The picker always opens on today's date, not on the date shown in the form.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, hence the +1. Written as dd-MM-yyyy like the
                        // text from init, so day 5 of month index 2 becomes "05-03-" followed by
                        // the year.
                        tvUpdateExpenseDate.setText(String.format(Locale.US, "%02d-%02d-%d",
                                dayOfMonth, monthOfYear + 1, year));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UpdateSelectedExpenseActivity.this, ExpenseDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra tells ExpenseDisplayActivity that it was reached by leaving this screen.
        intent.putExtra("BACK_FROM_EDIT_DEBIT", "BACK_FROM_EDIT_DEBIT");
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
        finish();
    }

    private void deleteSelectExpenseData(final int expenseID)
    {
        // As on the dashboard, the button labelled "Delete" is wired through the cancel listener,
        // and the one labelled "Cancel" only dismisses.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setContentText("Delete Expense Data?")
                .setCancelText("Delete")
                .setConfirmText("Cancel")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        database.open();
                        database.deleteExpenseData(expenseID);
                        // The combined income/expense row is found by the loaded values, not by an
                        // ID, so edits typed into the form before deleting do not affect which row
                        // is removed.
                        database.deleteAllIncomeExpenseData(expenseTitle,expenseTag,expenseDate,expenseAmount,expenseCurrency,expenseCountry,expenseCountryCode);
                        database.close();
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
     * Loads the banner ad found in this screen's layout; it is called once from onCreate.
     */
    public void loadAd()
    {
        AdView adView;
        adView= findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
