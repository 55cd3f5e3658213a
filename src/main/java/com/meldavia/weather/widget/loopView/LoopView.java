/*
 * Keeps a fractional scroll position, counted in items, and turns every input into a change of it.
 * Drags change it directly. Flings and snaps run an OverScroller in pixels, which computeScroll
 * maps back into items, and onDraw lays out the rows around the position. A fling ends in snap,
 * which scrolls to the nearest whole row. When that snap ends, settle rounds the position, wraps
 * it into the item range and reports the index. When looping, the position is unbounded and rows
 * are taken modulo the item count; otherwise it is clamped between the first and last item.
 */
package com.meldavia.weather.widget.loopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. Dragging or flinging moves the items; each time the wheel comes to rest
 * the item in the centre row is selected and the listener gets its index. A screen reader scrolls
 * it a row at a time, and its content description is the selected item.
 */
public class LoopView extends View {
    /**
     * The row height is twice the text size. At 16 sp with a scaled density of 2, the text is 32
     * px and each row is 64 px.
     */
    private static final float ROW_FACTOR = 2.0f;
    private static final int SNAP_DURATION = 200;

    private List<String> items = new ArrayList<>();
    // Scroll position in items: 0 puts item 0 in the centre row.
    private float position;
    private int selectedIndex;
    private int visibleCount = 5;
    private boolean loop = true;
    private int centerTextColor = Color.WHITE;
    private int outerTextColor = 0xB3FFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * True means the scroller's current run is a fling, which computeScroll follows with a snap.
     * False means a snap, which is followed by settle.
     */
    private boolean flinging;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap midway. The position stays where it was, and
                // the release snaps from there.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up. Moving up by one row height adds
                // 1, which brings the next item into the centre row.
                setPosition(position + distanceY / (float) itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (items.isEmpty()) {
                    return false;
                }
                int h = itemHeight();
                // A looping wheel gets half-range limits so the pixel position can run far either
                // way without int overflow. Otherwise the fling stops at the first or last row.
                int minY = loop ? Integer.MIN_VALUE / 2 : 0;
                int maxY = loop ? Integer.MAX_VALUE / 2 : (items.size() - 1) * h;
                flinging = true;
                // The velocity is negated because the scroller's y grows with position, and
                // position grows when the finger moves up, which gives a negative velocity.
                scroller.fling(0, Math.round(position * h), 0, Math.round(-velocityY), 0, 0, minY, maxY);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        // The list is copied, so later changes to the caller's list do not reach the wheel, and
        // null counts as empty.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        // The old selection is kept if it still fits and otherwise falls back to 0. Any running
        // scroll is stopped, and the wheel jumps to the selection without calling the listener.
        if (selectedIndex >= this.items.size()) {
            selectedIndex = 0;
        }
        scroller.forceFinished(true);
        position = selectedIndex;
        describeSelection();
        requestLayout();
        invalidate();
    }

    /**
     * Selects the item without calling the listener. An index outside the items is ignored.
     */
    public void setCurrentPosition(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        scroller.forceFinished(true);
        selectedIndex = index;
        position = index;
        describeSelection();
        invalidate();
    }

