/*
 * Collects one expense from a form and stores it twice: as an Expense and as a combined
 * AllIncomeExpense record labelled "Expense". onCreate binds the views and sets the US country
 * default. init then fills in today's date and the USD code and reads the country name and code
 * from the picker button; onSelectCountry later replaces those three values. The save button
 * checks amount, title and tag, then insertExpenseDetail copies the fields into both models,
 * writes them between database open and close, and clears the inputs. A successful save, the
 * toolbar arrow and the back key all end in onBackPressed, which returns to DashboardActivity and
 * finishes this screen.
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
import com.galrelia.incomemanager.model.Expense;
import com.google.android.material.textfield.TextInputEditText;
import com.scrounger.countrycurrencypicker.library.Buttons.CountryCurrencyButton;
import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Listener.CountryCurrencyPickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Implements the picker listener so the country button can report a chosen country back to this
 * activity.
 */
public class AddExpenseActivity extends AppCompatActivity implements CountryCurrencyPickerListener
{
    Toolbar tbAddExpense;
    CountryCurrencyButton countryCurrencyExpenseButton;
    Button btnExpenseSave;

    TextInputEditText tieExpenseTitle, tidExpenseTag, tieExpenseAmount, tieExpenseOptionalNote;
    TextView tieExpenseDate;
    Expense expense;
    Database database;
    AllIncomeExpense allIncomeExpense;

    /**
     * Working copies of the form values. Country, code and currency are set in init and replaced
     * by onSelectCountry; the others are read from the inputs at save time.
     */
    Double expenseAmount;
    String expenseTitle, expenseTag, expenseDate, expenseCountry, selectCurrency;
    String expenseOptionalNote, expenseCountryCode;

