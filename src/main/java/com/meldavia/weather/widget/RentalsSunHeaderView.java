/*
 * Draws a sun whose size follows the pull distance reported through the PtrUIHandler callbacks.
 * onUIPositionChange stores the pull percent and, before a refresh, sets the ray angle from it.
 * onDraw scales the disc and its eight rays by that percent. Once onUIRefreshBegin sets
 * mRefreshing, each frame turns the rays 6 degrees and schedules the next frame while the frame
 * given to setUp reports that it is refreshing. onUIRefreshComplete stops that loop, and onUIReset
 * clears the pull and the angle.
 */
package com.meldavia.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a sun that grows while the header is pulled down and turns while the
 * refresh runs.
 */
public class RentalsSunHeaderView extends View implements PtrUIHandler {

    private static final int RAYS = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSunRadius;
    private PtrFrameLayout mPtrFrameLayout;
    // How far the header is pulled, 0 to 1 (1 = the refresh line).
    private float mPercent;
    // Angle of the rays in degrees.
    private float mRotation;
    private boolean mRefreshing;

    public RentalsSunHeaderView(Context context) {
        this(context, null);
    }

    public RentalsSunHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 12 dp in pixels. On a density-3 screen it is 36 px, which makes the rays 9
        // px wide and the measured height 144 px plus padding.
        mSunRadius = 12 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.rgb(255, 193, 7));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mSunRadius / 4);
    }

    /**
     * Keeps the frame this header belongs to.
     */
    public void setUp(PtrFrameLayout ptrFrameLayout) {
        mPtrFrameLayout = ptrFrameLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at four radii. The centre sits two radii down and the rays reach 1.9
        // radii from it, so at full size they span from 0.1 to 3.9 radii.
        int height = (int) (mSunRadius * 4) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulls past the refresh line report percents above 1, and the cap keeps the sun at full
        // size there. At 0 or below nothing is drawn.
        float scale = Math.min(1f, mPercent);
        if (scale <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + mSunRadius * 2;
        float radius = mSunRadius * scale;
        canvas.drawCircle(cx, cy, radius, mPaint);
        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        for (int i = 0; i < RAYS; i++) {
            // Each ray runs from 1.4 to 1.9 radii out, clear of the disc. It is drawn straight up,
            // and then the canvas turns 45 degrees for the next ray.
            canvas.drawLine(cx, cy - radius * 1.4f, cx, cy - radius * 1.9f, mPaint);
            canvas.rotate(360f / RAYS, cx, cy);
        }
        canvas.restore();
        // The spin only continues while this view and the frame both report a refresh. Without a
        // frame from setUp, the rays never turn.
        if (mRefreshing && mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mRotation = (mRotation + 6f) % 360f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mRefreshing = false;
        mPercent = 0f;
        mRotation = 0f;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mRefreshing = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mRefreshing = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mRefreshing = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        mPercent = ptrIndicator.getCurrentPercent();
        if (!mRefreshing) {
            // The rays make half a turn per full pull, so at 0.5 they sit at 90 degrees. While
            // refreshing, the angle is left to onDraw so the spin does not jump.
            mRotation = mPercent * 180f;
        }
        invalidate();
    }
}
