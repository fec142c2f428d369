/*
 * Shows the photos named in the application's shared photo list in a swipeable full-screen pager
 * and lets the user delete them. initIntentData reads the start index ID and takes the list from
 * MainApplication. initializeViews then builds one PhotoView per list entry, hands the views to
 * BigImagePagerAdapter and jumps to page ID. The page listener keeps location, the shown index,
 * which the delete listener uses to remove the same entry from both list and listViews. Deleted
 * names gather in delList and go back to the caller with result code 888 when back is pressed.
 */
package com.belrero.zhbz.Camera;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.king.photo.zoom.PhotoView;
import com.king.photo.zoom.ViewPagerFixed;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.belrero.zhbz.Adapter.BigImagePagerAdapter;
import com.belrero.zhbz.BaseActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.ImageLoaderTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片类
 */
public class PhotoGalleryActivity extends BaseActivity {

	private ImageButton left_btn;
	private Button del_btn;
	private Intent intent;
	private List<String> list;
	private ViewPagerFixed pager;
	private BigImagePagerAdapter adapter;
	/**
	 * Index of the page on screen, set by onPageSelected and starting at 0. The delete listener
	 * removes this index from both list and listViews, so the two must keep the same length and
	 * order.
	 */
	private int location = 0;
	private ArrayList<View> listViews = null;
	private int position;
	private ImageLoaderTool imageLoaderTool;
	private TextView send_bt;
	/**
	 * Page to open on, from the "ID" extra with 0 as default; also used for the first counter
	 * text.
	 */
	private int ID;
	/**
	 * Set by the first delete; only then does back attach a result.
	 */
	private boolean isdel = false;
	/**
	 * Names of deleted entries in deletion order, returned under "delphoto".
	 */
	private ArrayList<String> delList = new ArrayList<String>();
	private int delnumber = 0; 
	@Override
	protected void initIntentData() {
		intent = getIntent();
		// The extra arrives as a string; Integer.parseInt throws NumberFormatException if it is
		// missing or not a number.
		position = Integer.parseInt(intent.getStringExtra("position"));
		ID = intent.getIntExtra("ID", 0);
		list = MainApplication.getInstance().getPhotoList();
	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gallery);
	}

	@Override
	protected void initializeTitleBar() {
	}

	@Override
	protected void initializeViews() {
		// The loader must exist before initData, because LocalListViews calls displayImage on it.
		initImageLoaderTool();
		left_btn = (ImageButton) findViewById(R.id.gallery_back);
		send_bt = (TextView) findViewById(R.id.send_button);
		del_btn = (Button) findViewById(R.id.gallery_del);
		del_btn.setOnClickListener(new DelListener());
		left_btn.setOnClickListener(new BackListener());
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setPageMargin(10);
		// Views are built before the adapter, since the adapter is given listViews when it is
		// created.
		initData();
		initAdapter();
		pager.setCurrentItem(ID);
		// With ID 2 and five photos the counter reads "3/5".
		isShowOkBt();
	}

	@Override
	protected void registerUIAction() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private class BackListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			if (isdel) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("delphoto", delList);
				// Without a delete, finish runs with no result set.
				setResult(888, intent);
			}
			finish();
		}
		
	}
	
	private class DelListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			isdel = true;
			// The name is read before the removal below, because after it location points at a
			// different entry.
			delList.add(list.get(location).toString());
			delnumber++;
			// Deleting the only remaining page closes the gallery as back does.
			if (listViews.size() == 1) {
					list.remove(location);
					listViews.remove(location);
					send_bt.setText("(" + list.size() + ")");
					left_btn.performClick();
			} else {
				list.remove(location);
				// The pager's views are cleared and the adapter gets the shortened list before
				// notifyDataSetChanged. Deleting index 1 of three photos leaves two views and the
				// counter "(2)".
				pager.removeAllViews();
				listViews.remove(location);
				adapter.setListViews(listViews);
				send_bt.setText("(" + list.size() + ")");
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	private void initData() {
		LocalListViews();
	}

	/**
	 * View i shows list entry i. listViews is created only when null and appended to otherwise.
	 */
	private void LocalListViews() {
		if (listViews == null)
			listViews = new ArrayList<View>();
		int leng = list.size();
		for (int i = 0; i < leng; i++) {   
			PhotoView img = new PhotoView(this); 
			img.setBackgroundColor(Color.BLACK);   
			String imgpath = ImageDownloader.Scheme.FILE.wrap("mnt/sdcard/Bazhongfp/" + list.get(i).toString());
			imageLoaderTool.displayImage(imgpath, img);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listViews.add(img);
		}
	}

	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		// The same drawable is passed for all three image arguments.
		imageLoaderTool.initImageLoader(this, R.drawable.defalut_3,
				R.drawable.defalut_3, R.drawable.defalut_3, 0);
	}

	private void initAdapter() {
		adapter = new BigImagePagerAdapter(this, listViews);
		pager.setAdapter(adapter);
	}

	public void isShowOkBt() {
		send_bt.setText((ID + 1) + "/" + list.size());
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int page) {
			// page is 0-based, so the counter adds 1.
			send_bt.setText((page + 1) + "/" + list.size());
			location = page;
		}

		@Override
		public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}
