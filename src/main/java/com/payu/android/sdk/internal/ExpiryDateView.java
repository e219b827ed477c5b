/*
 * Builds an expiry date entry of a month field and a year field separated by a slash, inside one
 * container that draws the shared edit text background. validate copies both texts into an
 * ExpiryDateModel, asks it whether the date is valid and marks the view as in error through its
 * selected state. Click and focus listeners set on the view are forwarded to both fields, so
 * callers can treat the pair as one control, and setDate fills both fields from numbers.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class ExpiryDateView extends RelativeLayout {
    private final Translation translator;
    private DrawableFactory styleProvider;
    ExpiryDateModel expiryDateModel;
    EditText monthInput;
    EditText yearInput;

    public ExpiryDateView(Context context, DrawableFactory styleProvider) {
        super(context);
        translator = TranslationFactory.getInstance();
        this.styleProvider = styleProvider;
        expiryDateModel = new ExpiryDateModel(new CalendarUtils(), SystemTimeClock.getInstance());

        monthInput = new EditText(context);
        yearInput = new EditText(context);
        // The month keeps two characters and the year four, matching the model, which rejects any
        // year text that is not four characters long.
        configureInput(monthInput, 983043, "MM", 2 /*maxLength*/, new ErrorClearingWatcher(yearInput));
        configureInput(yearInput, 983044, translator.translate(TranslationKey.YEAR_HINT_TEXT), 4 /*maxLength*/, new ErrorClearingWatcher(monthInput));
        // The month text sits at the right and the year at the left so both meet at the slash; the
        // right gravity is set only from Honeycomb upward.
        yearInput.setGravity(Gravity.LEFT);
        setRightTextGravityOnHoneycombAndUpper(monthInput);


        // Below Honeycomb both fields also get errorWatcher, which clears the error state on
        // typing; from Honeycomb upward it is not attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            monthInput.addTextChangedListener(errorWatcher);
            yearInput.addTextChangedListener(errorWatcher);
        }

        LayoutBuilder layoutBuilder = new LayoutBuilder(context,this).createTextView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).
                setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE).setText(translator.translate(TranslationKey.CARD_EXPIRATION_DATE)).
                setBottomMargin(Dimension.MARGIN_SMALL).build();

        RelativeLayout datePickerContainer = new RelativeLayout(context);
        datePickerContainer.setGravity(Gravity.CENTER);
        // The container draws the edit text background for both fields, which is why
        // configureInput removes each field's own background.
        datePickerContainer.setBackgroundDrawable(DrawableFactory.createEditTextBackground(context));

        int paddingVertical = Dimension.EDIT_TEXT_VERTICAL_PADDING.getPx(context);
        int paddingHorizontal = Dimension.EDIT_TEXT_HORIZONTAL_PADDING.getPx(context);
        datePickerContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        LayoutBuilder.TextViewBuilder divider = new LayoutBuilder(context, datePickerContainer).
                createCustomView(monthInput, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).setRightMargin(Dimension.MARGIN_SMALL).build().
                createTextView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).setText("/");
        new TextViewStyler().apply(divider.textView);
        // The slash sits right of the month and the year right of the slash, both aligned to the
        // top of the view before them so the three read as one line.
        divider.addRuleToLastView(RelativeLayout.RIGHT_OF).addRuleToLastView(RelativeLayout.ALIGN_TOP).build().
                createCustomView(yearInput, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).addRuleToLastView(RelativeLayout.ALIGN_TOP).
                addRuleToLastView(RelativeLayout.RIGHT_OF).setLeftMargin(Dimension.MARGIN_SMALL).build();

        layoutBuilder.createCustomView(datePickerContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).
                addRuleToLastView(RelativeLayout.BELOW).build();
    }




    public final String getValidToMonth() {
        return monthInput.getText().toString();
    }

    public final String getValidToYear() {
        return yearInput.getText().toString();
    }

    @Override
    public final void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        monthInput.setOnClickListener(onClickListener);
        yearInput.setOnClickListener(onClickListener);
    }

    @Override
    public final void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        super.setOnFocusChangeListener(onFocusChangeListener);
        monthInput.setOnFocusChangeListener(onFocusChangeListener);
        yearInput.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Shows the month as two digits and the year as picked.
     */
    public final void setDate(int month, int year) {
        // Locale.US keeps the digits ASCII; month 3 becomes "03", while the year is shown
        // unpadded, so a year of 25 shows "25" and then fails the four-character check in
        // validate.
        monthInput.setText(String.format(java.util.Locale.US, "%02d", month));
        yearInput.setText(String.valueOf(year));
    }

    /**
     * Checks the typed date and shows the error state when it is no valid expiry date.
     */
    public final boolean validate() {
        // Both texts are copied into the model on every call, so the result reflects what is typed
        // now.
        expiryDateModel.monthText = getValidToMonth();
        expiryDateModel.yearText = getValidToYear();
        boolean valid = expiryDateModel.isValid();
        setErrorState(!valid);
        return valid;
    }

    final int getMonthEditTextId() {
        return monthInput.getId();
    }

    final int getYearEditTextId(){
        return yearInput.getId();
    }

    private TextWatcher errorWatcher = new SimpleTextWatcher() {
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears only when the view is in error, so typing into a valid date leaves the state
            // alone.
            if (isSelected()) {
                setErrorState(false);
            }
        }
    };

    private static void configureInput(EditText e, int id, String hint, int maxLength, TextWatcher watcher) {
        e.setId(id);
        e.setHint(hint);
        e.setPadding(0, 0, 0, 0);
        e.setInputType(InputType.TYPE_CLASS_NUMBER);
        e.addTextChangedListener(watcher);
        EditTextUtils.setMaxLength(e, maxLength);
        e.setBackgroundDrawable(null);
        new TextViewStyler().apply(e);
    }

    /**
     * The selected state doubles as the error flag, and isSelected is what errorWatcher checks.
     */
    final void setErrorState(boolean errorState) {
        setSelected(errorState);
    }

    private void setRightTextGravityOnHoneycombAndUpper(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            textView.setGravity(Gravity.RIGHT);
        }
    }
}
