/*
 * Draws one dot per distinct page of a ViewFlow and a filled dot that slides between them.
 * ViewFlow reports page switches through onSwitched and scroll positions through onScrolled. The
 * view turns these into a page index and a fractional offset, and onDraw places the filled dot
 * from both.
 */
package com.belrero.zhbz.widget.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per distinct page; the filled one is the current page and
 * follows the flow while it is dragged.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewFlow mViewFlow;
	/** Adapter position of the flow's current page. */
	private int mCurrent;
	/** How far the flow is scrolled from its current page, in pages. */
	private float mOffset;
	/** Dot count the view was last measured for. */
	private int mMeasuredCount;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 4 dp in pixels; dots sit 4 radii apart, so each dot takes twice its diameter.
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintInactive.setColor(0xFFCCCCCC);
		mPaintActive.setColor(0xFFD8402C);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		mOffset = 0;
		// The page count comes from setmSideBuffer and may change after measuring, so the width is
		// measured again when it does.
		if (mViewFlow.getViewsCount() != mMeasuredCount) {
			requestLayout();
		}
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// Fraction of a page the flow is scrolled past the selected page: with width 720, page
		// left 720 and scrollX 900 it is 0.25.
		mOffset = (h - mViewFlow.getSelectedView().getLeft()) / (float) mViewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mMeasuredCount = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
		int width = (int) (mMeasuredCount * 4 * mRadius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (4 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing to show before the flow is set up with its pages.
		if (mViewFlow == null || mViewFlow.getViewsCount() == 0) {
			return;
		}
		int count = mViewFlow.getViewsCount();
		float spacing = 4 * mRadius;
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing) / 2 + spacing / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, mRadius, mPaintInactive);
		}
		// The flow's positions repeat endlessly, so position 7 of 3 pages is dot 1; the offset
		// moves the filled dot part of the way to the next one.
		canvas.drawCircle(left + (mCurrent % count + mOffset) * spacing, cy, mRadius, mPaintActive);
	}
}
