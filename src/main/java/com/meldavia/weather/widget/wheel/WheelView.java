package com.meldavia.weather.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.meldavia.weather.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the adapter's item views are drawn in a column with the current item in the
 * middle. Dragging or flinging turns it; on release it settles on the nearest item, which becomes
 * the current item, and the scrolling listeners are told.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private static final int JUSTIFY_DURATION = 200;

	/** Item height used while the adapter's item measures 0, in dp. */
	private static final int DEF_ITEM_HEIGHT = 40;

	private WheelViewAdapter viewAdapter;

	private int currentItem = 0;

	private boolean isCyclic = false;

	private int visibleItems = DEF_VISIBLE_ITEMS;

	private int itemHeight = 0;

	private int itemWidth = 0;

	/** How far the items are moved down from their rest place, in px; > 0 brings earlier items in. */
	private int scrollingOffset = 0;

	private boolean isScrollingPerformed = false;

	private int lastScrollY;

	private Scroller scroller;

	private GestureDetector gestureDetector;

	/** One view per drawn slot, handed back to the adapter as its convert view. */
	private List<View> itemViews = new ArrayList<>();

	private Paint linePaint;

	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			/** The part of the drag not yet turned into whole px, carried to the next event. */
			private float scrollRemainder;

			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				scrollRemainder = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				float dy = -distanceY + scrollRemainder;
				int delta = (int) dy;
				scrollRemainder = dy - delta;
				doScroll(delta);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				int max = Integer.MAX_VALUE / 2;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				startScrolling();
				invalidate();
				return true;
			}
		});
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFD0D0D0);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/**
	 * A new adapter keeps the current index, cut to the new adapter's last item.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews.clear();
		itemHeight = 0;
		if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * A cyclic wheel goes round from the last item to the first and back.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index out of range is wrapped on a cyclic wheel and ignored on the others. Listeners are
	 * not told.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = wrap(index, count);
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		return ((index % count) + count) % count;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && getItemsCount() > 0) {
			measureItems();
		}
		if (itemHeight == 0) {
			return (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	/**
	 * Takes the item height from the first item and the width from the wider of the first and
	 * the last.
	 */
	private void measureItems() {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int count = getItemsCount();
		itemWidth = 0;
		for (int index : new int[]{0, count - 1}) {
			View view = viewAdapter.getItem(index, null, null);
			if (view != null) {
				view.measure(unspecified, unspecified);
				itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
				itemWidth = Math.max(itemWidth, view.getMeasuredWidth());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = itemWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int center = getHeight() / 2;
		// One more item on each side than fits, to fill the edges while moving.
		int half = visibleItems / 2 + 1;
		while (itemViews.size() < 2 * half + 1) {
			itemViews.add(null);
		}
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = wrap(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			int slot = i + half;
			View view = viewAdapter.getItem(index, itemViews.get(slot), null);
			if (view == null) {
				continue;
			}
			// The item is drawn outside any parent; a TextView handed back to the adapter must
			// have layout params, or its next setText fails.
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
			}
			itemViews.set(slot, view);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(getPaddingLeft(), center - h / 2 + i * h + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		// Lines above and below the current item.
		float top = center - h / 2f;
		float bottom = center + h / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// A fling keeps the scroller running; it settles when it stops.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		boolean atEdge = doScroll(y - lastScrollY);
		lastScrollY = y;
		if (atEdge) {
			scroller.forceFinished(true);
		}
		if (scroller.isFinished()) {
			justify();
		} else {
			postInvalidateOnAnimation();
		}
	}

	/**
	 * Moves the items by delta px, stepping the current item each time they pass a whole item.
	 * Returns true when a non-cyclic wheel hits its first or last item.
	 */
	private boolean doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return true;
		}
		int h = getItemHeight();
		scrollingOffset += delta;
		int steps = scrollingOffset / h;
		int pos = currentItem - steps;
		scrollingOffset -= steps * h;
		boolean atEdge = false;
		if (isCyclic) {
			pos = wrap(pos, count);
		} else {
			if (pos <= 0) {
				atEdge = pos < 0 || scrollingOffset > 0;
				pos = 0;
				if (atEdge) {
					scrollingOffset = 0;
				}
			}
			if (pos >= count - 1) {
				boolean end = pos > count - 1 || scrollingOffset < 0;
				pos = count - 1;
				if (end) {
					scrollingOffset = 0;
				}
				atEdge = atEdge || end;
			}
		}
		currentItem = pos;
		invalidate();
		return atEdge;
	}

	/**
	 * Settles on the nearest item, or ends the scrolling when already there.
	 */
	private void justify() {
		int h = getItemHeight();
		int target = 0;
		if (Math.abs(scrollingOffset) > h / 2) {
			target = scrollingOffset > 0 ? h : -h;
		}
		if (target != scrollingOffset) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, target - scrollingOffset, JUSTIFY_DURATION);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
