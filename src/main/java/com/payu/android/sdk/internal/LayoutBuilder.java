package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;

/**
 * The convenience class for building a {@link RelativeLayout}. Each built View is added to the layout and
 * becomes the anchor used by {@link BaseBuilder#addRuleToLastView(int)} for the next View.
 */
public final class LayoutBuilder {

    /**
     * Views are positioned relative to each other, so the order in which they are built matters.
     */
    public Context context;
    RelativeLayout layout;
    /**
     * Updated by every build call; addRuleToLastView anchors to this view.
     */
    View lastView;


    public LayoutBuilder(final Context context, final RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
    }


    /**
     * Creates a {@link android.view.View} and returns a {@link ViewBuilder} for further configuration.
     *
     * @param width
     *      ignored, the View always matches the parent's width
     * @param height
     *      the layout height of the View
     */
    public final ViewBuilder createView(final int width, final int height) {
        return new ViewBuilder(width, height);
    }

    /**
     * Creates a {@link TextView} and returns a {@link TextViewBuilder} for further configuration.
     *
     * @param width
     *      the layout width of the TextView
     * @param height
     *      the layout height of the TextView
     */
    public final TextViewBuilder createTextView(final int width, final int height) {
        return new TextViewBuilder(width, height);
    }

    /**
     * Creates a {@link CustomViewBuilder} and returns it for further configuration.
     *
     * @param view
     *      the View to be added
     * @param width
     *      the layout width of the View
     * @param height
     *      the layout height of the View
     */
    public final CustomViewBuilder createCustomView(final View view, final int width, final int height) {
        return new CustomViewBuilder(view, width, height);
    }

    public final class ViewBuilder extends BaseBuilder<ViewBuilder, View> {

        private View view;

        private ViewBuilder(int width, int height) {
            // The width argument is ignored here; plain views always match the parent's width.
            super(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            this.view = new View(context);
        }

        public final ViewBuilder setBackgroundColor(final int color) {
            // Replaces any background the view had before.
            ViewBackgrounds.setBackground(view, new ColorDrawable(color));
            return this;
        }

        @Override
        protected final View getView() {
            return view;
        }

    }

    public final class TextViewBuilder extends BaseBuilder<TextViewBuilder, TextView> {

        public TextView textView;

        private TextViewBuilder(int width, int height) {
            super(width, height);
            this.textView = new TextView(context);
        }

        @Override
        protected final View getView() {
            return textView;
        }

        public final TextViewBuilder setGravity(final int gravity) {
            textView.setGravity(gravity);
            return this;
        }

        public final TextViewBuilder setText(final CharSequence text) {
            textView.setText(text);
            return this;
        }

        public final TextViewBuilder setTextColor(final int color) {
            textView.setTextColor(color);
            return this;
        }

        public final TextViewBuilder setTextSize(final Dimension dimension) {
            // The dimension value is read as sp here, unlike the margins, which are converted as
            // dips.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimension.get());
            return this;
        }

        public final TextViewBuilder setTextStyle(final int style) {
            textView.setTypeface(textView.getTypeface(), style);
            return this;
        }

        public final TextViewBuilder setTypeface(final Typeface typeface) {
            textView.setTypeface(typeface);
            return this;
        }

    }

    public final class CustomViewBuilder extends BaseBuilder<CustomViewBuilder, View> {

        private View view;

        private CustomViewBuilder(View view, int width, int height) {
            super(width, height);
            this.view = view;
        }

        @Override
        protected final View getView() {
            return view;
        }

    }

    /**
     * T is the concrete builder type, so setters and rules can be chained without casts.
     */
    public abstract class BaseBuilder<T extends BaseBuilder, Y extends View> {

        private RelativeLayout.LayoutParams params;
        private Optional<Integer> viewId = Optional.absent();
        private Optional<Integer> paddingTop = Optional.absent();
        public Optional<Integer> paddingBottom = Optional.absent();
        private Optional<Integer> paddingLeft = Optional.absent();
        private Optional<Integer> paddingRight = Optional.absent();

