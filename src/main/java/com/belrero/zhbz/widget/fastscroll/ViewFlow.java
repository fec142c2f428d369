/*
 * Shows an adapter's views as full-width horizontal pages. Only the current page and its
 * neighbours are kept as children, and the view scrolls across them. setCurrent is the single
 * place that changes the page: it rebuilds the child window, scrolls to the page and tells the
 * indicator. Drags move the scroll directly, while releases and the auto-flow timer call snapTo,
 * which steps a Scroller on the handler and calls setCurrent when it ends.
 */
package com.belrero.zhbz.widget.fastscroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * An endless horizontal slideshow of an adapter's views: swipe between pages, or let it flow one
 * page every time span. The current page and its neighbours are the children, one page wide each,
 * side by side; the view scrolls over them.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	/** Adapter position of the page shown. */
	private int mCurrentPosition;
	/** Adapter position of the first child. */
	private int mFirstPosition;
	/** Adapter position a snap is heading for; equals mCurrentPosition when no snap is under way. */
	private int mNextPosition;
	/** Number of distinct pages (the adapter repeats them endlessly); the indicator's dot count. */
	private int mSideBuffer;
	/**
	 * Delay between auto-flow steps in ms. It is read at each post, so setTimeSpan applies from
	 * the next step.
	 */
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private FlowIndicator mIndicator;

	private final Handler mHandler = new Handler();
	private final Scroller mScroller;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;

	/** Moves one step of a snap; when the snap ends, the page it reached becomes current. */
	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset stays true until the scroll is done, and each pass moves one
			// step and reposts itself about every 16 ms. The final pass makes the target page
			// current, which rebuilds the window around it.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				mHandler.postDelayed(this, 16);
			} else if (mNextPosition != mCurrentPosition) {
				setCurrent(mNextPosition);
			}
		}
	};

	private final Runnable mAutoFlowStep = new Runnable() {
		@Override
		public void run() {
			// The step reposts itself, so it keeps flowing until a touch or detaching removes it.
			snapTo(mCurrentPosition + 1);
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			// Tell the indicator the page again, now that it knows how many dots to draw.
			mIndicator.onSwitched(getSelectedView(), mCurrentPosition);
		}
	}

	/** Number of distinct pages, as set by setmSideBuffer. */
	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	/** Advances one page every time span, except while the user touches the flow. */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first keeps repeated calls from stacking several timers.
		mHandler.removeCallbacks(mAutoFlowStep);
		mHandler.postDelayed(mAutoFlowStep, mTimeSpan);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeAllViewsInLayout();
		// Rebuilds the window at position 0, so pages 0 and 1 come from the new adapter.
		setCurrent(0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// Index into the children; getChildAt gives null when the page is not among them.
		return getChildAt(mCurrentPosition - mFirstPosition);
	}

	@Override
	public void setSelection(int position) {
		setCurrent(position);
	}

	private void setCurrent(int position) {
		mCurrentPosition = position;
		// Equal positions mean no snap is running, so layoutPages scrolls straight to the page.
		mNextPosition = position;
		layoutPages();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), position);
		}
	}

	/**
	 * Makes the children the pages before, at and after the current one, keeping those already
	 * there and passing the dropped ones to the adapter for reuse.
	 */
	private void fillWindow() {
		// The window is clamped to the adapter's range: current 0 gives pages 0 to 1, and current
		// 5 of 10 gives pages 4 to 6.
		int first = Math.max(0, mCurrentPosition - 1);
		int last = Math.min(mAdapter.getCount() - 1, mCurrentPosition + 1);
		View[] pages = new View[last - first + 1];
		View[] spare = new View[getChildCount()];
		int spareCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			int position = mFirstPosition + i;
			// Children are matched by the positions they held under the old mFirstPosition.
			if (position >= first && position <= last) {
				pages[position - first] = getChildAt(i);
			} else {
				spare[spareCount++] = getChildAt(i);
			}
		}
		removeAllViewsInLayout();
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] == null) {
				// A missing page gets a dropped view as convertView, the last dropped first, or
				// null when none remain.
				pages[i] = mAdapter.getView(first + i, spareCount > 0 ? spare[--spareCount] : null, this);
			}
			addViewInLayout(pages[i], -1, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT), true);
		}
		// mFirstPosition is updated only now because the loop above needed the old first position.
		mFirstPosition = first;
	}

	/** Lays the pages side by side and, unless the user or a snap is moving them, shows the current one. */
	private void layoutPages() {
		fillWindow();
		int width = getWidth();
		int height = getHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Child i spans i*width to (i+1)*width, so the child at index k is shown at scrollX
			// k*width.
			child.layout(i * width, 0, (i + 1) * width, height);
		}
		if (!mDragging && mNextPosition == mCurrentPosition) {
			// For example, with current 5, first 4 and width 720, scrollX becomes 720.
			scrollTo((mCurrentPosition - mFirstPosition) * width, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The flow is inflated before its adapter arrives.
		if (mAdapter != null) {
			layoutPages();
		}
	}

	private void snapTo(int position) {
		mNextPosition = position;
		// This is the distance from the current scroll to the target child's left edge: target 6,
		// first 4, width 720 and scrollX 900 give dx 540, run over the Scroller's default
		// duration.
		int dx = (position - mFirstPosition) * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0);
		mHandler.removeCallbacks(mScrollStep);
		mHandler.post(mScrollStep);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mIndicator != null) {
			mIndicator.onScrolled(l, t, oldl, oldt);
		}
	}

	/** The flow takes every touch from its pages. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The pages' own views never receive touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mAdapter == null) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops the timer and any running snap.
			mHandler.removeCallbacks(mAutoFlowStep);
			mHandler.removeCallbacks(mScrollStep);
			mScroller.abortAnimation();
			if (mNextPosition != mCurrentPosition) {
				// Finish a running snap at once, then drag from its page.
				scrollTo(mScroller.getFinalX(), 0);
				setCurrent(mNextPosition);
			}
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging starts once the finger passes the touch slop and moves more across than
			// down; the parent is then asked not to take the gesture.
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
					&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// The scroll moves opposite to the finger, so dragging left by 50 px raises
				// scrollX by 50.
				int x = getScrollX() + (int) (mLastX - ev.getX());
				// Only as far as the neighbours that are laid out.
				scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// A drag past a third of a page moves to that neighbour; a shorter one snaps back.
			int offset = getScrollX() - (mCurrentPosition - mFirstPosition) * getWidth();
			int target = mCurrentPosition;
			if (offset > getWidth() / 3) {
				target++;
			} else if (offset < -getWidth() / 3) {
				target--;
			}
			snapTo(target);
			if (mAutoFlow) {
				// ACTION_DOWN removed the timer, so it is restarted here once per gesture.
				mHandler.postDelayed(mAutoFlowStep, mTimeSpan);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops both loops so the handler no longer moves a detached view.
		mHandler.removeCallbacks(mAutoFlowStep);
		mHandler.removeCallbacks(mScrollStep);
	}
}
