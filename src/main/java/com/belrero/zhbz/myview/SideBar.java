/*
 * Divides its height into equal bands, one per letter, and maps a touch's y to a band index.
 * Moving onto a new band reports that letter to the listener and shows it in the dialog TextView;
 * a release or cancel clears the highlight and hides the dialog. Both setTextView and
 * setOnTouchingLetterChangedListener must be called before the first touch.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z strip beside an area list: touching a letter shows it in the dialog TextView and tells
 * the listener.
 */
public class SideBar extends View {

	/** The letters, in the order of SortData.ALL_CHARACTER. */
	public static String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView mTextDialog;
	/** Index of the letter under the finger, -1 when not touched. */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a strip 540 px high gives 20 px for each of the 27 letters.
		float singleHeight = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? 0xFFD8402C : 0xFF333333);
			paint.setFakeBoldText(i == choose);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			// The baseline sits half the text size below the band's middle, which roughly centres
			// the letter.
			float y = singleHeight * i + (singleHeight + paint.getTextSize()) / 2;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Uses the same bands as onDraw; for example, y 45 in 540 px gives 45/540*27 = 2.25,
		// truncated to 2, the letter B.
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			mTextDialog.setVisibility(View.INVISIBLE);
			invalidate();
			break;
		default:
			// Only a change of band fires the listener, so sliding within one letter reports it
			// once, and a touch above or below the strip is ignored.
			if (c != choose && c >= 0 && c < letters.length) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to the strip.
		return true;
	}
}
