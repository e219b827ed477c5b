/*
 * Shows an undo bar inside a window's content view with a message and a translated undo button,
 * then hides it after a timeout or when the button is tapped. The setters only store values, and
 * show reads the display settings, so they must be set before show is called. A Handler posts the
 * timeout; show reschedules it and hide removes it, so at most one timeout is pending. Hiding
 * clears message and undoData. The timeout path reports onHide and drops the listener, while a tap
 * reports onUndo with the data.
 */
package com.payu.android.sdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.widget.undo.UndoBarView;
import com.payu.android.sdk.widget.R;

public final class PaymentDialog {
    /**
     * The current context.
     */
    protected final Context context;

    /**
     * The toast view.
     */
    protected final UndoBarView undoBar;

    public static interface UndoListener {
        void onUndo(Parcelable token);
        void onHide();
    }

    /**
     * One property animator on the bar handles both the fade in and the fade out.
     */
    protected final UndoBarAnimator animator;

    /**
     * The message to display.
     */
    protected CharSequence message;

    /**
     * Whether or not the undo bar can be full width. Defaults to false.
     */
    protected boolean fullWidth;

    /**
     * The duration of the animations.
     */
    protected int animationDuration;

    /**
     * The duration before hiding the toast. Cancelled if {@link #hide(boolean)} is called.
     */
    protected int timeout;

    /**
     * Handed to the listener's onUndo, and cleared whenever the bar finishes hiding.
     */
    protected Parcelable undoData;

    /**
     * The handler used to launch the animations.
     */
    protected final Handler handler = new Handler();

    /**
     * The current listener.
     */
    protected UndoListener listener;

    /**
     * The color of the text.
     */
    protected int textColor;

    /**
     * Supplies the undo button label, which is looked up again on every show.
     */
    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Create a new undo bar inside the content view of the given window.
     *
     * @param window The window to attach the undo bar to.
     */
    public PaymentDialog(Window window) {
        // These are the same defaults as PaymentDialogBuilder: a 5000 ms timeout and 300 ms
        // animations. The handler field is created on the constructing thread, which therefore
        // needs a Looper.
        timeout = 5000;
        animationDuration = 300;
        textColor = Color.WHITE;

        context = window.getContext();
        ViewGroup contentView = (ViewGroup) window.getDecorView();

        // Prefers the standard content frame inside the decor view, and falls back to the decor
        // view itself when that id is absent.
        ViewGroup androidContent = (ViewGroup) contentView.findViewById(android.R.id.content);

        if (androidContent != null) {
            contentView = androidContent;
        }

        // Reuses a bar already attached under this id, so several PaymentDialogs on one window
        // share one view, and the click listener set last wins.
        UndoBarView view = (UndoBarView) contentView.findViewById(R.id.undobarlib_bar);
        if (view == null) {
            view = new UndoBarView(context);
            view.setId(R.id.undobarlib_bar);
            contentView.addView(view, com.payu.android.sdk.internal.widget.undo.UndoBarView.createLayoutParams(context));
        }
        undoBar = view;
        undoBar.actionView.setOnClickListener(undoClickListener);

        animator = new UndoBarAnimator(undoBar);

        // Starts hidden at alpha 0, so an animated show fades in from fully transparent.
        hide(false);
    }

    public final void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public final void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setListener(UndoListener listener) {
        this.listener = listener;
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setUndoData(Parcelable token) {
        this.undoData = token;
    }

    /**
     * Show the undo bar view.
     */
    public final void show(boolean animate) {
        undoBar.setMessage(message);

        undoBar.actionView.setText(translation.translate(TranslationKey.UNDO_BUTTON));

        undoBar.actionView.setTextColor(textColor);

        // Margins are zeroed only when the display is at least DimensionUtils.toPixels(context,
        // 600) pixels wide. Narrower displays keep the layout's margins, and zeroed margins are
        // not put back by later calls.
        if (fullWidth) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int maxWidth = DimensionUtils.toPixels(context, 600);
            if(width >= maxWidth) {
                // The bar's layout params must be MarginLayoutParams; any other type throws
                // ClassCastException here.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) undoBar.getLayoutParams();
                lp.bottomMargin = lp.rightMargin = lp.topMargin = lp.leftMargin = 0;
                undoBar.setLayoutParams(lp);
            }
        }

        // Removing the callback first restarts the countdown, so calling show again while the bar
        // is visible keeps it up for a full new timeout.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeout);

        undoBar.setVisibility(View.VISIBLE);
        // Without animation the alpha is set directly, since hide left it at 0.
        if (animate) {
            animator.show(animationDuration);
        } else {
            undoBar.setAlpha(1);
        }
    }

    /**
     * Hide the undo bar view.
     *
     * @param animate Whether or not to animate the hiding.
     */
    public final void hide(boolean animate) {
        // Cancels any pending timeout, so a manual hide does not later trigger onTimeout and
        // onHide.
        handler.removeCallbacks(timeoutRunnable);

        // With animation, state is cleared only when the fade ends, so message and undoData stay
        // readable until then.
        if (animate) {
            animator.hide(animationDuration, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    undoBar.setVisibility(View.GONE);
                    message = null;

                    undoData = null;
                }
            });
        } else {
            undoBar.setAlpha(0);
            undoBar.setVisibility(View.GONE);
            message = null;

            undoData = null;
        }
    }

    /* Private */

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler's thread once the timeout in milliseconds has passed since the
            // last show.
            onTimeout();
        }
    };

    /**
     * To be called when the timeout has been hit.
     */
    protected final void onTimeout() {
        // onHide runs right away, before the fade ends. The listener is then dropped, so a later
        // show needs setListener again to be notified.
        hide(true);

        if (listener != null) {
            listener.onHide();
        }

        listener = null;
    }

    /**
     * To be called when the undo bar has been clicked.
     */
    protected final void onUndo() {
        // hide(true) clears undoData only when the fade ends, so the listener still receives the
        // data given to setUndoData. Unlike onTimeout, this path keeps the listener.
        hide(true);

        if (listener != null) {
            listener.onUndo(undoData);
        }
    }

    /**
     * Attached to the bar's action view in the constructor.
     */
    private final View.OnClickListener undoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUndo();
        }
    };

    /**
     * Holds PaymentDialog's settings in public fields with the same defaults, bound to one window.
     */
    public static final class PaymentDialogBuilder {
        public int animationDuration;
        public boolean fullWidth;
        public CharSequence message;
        public int textColor;
        public UndoListener listener;
        public final Window window;
        public int timeout;
        public Parcelable undoData;

        public PaymentDialogBuilder(Window activity) {
            this.timeout = 5000;
            this.animationDuration = 300;
            this.textColor = Color.WHITE;
            this.window = activity;
        }
    }
}
