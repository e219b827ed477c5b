/*
 * An AlertDialog that replaces the platform's layout with its own RelativeLayout. The layout holds
 * a bold title, a message, a hidden frame for custom content, and a right-aligned row with neutral
 * and positive buttons, each found by a fixed id. The constructor creates the button stylers,
 * builds these views through buildContent and installs the layout with super.setView. From then
 * on, the overridden setTitle, setMessage, setView and setButton write into these views.
 * StyledDialogBuilder builds instances through createDialog, which subclasses can override, and
 * sets the title, message, cancelability and every button that has non-empty text. getButton
 * supports only the positive and neutral buttons, and most other button setters throw.
 */
package com.payu.android.sdk.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StyledAlertDialog extends AlertDialog {
    /**
     * Root of the custom content. The views that setTitle, setMessage, setView and setButton look
     * up by id all live inside it.
     */
    public RelativeLayout dialogLayout;
    private Button positiveButton;
    private Button neutralButton;
    private FrameLayout contentFrame;
    private DialogButtonStyler positiveStyler;
    private DialogButtonStyler neutralStyler;
    public FontDefaults textStyle;
    boolean darkTheme = false;

    /**
     * Used when a button was set with a null listener, so a click still dismisses the dialog
     * without a callback.
     */
    DialogInterface.OnClickListener noOpClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // no op
        }
    };

    public StyledAlertDialog(Context context) {
        super(context);
        // The dialog's own context, which Dialog may wrap with a theme, is used for every view
        // instead of the constructor argument.
        final Context context2 = getContext();
        textStyle = new FontDefaults();

        contentFrame = new FrameLayout(context2);
        contentFrame.setVisibility(View.GONE);
        dialogLayout = new RelativeLayout(context2);
        dialogLayout.setBackgroundColor(0xFFFAFAFA);

        // Transparent normally, with a translucent rounded fill when pressed or focused.
        StateDrawables stateDrawables = new StateDrawables();
        stateDrawables.normal = new ColorDrawable(Color.TRANSPARENT);
        stateDrawables.pressed = new RoundedDrawable(context2, 0x43000000);
        stateDrawables.focused = new RoundedDrawable(context2, 0x43000000);
        StateListDrawable positiveDrawable = stateDrawables.build();

        positiveStyler = new DialogButtonStyler(context2, positiveDrawable, 0xCC000000, textStyle);
        if (darkTheme) {
            StateDrawables neutralDrawables = new StateDrawables();
            neutralDrawables.normal = new RoundedDrawable(context2, 0xFFA6C307);
            neutralDrawables.pressed = new RoundedDrawable(context2, 0xFF85B213);
            neutralDrawables.focused = new RoundedDrawable(context2, 0xFF85B213);
            StateListDrawable neutralDrawable = neutralDrawables.build();
            neutralStyler = new DialogButtonStyler(context2, neutralDrawable, 0xFFFFFFFF, textStyle);
        } else {
            StateDrawables neutralDrawables = new StateDrawables();
            neutralDrawables.normal = new ColorDrawable(Color.TRANSPARENT);
            neutralDrawables.pressed = new RoundedDrawable(context2, 0x43000000);
            neutralDrawables.focused = new RoundedDrawable(context2, 0x43000000);
            StateListDrawable neutralDrawable = neutralDrawables.build();
            neutralStyler = new DialogButtonStyler(context2, neutralDrawable, 0xFFA6C307, textStyle);
        }

        int paddingTop = Dimension.MARGIN_XBIG.getPx(context2);
        int padding = Dimension.MARGIN_BIG.getPx(context2);
        // The top padding uses the larger MARGIN_XBIG, and the other three sides use MARGIN_BIG.
        dialogLayout.setPadding(padding, paddingTop, padding, padding);

        // buildContent applies both stylers, so it has to run after they are created.
        // super.setView is used because this class's setView override only moves the content frame
        // and expects these views to exist.
        buildContent(context2);
        super.setView(dialogLayout);
    }

    /**
     * The self-referencing type parameter lets setMessage return the subclass builder, so chained
     * calls keep the subclass type.
     */
    public static class StyledDialogBuilder<T extends StyledDialogBuilder<T>> {

        private final Context context;

        public String title;
        private CharSequence message;
        public String positiveText;
        public OnClickListener positiveListener;
        public String neutralText;
        public OnClickListener neutralListener;

        private boolean darkTheme = false;

        public boolean cancelable = true;

        public StyledDialogBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T setMessage(CharSequence message) {
            this.message = message;

            return (T) this;
        }

        /**
         * Buttons with empty text are never set, so they stay GONE from buildContent.
         */
        public StyledAlertDialog build() {
            StyledAlertDialog dialog = createDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.darkTheme = darkTheme;
            dialog.setCancelable(cancelable);
            if (!StringUtils.isEmpty(positiveText)) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (!StringUtils.isEmpty(neutralText)) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            }

            return dialog;
        }

        /**
         * Factory hook that build() calls; a subclass builder overrides it to produce its own
         * dialog type.
         */
        public StyledAlertDialog createDialog(Context context) {
            return new StyledAlertDialog(context);
        }

    }

    @Override
    public Button getButton(int which) {
        // Returns the button views even while they are hidden. Any other button constant throws
        // instead of returning null.
        switch (which) {
            case BUTTON_POSITIVE:
                return positiveButton;

            case BUTTON_NEUTRAL:
                return neutralButton;

            default:
                throw new UnsupportedOperationException("Only positive and neutral buttons are supported.");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the base attach, when the dialog's window exists and its flags can be
        // changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Clears FLAG_NOT_FOCUSABLE only, leaving every other window flag as it is.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void setButton(final int which, CharSequence text, final OnClickListener listener) {
        // A null listener is kept as empty and replaced by noOpClickListener when the button is
        // clicked.
        final Optional<OnClickListener> optionalListener = Optional.ofNullable(listener);
        int id = View.NO_ID;
        // For other values id stays View.NO_ID, findViewById returns null, and nothing changes.
        switch (which) {
            case BUTTON_NEUTRAL:
                id = 15728693;
                break;
            case BUTTON_POSITIVE:
                id = 15728690;
                break;
        }
        View button = dialogLayout.findViewById(id);
        if (button instanceof Button) {
            Button buttonView = (Button) button;
            buttonView.setText(text);
            // Replaces any earlier click handler. The dialog always dismisses after the callback,
            // so a listener cannot keep it open.
            buttonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickListener listener = optionalListener.orElse(noOpClickListener);
                    listener.onClick(StyledAlertDialog.this, which);
                    StyledAlertDialog.this.dismiss();
                }
            });
            // The button is shown whatever the text, including empty text; only the builder
            // filters empty labels.
            buttonView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the title view created by buildContent; a view that is missing or not a
        // TextView is left untouched.
        setTextOnView(title, dialogLayout.findViewById(15728691));
    }

    @Override
    public void setMessage(CharSequence message) {
        setTextOnView(message, dialogLayout.findViewById(15728692));
    }

    @Override
    public void setView(View view) {
        // A non-null view shows the content frame and hides the message. Null does the opposite.
        boolean customContentView = view != null;
        contentFrame.setVisibility(customContentView ? View.VISIBLE : View.GONE);
        View message = dialogLayout.findViewById(15728692);
        if (message != null) {
            message.setVisibility(customContentView ? View.GONE : View.VISIBLE);
        }

        contentFrame.removeAllViews();
        contentFrame.addView(view);

        // Re-anchors the button row below the content frame or the message, whichever is visible.
        // addRule replaces the earlier BELOW rule, and the row with id 983097 must already exist,
        // which buildContent guarantees.
        int belowId = customContentView ? 983096 : 15728692;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogLayout.findViewById(983097).getLayoutParams();
        params.addRule(RelativeLayout.BELOW, belowId);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        // The Message-based and legacy overloads are rejected; only setButton with an int, text
        // and listener is supported.
        throwUnsupported();
    }

    @Override
    public void setButton(CharSequence text, OnClickListener listener) {
        throwUnsupported();
    }

    @Override
    public void setButton(CharSequence text, Message msg) {
        throwUnsupported();
    }

    @Override
    public void setButton2(CharSequence text, OnClickListener listener) {
        throwUnsupported();
    }

    @Override
    public void setButton2(CharSequence text, Message msg) {
        throwUnsupported();
    }

    @Override
    public void setButton3(CharSequence text, OnClickListener listener) {
        super.setButton3(text, listener);
    }

    @Override
    public void setButton3(CharSequence text, Message msg) {
        super.setButton3(text, msg);
    }

    /**
     * Builds the title, then the message below it, then the content frame also below the title,
     * then the button row below the message. The ids used here are the ones setTitle, setMessage,
     * setView and setButton look up, and the constructor calls this once.
     */
    public void buildContent(Context context) {
        LayoutBuilder builder = new LayoutBuilder(context, dialogLayout);

        LayoutBuilder.TextViewBuilder title = builder.createTextView(-1, -2)
                .setLeftMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE)
                .setRightMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE)
                .setTextSize(Dimension.TITLE_TEXT_SIZE);
        LayoutBuilder.TextViewBuilder message = title.setTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                .setTextColor(0xCC000000)
                .setViewId(15728691)
                .build()
                .createTextView(-1, -2)
                .setLeftMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE)
                .setRightMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE)
                .addRuleToLastView(RelativeLayout.BELOW)
                .setTopMargin(Dimension.MARGIN_MEDIUM)
                .setTextSize(Dimension.CONTENT_TEXT_SIZE);
        // The content frame occupies the same slot under the title as the message; setView decides
        // which of the two is visible.
        LayoutBuilder content = message.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                .setTextColor(0xCC000000)
                .setViewId(15728692)
                .build()
                .createCustomView(contentFrame, -1, -2)
                .addRule(RelativeLayout.BELOW, 15728691)
                .setViewId(983096)
                .build();

        int buttonMargin = Dimension.DIALOG_BUTTONS_INNER_PADDING.getPx(getContext());
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setMinimumHeight(Dimension.DIALOG_BUTTONS_HEIGHT.getPx(getContext()));
        buttons.setId(983097);
        // Right gravity pushes both buttons to the end of the row.
        buttons.setGravity(Gravity.RIGHT);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        positiveButton = new Button(getContext());
        positiveButton.setId(15728690);

        neutralButton = new Button(getContext());
        neutralButton.setId(15728693);

        // Both buttons start hidden until setButton shows them.
        positiveButton.setVisibility(View.GONE);
        neutralButton.setVisibility(View.GONE);

        // positiveButton takes neutralStyler's background and text colour, and neutralButton takes
        // positiveStyler's.
        neutralStyler.apply(positiveButton);
        positiveStyler.apply(neutralButton);

        // Neutral is added first, so it sits to the left of positive. The margins put 2 ×
        // buttonMargin between the two buttons.
        LinearLayout.LayoutParams neutralParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        neutralParams.setMargins(0, 0, buttonMargin, 0);
        buttons.addView(neutralButton, neutralParams);

        LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        positiveParams.setMargins(buttonMargin, 0, 0, 0);
        buttons.addView(positiveButton, positiveParams);

        // The row starts below the message, and setView can re-anchor it under the content frame.
        content.createCustomView(buttons, -1, -2)
                .setTopMargin(Dimension.MARGIN_XBIG)
                .addRule(RelativeLayout.BELOW, 15728692)
                .build();
    }

    private static void setTextOnView(CharSequence text, View view) {
        // Text is set only when the view is a TextView; a null or other view is ignored without
        // error.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void throwUnsupported() {
        throw new UnsupportedOperationException("Setting buttons is allowed only in builder");
    }

}
