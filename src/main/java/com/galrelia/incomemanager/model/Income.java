/*
 * Holds one income record as a plain bean: seven text fields, a boxed amount and an integer ID,
 * each with a getter and a setter. The income adapter shows the date, title, amount and currency
 * from it. When a row is tapped, the adapter passes the ID to the update screen as the "incomeID"
 * extra.
 */
package com.galrelia.incomemanager.model;

public class Income {
    String incomeCountryCode,incomeCountry,incomeCurrency,incomeTitle,incomeTag,incomeDate,incomeExtraNote;
    /**
     * Boxed and null until set; the adapter reads its text, so it must be set before the record is
     * displayed.
     */
    Double incomeAmount;
    /**
     * Zero until set; it is sent as the "incomeID" extra when a row is tapped.
     */
    int incomeID;

    public int getIncomeID() {
        return incomeID;
    }

    public void setIncomeID(int incomeID) {
        this.incomeID = incomeID;
    }

    public String getIncomeCountryCode() {
        return incomeCountryCode;
    }

    public void setIncomeCountryCode(String incomeCountryCode) {
        this.incomeCountryCode = incomeCountryCode;
    }

    public String getIncomeCountry() {
        return incomeCountry;
    }

    public void setIncomeCountry(String incomeCountry) {
        this.incomeCountry = incomeCountry;
    }

    /**
     * The adapter calls toString on this value, so a null currency throws during binding.
     */
    public String getIncomeCurrency() {
        return incomeCurrency;
    }

    public void setIncomeCurrency(String incomeCurrency) {
        this.incomeCurrency = incomeCurrency;
    }

    public String getIncomeTitle() {
        return incomeTitle;
    }

    public void setIncomeTitle(String incomeTitle) {
        this.incomeTitle = incomeTitle;
    }

    public String getIncomeTag() {
        return incomeTag;
    }

    public void setIncomeTag(String incomeTag) {
        this.incomeTag = incomeTag;
    }

    public String getIncomeDate() {
        return incomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
    }

    public String getIncomeExtraNote() {
        return incomeExtraNote;
    }

    public void setIncomeExtraNote(String incomeExtraNote) {
        this.incomeExtraNote = incomeExtraNote;
    }

    /**
     * May return null if the setter was never called.
     */
    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(Double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }
}
