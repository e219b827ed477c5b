/*
 * ListView that sizes itself to its full content height instead of a height limit from its parent.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class BaseListview extends ListView {
    public BaseListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽还是父view给的尺寸大小，高用一个极大的AT_MOST值再测量一次，使列表展开全部条目
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

}
