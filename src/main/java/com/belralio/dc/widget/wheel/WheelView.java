/*
 * Keeps one child view for each slot from visibleItems/2 above the current item to visibleItems/2
 * below it. All children are rebuilt whenever the adapter, the count or the current item changes.
 * Slots before the first item or after the last hold invisible placeholders, so the current item
 * is always the middle child. Once a vertical move passes the touch slop, touches are taken from
 * the children, and each full item height of travel moves the current item by one, which notifies
 * the change listeners. The foreground is drawn over the middle child after all children.
 */
package com.belralio.dc.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems items around the current one, which sits in the middle
 * under the foreground. A drag moves the current item by one per item height; a tap on an item
 * is reported to the clicking listeners.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private Drawable foreground;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = getResources().getDrawable(resource);
        invalidate();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Keeps the index in range for the new adapter; with an empty adapter the bounds give
        // min(c, -1) = -1 and max(0, -1) = 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners hear only real changes, and only after the children show the new item.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // With visibleItems 5 and currentItem 0, i runs from -2 to 2: five children, the first two
        // invisible placeholders; an even count such as 4 still builds 5.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            final int index = i;
            boolean exists = i >= 0 && i < adapter.getItemsCount();
            // A placeholder is built from item 0 so it takes the same height, then made INVISIBLE
            // rather than GONE so it still fills its slot.
            View item = adapter.getItem(exists ? i : 0, null, this);
            if (exists) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                });
            } else {
                item.setVisibility(INVISIBLE);
            }
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            int itemHeight = getChildAt(0).getHeight();
            // Moving the finger up gives a positive value and a later item. With item height 60,
            // lastY 300 and y 170, 130/60 truncates to 2 steps.
            int steps = itemHeight == 0 ? 0 : (int) ((lastY - event.getY()) / itemHeight);
            if (steps != 0) {
                // Only whole steps are taken from lastY (300 becomes 180 in the example), so the
                // 10 px left over counts toward the next step.
                lastY -= steps * itemHeight;
                setCurrentItem(currentItem + steps);
            }
        }
        // Consuming every event keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Child visibleItems/2 is the current item's view, as rebuild lays them out.
        View middle = getChildAt(visibleItems / 2);
        if (foreground != null && middle != null) {
            foreground.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
            foreground.draw(canvas);
        }
    }
}
