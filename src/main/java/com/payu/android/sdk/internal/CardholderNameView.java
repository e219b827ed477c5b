/*
 * Shows a titled, optional cardholder name field and returns its trimmed text; the input is capped
 * at 64 characters and its hint is the translated word for optional.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class CardholderNameView extends RelativeLayout{
    private EditText nameInput;
    private final Translation translator;

    public CardholderNameView(Context context) {
        super(context);
        translator = TranslationFactory.getInstance();
        EditText cardNameEditText = new EditText(context);
        EditTextUtils.setMaxLength(cardNameEditText, 64);
        cardNameEditText.setHint(translator.translate(TranslationKey.OPTIONAL));
        nameInput  = cardNameEditText;
        new LayoutBuilder(context,this).createTextView(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).
                setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE).setText(translator.translate(TranslationKey.CARD_NAME)).build().
                createCustomView(nameInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).setViewId(15728657).
                addRuleToLastView(RelativeLayout.BELOW).build();
    }

    /**
     * Whitespace is trimmed at both ends only, so an input of blanks yields an empty string while
     * the spaces between names are kept.
     */
    public final String getName() {
        return nameInput.getText().toString().trim();
    }
}
