/*
 * Alert dialog around a TimePicker whose minute spinner moves in steps of minuteInterval. The
 * picker's minute field holds a step index rather than a real minute. The constructor and
 * onRestoreInstanceState divide by the interval, while the OK button and onSaveInstanceState
 * multiply back, so the listener and the bundle see real minutes. The spinner's range and labels
 * are set when the dialog is attached to a window, once its view exists.
 */
package com.zalrivia.everytime.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.res2.R;

public final class TimePickerDialog extends AlertDialog implements TimePicker.OnTimeChangedListener,
        DialogInterface.OnClickListener {

    public final TimePicker timePicker;
    public final OnTimeSetListener listener;

    /**
     * Step in minutes between selectable values; it must be non-zero, or the constructor's
     * division throws ArithmeticException.
     */
    public final int minuteInterval;

    public TimePickerDialog(FragmentActivity context,
                            TimePickerDialog.OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView, int minuteInterval) {
        super(context);

        this.listener = listener;
        this.minuteInterval = minuteInterval;

        Context dialogContext = getContext();
        final LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View view = inflater.inflate(R.layout.custom_timepicker, null);
        setView(view);
        setButton(AlertDialog.BUTTON_POSITIVE, dialogContext.getString(R.string.ok), this);
        setButton(AlertDialog.BUTTON_NEGATIVE, dialogContext.getString(R.string.cancel), this);

        timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(is24HourView);
        timePicker.setHour(hourOfDay);
        // Stores the step index, rounding down: with interval 5, minute 37 becomes index 7, shown
        // as 35 and reported back as 35.
        timePicker.setMinute(minute / minuteInterval);
        timePicker.setOnTimeChangedListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Restrict the system minute spinner to steps of minuteInterval.
            NumberPicker numberPicker = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
            numberPicker.setMinValue(0);
            // With interval 15 the range is 0 to 3 and the labels are 00, 15, 30 and 45, one per
            // index.
            numberPicker.setMaxValue((60 / minuteInterval) - 1);
            List<String> displayedList = new ArrayList<>();
            for (int i = 0; i < 60; i += minuteInterval) {
                displayedList.add(String.format("%02d", i));
            }
            numberPicker.setDisplayedValues(displayedList.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which){
            case BUTTON_NEGATIVE:
                // Cancel closes the dialog without calling the listener.
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (listener != null) {
                    // Converts the step index back to real minutes; the hour is passed in the 0 to
                    // 23 form that TimePicker reports.
                    listener.onTimeSet(timePicker.getHour(), timePicker.getMinute() * minuteInterval);
                }
                break;
        }
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("hour", timePicker.getHour());
        // Saved in real minutes, so restoring divides by the same interval to get the index back:
        // at interval 15, index 3 is saved as 45.
        state.putInt("minute", timePicker.getMinute() * minuteInterval);
        state.putBoolean("is24hour", timePicker.is24HourView());
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int hour = savedInstanceState.getInt("hour");
        int minute = savedInstanceState.getInt("minute");
        Boolean is24hour = savedInstanceState.getBoolean("is24hour");
        timePicker.setIs24HourView(is24hour);
        timePicker.setHour(hour);
        timePicker.setMinute(minute / minuteInterval);
    }

    public interface OnTimeSetListener {

        void onTimeSet(int hourOfDay, int minute);
    }
}
