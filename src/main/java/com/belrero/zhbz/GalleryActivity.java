/*
 * Shows network images full screen in a swipeable pager with an n/total counter. initIntentData
 * reads the image paths from the imgs extra and the start page from ID. initializeViews then sets
 * up the image loader before building one PhotoView per path, because each view's image is
 * requested as the view is built. Each path passes through StringUtils.replaceAll and gets
 * IpConfig.Img_head as a prefix.
 */
package com.belrero.zhbz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.king.photo.zoom.PhotoView;
import com.king.photo.zoom.ViewPagerFixed;
import com.belrero.zhbz.Adapter.BigImagePagerAdapter;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;

/**
 * 图片预览界面
 */
public class GalleryActivity extends BaseActivity {
	
	private ViewPagerFixed pager;
	
	private BigImagePagerAdapter adapter;
	private ImageButton back_bt;
	private TextView send_bt;
	/** 当前页的位置 */
	private int location = 0;
	private Intent intent;
	private int position;
	/**
	 * 返回按钮监听
	 */
	private class BackListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	/**当前的索引**/
	private int ID;
	 private ArrayList<View> listViews = null;
	private String[] imgs=null;
	private ImageLoaderTool imageLoaderTool;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initIntentData() {
		intent = getIntent();
		// The position extra must be a numeric string; Integer.parseInt throws on null or
		// non-numeric text.
		position = Integer.parseInt(intent.getStringExtra("position"));
		// Index of the first page shown; it defaults to 0.
		ID = intent.getIntExtra("ID", 0);
		imgs=intent.getStringArrayExtra("imgs");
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
		// Must come before initView, whose InternetListViews uses imageLoaderTool.
		initImageLoaderTool();
		initView();
		isShowOkBt();
	}

	@Override
	protected void registerUIAction() {
	}

	private void initView() {
		back_bt = (ImageButton)findViewById(R.id.gallery_back);
		send_bt = (TextView)findViewById(R.id.send_button);
		back_bt.setOnClickListener(new BackListener());
		pager = (ViewPagerFixed)findViewById(R.id.gallery01);
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setPageMargin(10);
		initData();
		initAdapter();
		// Set after the adapter, because the pager has no pages to select before then.
		pager.setCurrentItem(ID);
	}
	private void initData() {
			InternetListViews();
		
	}
	/**
	 * 为每张网络图片创建预览视图
	 */
	private void InternetListViews() {
		if (listViews == null)
			listViews = new ArrayList<View>();
		
			// imgs must not be null, so a missing extra fails here.
			for(int i=0;i<imgs.length;i++){
					PhotoView img = new PhotoView(this);
					img.setBackgroundColor(Color.BLACK);
					String head_img_path = StringUtils.replaceAll(imgs[i]);
					imageLoaderTool.displayImage(IpConfig.Img_head + head_img_path, img);
					img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					listViews.add(img);
			}
	}
	
	
	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(GalleryActivity.this,
				R.drawable.defalut_3, R.drawable.defalut_3,
				R.drawable.defalut_3, 0);
	}
	private void initAdapter() {
		adapter = new BigImagePagerAdapter(this, listViews);
		pager.setAdapter(adapter);
	}
	

	public void isShowOkBt() {
			// Counter for the start page, for example ID 0 with three images shows 1/3;
			// onPageSelected keeps it current after that.
			send_bt.setText( (ID + 1) + "/" + imgs.length);
	}
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int page) {
			
			location = page;
			send_bt.setText( (page + 1) + "/" + imgs.length);
		}

		@Override
		public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
