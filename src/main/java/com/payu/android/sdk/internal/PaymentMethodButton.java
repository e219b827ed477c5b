package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

/**
 * View of button dedicated to payment method list, containing image and text
 * together.
 */
public final class PaymentMethodButton extends RelativeLayout {

    /**
     * {@link ButtonStyler} to apply to inner {@link Button}
     */
    private final ButtonStyler viewContainer;

    /**
     * {@link Picasso} image loader to use
     */
    private final Picasso imageLoader;

    /**
     * Inner button
     */
    private Button button;

    /**
     * Wrapper used to load image into {@link #button}
     */
    private TextViewDrawableTarget imageTarget;

    /**
     * Constructor
     */
    public PaymentMethodButton(Context context, Picasso imageLoader, ButtonStyler buttonStyler) {
        super(context);
        this.imageLoader = imageLoader;
        viewContainer = buttonStyler;
        final int drawablePadding = Dimension.PAYMENT_METHOD_LIST_BUTTON_DRAWABLE_PADDING.getPx(context);
        Button methodButton = new Button(context);
        viewContainer.apply(methodButton);
        // Only the left padding is replaced, so the drawable padding set by the styler for other
        // sides stays.
        methodButton.setPadding(drawablePadding, methodButton.getPaddingTop(), methodButton.getPaddingRight(),
                methodButton.getPaddingBottom());
        button = methodButton;
        imageTarget = new TextViewDrawableTarget(button, Gravity.LEFT);
        TextViewDrawableTarget target = imageTarget;
        // The target adds drawablePadding between the loaded image and the text.
        target.adjustPadding = true;
        target.paddingOffset = drawablePadding;
        final int padding = Dimension.MARGIN_BIG.getPx(context);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        // Fixed id on the inner button, which fills this layout and is centred vertically.
        new LayoutBuilder(context, this)
                .createCustomView(button, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                .setViewId(983047)
                .addRule(RelativeLayout.CENTER_VERTICAL)
                .build();
    }

    /**
     * Set the text
     * @param text Text to set
     */
    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * Load image into button
     * @param url Url of the image to load
     */
    public void loadImage(String url) {
        // Loading is asynchronous; the image appears on the button when the target receives it.
        imageLoader.load(url)
                .into(imageTarget);
    }

    /**
     * Clicks go to the inner button because it covers the whole view and consumes touches.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

}
