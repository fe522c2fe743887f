/*
 * A hub screen that shows the saved currency, lets the user pick a country whose currency symbol
 * and name are saved to preferences, and opens the income list, the expense list, either pie-chart
 * report or a delete-all confirmation. Each row is a ripple layout whose completion callback
 * starts its action. Opening the income list or the expense report first shows an interstitial ad
 * if one is loaded. The id field records which of the two was asked for, and the ad's close
 * callback reruns that action so the navigation follows the ad. Every navigation clears the stack
 * above its target and finishes this screen.
 */
package com.galrelia.incomemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.report.ExpenseCategoryPieChartActivity;
import com.galrelia.incomemanager.ripple.CheckableRelativeLayout;
import com.galrelia.incomemanager.ripple.RippleView;
import com.galrelia.incomemanager.utils.EPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.scrounger.countrycurrencypicker.library.Buttons.CountryCurrencyButton;
import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Currency;
import com.scrounger.countrycurrencypicker.library.Listener.CountryCurrencyPickerListener;

public class ViewAllAppFunctionActivity extends AppCompatActivity implements CountryCurrencyPickerListener {

    /**
     * Banner view bound in bindView; loadAd reuses the field, so bindView must run first.
     */
    private AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_scrren);

        // bindView must precede init, which writes tvSelectedCurrency, and loadAd, which uses
        // adView and creates the interstitial the row actions check.
        bindView();
        init();
        addListener();
        loadAd();
        btnChnageCurrency.setOnClickListener(this);
        // The picker button starts on the US entry whatever currency is saved; only
        // tvSelectedCurrency reflects the saved value.
        btnChnageCurrency.setCountry("US");
        btnChnageCurrency.setShowCurrency(true);

    }

    private void init() {
        ePreferences = EPreferences.getInstance(this);
        database = new Database(ViewAllAppFunctionActivity.this);

        setSupportActionBar(tbAllAppFuncation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With nothing saved the label reads "US"; after a pick it holds the chosen currency
        // symbol written by onSelectCountry.
        defaultCurrency = ePreferences.getPreferencesStr(EPreferences.KEY_SET_CURRENCY, "US");
        tvSelectedCurrency.setText(defaultCurrency);
    }

    private void addListener() {

        chkChnageCurrency.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Forwards the row's ripple to the currency button so its click handling runs as
                // if it had been tapped, and shows it pressed.
                btnChnageCurrency.performClick();
                btnChnageCurrency.setPressed(true);
                btnChnageCurrency.invalidate();
            }
        });

        chkViewExpense.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The expense list opens at once, with no interstitial step.
                callAllExpenseData();
            }
        });

        chkViewIncome.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                callAllIncomeData();
            }
        });

        chkViewExpenseReport.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                callAllExpenseReportData();
            }
        });

        chkViewIncomeReport.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The income report opens directly; only the expense report goes through the
                // interstitial.
                viewIncomeReport();
            }
        });

        chkDeleteAllData.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                confirmDeleteData();
            }
        });

        tbAllAppFuncation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void confirmDeleteData() {
        // In this dialog the cancel slot is labelled Delete and clears the database, while the
        // confirm slot is labelled Cancel and only dismisses.
        pDialog = new SweetAlertDialog(ViewAllAppFunctionActivity.this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setContentText("Delete All App Data?")
                .setCancelText("Delete")
                .setConfirmText("Cancel")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        database.open();
                        database.clearDatabase(ViewAllAppFunctionActivity.this);
                        database.close();
                        // After clearing, the user is returned to the dashboard.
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

    private void viewIncomeReport() {
        // The flag and heading extras tell ExpenseCategoryPieChartActivity which report to build;
        // viewExpenseReport sends "debit_pie" with its own heading instead.
        flag ="credit_pie";
        flagHeading = "Credit Or Income";
        Intent creditPieIntent = new Intent(ViewAllAppFunctionActivity.this, ExpenseCategoryPieChartActivity.class);
        creditPieIntent.putExtra("flagHeading", flagHeading);
        creditPieIntent.putExtra("flag", flag);
        creditPieIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(creditPieIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void viewExpenseReport() {
        flag = "debit_pie";
        flagHeading = "Debit Or Expense";
        Intent debitPieIntent = new Intent(ViewAllAppFunctionActivity.this, ExpenseCategoryPieChartActivity.class);
        debitPieIntent.putExtra("flagHeading", flagHeading);
        debitPieIntent.putExtra("flag", flag);
        debitPieIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(debitPieIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void bindView() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        tvSelectedCurrency = findViewById(R.id.tvSelectedCurrency);
        btnChnageCurrency = findViewById(R.id.btnChnageCurrency);
        tbAllAppFuncation = findViewById(R.id.tbAllAppFuncation);
        chkChnageCurrency = findViewById(R.id.chkChnageCurrency);
        chkViewIncome = findViewById(R.id.chkViewIncome);
        chkViewExpense = findViewById(R.id.chkViewExpense);
        chkViewIncomeReport = findViewById(R.id.chkViewIncomeReport);
        chkViewExpenseReport = findViewById(R.id.chkViewExpenseReport);
        chkDeleteAllData = findViewById(R.id.chkDeleteAllData);
    }

    private void viewIncomeData() {
        Intent intent = new Intent(ViewAllAppFunctionActivity.this, IncomeDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void viewExpenseData() {
        Intent intent = new Intent(ViewAllAppFunctionActivity.this, ExpenseDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }


    @Override
    public void onSelectCountry(Country country) {
        // Saves the symbol under KEY_SET_CURRENCY and the country name under KEY_SET_COUNTRY, and
        // keeps the code only in defaultCountryCode. For example, a country whose currency symbol
        // is "€" makes both the label and the stored currency read "€".
        defaultCurrency = String.format(country.getCurrency().getSymbol());
        defaultCountryCode = country.getCode();
        defaultCountry = country.getName();
        tvSelectedCurrency.setText(defaultCurrency);
        ePreferences.setPreferencesStr(EPreferences.KEY_SET_CURRENCY, defaultCurrency);
        ePreferences.setPreferencesStr(EPreferences.KEY_SET_COUNTRY, defaultCountry);
        Log.i("viewSelectCurrency", defaultCurrency + ":::::");
    }


    @Override
    public void onSelectCurrency(Currency currency) {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ViewAllAppFunctionActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial loads as the screen starts; until it is loaded, the row actions
        // navigate directly.
        interstitial = new InterstitialAd(ViewAllAppFunctionActivity.this);

        // Set the ad unit ID
        interstitial.setAdUnitId(getString(R.string.FullPage));
        // Load ads into Interstitial Ads
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            // Reruns the action chosen by id now that the ad is closed. That method navigates only
            // if the interstitial no longer reports loaded, and otherwise shows it again; with id
            // still 0 nothing happens. requestNewInterstial then loads the next ad.
            public void onAdClosed() {
                switch (id) {
                    case 101:
                        callAllIncomeData();
                        break;
                    case 102:
                        callAllExpenseReportData();
                        break;
                }
                requestNewInterstial();
            }
        });
    }

    private void callAllExpenseReportData() {
        // Sets the code onAdClosed switches on before deciding whether to show the ad.
        id = 102;
        // With an ad ready it is shown and navigation waits for onAdClosed. Without one, for
        // example before the first load finishes, the report opens at once.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            viewExpenseReport();
        }
    }

    private void callAllIncomeData() {
        id = 101;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            viewIncomeData();
        }
    }
    /**
     * There is no ad step here, and id is left unchanged.
     */
    private void callAllExpenseData() {
        viewExpenseData();
    }

    private void requestNewInterstial() {
        // prepare for next show
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }


    CountryCurrencyButton btnChnageCurrency;
    String defaultCurrency, defaultCountryCode, defaultCountry;
    Toolbar tbAllAppFuncation;
    /**
     * Rows of the screen; each acts on ripple completion rather than a plain click.
     */
    CheckableRelativeLayout chkChnageCurrency, chkViewIncome, chkViewExpense, chkDeleteAllData, chkViewIncomeReport, chkViewExpenseReport;
    Database database;
    TextView tvSelectedCurrency;
    EPreferences ePreferences;
    String flag, flagHeading;
    SweetAlertDialog pDialog;

    private InterstitialAd interstitial;
    /**
     * Pending action for the interstitial: 101 means the income list, 102 the expense report, and
     * 0 applies before any request.
     */
    int id;

}
