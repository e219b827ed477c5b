/*
 * Builds a connection-error panel with a retry button, a hint text, a title and a drawn warning
 * sign, and forwards button clicks to an optional retry listener. The constructor styles the
 * button with the supplied styler, then chains LayoutBuilder calls that attach rules such as
 * ABOVE, LEFT_OF and ALIGN_TOP to the previously built view, so the order of the chain fixes the
 * arrangement. A click does nothing until a listener has been set. The nested sign view computes
 * its stroke and text layout in onMeasure and draws them in onDraw.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

/**
 * Error view containing sign and information text as well as retry button 
 * 
 */
public final class ConnectionErrorView extends RelativeLayout {

    /**
     * Provider of translations
     */
    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Button styler 
     */
    private final ButtonStyler viewContainer;

    /**
     * Optional listener of retry button 
     */
    private Optional<RetryClickListener> retryListener = Optional.absent();

    /**
     * Standard view constructor 
     * @param context Context 
     * @param viewContainer Button styler
     */
    public ConnectionErrorView(Context context, ButtonStyler viewContainer) {
        super(context);
        this.viewContainer = viewContainer;

        // The builder adds each view it creates to this layout; the button is created first so
        // that the texts and the sign can be anchored to it.
        LayoutBuilder layoutBuilder = new LayoutBuilder(context, this);
        final Button button = new Button(context);
        // Instance field initializers run before the constructor body wherever they appear in the
        // class, so retryClickListener is already set here even though it is declared further
        // down.
        button.setOnClickListener(retryClickListener);
        button.setText(translation.translate(TranslationKey.TRY_AGAIN));
        // A fixed id lets the RelativeLayout rules of the views built next refer to the button.
        button.setId(15728653);
        viewContainer.apply(button);
        // The order matters: the hint is placed ABOVE the button, the title ABOVE the hint, and
        // the sign LEFT_OF the title and aligned with its top, each rule added to the view built
        // just before it.
        layoutBuilder.createCustomView(button, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT)
                .setTopMargin(Dimension.MARGIN_BIG)
                .addRuleToLastView(RelativeLayout.BELOW)
                .build()
                .createTextView(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setText(translation.translate(TranslationKey.CONNECTION_ERROR_CHECK_INTERNET_AND_TRY_AGAIN))
                .addRuleToLastView(RelativeLayout.ABOVE)
                .build()
                .createTextView(RelativeLayout.LayoutParams.WRAP_CONTENT, Dimension.ERROR_SIGN_SIZE.getPx(context))
                .setText(translation.translate(TranslationKey.CONNECTION_ERROR))
                .setGravity(Gravity.CENTER_VERTICAL)
                .addRule(RelativeLayout.CENTER_HORIZONTAL)
                .addRuleToLastView(RelativeLayout.ABOVE)
                .build()
                .createCustomView(new ErrorSignView(context), Dimension.ERROR_SIGN_SIZE.getPx(context), Dimension.ERROR_SIGN_SIZE.getPx(context))
                .addRuleToLastView(RelativeLayout.LEFT_OF)
                .addRuleToLastView(RelativeLayout.ALIGN_TOP)
                .setRightMargin(Dimension.MARGIN_BIG)
                .build();
    }

    /**
     * Set the retry button listener 
     * @param listener Listener 
     */
    public final void setOnRetryButtonClickListener(RetryClickListener listener) {
        // Replaces any earlier listener; the click handler reads this field on every click, so it
        // can be set at any time after construction.
        this.retryListener = Optional.of(listener);
    }

    private final OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a registered listener the click is ignored.
            if (retryListener.isPresent()) {
                retryListener.get().onRetry();
            }
        }
    };

    /**
     * Retry button click listener 
     * 
     */
    public interface RetryClickListener {

        /**
         * Method called on retry button click
         */
        void onRetry();

    }

    /**
     * Error sign view 
     * 
     */
    static final class ErrorSignView extends View {

        /**
         * Sign line thickness 
         */
        private float strokeWidth;

        /**
         * Paint used to draw sign 
         */
        private TextPaint paint = new TextPaint();

        /**
         * Layout holding exclamation sign 
         */
        private StaticLayout exclamationLayout;

        /**
         * Default view constructor 
         * @param context Context 
         */
        public ErrorSignView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(-3145189);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The mark's text size comes from its own dimension, separate from the square size the
            // parent gives the sign.
            paint.setTextSize(Dimension.ERROR_EXCLAMATION_SIGN_HEIGHT.getPx(context));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Example for a 100px square after onMeasure: strokeWidth 10, offsetY 10, leftX 5,
            // rightX 95, bottomY 85, middleX 50, so the base runs from (5,85) to (95,85) and both
            // sides meet at the apex (50,10).
            float offsetY = getHeight() / 10.0f;
            // Half the stroke is inset from each edge so that the rounded caps stay inside the
            // view bounds.
            float leftX = strokeWidth / 2.0f;
            float rightX = getWidth() - strokeWidth / 2.0f;
            float bottomY = getHeight() - strokeWidth / 2.0f - offsetY;
            float middleX = getWidth() / 2.0f;
            canvas.drawLine(leftX, bottomY, rightX, bottomY, paint);
            canvas.drawLine(middleX, offsetY, leftX, bottomY, paint);
            canvas.drawLine(middleX, offsetY, rightX, bottomY, paint);
            // Shifts the origin below the apex so that the exclamation layout starts inside the
            // triangle; the save and restore around it keep the shift from affecting later drawing
            // on this canvas.
            canvas.translate(0.0f, offsetY + strokeWidth / 2.0f);
            // The layout is created in onMeasure, so drawing relies on a measure pass having run
            // first.
            exclamationLayout.draw(canvas);
            canvas.restore();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Guava's Preconditions throws IllegalArgumentException unless at least one of the two
            // specs has mode EXACTLY; the sizes below are read from the height spec.
            Preconditions.checkArgument(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY,
                    "Both dimensions has to be hardcoded");
            // The stroke is a tenth of the height, e.g. 100px gives 10px lines.
            strokeWidth = MeasureSpec.getSize(heightMeasureSpec) / 10.0f;
            paint.setStrokeWidth(strokeWidth);
            // The layout is as wide as the view is tall, so the centered mark sits in a square of
            // the view's height; it is rebuilt on every measure pass so that size changes are
            // picked up.
            exclamationLayout = new StaticLayout("!", paint, MeasureSpec.getSize(heightMeasureSpec), Layout.Alignment.ALIGN_CENTER,
                    1.0f, 1.0f, true);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
