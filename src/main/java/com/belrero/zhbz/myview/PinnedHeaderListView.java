/*
 * Keeps one header view outside the list's children, measures and lays it out after the list, and
 * draws it last in dispatchDraw so it covers the rows. configureHeaderView asks the adapter for a
 * state for the first visible position, then fills, moves, shows or hides the header. It runs on
 * every layout, and the caller must also call it on scroll. The adapter given to setAdapter must
 * implement PinnedHeaderAdapter, or the cast fails.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the group at its top pinned over the rows; the next
 * group's header pushes it up. The adapter says, per first visible position, how to show it.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/** 0: hide the header, 1: show it at the top, 2: the next group pushes it up. */
		int getPinnedHeaderState(int position);

		/** Fills the header for the group of position; alpha is 0-255. */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view drawn as the pinned header (the same layout as a group title). */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured with the list's own specs; since it is not a child, nothing else measures
			// it.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			// Placed at the top first; configureHeaderView then shifts it if a push is under way.
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/** Places and fills the pinned header for the first visible position (call on scroll). */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		switch (mAdapter.getPinnedHeaderState(position)) {
		case 0:
			mHeaderViewVisible = false;
			break;
		case 1:
			mAdapter.configurePinnedHeader(mHeaderView, position, 255);
			// The header is laid out again only when an earlier push left it moved.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			}
			mHeaderViewVisible = true;
			break;
		case 2:
			// The first row is the last of its group: the header rides on that row's bottom.
			int bottom = getChildAt(0).getBottom();
			int headerHeight = mHeaderView.getHeight();
			// For example, a header 40 high with the first row's bottom at 25 gives y -15 and
			// alpha 255*25/40 = 159; a bottom at 40 or more gives y 0 and full alpha.
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			int alpha = 255 * (headerHeight + y) / headerHeight;
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight() + y);
			}
			mHeaderViewVisible = true;
			break;
		}
		// Redraws so that dispatchDraw uses the new position or visibility; any other state value
		// leaves the visibility as it was.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the rows, so it lies on top of them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
