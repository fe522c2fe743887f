/*
 * Collects one income entry from a form and stores it twice: as an Income and as a combined
 * AllIncomeExpense record labelled "Income". onCreate binds the views, then init fills in today's
 * date, the USD code and the picker button's current country name and code, and reads the stored
 * currency and country preferences. The save button checks amount, title and tag.
 * insertIncomeDetail then copies the fields into both models, writes them between database open
 * and close, and clears the text inputs. A successful save, the toolbar arrow and the back key all
 * end in onBackPressed, which reopens DashboardActivity and finishes this screen.
 */
package com.galrelia.incomemanager.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Income;
import com.galrelia.incomemanager.utils.EPreferences;
import com.google.android.material.textfield.TextInputEditText;
import com.scrounger.countrycurrencypicker.library.Buttons.CountryCurrencyButton;
import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Listener.CountryCurrencyPickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Acts as the country picker's listener, so selections come back through onSelectCountry.
 */
public class AddIncomeActivity extends AppCompatActivity implements CountryCurrencyPickerListener
{

    Toolbar tbAddIncome;
    CountryCurrencyButton countryCurrencyIncomeButton;
    Button btnIncomeSave;

    Income income;
    Database database;
    AllIncomeExpense allIncomeExpense;
    TextInputEditText tieIncomeTitle, tidIncomeTag, tieIncomeAmount, tieIncomeOptionalNote;
    TextView tieIncomeDate;

    /**
     * Working copies of the form values. Country, code and currency come from init and later from
     * onSelectCountry; the rest are read from the inputs when saving.
     */
    Double incomeAmount;
    String incomeTitle, incomeTag, incomeDate, incomeCountry, selectCurrency;
    String incomeOptionalNote, incomeCountryCode;

    /**
     * Today's date, captured each time the picker opens, used only as the dialog's starting
     * selection.
     */
    private int mYear, mMonth, mDay;
    EPreferences ePreferences;

