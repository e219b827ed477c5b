/*
 * Builds a labelled, masked numeric input for a card's CVV and checks it against the rule for the
 * card's brand. The constructor lays out a translated title above the edit text and starts loading
 * the field's icons through a resource resolver built for the configured REST environment. The
 * brand must be set through setCardIssuer before validate, which picks the validator only at that
 * moment. Across state save and restore, SavedState carries only the brand; the typed text is not
 * part of it.
 */
package com.payu.android.sdk.internal.view.card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.CardBrand;
import com.payu.android.sdk.internal.CompoundDrawableLoader;
import com.payu.android.sdk.internal.CvvValidatorFactory;
import com.payu.android.sdk.internal.DrawableFactory;
import com.payu.android.sdk.internal.DrawableScaler;
import com.google.common.base.MoreObjects;
import com.payu.android.sdk.internal.Dimension;
import com.payu.android.sdk.internal.EditTextStyler;
import com.payu.android.sdk.internal.EditTextUtils;
import com.payu.android.sdk.internal.LayoutBuilder;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.ValidatedEditText;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

/**
 * View with the input for the card's CVV code.
 */
public final class CardCvvView extends RelativeLayout {

    private final DrawableFactory styleConfig;
    private final Picasso picasso;
    public CvvValidatorFactory stateHolder = new CvvValidatorFactory();

    public ValidatedEditText cvvEditText;

    public CardBrand cardIssuer;

    private CompoundDrawableLoader presenter;

    public CardCvvView(Context context, DrawableFactory styleConfig, Picasso picasso) {
        super(context);
        this.picasso = picasso;
        this.styleConfig = styleConfig;

        ValidatedEditText cvvEditText = new ValidatedEditText(context);
        // An id is needed for Android to save and restore the edit text's own state, because views
        // without one are skipped.
        cvvEditText.setId(0xf0002);
        cvvEditText.setGravity(Gravity.LEFT);
        cvvEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Opens a numeric keyboard, and the typed digits are masked as password dots.
        cvvEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Input stops at 3 characters.
        EditTextUtils.setMaxLength(cvvEditText, 3);
        new EditTextStyler(styleConfig).apply(cvvEditText);
        this.cvvEditText = cvvEditText;

        // Adds the translated title first, then the edit text at full width;
        // addRuleToLastView(BELOW) places the field under the title, and it is aligned to the
        // parent's right edge.
        new LayoutBuilder(context, this)
                .createTextView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE)
                .setText(TranslationFactory.getInstance().translate(TranslationKey.CVV_CODE))
                .setBottomMargin(Dimension.MARGIN_SMALL)
                .build()
                .createCustomView(cvvEditText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .addRuleToLastView(BELOW)
                .addRule(ALIGN_PARENT_RIGHT)
                .build();

        // The loader targets the edit text, and its resource resolver depends on the current REST
        // environment, so this lookup runs once at construction.
        presenter = new CompoundDrawableLoader(this.picasso, new DrawableScaler(), cvvEditText, new ResourceResolver(getCurrentRestEnvironment()));
        presenter.loadIcons();
    }

    public final String getCvv() {
        // A null text becomes an empty string and surrounding spaces are dropped, so " 123 "
        // yields "123".
        return MoreObjects.firstNonNull(cvvEditText.getText(), "").toString().trim();
    }

    /**
     * Checks the CVV with the rule of the card's brand and shows its error.
     */
    public final boolean validate() {
        // The validator is rebuilt from cardIssuer on every call, so a brand changed through
        // setCardIssuer takes effect at the next validate.
        cvvEditText.setValidator(CvvValidatorFactory.forCardType(cardIssuer));
        return cvvEditText.validate();
    }

    public final void setCardIssuer(CardBrand cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // A state not produced by this view's onSaveInstanceState goes unchanged to the parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // The parent's part is restored from the wrapped super state, not from ss itself.
        super.onRestoreInstanceState(ss.getSuperState());

        cardIssuer = ss.cardIssuer;
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.cardIssuer = cardIssuer;
        return ss;
    }

    @SuppressWarnings({"unused"})
    static class SavedState extends BaseSavedState {

        private CardBrand cardIssuer;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the same order that writeToParcel writes: the parent's fields first, then
            // the brand.
            cardIssuer = (CardBrand) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(cardIssuer);
        }

        // Android rebuilds the saved state from a parcel through this CREATOR.
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Looks up the environment named in the app configuration among the environments found by
     * scanning the application info.
     */
    private RestEnvironment getCurrentRestEnvironment() {
        RestEnvironmentResolver restEnvironmentProvider = new RestEnvironmentResolver(new EnvironmentClassPathScanner(getContext().getApplicationInfo()));

        return restEnvironmentProvider.get(ConfigurationDataProviderHolder.getInstance(getContext()).getEnvironment());
    }
}
