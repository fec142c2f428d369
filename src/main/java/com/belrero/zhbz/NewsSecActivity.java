/*
 * Shows the detail page for one news item, picked by the static date_type. onCreate inflates the
 * layout and init binds the views and the back button. Then one of three fillers copies the title,
 * date and body from the matching static bean into the text views. Each filler also decides
 * whether the image area appears: if the item has image sources, it sizes the ViewFlow carousel,
 * gives an ImageAdapter those sources and sets ImageAdapter.date_type to the same code; if not, it
 * hides the image layout. Callers must set date_type and the matching bean before starting the
 * activity, since nothing here reads them from an Intent.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrero.zhbz.Model.HelpTeamBean;
import com.belrero.zhbz.Model.NewsDybhBean;
import com.belrero.zhbz.Model.NewsPicBean;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.widget.fastscroll.CircleFlowIndicator;
import com.belrero.zhbz.widget.fastscroll.ImageAdapter;
import com.belrero.zhbz.widget.fastscroll.ViewFlow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsSecActivity extends Activity {

	private ImageButton left_btn;
	private TextView center_text;
	
	private TextView title_text;
	private TextView author_text;
	private TextView time_text;
	private TextView count_text;
	private FrameLayout img_layout;
	private TextView content_text;
	private MyListView about_list;

	private ViewFlow viewFlow;
	private ImageAdapter mAdapter;
	
	private String[] urls = {"http://img0.bdstatic.com/img/image/shouye/gxstc-11823297096.jpg",
			"http://img0.bdstatic.com/img/image/shouye/mnwlmn-9569205918.jpg",
			"http://img0.bdstatic.com/img/image/shouye/fsfss001.jpg"};
	
	/**
	 * These static inputs are shared with the screen that opens this one. Only the bean that
	 * matches date_type is read, so the others can be stale or null.
	 */
	public static NewsPicBean.Date date;
	public static HelpTeamBean helpteam;
	public static NewsDybhBean.Dynamic dybh;
	private ArrayList<HashMap<String, Object>> fDate = new ArrayList<HashMap<String,Object>>(); 
	
	/**
	 * Any value other than 0, 1 or 2 runs no filler, so the text views keep their layout defaults
	 * and the carousel is never set up.
	 */
	public static int date_type = 0; //0为新闻动态，1为帮扶团动态，2为党员服务新闻大家分享
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_sec_layout);
		init();
		// init has to run before this switch, because every filler writes to the fields that init
		// assigns.
		switch (date_type) {
		case 0:
			setDate();
			break;
		case 1:
			setHelpteamDate();
			break;
		case 2:
			setDybh();
			break;
		default:
			break;
		}
	}
	
	private void init(){
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		title_text = (TextView) findViewById(R.id.news_sec_title_text);
		author_text = (TextView) findViewById(R.id.news_sec_author_text);
		time_text = (TextView) findViewById(R.id.news_sec_time_text);
		count_text = (TextView) findViewById(R.id.news_sec_count_text);
		img_layout = (FrameLayout) findViewById(R.id.news_sec_img_layout);
		content_text = (TextView) findViewById(R.id.news_sec_content_text);
		about_list = (MyListView) findViewById(R.id.news_sec_listview);
		
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("新闻");
		
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initViewFlow(){
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The integer division runs before the multiply. For a 1080-pixel-wide display, size is
		// 1030 and the height becomes 1030/3*2 = 343*2 = 686.
		int size = getWindowManager().getDefaultDisplay().getWidth()-50;
		ViewGroup.LayoutParams layoutParams = viewFlow.getLayoutParams();
		layoutParams.height= size/3*2;
		viewFlow.setLayoutParams(layoutParams);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(2000);
	}
	
	private void setDate(){
		title_text.setText(date.getDynamic().getTitle());
		author_text.setText("");
		time_text.setText(date.getDynamic().getCreateDate());
		count_text.setText("");
		content_text.setText(date.getDynamic().getWork());
		int size = date.getAtta().size();
		if(size>0){
			initViewFlow();
			// The news filler passes the attachment list straight to the adapter, while the other
			// two fillers pass a String array.
			mAdapter = new ImageAdapter(NewsSecActivity.this, date.getAtta());
			// This static field is shared by every ImageAdapter. It is set to this screen's code
			// before the adapter is attached.
			ImageAdapter.date_type = 0;
			viewFlow.setAdapter(mAdapter);
			// The side buffer is set to the number of images.
			viewFlow.setmSideBuffer(size);
			// Auto-advance starts only when there are at least two images. The other two fillers
			// never start the timer.
			if(size>1)
				viewFlow.startAutoFlowTimer();
		}else{
			img_layout.setVisibility(View.GONE);
		}
	}
	
	private void setHelpteamDate(){
		title_text.setText(helpteam.getTitle());
		author_text.setText("");
		time_text.setText(helpteam.getCreateDate());
		count_text.setText("");
		content_text.setText(helpteam.getContent());
		String url = helpteam.getUrl();
		if(url!=null){
			// String.split drops trailing empty strings, so the length is zero only when the text
			// is all commas, such as ",,". An empty string still gives one empty path and keeps
			// the carousel visible.
			String[] paths = url.split("\\,");
			int size = paths.length;
			if(size>0){
				initViewFlow();
				mAdapter = new ImageAdapter(NewsSecActivity.this, paths);
				ImageAdapter.date_type = 1;
				viewFlow.setAdapter(mAdapter);
				viewFlow.setmSideBuffer(size);
			}else{
				img_layout.setVisibility(View.GONE);
			}
		}else {
			img_layout.setVisibility(View.GONE);
		}
	}
	
	private void setDybh(){
		title_text.setText(dybh.getTitle());
		author_text.setText("");
		time_text.setText(dybh.getCreateDate());
		count_text.setText("");
		content_text.setText(dybh.getContent());
		String url = dybh.getAccessoryUrl();
		if(url!=null){
			// The comma split follows the same rules as in setHelpteamDate: only a string made of
			// commas hides the image area.
			String[] paths = url.split("\\,");
			int size = paths.length;
			if(size>0){
				initViewFlow();
				mAdapter = new ImageAdapter(NewsSecActivity.this, paths);
				ImageAdapter.date_type = 2;
				viewFlow.setAdapter(mAdapter);
				viewFlow.setmSideBuffer(size);
			}else{
				img_layout.setVisibility(View.GONE);
			}
		}else {
			img_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps everything up to and including the last slash and URL-encodes the file name as UTF-8,
	 * so "a/b c.jpg" becomes "a/b+c.jpg". If the slash is missing or at index 0, or an exception
	 * is thrown, the input is returned unchanged.
	 */
	private String setString(String url){
		try {
			int i = url.lastIndexOf("/");
			if(i>0){
				String head = url.substring(0, i+1);
				String fileName = URLEncoder.encode(url.substring(i+1), "utf-8");
				return head+fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * The row count comes from fDate.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		/**
		 * 获取布局填充器
		 * 
		 * @param context
		 *            上下文
		 */
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}
}
