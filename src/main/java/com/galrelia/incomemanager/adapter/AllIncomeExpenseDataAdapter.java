/*
 * Binds a mixed list of income and expense records to ListView rows, one row per record in list
 * order. getView reuses a recycled row when the list hands one in, and reaches its text views
 * through a ViewHolder kept in the row's tag. It fills each row with the record's date, title, and
 * rounded amount plus currency. A record whose category equals "expense", ignoring case, is drawn
 * in the expense color; any other record is drawn in the income color.
 */
package com.galrelia.incomemanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrelia.incomemanager.R;
import com.galrelia.incomemanager.database.Database;
import com.galrelia.incomemanager.model.AllIncomeExpense;

import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class AllIncomeExpenseDataAdapter extends BaseAdapter {


    LayoutInflater inflater = null;
    Context context;
    /**
     * Held by reference, so the row count and contents follow whatever the caller's list holds
     * when the list view asks.
     */
    ArrayList<AllIncomeExpense> allIncomeExpenses;
    Database database;

    public AllIncomeExpenseDataAdapter(Context context, ArrayList<AllIncomeExpense> allIncomeExpenses) {
        super();
        this.context = context;
        this.allIncomeExpenses = allIncomeExpenses;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allIncomeExpenses.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position itself as the item, not the record at that position.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated and its three
        // text views are looked up once and stored in the tag. Later reuse then skips
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.raw_expense_data, null);
            holder = new ViewHolder();
            holder.tvViewExpeseDate = convertView.findViewById(R.id.tvViewExpeseDate);
            holder.tvViewExpeseTitle = convertView.findViewById(R.id.tvViewExpeseTitle);
            holder.tvViewExpeseAmount = convertView.findViewById(R.id.tvViewExpeseAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The Double round-trips through its text and comes back unchanged; a null amount throws
        // here.
        Double amount = Double.parseDouble(allIncomeExpenses.get(position)
                .getAllIncomeExpenseAmount().toString());

        // new BigDecimal(double) keeps the exact binary value, so its plain string parses back to
        // the same double below.
        BigDecimal amountAll = new BigDecimal(amount.doubleValue());
        String finalAmount = amountAll.toPlainString();
        holder.tvViewExpeseAmount.setTag(amount.toString());
        // Both branches set all three colors because a recycled row keeps the colors of the record
        // it showed before. A null category throws here.
        if (allIncomeExpenses.get(position).getAllIncomeExpensetrasationCategory().equalsIgnoreCase("expense")) {
            holder.tvViewExpeseAmount.setTextColor(context.getResources().getColor(R.color.expenseColor));
            holder.tvViewExpeseTitle.setTextColor(context.getResources().getColor(R.color.expenseColor));
            holder.tvViewExpeseDate.setTextColor(context.getResources().getColor(R.color.expenseColor));
        } else {
            holder.tvViewExpeseAmount.setTextColor(context.getResources().getColor(R.color.incomeColor));
            holder.tvViewExpeseTitle.setTextColor(context.getResources().getColor(R.color.incomeColor));
            holder.tvViewExpeseDate.setTextColor(context.getResources().getColor(R.color.incomeColor));
        }
        // With precision zero, "%,.00f" rounds half-up to a whole number and groups digits by the
        // default locale. For example, 1234.5 with currency USD shows " 1,235 USD" under an
        // English locale.
        holder.tvViewExpeseAmount.setText(" " + String.format("%,.00f", Double.parseDouble(finalAmount)) + " " + allIncomeExpenses.get(position).getAllIncomeExpenseCurrency());
        holder.tvViewExpeseTitle.setText(allIncomeExpenses.get(position).getAllIncomeExpenseTitle());
        holder.tvViewExpeseDate.setText(allIncomeExpenses.get(position).getAllIncomeExpenseDate());

        return convertView;
    }

    /**
     * Only the date, title and amount views are looked up and used.
     */
    private static class ViewHolder {
        TextView tvViewExpeseCountry, tvViewExpeseTitle, tvViewExpeseCurrency, tvViewExpeseDate, tvViewExpeseAmount;
    }


}