    /**
     * Number of rows shown; an even count gets one more row so that one row is in the centre.
     */
    public void setItemsVisibleCount(int count) {
        // For example, 4 becomes 5 and 0 becomes 1. A negative even count such as -2 becomes -1,
        // which the max raises to 1.
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        // Re-applying the position clamps a wheel that looped past either end to the first or last
        // item, without wrapping it.
        setPosition(position);
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Row height in whole pixels, so that scroller positions map exactly onto rows.
     */
    private int itemHeight() {
        // The minimum of 1 keeps the pixel-to-item divisions finite.
        return Math.max(1, Math.round(paint.getTextSize() * ROW_FACTOR));
    }

    private void setPosition(float newPosition) {
        // The position is clamped only when not looping. With no items, it is kept as given.
        if (!loop && !items.isEmpty()) {
            newPosition = Math.max(0, Math.min(items.size() - 1, newPosition));
        }
        position = newPosition;
        invalidate();
    }

    /**
     * Scrolls to the nearest item; the selection is made when that scroll ends.
     */
    private void snap() {
        if (items.isEmpty()) {
            return;
        }
        int h = itemHeight();
        // current and target are in pixels. At position 2.3 with 64 px rows, the scroll runs from
        // 147 to 128, moving 19 px up over 200 ms.
        int current = Math.round(position * h);
        int target = Math.round(position) * h;
        // Clearing flinging makes computeScroll call settle, rather than snap again, when this
        // scroll ends.
        flinging = false;
        scroller.startScroll(0, current, 0, target - current, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        // Rounding removes the pixel rounding left over from the scroller. floorMod keeps a
        // negative looped index in range, so with 5 items, position -1 selects index 4. position
        // itself keeps the unwrapped value, so drawing does not jump.
        int index = Math.round(position);
        position = index;
        index = Math.floorMod(index, items.size());
        selectedIndex = index;
        describeSelection();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    private void describeSelection() {
        // The content description is the selected item's text, which a screen reader announces. It
        // is cleared when there are no items.
        setContentDescription(items.isEmpty() ? null : items.get(selectedIndex));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setScrollable(true);
        // Each action is offered only where canStep allows it, so at the ends of a non-looping
        // wheel the unusable direction is not offered.
        if (canStep(-1)) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        }
        if (canStep(1)) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        }
    }

    /**
     * Scrolling forward or backward selects the next or the previous item, as a drag of one row
     * does; false at either end of a wheel that does not loop.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Any other action goes to the default handling.
        int step = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? 1
                : action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ? -1 : 0;
        if (step == 0 || !canStep(step)) {
            return super.performAccessibilityAction(action, arguments);
        }
        scroller.forceFinished(true);
        // The wheel jumps one row with no animation. settle then wraps the index and calls the
        // listener, as it does after a drag.
        position = selectedIndex + step;
        settle();
        invalidate();
        return true;
    }

    private boolean canStep(int step) {
        // When looping, any step is allowed as long as there are items. Otherwise the target index
        // must lie within the list.
        return !items.isEmpty() && (loop || selectedIndex + step >= 0 && selectedIndex + step < items.size());
    }

    @Override
    public void computeScroll() {
        // The early return while idle keeps a settled wheel from being settled and reported again
        // on every frame.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // The scroller's pixel y is mapped back to items, with clamping when not looping.
            setPosition(scroller.getCurrY() / (float) itemHeight());
            postInvalidateOnAnimation();
        }
        // This is checked after the offset update, so the final frame lands before snap or settle
        // runs.
        if (scroller.isFinished()) {
            if (flinging) {
                snap();
            } else {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a surrounding scroll view from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release without a fling snaps at once, while after a fling the snap waits for
        // computeScroll. A plain tap also snaps, which settles and reports the current item again.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        // The width fits the widest item plus one text size of margin on each side.
        int width = Math.round(textWidth + paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        // The height holds visibleCount rows, so 5 rows of 64 px give 320 px plus padding.
        int height = itemHeight() * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Lines above and below the centre row.
        paint.setColor(outerTextColor);
        canvas.drawLine(getPaddingLeft(), centerY - h / 2f, getWidth() - getPaddingRight(), centerY - h / 2f, paint);
        canvas.drawLine(getPaddingLeft(), centerY + h / 2f, getWidth() - getPaddingRight(), centerY + h / 2f, paint);
        if (items.isEmpty()) {
            return;
        }
        int first = (int) Math.floor(position);
        int half = visibleCount / 2 + 1;
        // Half of ascent plus descent is the offset from the baseline to the text's middle.
        // Subtracting it centres each line on its row's y.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn past the visible half on each side, plus another below, so partly
        // shown rows at the edges are filled while moving. With 5 rows and position 2.4, i runs
        // from -1 to 6.
        for (int i = first - half; i <= first + half + 1; i++) {
            int index = i;
            if (loop) {
                index = Math.floorMod(i, items.size());
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i - position) * h;
            // Only the row lying within half a row of the centre gets the centre colour.
            paint.setColor(Math.abs(y - centerY) < h / 2f ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(index), centerX, y - baseline, paint);
        }
    }
}
