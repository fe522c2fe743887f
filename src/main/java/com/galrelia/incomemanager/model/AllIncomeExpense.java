/*
 * Carries one income or expense record for the combined list as a plain bean: strings, a boxed
 * amount and an integer ID, each with a getter and a setter. Nothing is checked or derived here.
 * The combined list adapter reads the transaction category and draws the row as an expense when it
 * equals "expense", ignoring case; otherwise the row is drawn as income.
 */
package com.galrelia.incomemanager.model;

public class AllIncomeExpense {
    String allIncomeExpenseCountryCode, allIncomeExpenseCountry, allIncomeExpenseCurrency, allIncomeExpenseTitle;
    /**
     * The adapter calls a method on the category, so it must be set before the record is
     * displayed.
     */
    String allIncomeExpenseTag, allIncomeExpenseDate, allIncomeExpenseExtraNote,allIncomeExpensetrasationCategory;
    /**
     * Boxed, so it starts out null; the adapter parses its text and throws if the amount was never
     * set.
     */
    Double allIncomeExpenseAmount;
    /**
     * Zero until set.
     */
    int allIncomeExpenseID;

    public int getAllIncomeExpenseID() {
        return allIncomeExpenseID;
    }

    public void setAllIncomeExpenseID(int allIncomeExpenseID) {
        this.allIncomeExpenseID = allIncomeExpenseID;
    }

    public String getAllIncomeExpensetrasationCategory() {
        return allIncomeExpensetrasationCategory;
    }

    public void setAllIncomeExpensetrasationCategory(String allIncomeExpensetrasationCategory) {
        this.allIncomeExpensetrasationCategory = allIncomeExpensetrasationCategory;
    }

    public String getAllIncomeExpenseCountryCode() {
        return allIncomeExpenseCountryCode;
    }

    public void setAllIncomeExpenseCountryCode(String allIncomeExpenseCountryCode) {
        this.allIncomeExpenseCountryCode = allIncomeExpenseCountryCode;
    }

    public String getAllIncomeExpenseCountry() {
        return allIncomeExpenseCountry;
    }

    /**
     * The parameter name differs from the field, but this sets allIncomeExpenseCountry.
     */
    public void setAllIncomeExpenseCountry(String incomeExpenseCountry) {
        this.allIncomeExpenseCountry = incomeExpenseCountry;
    }

    public String getAllIncomeExpenseCurrency() {
        return allIncomeExpenseCurrency;
    }

    public void setAllIncomeExpenseCurrency(String allIncomeExpenseCurrency) {
        this.allIncomeExpenseCurrency = allIncomeExpenseCurrency;
    }

    public String getAllIncomeExpenseTitle() {
        return allIncomeExpenseTitle;
    }

    public void setAllIncomeExpenseTitle(String allIncomeExpenseTitle) {
        this.allIncomeExpenseTitle = allIncomeExpenseTitle;
    }

    public String getAllIncomeExpenseTag() {
        return allIncomeExpenseTag;
    }

    public void setAllIncomeExpenseTag(String allIncomeExpenseTag) {
        this.allIncomeExpenseTag = allIncomeExpenseTag;
    }

    public String getAllIncomeExpenseDate() {
        return allIncomeExpenseDate;
    }

    public void setAllIncomeExpenseDate(String allIncomeExpenseDate) {
        this.allIncomeExpenseDate = allIncomeExpenseDate;
    }

    public String getAllIncomeExpenseExtraNote() {
        return allIncomeExpenseExtraNote;
    }

    public void setAllIncomeExpenseExtraNote(String allIncomeExpenseExtraNote) {
        this.allIncomeExpenseExtraNote = allIncomeExpenseExtraNote;
    }

    /**
     * May return null if the setter was never called.
     */
    public Double getAllIncomeExpenseAmount() {
        return allIncomeExpenseAmount;
    }

    public void setAllIncomeExpenseAmount(Double allIncomeExpenseAmount) {
        this.allIncomeExpenseAmount = allIncomeExpenseAmount;
    }
}
