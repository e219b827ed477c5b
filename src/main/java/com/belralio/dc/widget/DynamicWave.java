/*
 * Draws two sine waves as dotted lines in two colors and scrolls them sideways at different
 * speeds. onMeasure samples one sine period into mYPositions at one sample per four pixels of
 * width. Each onDraw rotates that shared table by each wave's own offset into a per-wave array,
 * plots the points, advances the offsets and calls postInvalidate, so the view keeps redrawing
 * itself. The offsets wrap back to 0 once they reach the end of the table.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belralio.dc.base.utils.UiUtils;

public class DynamicWave extends View {

    // y = Asin(wx+b)+h ，这个公式里：w影响周期，A影响振幅，h影响y位置，b为初相；

    private static final float STRETCH_FACTOR_A = 20;
    private static final int OFFSET_Y = 0;
    // 第一条波的位移速度
    private static final int TRANSLATE_X_SPEED_ONE = 4;
    // 第二条波的位移速度
    private static final int TRANSLATE_X_SPEED_TWO = 2;
    /**
     * 2π divided by the sample count, so exactly one period spans the view width.
     */
    private float mCycleFactorW;

    /**
     * mTotalWidth counts samples, not pixels: it is a quarter of the measured width, so 400 px
     * gives 100 samples drawn at x = 0, 4, ..., 396.
     */
    private int mTotalWidth, mTotalHeight;
    private float[] mYPositions;
    private float[] mResetOneYPositions;
    private float[] mResetTwoYPositions;
    /**
     * The current shift of each wave, in samples. It stays within 0..mTotalWidth, so the arraycopy
     * lengths in resetPositonY are never negative.
     */
    private int mXOneOffset;
    private int mXTwoOffset;

    private int mXOffsetSpeedOne;
    private int mXOffsetSpeedTwo;

    private Paint mWavePaint;
    private DrawFilter mDrawFilter;

    private boolean isMeasured = false;

    private static final int FIRST_WAVE_PAINT_COLOR = 0xff96e82c;
    private static final int SECOND_WAVE_PAINT_COLOR = 0xff5fd2ff;

    private ImageView mImageView;

    /**
     * Vertical baseline added at draw time; the sampled sine values themselves swing between -20
     * and +20.
     */
    private int yOffset = 80;

    public DynamicWave(Context context) {
        super(context);
        init(context);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The speeds are per-frame offsets in samples, converted with UiUtils.dipToPx, so the
        // scroll rate depends on screen density.
        mXOffsetSpeedOne = UiUtils.dipToPx(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = UiUtils.dipToPx(context, TRANSLATE_X_SPEED_TWO);

        // 初始绘制波纹的画笔
        mWavePaint = new Paint();
        // 去除画笔锯齿
        mWavePaint.setAntiAlias(true);
        // 设置画笔风格
        mWavePaint.setStyle(Paint.Style.STROKE);

        mWavePaint.setStrokeWidth(3);

        // Adds anti-aliasing and bitmap filtering to every paint drawn through the canvas in
        // onDraw.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are captured on the first measure and again whenever the measured width changes,
        // so the arrays and wave period follow the current width.
        if (!isMeasured || getMeasuredWidth() / 4 != mTotalWidth) {
            isMeasured = true;
            // The offsets are reset because the old values may exceed the new, smaller arrays.
            mXOneOffset = 0;
            mXTwoOffset = 0;

            mTotalWidth = getMeasuredWidth() / 4;
            mTotalHeight = getMeasuredHeight();

            // With a width under 4 px the count is 0: the arrays are empty and onDraw draws
            // nothing, and the infinite period factor is never used because the loops don't run.
            mYPositions = new float[mTotalWidth];
            mResetOneYPositions = new float[mTotalWidth];
            mResetTwoYPositions = new float[mTotalWidth];

            // 将周期定为view总宽度
            mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);

            for (int i = 0; i < mTotalWidth; i++) {
                mYPositions[i] = (float) (Math.sin(mCycleFactorW * i) * STRETCH_FACTOR_A + OFFSET_Y);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(mDrawFilter);

        // Must run before the loop so that both per-wave arrays reflect the current offsets.
        resetPositonY();
        for (int i = 0; i < mTotalWidth; i++) {

            // 绘制第一条波纹
            mWavePaint.setColor(FIRST_WAVE_PAINT_COLOR);
            canvas.drawPoint(i * 4, mResetOneYPositions[i] + yOffset, mWavePaint);

            // 绘制第二条波纹
            mWavePaint.setColor(SECOND_WAVE_PAINT_COLOR);
            canvas.drawPoint(i * 4, mResetTwoYPositions[i] + yOffset, mWavePaint);
        }

        // 改变两条波纹的移动点
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;

        // 如果已经移动到结尾处，则重头记录
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }
        // The second wave wraps only after passing mTotalWidth. An offset equal to it copies the
        // whole table unchanged, which gives the same result as offset 0.
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }

        // Requests the next frame at once, so the animation runs for as long as the view is drawn.
        postInvalidate();
    }

    /**
     * 重置y轴坐标，完成不断改变mResetYPositions数组，达到波纹移动的效果
     */
    private void resetPositonY() {
        // mXOneOffset代表当前第一条波的偏移量；mXTwoOffset代表当前第二条波的偏移量
        int yOneInterval = mYPositions.length - mXOneOffset;
        // 使用System.arraycopy方式重新填充第一条波的y坐标集合
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        // Rotation example: with 100 samples and offset 30, samples 30..99 go to 0..69 and then
        // 0..29 go to 70..99, which shifts the wave left by 30 samples.
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);
    }
}
