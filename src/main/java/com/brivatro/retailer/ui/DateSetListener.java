/*
 * Writes a date picked in a DatePickerDialog into an EditText as yyyy-MM-dd.
 */
package com.brivatro.retailer.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditText dateField;

    public DateSetListener(EditText editText) {
        this.dateField = editText;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's month field, so it passes straight through:
        // month 0 with day 9 formats as -01-09.
        calendar.set(year, monthOfYear, dayOfMonth);
        // The time-of-day fields keep the current time, but the pattern leaves them out.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        this.dateField.setText(format);
    }
}
