package com.galrelia.incomemanager.model;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class DatePickerDialogWithMinRange extends DatePickerDialog {  // resets any date after the initial one back to it
    int minDay=1;
    int minMonth=0;
    int minYear=1955;

    /**
     * The date given here becomes the latest selectable date. Month is zero-based, and these
     * values always replace the field defaults.
     */
    public DatePickerDialogWithMinRange(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        this.minDay= dayOfMonth;
        this.minMonth= month;
        this.minYear= year;
    }

    @Override public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);

        // The check compares year, then month, then day. With a limit of 10 May (month 4), 11 May
        // or any June date is reset.
        if ((year > minYear)
                || (month > minMonth && year == minYear)
                || (day > minDay && year == minYear && month == minMonth)) {

            view.updateDate(minYear, minMonth, minDay);
        }
    }
}
