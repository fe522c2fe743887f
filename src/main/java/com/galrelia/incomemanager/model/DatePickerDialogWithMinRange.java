/*
 * Bounds a date picker dialog by the date it is built with, comparing year first, then month, then
 * day.
 */
package com.galrelia.incomemanager.model;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class DatePickerDialogWithMinRange extends DatePickerDialog {  // resets any date after the initial one back to it
    /**
     * These defaults are always replaced in the constructor; the month is zero-based, as in
     * DatePicker.
     */
    int maxDay=1;
    int maxMonth=0;
    int maxYear=1955;

    public DatePickerDialogWithMinRange(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        this.maxDay= dayOfMonth;
        this.maxMonth= month;
        this.maxYear= year;
    }

    @Override public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);

        // With a ceiling of (Y, 5, 15), the dates (Y, 6, 1) and (Y, 5, 16) are reset, while (Y, 4,
        // 30) is kept.
        if ((year > maxYear)
                || (month > maxMonth && year == maxYear)
                || (day > maxDay && year == maxYear && month == maxMonth)) {

            view.updateDate(maxYear, maxMonth, maxDay);
        }
    }
}
