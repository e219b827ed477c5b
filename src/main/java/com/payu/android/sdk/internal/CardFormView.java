/*
 * Builds a card-entry form by stacking child views in a RelativeLayout, top to bottom: the card
 * number field, a row with the expiry and CVV fields, a row with two buttons, the compliance text,
 * and a bottom block with a vendor image and buyer-protection view. Each button checks the three
 * fields in order and, if all pass, sends their values to the registered NewCardRequestListener.
 * The "save and use" button sends saveCard true and the "use" button sends false. Card brand
 * changes reported by the card number field are passed to the CVV field. On Honeycomb and later,
 * the expiry field posts a ShowExpirationDialogEvent on the event bus, and onExpirationSet writes
 * the chosen date back into the field.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.CardNumberWatcher.CardIssuerListener;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.ui.ShowExpirationDialogEvent;
import com.squareup.picasso.Picasso;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.payu.android.sdk.internal.Dimension.MARGIN_BIG;
import static com.payu.android.sdk.internal.Dimension.MARGIN_MEDIUM;
import static com.payu.android.sdk.internal.Dimension.MARGIN_SMALL;
import static com.payu.android.sdk.internal.Dimension.MARGIN_XBIG;
import static com.payu.android.sdk.internal.Dimension.USE_BUTTON_PADDING;
import static com.payu.android.sdk.internal.Optional.absent;

public final class CardFormView extends RelativeLayout implements ExpirationDatePickerDialog.OnExpirationSetListener {

    /**
     * Taken from the TranslationFactory instance and used for both button labels and the HTML
     * compliance text.
     */
    private final Translation translation;

    private final DrawableFactory theme;

    /**
     * Holder for every child view the form positions and reads; the constructor rejects null.
     */
    private CardFormViews views;

    private Picasso picasso;

    /**
     * Starts absent, so a button press before setOnNewCardRequestListener passes validation but
     * sends nothing.
     */
    private Optional<NewCardRequestListener> newCardListener = absent();

    /**
     * Attached to the primary button by getConfiguredSaveCardButton; asks for the card to be
     * saved.
     */
    private OnClickListener saveCardClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFormValid()) {
                requestNewCard(true);
            }
        }
    };

    /**
     * Attached to the secondary button by configureSecondaryButton; sends the same data with
     * saveCard false.
     */
    private OnClickListener useClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isFormValid()) {
                requestNewCard(false);
            }
        }
    };

    /**
     * Registered on the card number view near the end of the constructor, so it only gets events
     * after layout setup.
     */
    private CardIssuerListener issuerListener = new CardIssuerListener() {
        @Override
        public void onCardIssuerChanged(final CardBrand cardBrand) {
            views.cvvView.setCardIssuer(cardBrand);
        }
    };

    public CardFormView(Context context, CardFormViews views, Picasso picasso,
                        DrawableFactory theme) {
        super(context);
        // Assigned first because the button and compliance-text helpers called during the layout
        // chain below read it.
        translation = TranslationFactory.getInstance();
        Preconditions.checkNotNull(views);
        this.picasso = picasso;
        this.views = views;
        this.theme = theme;

        setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
        // One resolver is shared by the vendor image load and the BuyerProtectionView, so both
        // resolve assets against the same environment.
        ResourceResolver resourceResolver = new ResourceResolver(
                getCurrentRestEnvironment());

        // Fixed ids are set before the layout chain because RelativeLayout positions views
        // relative to each other by id, and the focus chain below looks views up by id.
        views.expiryDateView.setId(15728658);
        views.cvvView.setId(15728660);

        // Each createCustomView…build() block adds one row; each row after the first is placed
        // BELOW the one before it. The button row puts the secondary button first (left) and the
        // primary button second.
        LayoutBuilder layoutBuilder = new LayoutBuilder(context, this)
                .createCustomView(views.cardNumberView, MATCH_PARENT, WRAP_CONTENT)
                .setTopMargin(MARGIN_BIG).setViewId(15728659)
                .setTopMargin(MARGIN_BIG).setLeftMargin(MARGIN_BIG)
                .setRightMargin(MARGIN_BIG).build()
                .createCustomView(buildButtonRow(context, views.expiryDateView, views.cvvView), MATCH_PARENT, WRAP_CONTENT)
                .addRuleToLastView(BELOW)
                .setTopMargin(MARGIN_BIG).setLeftMargin(MARGIN_BIG).setRightMargin(MARGIN_BIG)
                .setBottomMargin(MARGIN_MEDIUM)
                .build()
                .createCustomView(buildButtonRow(context, configureSecondaryButton(context, views.secondaryButton),
                        getConfiguredSaveCardButton()), MATCH_PARENT, WRAP_CONTENT)
                .addRuleToLastView(BELOW).setTopMargin(MARGIN_XBIG).setLeftMargin(MARGIN_BIG).setRightMargin(MARGIN_BIG)
                .setBottomMargin(MARGIN_MEDIUM).build()
                .createCustomView(configureComplianceTextView(context, views.label), WRAP_CONTENT, WRAP_CONTENT)
                .addRuleToLastView(BELOW).setTopMargin(MARGIN_XBIG).setRightMargin(MARGIN_BIG).setLeftMargin(MARGIN_BIG)
                .setBottomMargin(MARGIN_BIG).build();


        ImageView imageView = views.icon;

        // The icon gets a generated id instead of a fixed one.
        imageView.setId(IdGenerator.getInstance().generate());

        // A vertical column, bottom-centred, holding the vendor image above the buyer-protection
        // view.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        linearLayout.addView(imageView, WRAP_CONTENT, WRAP_CONTENT);
        linearLayout.addView(new BuyerProtectionView(getContext(), picasso, resourceResolver));

        // Picasso loads the image asynchronously, so the image view may be empty when the form
        // first draws.
        picasso.load(
                resourceResolver.resolve(ImageAsset.VENDORS_IMAGE.getPath())
        ).into(imageView);

        imageView.setAdjustViewBounds(true);

        // The column is placed BELOW the compliance text and is also pinned to the parent's bottom
        // and left edges.
        layoutBuilder.createCustomView(linearLayout, MATCH_PARENT, WRAP_CONTENT)
                .setTopMargin(MARGIN_BIG).addRuleToLastView(BELOW).addRule(ALIGN_PARENT_BOTTOM).
                addRule(ALIGN_PARENT_LEFT).build();

        this.views.cardNumberView.setOnCardIssuerChangedListener(issuerListener);

        // focus traversal between the form's input fields
        findViewById(983041).setNextFocusDownId(983043);
        // Each lookup needs a view with that id already inside this layout, because findViewById
        // returns null otherwise and the call would throw.
        findViewById(983043).setNextFocusDownId(983044);
        findViewById(983044).setNextFocusDownId(983042);


        // Below Honeycomb no focus or click listener is added here, so the expiry field does not
        // open the picker this way.
        final boolean honeyComb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (honeyComb) {
            // Gaining focus, for example through the focus chain above, opens the picker. The
            // click listener below covers a tap on the field when it already has focus, which
            // gives no new focus event.
            this.views.expiryDateView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showExpirationDialog();
                    }
                }
            });
            this.views.expiryDateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExpirationDialog();
                }
            });
        }
    }

    /**
     * Reads the current month and year as text. An empty value becomes 0 without calling the
     * parser, so a blank field posts 0 for that part. The event carries these starting values to
     * whatever shows the picker.
     */
    private void showExpirationDialog() {
        String currentMonth = views.expiryDateView.getValidToMonth();
        String currentYear = views.expiryDateView.getValidToYear();
        new EventBusFactory()
                .getEventBus()
                .post(new ShowExpirationDialogEvent(
                        StringUtils.isEmpty(currentMonth) ? 0 : IntegerParser.parse(currentMonth),
                        StringUtils.isEmpty(currentYear) ? 0 : IntegerParser.parse(currentYear)
                ));
    }

    @Override
    public void onExpirationSet(int month, int year) {
        // Callback from the expiry picker; puts the chosen month and year into the field that
        // showExpirationDialog read from.
        views.expiryDateView.setDate(month, year);
    }

    /**
     * Replaces any listener set earlier; only one receives requests.
     */
    public void setOnNewCardRequestListener(NewCardRequestListener listener) {
        this.newCardListener = Optional.of(listener);
    }

    /**
     * Sends the raw field strings exactly as the views return them. The cardholder name argument
     * is null for every call from this view.
     */
    private void requestNewCard(final boolean saveCard) {
        if (newCardListener.isPresent()) {
            newCardListener.get().onNewCardRequest(views.cardNumberView.getCardNumber(),
                    views.expiryDateView.getValidToMonth(), views.expiryDateView.getValidToYear(),
                    views.cvvView.getCvv(),
                    null, saveCard);
        }

    }

    /**
     * The && chain stops at the first field that fails, so fields after it are not validated on
     * that press.
     */
    private boolean isFormValid() {
        boolean isValid = views.cardNumberView.cardNumberInput.validate();
        isValid = isValid && views.expiryDateView.validate();
        isValid = isValid && views.cvvView.validate();
        return isValid;
    }

    /**
     * The translated text is treated as HTML. LinkMovementMethod makes any links in it respond to
     * taps, and the side padding is MARGIN_SMALL in pixels.
     */
    private View configureComplianceTextView(Context context, TextView complianceTextView) {
        complianceTextView.setId(15728661);
        complianceTextView.setText(Html.fromHtml(translation.translate(TranslationKey.COMPLIANCE_TEXT)));
        complianceTextView.setLinkTextColor(0xFF85B213);
        complianceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimension.SMALL_TEXT_SIZE.get());
        int dimension = MARGIN_SMALL.getPx(context);
        complianceTextView.setPadding(dimension, 0, dimension, 0);
        complianceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return complianceTextView;
    }

    /**
     * Both children get weight 1 with FILL_PARENT width, so they share the row width equally. Only
     * the inner sides get margins: if MARGIN_MEDIUM is 8px, the gap between the two children is
     * 16px and the outer edges have none.
     */
    private View buildButtonRow(Context context, View firstButton, View secondButton) {

        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams firstLayoutParams = buildRowParams(0, MARGIN_MEDIUM.getPx(context));
        row.addView(firstButton, firstLayoutParams);
        LinearLayout.LayoutParams secondLayoutParams = buildRowParams(MARGIN_MEDIUM.getPx(context), 0);
        row.addView(secondButton, secondLayoutParams);
        return row;
    }

    /**
     * Weight 1 is what makes the row split its width evenly between children.
     */
    private static LinearLayout.LayoutParams buildRowParams(int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT, 1);
        layoutParams.rightMargin = rightMargin;
        layoutParams.leftMargin = leftMargin;
        return layoutParams;
    }

    /**
     * The text size is set before the label is measured, so measureText uses the final font size.
     * Padding is applied only when the text plus both paddings fits the current width: with 60px
     * of text and 20px padding, the width must be over 100px.
     */
    private View configureSecondaryButton(Context context, Button button) {
        button.setId(983045);
        button.setText(translation.translate(TranslationKey.USE));
        int padding = USE_BUTTON_PADDING.getPx(context);
        button.setOnClickListener(useClickListener);

        ViewBackgrounds.setBackground(
                button,
                DrawableFactory.createFlatButtonBackground(getContext()));

        button.setTextColor(0xFF777777);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.EDIT_TEXT_FONT_SIZE.get());
        float textWidth = button.getPaint().measureText(translation.translate(TranslationKey.USE));

        if (textWidth + padding + padding < button.getWidth()) {
            button.setPadding(padding, 0, padding, 0);
        }
        return button;
    }

    /**
     * Unlike the secondary button, its look comes from ButtonStyler driven by the theme passed to
     * the constructor.
     */
    private View getConfiguredSaveCardButton() {
        Button saveButton = views.primaryButton;
        saveButton.setId(983046);
        saveButton.setText(translation.translate(TranslationKey.SAVE_AND_USE));
        saveButton.setOnClickListener(saveCardClickListener);

        ButtonStyler stylingFunction = new ButtonStyler(theme);
        stylingFunction.apply(saveButton);

        return saveButton;
    }

    /**
     * Reads the environment value from ConfigurationDataProviderHolder and resolves it through a
     * resolver that scans the application's class path info.
     */
    private RestEnvironment getCurrentRestEnvironment() {
        return new RestEnvironmentResolver(
                new EnvironmentClassPathScanner(
                        getContext().getApplicationInfo())
        )
                .get(ConfigurationDataProviderHolder.getInstance(getContext()).getEnvironment());
    }

    /**
     * Receives the form values as plain strings; saveCard tells which button was pressed.
     */
    public static interface NewCardRequestListener {

        void onNewCardRequest(String cardNumber, String month, String year, String cvv,
                              String cardholderName, boolean saveCard);
    }
}
