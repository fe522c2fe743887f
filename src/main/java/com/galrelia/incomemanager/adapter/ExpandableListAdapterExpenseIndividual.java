/*
 * Feeds a list of expense records to a RecyclerView and binds each one into a card row. Each row
 * shows the date, the title, and the amount as plain text followed by its currency. Tapping a card
 * first stores this adapter's month-year string in a static Utils field, then opens the expense
 * update screen with the record's ID. The constructor keeps the caller's list, total view and
 * month-year; rows are inflated from the parent's context rather than from the stored activity.
 */
package com.galrelia.incomemanager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.activity.UpdateSelectedExpenseActivity;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class ExpandableListAdapterExpenseIndividual extends RecyclerView.Adapter<ExpandableListAdapterExpenseIndividual.ViewHolder> {


    LayoutInflater inflater = null;
    Context context;
    double total = 0;
    ArrayList<Expense> allExpense;
    Database dataBase;
    Double eFinalNotes;
    String eCategoryForExpense, eAccountName, r;

    RatingBar ratingBar;
    TextView tvTotal;
    protected ArrayList<Expense> getAllExpenseAmount;
    DecimalFormat formatter;
    String selectedMonthYear;
    int eid;
    private Activity activity;

    /**
     * The activity must be non-null: its layout inflater service is fetched here, and it later
     * starts the update screen.
     */
    public ExpandableListAdapterExpenseIndividual(Activity activity, ArrayList<Expense> allExpense, TextView tvTotal, String selectedMonthYear) {
        super();

        this.activity = activity;
        // Kept by reference, so the caller's later changes to the list show up once the adapter is
        // notified.
        this.allExpense = allExpense;
        inflater = (LayoutInflater) this.activity
                .getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);

        this.tvTotal = tvTotal;
        // When a pattern has several grouping sizes, DecimalFormat uses the interval nearest the
        // decimal point, so this pattern groups digits by threes.
        formatter = new DecimalFormat("#,##,###");
        this.selectedMonthYear = selectedMonthYear;
    }

    @NonNull
    @Override
    public ExpandableListAdapterExpenseIndividual.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_expense_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null amount or a null currency throws during binding; the Double round-trips through
        // its text unchanged.
        Double ammount = Double.parseDouble(allExpense.get(position)
                .getExpenseAmount().toString());
        BigDecimal amountAll = BigDecimal.valueOf(ammount.doubleValue());
        String finalAmount = amountAll.toPlainString();
        // The plain form of the amount's shortest text: 1500 gives "1500.0 " plus the currency,
        // and 1.0E7 gives "10000000 ".
        holder.tvViewExpeseAmount.setText(finalAmount
                + " " + allExpense.get(position).getExpenseCurrency().toString());
        holder.tvViewExpeseTitle.setText(allExpense.get(position).getExpenseTitle());
        holder.tvViewExpeseDate.setText(allExpense.get(position).getExpenseDate());


        // A new listener is set on every bind and replaces the one left from the card's previous
        // record. The position it uses is the one captured at bind time.
        holder.cvExpenseData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UpdateSelectedExpenseActivity.class);
                intent.putExtra("expenseID", allExpense.get(position).getExpenseID());
                // Set before startActivity so the value is already in place when the update screen
                // is created.
                Utils.SELECTED_MONTH_YEAR_FROM_DEBIT = selectedMonthYear;
                activity.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return allExpense.size();
    }

    /**
     * Holds the views found once per inflated row; the country and currency views are never looked
     * up, so they stay null.
     */
    public static class ViewHolder extends RecyclerView. ViewHolder {
        TextView tvViewExpeseCountry, tvViewExpeseTitle, tvViewExpeseCurrency, tvViewExpeseDate, tvViewExpeseAmount;
        CardView cvExpenseData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvViewExpeseDate = itemView.findViewById(R.id.tvViewExpeseDate);
            tvViewExpeseTitle = itemView.findViewById(R.id.tvViewExpeseTitle);
            tvViewExpeseAmount = itemView.findViewById(R.id.tvViewExpeseAmount);
            cvExpenseData = itemView.findViewById(R.id.cvExpenseData);

        }
    }
}
