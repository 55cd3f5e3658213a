/*
 * A horizontal RecyclerView that, once snapping is turned on, keeps one child centered. A scroll
 * listener records when the user drags. When scrolling goes idle after a drag, it scrolls the
 * child nearest the middle to the center and calls the stop-scroll listener. Touch dispatch and
 * interception send a tap on an off-center child to scrollToView instead of to the child. Fling
 * speed is cut to 30 percent, and onTouchEvent returns the isOnTouch flag that the scroll listener
 * sets.
 */
package com.meldavia.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizonSlideRecycleView extends RecyclerView {

    private boolean mSnapEnabled = false;//是否启用居中吸附

    private boolean mUserScrolling = false;
    private boolean mScrolling = false;
    private int mScrollState;

    private long lastScrollTime = 0;
    private static final int MINIMUM_SCROLL_EVENT_OFFSET_MS = 20;

    public HorizonSlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonSlideRecycleView(Context context) {
        this(context, null);
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.mSnapEnabled = snapEnabled;
        if (snapEnabled) {
            // Each call with true adds another listener, and a call with false clears every scroll
            // listener on this view, not just this one.
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !mScrolling) {
                        // User is scrolling
                        mUserScrolling = true;
                        isOnTouch = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        mScrolling = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // stopScrollListener is called here without a null check, so it must be
                        // set before the first scroll goes idle with snapping on.
                        if (mUserScrolling) {
                            scrollToView(getCenterView());
                        }
                        // Reset
                        mUserScrolling = false;
                        mScrolling = false;
                        isOnTouch = false;
                        // 停止滑动
                        stopScrollListener.stopScroll();
                    }
                    mScrollState = newState;
                }
            });
        } else {
            clearOnScrollListeners();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Disabled, scroll normally
        if (!mSnapEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        long scrollEventTimeMillis = System.currentTimeMillis();
        if (mScrolling && mScrollState == RecyclerView.SCROLL_STATE_DRAGGING &&
                scrollEventTimeMillis - lastScrollTime < MINIMUM_SCROLL_EVENT_OFFSET_MS) {
            // Touch events arriving in quick succession while dragging count as user scrolling
            mUserScrolling = true;
        }
        lastScrollTime = scrollEventTimeMillis;
        // User not scrolling and the touched view is not centered: scroll it to the center
        View tmpView = getChildClosestToPosition((int) ev.getX());
        // The up event of a tap that lands away from the centered child is consumed, so children
        // do not receive it, and that child is scrolled to the center.
        if (!mUserScrolling && ev.getAction() == MotionEvent.ACTION_UP && tmpView != getCenterView()) {
            // Scrolling
            scrollToView(tmpView);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Disabled, intercept normally
        if (!mSnapEnabled) {
            return super.onInterceptTouchEvent(e);
        }

        // Intercept when the touched view is not the centered one
        if (getChildClosestToPosition((int) e.getX()) != getCenterView()) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    private View getChildClosestToPosition(int xAxis) {
        View closestChild = null;
        if (getChildCount() <= 0) {
            return closestChild;
        }
        // The first child's width is used for every child, so equal widths are assumed. E.g.
        // children at x 0, 200 and 400 with width 200 and xAxis 540 give offsets -440, -240 and
        // -40, so the third child wins.
        int size = getChildAt(0).getMeasuredWidth();
        int distance = 9999;
        int tmp;
        for (int i = 0; i < getChildCount(); i++) {
            // Find where center X is located for current child
            View child = getChildAt(i);
            // ((int) child.getX() is child's start position
            tmp = (int)child.getX() + size / 2 - xAxis;
            if (Math.abs(tmp) < Math.abs(distance)) {
                distance = tmp;
                closestChild = child;
            }
        }
        return closestChild;
    }

    private View getCenterView() {
        return getChildClosestToPosition(getMeasuredWidth() / 2);
    }

    private void scrollToView(View view) {
        if (view == null) {
            return;
        }
        // Stops any running fling before starting the centering scroll.
        stopScroll();
        int distance = getScrollDistance(view);
        if (distance != 0) {
            smoothScrollBy(distance, 0);
        }
    }

    private int getScrollDistance(View view) {
        // Distance that moves the view's center to the list's center
        int distanceX = (int)view.getX() - view.getScrollX() + view.getWidth() / 2 - getWidth() / 2;
        return distanceX;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Scroll easing
        velocityX *= 0.3;
        return super.fling(velocityX, velocityY);
    }

    public void setStopScrollListener(StopScrollListener stopScrollListener) {
        this.stopScrollListener = stopScrollListener;
    }

    public interface StopScrollListener {
        void stopScroll();
    }

    public StopScrollListener stopScrollListener;
    public  boolean isOnTouch = true;
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        System.out.println("isOnTouch = " + isOnTouch);
        return isOnTouch;
    }
}
