/*
 * Shows every income and expense entry in one list with the income and expense totals, and reloads
 * both each time the screen resumes. The two add panels open the add-income or add-expense
 * screens. The one menu item may first show a full-page ad and then opens the all-functions
 * screen. The id field carries that request across the ad's close callback. Back asks for
 * confirmation before sending the user to the home screen, and each navigation finishes this
 * activity.
 */
package com.galrelia.incomemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.adapter.AllIncomeExpenseDataAdapter;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.utils.Helper;
import com.galrelia.incomemanager.utils.PermissionModelUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener{

    ListView lvAllIncomeExpenseData;
    AllIncomeExpenseDataAdapter allIncomeExpenseDataAdapter;
    LinearLayout llNoDataIncome;
    Database database;
    SweetAlertDialog pDialog;
    /**
     * Whole-number sums read from the database on each resume; they are only used to fill the two
     * total labels.
     */
    int totalIncome;
    int totalExpense;
    /**
     * Set to 101 by callAllAppData so that closing the interstitial continues on to the
     * all-functions screen; it is never reset.
     */
    int id;
    TextView tvExpenseTotal,tvIncomeTotal;
    Toolbar tbDashboard;
    private AdView adView;
    private InterstitialAd interstitial;
    ArrayList<AllIncomeExpense> allIncomeExpenses;
    LinearLayout btnAddIncome,btnAddExpense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        PermissionModelUtil.checkPermission(DashboardActivity.this);
        // The views must be bound first, because init and addListener use the toolbar and buttons
        // found here.
        bindView();
        init();
        addListener();
        loadAd();
    }

    private void init()
    {
        setSupportActionBar(tbDashboard);
        database = new Database(this);
    }

    private void addListener()
    {
        btnAddIncome.setOnClickListener(this);
        btnAddExpense.setOnClickListener(this);
    }
    private void bindView()
    {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        lvAllIncomeExpenseData = findViewById(R.id.lvAllIncomeExpenseData);
        llNoDataIncome = findViewById(R.id.llNoDataIncome);
        tbDashboard = findViewById(R.id.tbDashboard);
        tvIncomeTotal = findViewById(R.id.tvIncomeTotal);
        tvExpenseTotal = findViewById(R.id.tvExpenseTotal);
        btnAddExpense = findViewById(R.id.llAddExpense);
        btnAddIncome = findViewById(R.id.llAddIncome);
    }

    private void addIncomeData()
    {
        Intent intent = new Intent(DashboardActivity.this, AddIncomeActivity.class);
        // The dashboard is finished right after the start, so leaving it removes it from the back
        // stack and any return builds a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        finish();
    }

    private void addExpenseData()
    {
        Intent intent = new Intent(DashboardActivity.this, AddExpenseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        finish();
    }

   @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list and totals are rebuilt whenever the
        // screen becomes visible again.
        getAllData();
    }

    private void getAllData()
    {
        database.open();
        allIncomeExpenses = database.getAllIncomeExpense();
        totalExpense = database.getTotalExpense();
        totalIncome = database.getTotalIncome();
        // Reverses the list in place, so rows show in the opposite order to the one
        // getAllIncomeExpense returns.
        Collections.reverse(allIncomeExpenses);
        // The data is already in memory, so the database is closed before any view is touched.
        database.close();
        // The no-data panel is only ever made visible here, never hidden again on a later reload.
        if(allIncomeExpenses.isEmpty())
        {
            llNoDataIncome.setVisibility(View.VISIBLE);
        }
        allIncomeExpenseDataAdapter = new AllIncomeExpenseDataAdapter(DashboardActivity.this,allIncomeExpenses);
        lvAllIncomeExpenseData.setAdapter(allIncomeExpenseDataAdapter);
        Helper.getListViewSize(lvAllIncomeExpenseData);
        // A total of 250 is shown as "$ 250", with no decimals, because the totals are ints.
        tvExpenseTotal.setText("$ "+totalExpense);
        tvIncomeTotal.setText("$ "+totalIncome);
    }

    private void loadAllApp() {
        Intent intent = new Intent(DashboardActivity.this, ViewAllAppFunctionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.view_data,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Despite its id, this menu item leads to the ad-gated all-functions screen, not to
            // the add-expense screen.
            case R.id.addExpense:
                callAllAppData();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Create the interstitial.
        interstitial = new InterstitialAd(DashboardActivity.this);
        interstitial.setAdUnitId(getString(R.string.FullPage));
        // Create ad request.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // With id at 101, callAllAppData runs again and opens the all-functions screen
                // unless an ad is still reported as loaded.
                if (id == 101) {
                    callAllAppData();
                }
                // Starts loading the next interstitial so a later menu tap can show one.
                requestNewInterstial();
            }
        });

    }

    private void callAllAppData() {
        id = 101;
        // Without a loaded ad, the menu tap navigates at once and onAdClosed is never involved.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            loadAllApp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.llAddExpense:
                addExpenseData();
                break;
            case R.id.llAddIncome:
                addIncomeData();
                break;
        }
    }

    private void requestNewInterstial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // The button labelled "Exit" is wired through the cancel listener, and the one labelled
        // "Cancel" through the confirm listener, which only dismisses.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setContentText("Are you Sure Want to Exit?")
                .setCancelText("Exit")
                .setConfirmText("Cancel")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // A main/home intent brings up the launcher, and finish then removes the
                        // dashboard.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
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
}
