/*
 * Holds one expense record as a plain bean: text fields, a boxed amount and an integer ID, each
 * with a getter and a setter. The expense adapter shows the date, title, amount and currency from
 * it. When a row is tapped, the adapter passes the ID to the update screen as the "expenseID"
 * extra.
 */
package com.galrelia.incomemanager.model;

public class Expense {
    String expenseCountryCode,expenseCountry, expenseCurrency, expenseTitle;
    String expenseTag, expenseDate, expenseExtraNote;
    /**
     * Boxed and null until set; the adapter reads its text, so it must be set before the record is
     * displayed.
     */
    Double expenseAmount;
    /**
     * Zero until set; it is sent as the "expenseID" extra when a row is tapped.
     */
    int expenseID;

    public String getExpenseCountryCode() {
        return expenseCountryCode;
    }

    public void setExpenseCountryCode(String expenseCountryCode) {
        this.expenseCountryCode = expenseCountryCode;
    }

    public String getExpenseTitle() {
        return expenseTitle;
    }

    public String getExpenseCountry() {
        return expenseCountry;
    }

    public void setExpenseCountry(String expenseCountry) {
        this.expenseCountry = expenseCountry;
    }

    public void setExpenseTitle(String expenseTitle) {
        this.expenseTitle = expenseTitle;
    }

    public int getExpenseID() {
        return expenseID;
    }

    public void setExpenseID(int expenseID) {
        this.expenseID = expenseID;
    }

    /**
     * The adapter calls toString on this value, so a null currency throws during binding.
     */
    public String getExpenseCurrency() {
        return expenseCurrency;
    }

    public void setExpenseCurrency(String expenseCurrency) {
        this.expenseCurrency = expenseCurrency;
    }

    public String getExpenseTag() {
        return expenseTag;
    }

    public void setExpenseTag(String expenseTag) {
        this.expenseTag = expenseTag;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getExpenseExtraNote() {
        return expenseExtraNote;
    }

    public void setExpenseExtraNote(String expenseExtraNote) {
        this.expenseExtraNote = expenseExtraNote;
    }

    /**
     * May return null if the setter was never called.
     */
    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }
}
