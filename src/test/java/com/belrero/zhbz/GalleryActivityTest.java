/*
 * Opens GalleryActivity with three image paths, one written with backslashes, and the start page
 * given as the string "1". The pager then starts on its second page, counted from 0, with the
 * counter at "2/3", and paging on turns the counter to "3/3".
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belrero.zhbz.custom.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	@Test
	public void pagesThroughTheGivenImagesFromThePageAskedFor() {
		Intent intent = new Intent(MainApplication.getInstance(), GalleryActivity.class);
		intent.putExtra("position", "1");
		intent.putExtra("ID", 1);
		intent.putExtra("imgs", new String[] { "upload/cx/v1a.png", "upload\\cx\\v1b.png", "upload/cx/v2a.png" });
		GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.gallery01);
		TextView counter = (TextView) a.findViewById(R.id.send_button);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", counter.getText().toString());
		pager.setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
	}
}
