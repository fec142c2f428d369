/*
 * Builds every adapter item as a child at once instead of recycling, lays the children left to
 * right at their measured widths, and scrolls with scrollTo inside the range clampScroll allows.
 * An adapter change only sets mDataChanged; onMeasure rebuilds the children, and onLayout places
 * them and re-clamps the scroll. Every touch is fed to a GestureDetector: a horizontal drag
 * scrolls, and a tap is mapped to the child under it and sent to performItemClick.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views (the picked images of the upload forms).
 * All items are children side by side; a drag scrolls the row, a tap clicks the item under it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Set when the children no longer match the adapter; they are rebuilt on the next measure. */
	private boolean mDataChanged;
	/** Width of all children side by side. */
	private int mContentWidth;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Children are left alone here; they are rebuilt in the measure pass that
			// requestLayout brings.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Taking the down event lets the detector see the scroll and tap that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// Keep an enclosing ScrollView from taking a sideways drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the last move reversed, so dragging left scrolls further right; for
				// example, scrollX 100 with distance 30 asks for 130 before clamping.
				scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adds the scroll to turn the touch x into the children's layout coordinates.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The left edge counts and the right edge does not, so a touch on a shared
					// border goes to the right-hand child.
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				// A tap on padding or past the last item clicks nothing.
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Needs a non-null adapter, because the observer is registered on it at once.
		mAdapter.registerDataSetObserver(mObserver);
		// With the old children dropped, fillChildren has nothing to reuse, and the new adapter
		// starts scrolled to the left.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
	}

	/** The row has no selected item. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the row so that the item at position comes first. */
	@Override
	public void setSelection(int position) {
		// The item's child must already exist, which holds only after a layout since the last data
		// change; for example, a child at left 300 with padding 10 scrolls to 290, then clamped.
		scrollTo(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()), 0);
	}

	/** Asks the adapter for every item, passing the old child at the same index to reuse. */
	private void fillChildren() {
		// The old children are saved before removal so that getView can reuse them as convertView
		// by index.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Item i reuses old child i if there was one; items beyond the old count get null.
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Default params matter because onMeasure reads width and height from every
				// child's params.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}
		// Each child gets unlimited width, so it takes its natural width, and the row's height
		// spec less the vertical padding.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			child.measure(getChildMeasureSpec(unspecified, 0, params.width),
					getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
			mContentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// resolveSize keeps the natural size unless the parent's spec limits it; for example,
		// content 900 plus padding 20 under an AT_MOST 600 width gives 600.
		setMeasuredDimension(
				resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children sit in content coordinates from the left padding; scrolling moves the drawing,
		// not the children.
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// After a removal the row may be shorter than where it was scrolled to.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	/** Limits a scroll position to the row's content. */
	private int clampScroll(int x) {
		// The furthest scroll is how far the content plus padding reaches past the view's width;
		// for example, 900 plus 20 in a 600 view allows 0 to 320. Narrower content gives a
		// negative max, so the result is 0.
		int max = mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth();
		return Math.max(0, Math.min(x, max));
	}

	/** Item clicks are the row's own, so it takes every touch from its children. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
