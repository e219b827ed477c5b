/*
 * Shows a row of three pulsing dots as a busy indicator. Every constructor runs init, which clears
 * the children and inflates three copies of the item layout into this LinearLayout. Once inflation
 * from XML finishes, each child gets its own alpha and scale animator, and all of them start
 * together in one set. Each child is delayed by half a cycle more than the one before it, so the
 * pulse moves along the row. Whenever the layout bounds change, every child's background is
 * recoloured with the branding colour.
 */
package com.payu.android.sdk.internal.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.payu.android.sdk.internal.widget.util.BackgroundDrawableColorSetter;
import com.payu.android.sdk.internal.widget.util.RestartAnimationListener;
import com.payu.android.sdk.payment.configuration.BrandingColorProvider;
import com.payu.android.sdk.widget.R;

import java.util.List;

public class ProgressLayout extends LinearLayout {

    /**
     * Length in milliseconds of one child's pulse, and also the base for each child's start delay.
     */
    private static final int SINGLE_ANIMATION_DURATION = 800;
    private static final int PROGRESS_INDICATOR_COUNT = 3;

    private BackgroundDrawableColorSetter mBackgroundDrawableColorSetter;
    private BrandingColorProvider mBrandingColorProvider;

    public ProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle, res);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startAnimations();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recolouring runs only when the bounds changed, not on every layout pass, and the colour
        // is read from the provider again for each child.
        if (changed) {
            final int childrenCount = getChildCount();
            for (int i = 0; i < childrenCount; i += 1) {
                View view = getChildAt(i);
                mBackgroundDrawableColorSetter.modifyBackgroundDrawableColor(view,
                        mBrandingColorProvider.getBrandingColor());
            }
        }
    }

    private void init(Context context) {
        mBackgroundDrawableColorSetter = new BackgroundDrawableColorSetter();
        mBrandingColorProvider = new BrandingColorProvider();
        addProgressIndicators(context);
    }

    private void startAnimations() {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(getViewAnimators());
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new RestartAnimationListener());
        animatorSet.start();
    }

    private void addProgressIndicators(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Clearing first means the items inflated below are the only children at this point.
        removeAllViews();
        for (int i = 0; i < PROGRESS_INDICATOR_COUNT; i += 1) {
            // A non-null root makes inflate attach each item directly as a child of this layout.
            inflater.inflate(R.layout.progress_layout_item, this);
        }
    }

    private List<Animator> getViewAnimators() {
        final List<Animator> animators = Lists.newArrayList();
        final int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i += 1) {
            View child = getChildAt(i);
            // The child's index becomes its position, which sets its start delay.
            animators.add(createAnimatorForView(child, i));
        }
        return animators;
    }

    private Animator createAnimatorForView(View view, int position) {
        final AnimatorSet animatorSet = new AnimatorSet();
        // Setting the first keyframe values up front keeps a delayed child from showing at full
        // size and opacity while it waits to start.
        view.setAlpha(0f);
        view.setScaleX(0.25f);
        view.setScaleY(0.25f);
        // Alpha rises from 0 to 1 at the midpoint and falls back to 0, while scale grows from 0.25
        // through 0.5 to 1. Each dot therefore fades in while it grows and is invisible again by
        // the time it reaches full size.
        animatorSet.play(createAnimator(view, position, "alpha", 0f, 1f, 0f));
        animatorSet.play(createAnimator(view, position, "scaleX", 0.25f, 0.5f, 1f));
        animatorSet.play(createAnimator(view, position, "scaleY", 0.25f, 0.5f, 1f));
        return animatorSet;
    }

    private Animator createAnimator(View view, int position, String animatedProperty, float... propertyValues) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, animatedProperty, propertyValues);
        animator.setDuration(SINGLE_ANIMATION_DURATION);
        // The delay is half a cycle per position. With 800 ms, children 0, 1 and 2 start at 0, 400
        // and 800 ms, so the whole set runs for 1600 ms.
        animator.setStartDelay((long) (0.5 * position * SINGLE_ANIMATION_DURATION));
        return animator;
    }
}
