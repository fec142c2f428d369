/*
 * Turns per-section row counts into start positions once, in the constructor, so a section lookup
 * is a direct read while a row lookup walks forward. For example, counts {2,0,3} give positions
 * {0,2,2} and mCount 5.
 */
package com.belrero.zhbz.custom;

import android.widget.SectionIndexer;

/**
 * Sections of a sorted list: section i is titled sections[i] and holds counts[i] rows, starting
 * where section i-1 ends (as SortData's getsections and getCounts describe the list).
 */
public class MySectionIndexer implements SectionIndexer {

	private final String[] mSections;
	private final int[] mCounts;
	/** First row of each section. */
	private final int[] mPositions;
	/** Number of rows in all sections. */
	private final int mCount;

	public MySectionIndexer(String[] sections, int[] counts) {
		mSections = sections;
		mCounts = counts;
		mPositions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			mPositions[i] = position;
			position += counts[i];
		}
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/** First row of the section, or -1 when there is no such section. */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mPositions.length) {
			return -1;
		}
		return mPositions[section];
	}

	/** The section holding the row (empty sections hold none), or -1 when there is no such row. */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int section = 0;
		// Steps past every section that ends at or before the row, and empty sections end where
		// they start. With counts {2,0,3}, row 2 passes section 0 (ends at 2) and section 1 (ends
		// at 2), then stops at section 2. The range check above keeps the walk inside the arrays.
		while (position >= mPositions[section] + mCounts[section]) {
			section++;
		}
		return section;
	}
}