        private BaseBuilder(int width, int height) {
            this.params = new RelativeLayout.LayoutParams(width, height);
        }

        protected abstract View getView();

        /**
         * Adds a layout rule to be interpreted by the RelativeLayout. These rules are evaluated against other views in
         * the layout to determine this view's position. Use the {@link RelativeLayout} constants such as {@link
         * RelativeLayout#ABOVE} to specify possible values.
         *
         * @param anchor
         *     the id of another view to use as an anchor, or zero to use the parent
         * @param verb
         *     the rule to apply
         *
         * @return this builder for further configuration
         */
        public final T addRule(int verb, int anchor) {
            params.addRule(verb, anchor);
            return self();
        }

        /**
         * Adds a layout rule to be interpreted by the RelativeLayout. This method is typically used for positioning the
         * view.
         *
         * @return this builder for further configuration
         *
         * @see #addRule(int, int)
         */
        public final T addRule(int verb) {
            params.addRule(verb);
            return self();
        }

        /**
         * Adds a layout rule to be interpreted by the RelativeLayout, anchored to the last built view. Nothing is
         * added if no view has been built yet.
         *
         * @return this builder for further configuration
         *
         * @see #addRule(int, int)
         */
        public final T addRuleToLastView(int verb) {
            if (lastView != null) {
                // Anchors by the last view's id; that id is always set, because build assigns one
                // before recording the view.
                params.addRule(verb, lastView.getId());
            }
            return self();
        }

        /**
         * Ends the configuration of this View and adds it to the layout.
         *
         * @return the layout builder for adding further views
         */
        public final LayoutBuilder build() {
            final View view = getView();
            // Padding is only applied if at least one side was requested. Sides left unset keep
            // the view's current padding.
            final boolean hasRequestedPadding = paddingBottom.isPresent() || paddingTop.isPresent()
                    || paddingLeft.isPresent() || paddingRight.isPresent();
            if (hasRequestedPadding) {
                view.setPadding(paddingLeft.or(view.getPaddingLeft()), paddingTop.or(view.getPaddingTop()),
                        paddingRight.or(view.getPaddingRight()), paddingBottom.or(view.getPaddingBottom()));
            }
            Preconditions.checkNotNull(view);
            // An id the view already has wins over setViewId. Without either, a generated id is
            // used, so every built view can serve as an anchor. The generator advances even when
            // an explicit id is used.
            view.setId(view.getId() == View.NO_ID ? viewId.or(IdGenerator.getInstance().generate()) : view.getId());
            // The view is added with these params; margins or rules set on this builder after
            // build are not applied.
            layout.addView(view, params);
            lastView = view;
            return LayoutBuilder.this;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public final T setBottomPadding(final Dimension bottomPadding) {
            paddingBottom = Optional.of(bottomPadding.getPx(context));
            return self();
        }

        public final T setBottomMargin(final Dimension bottomMargin) {
            // Margins are converted from dips to pixels at the moment they are set.
            params.bottomMargin = bottomMargin.getPx(context);
            @SuppressWarnings("unchecked")
            T t = (T) this;
            return t;
        }

        public final T setLeftMargin(final Dimension leftMargin) {
            params.leftMargin = leftMargin.getPx(context);
            @SuppressWarnings("unchecked")
            T t = (T) this;
            return t;
        }

        public final T setRightMargin(final Dimension rightMargin) {
            params.rightMargin = rightMargin.getPx(context);
            @SuppressWarnings("unchecked")
            T t = (T) this;
            return t;
        }

        public final T setTopMargin(final Dimension topMargin) {
            params.topMargin = topMargin.getPx(context);
            @SuppressWarnings("unchecked")
            T t = (T) this;
            return t;
        }

        public final T setViewId(final int viewId) {
            this.viewId = Optional.of(viewId);
            return self();
        }

    }

}
