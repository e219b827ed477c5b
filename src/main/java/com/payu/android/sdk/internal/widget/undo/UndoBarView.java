/*
 * Builds a bar with a message label and an action label, meant to sit along the bottom of a
 * frame-based parent. The constructor renders and styles both labels and attaches them through
 * LayoutBuilder: first the action, then the message with a rule relative to the action.
 * createLayoutParams gives the params a host should use when it adds the bar. Across state saves,
 * only the message text is kept: it is written into a SavedState parcel and put back through
 * setMessage.
 */
package com.payu.android.sdk.internal.widget.undo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.BaseFrameView;
import com.payu.android.sdk.internal.FlatButtonStyler;
import com.payu.android.sdk.internal.Dimension;
import com.payu.android.sdk.internal.LayoutBuilder;
import com.payu.android.sdk.internal.TextStyler;
import com.payu.android.sdk.internal.ViewRenderer;

public final class UndoBarView extends BaseFrameView {

    /**
     * Field initialisers run after the superclass constructor, so getContext already returns the
     * context here.
     */
    private TextView messageView = new TextView(getContext());
    /**
     * Public so that owners can set the action's text and click handling directly.
     */
    public TextView actionView;

    public UndoBarView(Context context) {
        super(context);

        actionView = new TextView(getContext());

        new ViewRenderer().apply(this);

        new TextStyler().apply(messageView);
        new FlatButtonStyler().apply(actionView);

        // rule 11 keeps the action view at the parent's right edge
        new LayoutBuilder(getContext(), this)
                .createCustomView(actionView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .addRule(11).build()
                .createCustomView(messageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .addRuleToLastView(0).build();
    }

    public static FrameLayout.LayoutParams createLayoutParams(Context context) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                Dimension.UNDO_BAR_HEIGHT.getPx(context));
        // The bar is full width, has a fixed height and is anchored to the bottom. Equal left,
        // right and bottom margins with no top margin keep it off the parent's lower edge.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        final int margin = Dimension.MARGIN_XBIG.getPx(context);
        params.setMargins(margin, 0, margin, margin);
        return params;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state not produced by this class's onSaveInstanceState goes to the superclass
        // unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The superclass gets its nested state back before the message is restored.
        super.onRestoreInstanceState(savedState.getSuperState());
        setMessage(savedState.text);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        // Only the message is saved, so the owner must set the action label's text again after a
        // restore.
        savedState.text = messageView.getText().toString();
        return savedState;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    static class SavedState extends View.BaseSavedState {

        String text;

        /**
         * The Parcelable contract needs this creator to rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read after the superclass data, in the same order writeToParcel writes
            // them. Adding a field means changing both methods together.
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }
    }
}
