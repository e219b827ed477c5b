/*
 * Builds a titled card number field that validates its text, formats it as it is typed and reports
 * which card brand the digits belong to. Text changes go through a CardNumberWatcher, which calls
 * issuerCallback; that callback fans each brand change out to an optional outside listener and to
 * an icon updater bound to the same input. The outside listener may be registered at any time,
 * since the callback reads the field on each change.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public final class CardNumberView extends RelativeLayout {

    private final ResourceResolver resources;

    private final DrawableFactory styleProvider;

    /**
     * Starts absent; until setOnCardIssuerChangedListener runs, brand changes reach only the icon
     * updater.
     */
    private Optional<CardNumberWatcher.CardIssuerListener> issuerChangedListener = Optional.absent();
    ValidatedEditText cardNumberInput;
    private Optional<CardNumberWatcher.CardIssuerListener> issuerNotifier = Optional.absent();

    public CardNumberView(Context context, ResourceResolver resources, DrawableFactory styleProvider) {
        super(context);
        this.resources = resources;
        this.styleProvider = styleProvider;

        ValidatedEditText cardNumber = new ValidatedEditText(context);
        cardNumber.setValidator(new CardNumberValidator(new TranslatedCardValidationMessages(), CardBrandDetector.createDefaultChain(), new LuhnChecker()));
        // The filter admits the space character as well as digits, so any other character typed or
        // pasted is dropped.
        cardNumber.setFilters(new InputFilter[] { DigitsKeyListener.getInstance("0123456789 ") });
        final CardNumberWatcher watcher = new CardNumberWatcher(CardBrandDetector.createDefaultChain(), new LuhnChecker());
        issuerNotifier  = Optional.fromNullable((CardNumberWatcher.CardIssuerListener) new CardIssuerIconUpdater(Picasso.with(context), resources, cardNumber));
        // issuerCallback is a field initializer, so it is already set here even though it is
        // declared below the constructor.
        watcher.issuerListener = issuerCallback;
        // Watchers run in the order added, so brand detection sees each change before the
        // formatting watcher handles it.
        cardNumber.addTextChangedListener(watcher);
        cardNumber.addTextChangedListener(new FormattingTextWatcher(cardNumber, new CardNumberFormatter()));
        // The cap of 23 characters counts spaces too, since it applies to the text as entered.
        EditTextUtils.setMaxLength(cardNumber, 23);
        cardNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        new EditTextStyler(this.styleProvider).apply(cardNumber);

        cardNumberInput = cardNumber;

        new LayoutBuilder(context,this).createTextView(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).
                setText(TranslationFactory.getInstance().translate(TranslationKey.CARD_NUMBER)).setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE).
                setBottomMargin(Dimension.MARGIN_SMALL).build().createCustomView(cardNumberInput,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).setViewId(983041).
                addRuleToLastView(RelativeLayout.BELOW).build();

    }

    /**
     * trim removes only leading and trailing whitespace; inner spaces stay, so " 1234 5678 "
     * becomes "1234 5678".
     */
    public final String getCardNumber() {
        return cardNumberInput.getText().toString().trim();
    }

    private CardNumberWatcher.CardIssuerListener issuerCallback = new CardNumberWatcher.CardIssuerListener() {
        @Override
        public final void onCardIssuerChanged(CardBrand cardBrand) {
            // An absent Optional falls back to NO_OP, so a change with no outside listener is
            // ignored instead of failing.
            issuerChangedListener.or(CardNumberWatcher.CardIssuerListener.NO_OP).onCardIssuerChanged(cardBrand);
            issuerNotifier.or(CardNumberWatcher.CardIssuerListener.NO_OP).onCardIssuerChanged(cardBrand);
        }
    };

    public final void setOnCardIssuerChangedListener(CardNumberWatcher.CardIssuerListener listener) {
        issuerChangedListener = Optional.of(listener);
    }

    final int getNumberEditTextId(){
        return cardNumberInput.getId();
    }
}
