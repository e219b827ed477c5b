package com.belralio.dc.widget.wheel;

/**
 * Told when an item shown by a wheel is tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