    /**
     * Filled from preferences in init with the fallbacks "US" and "us".
     */
    String defaultCurrency, defaultCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);

        bindView();
        // Runs after bindView because it reads the toolbar, the date field and the country button.
        init();
        addListener();
        // Registers this activity as the button's picker listener; a chosen country arrives in
        // onSelectCountry.
        countryCurrencyIncomeButton.setOnClickListener(this);
    }

    private void init()
    {
        setSupportActionBar(tbAddIncome);
        // Up arrow clicks reach the navigation listener installed in addListener.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        income = new Income();

        long millis = System.currentTimeMillis();
        // Default-locale dd-MM-yyyy, matching the picker callback's output, so the 7th of November
        // shows as 07-11 followed by the year.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");

        String date = fmt.format(millis);
        tieIncomeDate.setText(date);

        database = new Database(this);
        allIncomeExpense = new AllIncomeExpense();

        // Begins as the ISO code USD until a country pick swaps in a currency symbol.
        selectCurrency = "" + Currency.getInstance(Locale.US).getCurrencyCode();

        incomeCountry = String.valueOf(countryCurrencyIncomeButton.getCountry().getName());
        incomeCountryCode = String.valueOf(countryCurrencyIncomeButton.getCountry().getCode());

        ePreferences = EPreferences.getInstance(this);
        defaultCurrency = ePreferences.getPreferencesStr(EPreferences.KEY_SET_CURRENCY, "US");
        defaultCountry = ePreferences.getPreferencesStr(EPreferences.KEY_SET_COUNTRY, "us");

        Log.i("viewDefaultCountry", defaultCountry + "::");
        // Switched on inside init here, after bindView has set the button field.
        countryCurrencyIncomeButton.setShowCurrency(true);

    }

    private void addListener()
    {
        tieIncomeDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openDatePickerDialog();
            }
        });

        btnIncomeSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checked in the order amount, title, tag; only the first empty one raises a
                // toast. The note may stay empty and the date always has text.
                if (TextUtils.isEmpty(tieIncomeAmount.getText().toString()))
                {
                    Toast.makeText(AddIncomeActivity.this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(tieIncomeTitle.getText().toString()))
                {
                    Toast.makeText(AddIncomeActivity.this, "Plese Enter Expense Title", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(tidIncomeTag.getText().toString()))
                {
                    Toast.makeText(AddIncomeActivity.this, "Plese Enter Expense Tag", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Navigates away only on a successful save; a bad amount keeps the user on the
                    // form.
                    if (insertIncomeDetail())
                    {
                        onBackPressed();
                    }
                }
            }
        });

        // The up arrow behaves exactly like the back key.
        tbAddIncome.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Returns false, saving nothing, when the amount does not parse.
     */
    private boolean insertIncomeDetail()
    {
        try
        {
            // Fails on text such as "." or "-" even though the empty check passed; "250" gives
            // 250.0.
            incomeAmount = Double.parseDouble(tieIncomeAmount.getText().toString());
            income.setIncomeAmount(incomeAmount);
            allIncomeExpense.setAllIncomeExpenseAmount(incomeAmount);
        } catch (NumberFormatException e)
        {
            Toast.makeText(AddIncomeActivity.this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
            return false;
        }

        incomeTitle = tieIncomeTitle.getText().toString();
        incomeTag = tidIncomeTag.getText().toString();
        incomeDate = tieIncomeDate.getText().toString();
        incomeOptionalNote = tieIncomeOptionalNote.getText().toString();

        income.setIncomeTitle(incomeTitle);
        allIncomeExpense.setAllIncomeExpenseTitle(incomeTitle);

        income.setIncomeTag(incomeTag);
        allIncomeExpense.setAllIncomeExpenseTag(incomeTag);

        income.setIncomeDate(incomeDate);
        allIncomeExpense.setAllIncomeExpenseDate(incomeDate);

        income.setIncomeExtraNote(incomeOptionalNote);
        allIncomeExpense.setAllIncomeExpenseExtraNote(incomeOptionalNote);

        // Code and name are those from init or from the latest onSelectCountry call.
        income.setIncomeCountryCode(incomeCountryCode);
        allIncomeExpense.setAllIncomeExpenseCountryCode(incomeCountryCode);

        income.setIncomeCountry(incomeCountry);
        allIncomeExpense.setAllIncomeExpenseCountry(incomeCountry);

        income.setIncomeCurrency(selectCurrency);
        allIncomeExpense.setAllIncomeExpenseCurrency(selectCurrency);

        // Category label that marks this combined row as income, as opposed to "Expense" rows from
        // AddExpenseActivity.
        allIncomeExpense.setAllIncomeExpensetrasationCategory("Income");

        // Both inserts share one open and close pair; the database is closed again straight after
        // them.
        database.open();
        database.insertIncomeDetail(income);
        database.insertIncomeExpenseDetail(allIncomeExpense);
        database.close();

        // Only the typed inputs are cleared; the date and the country and currency values remain.
        tieIncomeAmount.setText("");
        tidIncomeTag.setText("");
        tieIncomeTitle.setText("");
        tieIncomeOptionalNote.setText("");
        return true;
    }

    private void bindView()
    {
        tbAddIncome = findViewById(R.id.tbAddIncome);
        countryCurrencyIncomeButton = findViewById(R.id.countryCurrencyIncomeButton);
        btnIncomeSave = findViewById(R.id.btnIncomeSave);

        tieIncomeOptionalNote = findViewById(R.id.tieIncomeOptionalNote);
        tieIncomeAmount = findViewById(R.id.tieIncomeAmount);
        tieIncomeTitle = findViewById(R.id.tieIncomeTitle);
        tidIncomeTag = findViewById(R.id.tidIncomeTag);
        tieIncomeDate = findViewById(R.id.tieIncomeDate);
    }

    @Override
    public void onSelectCountry(Country country)
    {
        // Stores the currency symbol, not the ISO code set in init, together with the country's
        // code and name.
        selectCurrency = String.format(country.getCurrency().getSymbol());
        incomeCountryCode = country.getCode();
        incomeCountry = country.getName();
    }

    @Override
    public void onSelectCurrency(com.scrounger.countrycurrencypicker.library.Currency currency)
    {

    }

    private void openDatePickerDialog()
    {
        // The picker starts on today each time, regardless of the date currently in the field.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Picker months run 0 to 11, hence the +1. Written as dd-MM-yyyy like the default,
                // so the 5th of March becomes 05-03 followed by the year.
                tieIncomeDate.setText(String.format(Locale.US, "%02d-%02d-%d", dayOfMonth, month + 1, year));
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this,DashboardActivity.class);
        // Removes activities above an existing DashboardActivity in the task, so backing out of
        // the dashboard skips this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Applies the slide transition, then finish drops this activity from the back stack.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

}
