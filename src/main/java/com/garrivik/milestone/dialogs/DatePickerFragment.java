/*
 * Wraps a platform DatePickerDialog in a DialogFragment whose initial date and optional bounds
 * travel in its argument Bundle, built by newInstance. onCreateDialog reads those arguments, or
 * today's date when none were set, and onStart tints the two buttons from AppTheme. A chosen date
 * is passed, with the caller's request code, to the listener given through setListener. The
 * listener and request code are plain fields rather than arguments, so a fragment recreated by the
 * framework starts without them.
 */
package com.garrivik.milestone.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.garrivik.milestone.theme.AppTheme;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSelectListener onDateSelectListener;
    /**
     * Integer.MIN_VALUE means no request code has been set, and onDateSet ignores the pick while
     * it holds this value, so callers cannot use it as a real code.
     */
    private int requestCode = Integer.MIN_VALUE;
    public static final String EXTRA_DAY = "extra_day";
    public static final String EXTRA_MONTH = "extra_month";
    public static final String EXTRA_YEAR = "extra_year";
    public static final String EXTRA_MIN_DATE = "extra_min_date";
    public static final String EXTRA_MAX_DATE = "extra_max_date";

    /**
     * The month goes unchanged to DatePickerDialog, which counts months from zero as
     * Calendar.MONTH does; for example, 0 is January.
     */
    private static Bundle getBundle(int day, int month, int year, long minDate, long maxDate)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_DAY, day);
        bundle.putInt(EXTRA_MONTH, month);
        bundle.putInt(EXTRA_YEAR, year);
        bundle.putLong(EXTRA_MIN_DATE, minDate);
        bundle.putLong(EXTRA_MAX_DATE, maxDate);
        return bundle;
    }

    public static DatePickerFragment newInstance(int dayOfMonth, int month, int year, long minDate, long maxDate) {
        DatePickerFragment dialogFragment = new DatePickerFragment();
        dialogFragment.setArguments(getBundle(dayOfMonth, month, year, minDate, maxDate));
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        int year;
        int month;
        int day;
        // Arguments are null only when the fragment was made without newInstance, and in that case
        // the picker opens on the current date.
        if (getArguments() == null) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            year = getArguments().getInt(EXTRA_YEAR);
            month = getArguments().getInt(EXTRA_MONTH);
            day = getArguments().getInt(EXTRA_DAY);
        }
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // A bound of 0 counts as no bound, so the epoch instant itself cannot be set as a limit;
        // other values are epoch milliseconds, as setMinDate and setMaxDate expect.
        if (getArguments() != null && getArguments().getLong(EXTRA_MIN_DATE, 0) != 0) {
            datePickerDialog.getDatePicker().setMinDate(getArguments().getLong(EXTRA_MIN_DATE));
        }
        if (getArguments() != null && getArguments().getLong(EXTRA_MAX_DATE, 0) != 0) {
            datePickerDialog.getDatePicker().setMaxDate(getArguments().getLong(EXTRA_MAX_DATE));
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (onDateSelectListener != null) {
            // The pick reaches the listener only when both the listener and a request code have
            // been set; otherwise it is dropped without notice.
            if (requestCode != Integer.MIN_VALUE) {
                onDateSelectListener.onDateSet(requestCode, view, year, month, day);
            }
        }
    }

    @Override
    public void onStart() {
        // The buttons exist only after super.onStart has shown the dialog. The casts below hold
        // because onCreateDialog always returns a DatePickerDialog.
        super.onStart();
        ((DatePickerDialog)getDialog()).getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(getActivity()).getGreyTextColor());
        ((DatePickerDialog)getDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(getActivity()).getPrimaryColor());
    }

    /**
     * This should be called before the user confirms a date, or the selection is lost.
     */
    public void setListener(int requestCode, OnDateSelectListener onDateSelectListener) {
        this.requestCode = requestCode;
        this.onDateSelectListener = onDateSelectListener;
    }

    public interface OnDateSelectListener {
        void onDateSet(int requestCode, DatePicker view, int year, int month, int day);
    }
}
