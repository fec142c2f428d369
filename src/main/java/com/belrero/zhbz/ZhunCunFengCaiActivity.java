/*
 * Shows a news screen with a title bar, a headline view, an image and a pull-to-refresh list. Two
 * requests share mBusinessProcss and mHandler, told apart by msg.what. Building MyAdapter in
 * setView sends the list request (url1, GET_DATE_2); onCreate then sets url and sends the headline
 * request (GET_DATE_1). The headline reply is parsed into ZhucunXinWenDetailBean, and the first
 * row's title goes into tv_top. The list reply is passed to JieXiJsonAdapter.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Model.ZhucunXinWenDetailBean;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.StringUtils;

public class ZhunCunFengCaiActivity extends Activity {
private ImageButton left_button;
private android.widget.TextView center_text;
private String id;
private TextView tv_top;
private String type;
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zhuncun_feng_cai);
	// setView already fires the list request through the MyAdapter constructor; that works because
	// mBusinessProcss, mHandler and url1 are field initializers that run before onCreate.
	setView();
	id = getIntent().getStringExtra("id");
	type = getIntent().getStringExtra("type");
	// url is null until this line, so getData must follow it.
	url = "http://" + com.belrero.zhbz.util.IpConfig.ip + ":8080/bzhp2016//rest/leaderRefLedgerManageAction/newsdataGridPageForApp?id=163&requestType=mapuser";
	
	getData();
	
	}
private void setData() {
	// Needs at least one row. With none, get(0) throws, and because this runs inside the handler's
	// try block the exception is discarded and tv_top keeps its text.
	tv_top.setText(bean.getRows().get(0).getTitle());
}
private PullToRefreshListView zhucun_fragment_list;
private ImageView img;
private void setView() {
	inintImageTool();
	
	center_text = (android.widget.TextView) findViewById(R.id.center_text);
	tv_top = (TextView) findViewById(R.id.tv_top);
	zhucun_fragment_list = (PullToRefreshListView) findViewById(R.id.zhucun_fragment_list);
	zhucun_fragment_list.setAdapter(new MyAdapter());
	left_button = (ImageButton) findViewById(R.id.left_button);
	img = (ImageView) findViewById(R.id.image_zhucunfengcai);
	
	center_text.setText("新闻");
	left_button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	});
}

private void setImage() {
	// Needs bean with at least one row and img found by setView; the path is normalized by
	// StringUtils.replaceAll before loading.
	String imgpath = bean.getRows().get(0).getPictureUrl();
	imgpath = StringUtils.replaceAll(imgpath);
	mImageLoaderTool.displayImage(imgpath, img);
}

private void inintImageTool() {
	mImageLoaderTool = new ImageLoaderTool();
	mImageLoaderTool.initImageLoader(ZhunCunFengCaiActivity.this,
			R.drawable.defalut_3, R.drawable.defalut_3,
			R.drawable.defalut_3, 0);
}
private String url ;
private ZhucunXinWenDetailBean bean;
	private ImageLoaderTool mImageLoaderTool;
private void getData() {
	mBusinessProcss.getHttpDate(mHandler, GET_DATE_1, url);
	
}
private BusinessProcss mBusinessProcss = new BusinessProcss();
/**
 * Both request codes log the same failure text when arg1 is 0; otherwise obj is the reply string.
 */
private Handler mHandler = new Handler(){public void handleMessage(Message msg) {
super.handleMessage(msg);
switch (msg.what) {
case GET_DATE_1:
	if(msg.arg1 == 0)
	{
		Log.e("result", "访问失败");
	}
	else
	{
		// Any exception from parsing or from setData is swallowed, so a bad headline reply leaves
		// the views unchanged.
		try {
			String jsonString = (String)msg.obj;
			JieXiJson(jsonString);
		} catch (Exception e) {
			
		}
	}
	break;
	case GET_DATE_2:
		if(msg.arg1 == 0)
		{
			Log.e("result", "访问失败");
		}
		else
		{
			// Exceptions from the list reply are likewise discarded.
			try {
				String jsonString = (String)msg.obj;
				JieXiJsonAdapter(jsonString);
			} catch (Exception e) {
				
			}
		}
		break;
default:
	break;
}
};};
protected void JieXiJson(String json) {
	Gson gson = new Gson();
	// Replaces bean with each reply; a malformed reply throws before setData runs.
	bean = gson.fromJson(json, ZhucunXinWenDetailBean.class);
	setData();
}
private void JieXiJsonAdapter(String json) {
	
}
private String url1 ="http://" + com.belrero.zhbz.util.IpConfig.ip + ":8080/bzhp2016//rest/leaderRefLedgerManageAction/newsdataGridPageForApp?id=163&requestType=mapuser";
/**
 * Final fields with constant initializers, which lets the handler use them as case labels.
 */
private final int GET_DATE_1 = 12302;
private final int GET_DATE_2 = 12303;
	public void getNETDATA() {
		mBusinessProcss.getHttpDate(mHandler, GET_DATE_2, url1);
		
	}
	class MyAdapter extends BaseAdapter{

		/**
		 * Creating the adapter starts the list request, so every new MyAdapter sends one more
		 * GET_DATE_2 request.
		 */
		public MyAdapter() {
			getNETDATA();
		}
		
		@Override
		public int getCount() {
			// Reports zero rows, so the list shows nothing whatever the reply contains.
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// View-holder pattern: a row layout is inflated only when there is no view to recycle,
			// with its title and summary views cached in an HD tag; a recycled view gets its
			// holder back from the tag.
			HD hd = null;
			if(convertView == null)
			{
				hd = new HD();
				convertView =LayoutInflater.from(ZhunCunFengCaiActivity.this).inflate(R.layout.news_fragment_list_item,null);
				hd.title = (TextView) convertView.findViewById(R.id.news_fragment_list_item_title);
				hd.summary = (TextView) convertView.findViewById(R.id.news_fragment_list_item_summary);
				convertView.setTag(hd);
			}
			else
			{
				hd = (HD) convertView.getTag();
			}
			
			return convertView;
		}
		
		class HD{
			ImageView iv;
			TextView title ;
			TextView summary;
		}
	}
}
