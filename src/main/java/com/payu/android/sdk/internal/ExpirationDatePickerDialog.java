/*
 * Builds an alert dialog with month and year pickers side by side, whose title and button labels
 * come from the translation lookup. OK hands the chosen month (1 to 12) and year to the listener,
 * and Cancel, having no listener, just closes the dialog.
 */
package com.payu.android.sdk.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

import java.util.Calendar;

/**
 * Lets the user pick a card's expiry month and year, from this month on, up to
 * YEARS_AHEAD years ahead.
 */
public final class ExpirationDatePickerDialog extends AlertDialog {

    static final int YEARS_AHEAD = 20;

    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;

    public ExpirationDatePickerDialog(Context context, final OnExpirationSetListener listener) {
        super(context);
        Translation translation = TranslationFactory.getInstance();
        // The year range is fixed when the dialog is built: the current year Y through Y +
        // YEARS_AHEAD.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(currentYear + YEARS_AHEAD);
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        setView(pickers);
        setTitle(translation.translate(TranslationKey.DIALOG_TITLE_SELECT_EXPIRATION));
        setButton(BUTTON_POSITIVE, translation.translate(TranslationKey.OK), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pickers' values are passed as they stand; nothing here calls
                // isMonthSelectable.
                listener.onExpirationSet(monthPicker.getValue(), yearPicker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, translation.translate(TranslationKey.CANCEL), (OnClickListener) null);
    }

    /**
     * A month of the year the year picker shows; in the current year not one already past.
     */
    public boolean isMonthSelectable(int month, Calendar today) {
        boolean currentYear = yearPicker.getValue() == today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1. For example, if today's MONTH is 4 and the
        // picker shows the current year, months 5 to 12 pass; any other year allows all twelve.
        return month >= 1 && month <= 12 && (!currentYear || month >= today.get(Calendar.MONTH) + 1);
    }

    public static boolean isYearSelectable(int year, Calendar today) {
        int currentYear = today.get(Calendar.YEAR);
        // With current year Y, years Y to Y + 20 inclusive pass, the same range the year picker
        // offers.
        return year >= currentYear && year <= currentYear + YEARS_AHEAD;
    }

    public interface OnExpirationSetListener {
        void onExpirationSet(int month, int year);
    }
}
