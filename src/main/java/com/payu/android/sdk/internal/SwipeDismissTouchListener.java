/*
 * Lets the user swipe list items sideways to dismiss them. A press on a dismissable item starts a
 * VelocityTracker, and moves past the touch slop slide and fade the item. On release the item
 * either springs back, or slides out and then collapses its height to 1 px. Dismissed positions
 * gather in pendingDismissals while pendingAnimations counts running dismissals. Only when the
 * last collapse ends are all positions reported together to callbacks.onDismiss, largest first,
 * and the views restored. ScrollStateListener sets scrolling to block new swipes during touch
 * scrolls.
 */
package com.payu.android.sdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.base.Objects;

import java.util.TreeSet;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Used for both the slide-out and the height collapse, so one dismissal runs for about twice
     * this long.
     */
    long animationDuration;
    ListView listView;
    DismissCallbacks callbacks;
    /**
     * It stays at 1 until the first touch reads the list width in onTouch.
     */
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    /**
     * Ordered by descending position. Equal positions compare as equal, so a second dismissal of
     * the same position is not added.
     */
    TreeSet<PendingDismissal> pendingDismissals = new TreeSet<PendingDismissal>();
    /**
     * Counts dismissals whose collapse has not finished; when it reaches 0, the batched report
     * runs.
     */
    int pendingAnimations = 0;
    /**
     * Written by ScrollStateListener; while it is true, ACTION_DOWN and ACTION_MOVE are ignored.
     */
    boolean scrolling;

    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Non-null only from a press on a dismissable item until its release or cancel. The other
     * cases test it to know whether a gesture is being tracked.
     */
    private VelocityTracker velocityTracker;
    /**
     * Either +touchSlop or -touchSlop. It is subtracted from the drag so the item starts moving
     * from where the swipe was recognized instead of jumping.
     */
    private int slopOffset;

    /**
     * List position of the pressed item, or INVALID_POSITION after a gesture is reset.
     */
    int pendingPosition;

    /**
     * The view that is actually translated: the front layer of a SwipeItemLayout, otherwise the
     * row itself.
     */
    private View swipeView;
    /**
     * The row itself, whose height collapses on dismissal.
     */
    private View downView;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given list view.
     *
     * @param listView The list view whose items should be dismissable.
     * @param callbacks Callback to be invoked when the user wants to dismiss an item.
     */
    public SwipeDismissTouchListener(ListView listView, DismissCallbacks callbacks, ViewConfiguration vc,
                                     int animationDuration) {
        // The minimum fling speed is 16 times the platform value because of the shift by 4. For
        // example, 50 px/s becomes 800 px/s.
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() << 4;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animationDuration = animationDuration;
        this.listView = listView;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The width is read again while it is below 2, which covers the initial 1 and a list that
        // reports 0 before layout.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press during a touch scroll starts no gesture, so the rest of that gesture's
                // events are ignored too.
                if (scrolling) {
                    break;
                }

                int[] location = new int[2];
                listView.getLocationOnScreen(location);

                // Subtracting the list's screen position from the raw screen coordinates gives
                // list-relative coordinates for the hit test.
                Optional<View> optionalView = findItemAt(new Point((int) event.getRawX() - location[0],
                        (int) event.getRawY() - location[1]));

                if (!optionalView.isPresent()) {
                    break;
                } else {
                    View view = optionalView.get();
                    if (view instanceof SwipeItemLayout)
                        this.swipeView = ((SwipeItemLayout) view).frontView;
                    else
                        this.swipeView = view;

                    downView = view;

                    pendingPosition = listView.getPositionForView(view);

                    downX = event.getRawX();
                    downY = event.getRawY();

                    // Only a dismissable item gets a tracker. Otherwise the views are cleared, and
                    // the gesture's later events fall through.
                    if (callbacks.canDismiss(pendingPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        downView = null;
                        swipeView = null;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                SwipeResult swipeResult;

                // A drag past half the width dismisses in the drag's direction. For example, with
                // width 1000, deltaX -600 dismisses to the left.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    swipeResult = new SwipeResult(true, deltaX > 0);
                }
                else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX
                        && (velocityX < 0) == (deltaX < 0) && swiping) {
                    // A fling dismisses only if its horizontal speed is within the min–max range,
                    // exceeds the vertical speed, and points the same way as the drag; the sign of
                    // the velocity sets the direction. Both dismiss cases need swiping to be set.
                    swipeResult = new SwipeResult(true, velocityTracker.getXVelocity() > 0);
                }
                else {
                    swipeResult = new SwipeResult(false, false);
                }

                int position = pendingPosition;
                // An INVALID_POSITION here means the list did not map the pressed view to a
                // position, so the item springs back instead of being dismissed.
                if (swipeResult.dismiss && position != ListView.INVALID_POSITION) {
                    // dismiss
                    ++pendingAnimations;

                    final View downChild = downView;  // downView gets null'd before animation ends
                    final View swipe = swipeView;
                    // Slides the view out by the full width while fading it; the height collapse
                    // starts only when this slide ends.
                    swipe
                            .animate()
                            .translationX(swipeResult.swipeRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The height is read when the slide ends and then animated
                                    // down to 1 px through the row's layout params.
                                    final ViewGroup.LayoutParams layoutParams = downChild.getLayoutParams();
                                    final int originalHeight = downChild.getHeight();

                                    ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            --pendingAnimations;
                                            // Only the last running dismissal reports, so
                                            // overlapping swipes are delivered as one list.
                                            if (pendingAnimations == 0) {
                                                pendingPosition = ListView.INVALID_POSITION;

                                                swipe.setAlpha(1);
                                                swipe.setTranslationX(0);

                                                // The TreeSet order makes positions arrive in
                                                // descending order, for example [7, 3], so removing
                                                // them in that order keeps the lower indices valid.
                                                callbacks.onDismiss(Streams.from(pendingDismissals).transform(positionMapper).toList());

                                                long now = SystemClock.uptimeMillis();
                                                // Sends a cancel to the list to end any touch
                                                // sequence it is still tracking.
                                                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                                                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                                                listView.dispatchTouchEvent(cancelEvent);

                                                for (PendingDismissal pendingDismissal : pendingDismissals) {
                                                    View swiped = pendingDismissal.view instanceof SwipeItemLayout
                                                            ? ((SwipeItemLayout) pendingDismissal.view).frontView
                                                            : pendingDismissal.view;
                                                    swiped.setAlpha(1);
                                                    swiped.setTranslationX(0);
                                                    ViewGroup.LayoutParams lp = pendingDismissal.view.getLayoutParams();
                                                    // Every restored row gets the starting height
                                                    // captured by this collapse.
                                                    lp.height = originalHeight;
                                                    pendingDismissal.view.setLayoutParams(lp);
                                                }
                                                // Cleared after restoring, so the next batch starts
                                                // empty.
                                                pendingDismissals.clear();
                                            }
                                        }
                                    });

                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                                            downChild.setLayoutParams(layoutParams);
                                        }
                                    });

                                    pendingDismissals.add(new PendingDismissal(position, downChild));
                                    animator.start();
                                }
                            });
                } else {
                    // cancel
                    animateBack();
                }
                // Runs for both dismiss and cancel. The animation callbacks use the captured
                // locals, not these fields.
                recycleVelocityTracker();
                resetState();
                swiping = false;

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Only a row that was actually sliding is animated back; a press that never became
                // a swipe just drops the tracker.
                if (downView != null && swiping) {
                    // cancel
                    animateBack();
                }
                recycleVelocityTracker();
                resetState();
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || scrolling) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // The swipe begins once horizontal travel exceeds the slop and vertical travel is
                // under twice the horizontal. For example, slop 8, dx 20 and dy 30 qualify, since
                // 30 < 40.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) * 2) {
                    swiping = true;
                    slopOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the list from taking over the gesture as a scroll.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // Keeps the pointer index bits in the cancel action, so the cancel refers to
                    // the same pointer as the original event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // For example, slop 8 and dx 30 move the item 22 px.
                    swipeView.setTranslationX(deltaX - slopOffset);
                    // Opacity falls linearly and reaches 0 at half the width. For example, width
                    // 1000 and dx 250 give 0.5.
                    swipeView.setAlpha(Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth));
                    // Consuming the move stops the list from handling it.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Returns the first child whose hit rectangle, in list coordinates, contains the point, or an
     * absent Optional when none does.
     */
    private Optional<View> findItemAt(Point p) {
        Rect rect = new Rect();

        for (int c = 0, count = listView.getChildCount(); c < count; c++)
        {
            View v = listView.getChildAt(c);
            v.getHitRect(rect);
            if(rect.contains(p.x, p.y))
                return Optional.fromNullable(v);
        }
        return Optional.absent();
    }

    private void animateBack() {
        // Springs the slid view back to rest at full opacity; setting the listener to null drops
        // any earlier end callback on this animator.
        swipeView
                .animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationDuration)
                .setListener(null);
    }
    
    /**
     * Clears the per-gesture fields; callers reset the tracker and swiping separately.
     */
    private void resetState() {
        downX = 0;
        downY = 0;
        downView = null;
        swipeView = null;
        pendingPosition = ListView.INVALID_POSITION;
    }
    
    private void recycleVelocityTracker() {
        // Returns the tracker to the platform pool, so it must not be used afterwards. Setting the
        // field to null marks that no gesture is in progress.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Outcome of a release: whether to dismiss and, if so, which way to slide.
     */
    final static class SwipeResult {
        boolean dismiss;
        boolean swipeRight;

        public SwipeResult(boolean dismiss, boolean swipeRight) {
            this.dismiss = dismiss;
            this.swipeRight = swipeRight;
        }
    }

    final static class PendingDismissal implements Comparable {
        public final int position;
        public final View view;

        /**
         * Equal positions give 0, which TreeSet treats as a duplicate; this agrees with equals.
         */
        @Override
        public int compareTo(Object o) {
            // Sort by descending position
            return ((PendingDismissal) o).position - position;
        }

        public PendingDismissal(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PendingDismissal that = (PendingDismissal) o;

            // Equality and the hash use only the position and ignore the view.
            return Objects.equal(position, that.position);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(position);
        }
    }

    Mapper<PendingDismissal, Integer> positionMapper = new Mapper<PendingDismissal, Integer>() {
        @Override
        public Integer map(PendingDismissal value) {
            // A null entry maps to INVALID_POSITION instead of throwing.
            return value == null ? ListView.INVALID_POSITION : value.position;
        }
    };
}