    /**
     * Filled with today's date each time the picker opens, and used only as the dialog's starting
     * selection.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);

        // Views must be bound first, because init and addListener dereference these fields.
        bindView();
        //================== Set Default Country Currency ===============//
        // Set before init reads getCountry(), so the stored country name and code are this US
        // default, matching the USD currency, until a country is picked.
        countryCurrencyExpenseButton.setCountry("US");
        init();
        addListener();
        // The button takes this activity as its picker listener, so a chosen country arrives in
        // onSelectCountry.
        countryCurrencyExpenseButton.setOnClickListener(this);
        countryCurrencyExpenseButton.setShowCurrency(true);
    }

    private void init()
    {
        setSupportActionBar(tbAddExpense);
        // Shows the up arrow; its clicks go to the navigation listener set in addListener.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expense = new Expense();

        long millis = System.currentTimeMillis();
        // Uses the default locale and the same dd-MM-yyyy pattern as the picker callback, so both
        // sources give one date shape: the 7th of November becomes 07-11 followed by the year.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");

        String date = fmt.format(millis);
        tieExpenseDate.setText(date);

        database = new Database(this);
        allIncomeExpense = new AllIncomeExpense();

        // Starts as the ISO code USD; picking a country replaces it with a currency symbol
        // instead.
        selectCurrency = "" + Currency.getInstance(Locale.US).getCurrencyCode();

        expenseCountry = String.valueOf(countryCurrencyExpenseButton.getCountry().getName());
        expenseCountryCode = String.valueOf(countryCurrencyExpenseButton.getCountry().getCode());

        Log.i("viewDefault", selectCurrency + "::" + expenseCountry + "::" + expenseCountryCode);
    }

    private void addListener()
    {
        tieExpenseDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openDatePickerDialog();
            }
        });

        btnExpenseSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checks run in the order amount, title, tag, so only the first empty field is
                // reported. The note may be blank, and the date always holds text from init or the
                // picker.
                if (TextUtils.isEmpty(tieExpenseAmount.getText().toString()))
                {
                    Toast.makeText(AddExpenseActivity.this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(tieExpenseTitle.getText().toString()))
                {
                    Toast.makeText(AddExpenseActivity.this, "Plese Enter Expense Title", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(tidExpenseTag.getText().toString()))
                {
                    Toast.makeText(AddExpenseActivity.this, "Plese Enter Expense Tag", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Leaves the screen only when the amount parsed and both records were written;
                    // otherwise the form stays filled for correction.
                    if (insertExpenseDetail())
                    {
                        onBackPressed();
                    }
                }
            }
        });

        // The toolbar up arrow takes the same path as the system back key.
        tbAddExpense.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Returns false, saving nothing, when the amount does not parse, for example ".".
     */
    private boolean insertExpenseDetail()
    {
        try
        {
            // Text that is not empty can still fail here, for example "." or "-", while "12.50"
            // gives 12.5.
            expenseAmount = Double.parseDouble(tieExpenseAmount.getText().toString());
            expense.setExpenseAmount(expenseAmount);
            allIncomeExpense.setAllIncomeExpenseAmount(expenseAmount);
        } catch (NumberFormatException e)
        {
            Toast.makeText(AddExpenseActivity.this, "Plese Enter Expense Amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        expenseTitle = tieExpenseTitle.getText().toString();
        expenseTag = tidExpenseTag.getText().toString();
        expenseDate = tieExpenseDate.getText().toString();
        expenseOptionalNote = tieExpenseOptionalNote.getText().toString();

        expense.setExpenseTitle(expenseTitle);
        allIncomeExpense.setAllIncomeExpenseTitle(expenseTitle);

        expense.setExpenseTag(expenseTag);
        allIncomeExpense.setAllIncomeExpenseTag(expenseTag);

        expense.setExpenseDate(expenseDate);
        allIncomeExpense.setAllIncomeExpenseDate(expenseDate);

        expense.setExpenseExtraNote(expenseOptionalNote);
        allIncomeExpense.setAllIncomeExpenseExtraNote(expenseOptionalNote);

        expense.setExpenseCountryCode(expenseCountryCode);
        allIncomeExpense.setAllIncomeExpenseCountryCode(expenseCountryCode);

        expense.setExpenseCountry(expenseCountry);
        allIncomeExpense.setAllIncomeExpenseCountry(expenseCountry);

        expense.setExpenseCurrency(selectCurrency);
        allIncomeExpense.setAllIncomeExpenseCurrency(selectCurrency);

        // This label is what sets expense rows in the combined record apart from income rows,
        // which AddIncomeActivity labels "Income".
        allIncomeExpense.setAllIncomeExpensetrasationCategory("Expense");

        // Opened only for the two inserts and closed right after them, so both writes happen
        // inside one open and close pair.
        database.open();
        database.insertExpenseDetail(expense);
        database.insertIncomeExpenseDetail(allIncomeExpense);
        database.close();

        // Clears only the typed fields; the date text and the country and currency values keep
        // their current values.
        tieExpenseAmount.setText("");
        tidExpenseTag.setText("");
        tieExpenseTitle.setText("");
        tieExpenseOptionalNote.setText("");
        return true;
    }

    private void bindView()
    {
        tbAddExpense = findViewById(R.id.tbAddExpense);
        countryCurrencyExpenseButton = findViewById(R.id.countryCurrencyExpenseButton);
        btnExpenseSave = findViewById(R.id.btnExpenseSave);

        tieExpenseOptionalNote = findViewById(R.id.tieExpenseOptionalNote);
        tieExpenseAmount = findViewById(R.id.tieExpenseAmount);
        tieExpenseTitle = findViewById(R.id.tieExpenseTitle);
        tidExpenseTag = findViewById(R.id.tidExpenseTag);
        tieExpenseDate = findViewById(R.id.tieExpenseDate);
    }

    @Override
    public void onSelectCountry(Country country)
    {
        // Replaces the default ISO code with the chosen currency's symbol, so each saved record
        // holds whichever form was current when it was saved.
        selectCurrency = String.format(country.getCurrency().getSymbol());
        expenseCountryCode = country.getCode();
        expenseCountry = country.getName();
    }

    /**
     * A currency pick on its own changes no stored value; only onSelectCountry updates the
     * currency.
     */
    @Override
    public void onSelectCurrency(com.scrounger.countrycurrencypicker.library.Currency currency)
    {

    }

    private void openDatePickerDialog()
    {
        // The dialog always opens on today's date, not on the date already shown in the field.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Picker months run 0 to 11, hence the +1. Written as dd-MM-yyyy like the default,
                // so the 5th of March becomes 05-03 followed by the year.
                tieExpenseDate.setText(String.format(Locale.US, "%02d-%02d-%d", dayOfMonth, month + 1, year));
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this,DashboardActivity.class);
        // If DashboardActivity is already in the task, the activities above it are removed, so
        // back from the dashboard does not lead here again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The slide animation plays as this screen leaves, and finish removes it from the back
        // stack.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
