/*
 * Builds a panel for entering a card's CVV. It shows a prompt, a card description row with an icon
 * on each side, a masked numeric input capped at three characters and checked by
 * StrictCvvValidator, and a row with Cancel and OK buttons. OK can be tapped or triggered by the
 * keyboard's Done action; either way it validates the input and passes the typed text to the
 * registered CvvRequestListener. If no listener was registered, a no-op listener receives it.
 * Cancel does not call a listener but posts a CancelEvent on the event bus. setCardDescription and
 * setImageUrl fill the description row and make it visible.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public final class CvvView extends RelativeLayout implements TextView.OnEditorActionListener {

    /**
     * Fetched from the TranslationFactory singleton when the field is initialised, so it is ready
     * before the constructor body uses it for the prompt and button labels.
     */
    private final Translation translation = TranslationFactory.getInstance();
    private final Picasso picasso;
    private final EventBus eventBus;
    private final DrawableFactory drawableFactory;
    private ResourceResolver resourceResolver;

    private ValidatedEditText cvvInput;
    public TextView descriptionView;

    /**
     * Two Picasso targets on the same descriptionView, one for each side passed to their
     * constructors, so the card logo and the marker icon land on one text view.
     */
    private TextViewDrawableTarget descriptionIcon;
    private TextViewDrawableTarget greenMarkIcon;

    private CompoundDrawableLoader cvvController;
    /**
     * Stays empty until setOnCvvRequestListener is called; okClickListener then falls back to
     * NO_OP_LISTENER, so a click before registration does nothing and does not fail.
     */
    private Optional<CvvRequestListener> cvvListener = Optional.empty();

    public CvvView(Context context, Picasso picasso, EventBus eventBus, DrawableFactory drawableFactory, ResourceResolver resourceResolver) {
        super(context);

        this.picasso = picasso;
        this.eventBus = eventBus;
        this.drawableFactory = drawableFactory;
        this.resourceResolver = resourceResolver;

        // Converted to pixels for this context and used as padding on all four sides of labelWrap.
        final int MARGIN = Dimension.MARGIN_BIG.getPx(context);

        setBackgroundColor(0xfff7f7f7);

        ValidatedEditText cvvInputLoc = new ValidatedEditText(context);
        cvvInputLoc.setId(15728672);
        cvvInputLoc.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvvInputLoc.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cvvInputLoc.setImeOptions(EditorInfo.IME_ACTION_DONE);
        cvvInputLoc.setOnEditorActionListener(this);
        new EditTextStyler(drawableFactory).apply(cvvInputLoc);
        cvvInputLoc.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cvvInputLoc.setValidator(new StrictCvvValidator());
        // The input takes focus as soon as the panel is built, so typing goes straight to the CVV
        // field.
        cvvInputLoc.requestFocus();
        // Limits typed input to three characters; StrictCvvValidator then judges the content when
        // OK is pressed.
        EditTextUtils.setMaxLength(cvvInputLoc, 3);
        cvvInput = cvvInputLoc;

        descriptionView = new TextView(context);
        descriptionView.setId(15728675);
        ViewBackgrounds.setBackground(descriptionView, DrawableFactory.createEditTextBackground(context));
        new CompactTextStyle().apply(descriptionView);
        descriptionIcon = new TextViewDrawableTarget(descriptionView, 3 /* LEFT */);
        descriptionIcon.paddingOffset = Dimension.CVV_CARD_LOGO_PADDING.getPx(context);
        greenMarkIcon = new TextViewDrawableTarget(descriptionView, 5 /* RIGHT */);
        greenMarkIcon.paddingOffset = Dimension.CVV_GREEN_MARK_PADDING.getPx(context);

        // Holds the prompt, the description row and the input. Its id is what the button row is
        // placed below later in this constructor.
        RelativeLayout labelWrap = new RelativeLayout(context);
        labelWrap.setId(15728676);
        labelWrap.setPadding(MARGIN, MARGIN, MARGIN, MARGIN);
        addView(labelWrap, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Stacks the prompt at the top, descriptionView below it at edit-text height, and cvvInput
        // below that. Here -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, and 3 is
        // RelativeLayout.BELOW.
        new LayoutBuilder(context, labelWrap).createTextView(-1, -2)
                .setText(translation.translate(TranslationKey.ENTER_CVV2))
                .setTextSize(Dimension.DIALOG_MESSAGE_TEXT_SIZE).setTextColor(0xff000000).setTextStyle(0).setBottomMargin(Dimension.MARGIN_BIG).build()
                .createCustomView(descriptionView, -1, Dimension.EDIT_TEXT_HEIGHT.getPx(context)).addRuleToLastView(3 /* BELOW */)
                .setBottomMargin(Dimension.MARGIN_SMALL).build()
                .createCustomView(cvvInput, -1, -2).addRuleToLastView(3 /* BELOW */).build();

        LinearLayout buttonWrap = new LinearLayout(context);
        buttonWrap.setOrientation(LinearLayout.HORIZONTAL);

        final Button buttonOk = new Button(context);
        buttonOk.setText(translation.translate(TranslationKey.OK));
        // onEditorAction looks up this id to click OK from the keyboard.
        buttonOk.setId(15728673);
        buttonOk.setOnClickListener(okClickListener);
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.SMALL_PLUS_TEXT_SIZE.get());

        // Each button background is a state list built from two outlined layers. Layer 1 of each
        // is inset from the top by pressedFrameSize.
        final int pressedFrameSize = Dimension.DIALOG_BUTTON_PRESSED_FRAME_SIZE.getPx(context);
        LayerDrawable buttonBackgroundOk = DrawableFactory.createOutlinedLayer(0xfff7f7f7, 0xffeeeeee);
        buttonBackgroundOk.setLayerInset(1, 0, pressedFrameSize, 0, 0);
        LayerDrawable button2BackgroundYellowish = DrawableFactory.createOutlinedLayer(0xffeaeaea, 0xffeeeeee);

        button2BackgroundYellowish.setLayerInset(1, 0, pressedFrameSize, 0, 0);

        ViewBackgrounds.setBackground(buttonOk, DrawableFactory.createStateList(
                buttonBackgroundOk,
                button2BackgroundYellowish
        ));

        final Button buttonCancel = new Button(context);
        buttonCancel.setText(translation.translate(TranslationKey.CANCEL));
        buttonCancel.setId(15728674);
        buttonCancel.setOnClickListener(cancelClickListener);
        buttonCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.SMALL_PLUS_TEXT_SIZE.get());

        LayerDrawable cancelBackgroundSelected = DrawableFactory.createOutlinedLayer(0xfff7f7f7, 0xffeeeeee);
        // Cancel's layer 1 is also inset from the right by pressedFrameSize, which OK's layers are
        // not.
        cancelBackgroundSelected.setLayerInset(1, 0, pressedFrameSize, pressedFrameSize, 0);
        LayerDrawable cancelBackground = DrawableFactory.createOutlinedLayer(0xffeaeaea, 0xffeeeeee);
        cancelBackground.setLayerInset(1, 0, pressedFrameSize, pressedFrameSize, 0);

        ViewBackgrounds.setBackground(buttonCancel, DrawableFactory.createStateList(
                cancelBackgroundSelected,
                cancelBackground
        ));

        // A weight sum of 1 with a weight of 0.5 for each button splits the row into equal halves.
        // Cancel is added first, so it sits before OK.
        buttonWrap.setWeightSum(1);

        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimension.EDIT_TEXT_HEIGHT.getPx(context), 0.5f);
        buttonWrap.addView(buttonCancel, cancelButtonParams);
        LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimension.EDIT_TEXT_HEIGHT.getPx(context), 0.5f);
        buttonWrap.addView(buttonOk, okButtonParams);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchors the button row under labelWrap by its id, so the buttons always follow the input
        // area.
        params.addRule(RelativeLayout.BELOW, 15728676);
        addView(buttonWrap, params);

        cvvController = new CompoundDrawableLoader(Picasso.with(context), new DrawableScaler(), cvvInput, this.resourceResolver);
        cvvController.loadIcons();

        // The marker icon path is resolved through resourceResolver and loaded asynchronously into
        // the right-hand target of descriptionView.
        picasso.load(this.resourceResolver.resolve(ImageAsset.CVV_FIELD_MARKER_ICON.getPath())).into(greenMarkIcon);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done from the keyboard goes through the OK button's click, so validation and listener
        // delivery live in one place. Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            findViewById(15728673).performClick();
            return true;
        }
        return false;
    }

    public void setCardDescription(String cardName) {
        descriptionView.setText(cardName);
        descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Picasso loads the image asynchronously, so the row becomes visible right away, possibly
     * before the logo appears.
     */
    public void setImageUrl(String imageUrl) {
        picasso.load(imageUrl).into(descriptionIcon);
        descriptionView.setVisibility(View.VISIBLE);
    }

    public void setOnCvvRequestListener(CvvRequestListener cvvListener) {
        this.cvvListener = Optional.of(cvvListener);
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called only when validate() passes, and it receives the input's raw
            // text. On failure nothing is delivered.
            if (cvvInput.validate()) {
                CvvRequestListener listener = cvvListener.orElse(NO_OP_LISTENER);
                listener.onCvvRequest(cvvInput.getText().toString());
            }
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancellation goes out through the event bus rather than cvvListener, so only
            // CancelEvent subscribers learn of it.
            eventBus.post(new CancelEvent());
        }
    };

    private static final CvvRequestListener NO_OP_LISTENER = new CvvRequestListener() {
        @Override
        public void onCvvRequest(String cvvCode) {
            // no op
        }
    };

    public static interface CvvRequestListener {
        void onCvvRequest(String cvvCode);
    }

    /**
     * Carries no data; the event's type alone signals that the user cancelled.
     */
    public static final class CancelEvent {
    }
}
