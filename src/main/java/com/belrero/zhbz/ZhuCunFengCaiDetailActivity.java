/*
 * Shows one village-stationing entry: its title, text and a horizontal row of pictures come from
 * intent extras, and ZhuCunFengCaiFragement is embedded with the same type, id and areacode.
 * onCreate builds uri from type and id and hands it to ZhuCunGetNet. setData(List) fills the title
 * and text from the first ZhuCunTopBean of a result. A second path sends uri through
 * mBusinessProcss, whose reply reaches mHandler and is parsed by Gson into bean. setData() and
 * setImage then read the first element of bean.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrero.zhbz.Model.ZhuCunBean;
import com.belrero.zhbz.Model.ZhuCunTopBean;
import com.belrero.zhbz.fragment.ZhuCunFengCaiFragement;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;
import com.belrero.zhbz.util.ZhuCunGetNet;

import java.util.List;

public class ZhuCunFengCaiDetailActivity extends Activity implements
ViewPager.OnPageChangeListener {
private ImageButton left_button;
private TextView center_text;
private ImageView iv;
private ImageLoaderTool mImageLoaderTool;
/**
 * Only a default; onCreate overwrites it with the type and id from the intent before any request
 * is made.
 */
private String uri = "http://"+IpConfig.ip+":8080/bzhp2016/rest/leaderRefLedgerManageAction/newsdataGridPageForApp?requestType=mapuser&type=1&id=1";
private String id;
private String type;
private TextView tv_centen_zhucunfengcai;
private TextView tv_title_zhucunfengcai;
private ZhuCunBean bean;
protected void getlistview(String value) {

}

/**
 * Replies tagged GET_DATE are parsed here. A failure (arg1 0) is only logged, and a parse
 * exception is caught and printed, so bean stays as it was.
 */
private Handler mHandler = new Handler() {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case GET_DATE:
			if (msg.arg1 == 0) {
				Log.e("http result", "返回结果(失败):  ");
			} else {
				try {
					String value = (String) msg.obj;

					Log.e("http result", "返回结果:  " + value);
					JieXiJson(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}


};
private BusinessProcss mBusinessProcss = new BusinessProcss();
/**
 * A final field with a constant initializer is a compile-time constant, which is why it can serve
 * as a case label in mHandler above.
 */
private final int GET_DATE = 11203;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zhu_cun_feng_cai_detail_oyr);
	
	// Must come before setView, which calls displayImage on mImageLoaderTool for every picture.
	inintImageTool();
	id = getIntent().getStringExtra("id");
	type = getIntent().getStringExtra("type");
	// type and id are concatenated without encoding; a missing extra puts the text "null" into the
	// query.
	uri = "http://" + IpConfig.ip + ":8080/bzhp2016//rest/leaderRefLedgerManageAction/newsdataGridPageForApp?requestType=mapuser&type="+type+"&id="+id;
	Log.d("ZhuCunGetNet", uri);
	new ZhuCunGetNet(this).execute(uri);
	
	setView();
	setListener();
	setAdapter();
	setFragment();
}

private void setData() {
	// Expects bean to be already parsed; an empty datas list leaves both views untouched.
	if (bean.getDatas().size() != 0) {
		tv_centen_zhucunfengcai
				.setText(bean.getDatas().get(0).getContent());
		tv_title_zhucunfengcai
				.setText(bean.getDatas().get(0).getContent());
	}
}
/**
 * Public so code outside this activity can deliver a result list. An empty list leaves the texts
 * that setView set from the extras; otherwise the title and content of the first item replace
 * them.
 */
public void setData(List<ZhuCunTopBean> result) {
	Log.e("tag", result.toString());
	if(result.size() != 0) {
		// 为驻村风采标题赋值
		tv_title_zhucunfengcai.setText(result.get(0).getTitle());
		// 为驻村风采文字内容赋值
		tv_centen_zhucunfengcai.setText(result.get(0).getContent());
		// 获取图片路径
		String imgpath = result.get(0).getPictureUrl();
		imgpath = StringUtils.replaceAll(imgpath);
	}
	
}
private void getNetData() {
	Log.i("tag","年后");
	mBusinessProcss.getHttpDate(mHandler, GET_DATE, uri);
	
}


private void JieXiJson(String json) {
	Gson gson = new Gson();
	// Gson maps the JSON onto ZhuCunBean; malformed input throws, and mHandler catches that.
	bean = gson.fromJson(json, ZhuCunBean.class);
}

private void setFragment() {
	FragmentManager fg = getFragmentManager();
	FragmentTransaction t = fg.beginTransaction();
	ZhuCunFengCaiFragement fragment = new ZhuCunFengCaiFragement(type,id);
	// The area code goes in through a setter rather than the constructor and comes straight from
	// the "areacode" extra.
	fragment.setAreaCode(getIntent().getStringExtra("areacode"));
	t.replace(R.id.container, fragment);
	// commit schedules the replacement into R.id.container; it does not run synchronously.
	t.commit();

}
private LinearLayout h_LinearLayout;
private void setView() {

	left_button = (ImageButton) findViewById(R.id.left_button);
	left_button.setVisibility(View.VISIBLE);
	left_button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	});
	center_text = (TextView) findViewById(R.id.center_text);
	tv_title_zhucunfengcai = (TextView) findViewById(R.id.tv_title_zhucunfengcai);
	tv_centen_zhucunfengcai = (TextView) findViewById(R.id.tv_centen_zhucunfengcai);
	h_LinearLayout = (LinearLayout) findViewById(R.id.h_scroll_layout);
	
	
	
	center_text.setText("驻村风采");
	// Requires the launching intent to carry extras; getExtras() returns null otherwise.
	tv_title_zhucunfengcai.setText(getIntent().getExtras().getString("title"));
	String content = getIntent().getExtras().getString("content");
	// Skips null, empty and the literal string "null", keeping the layout's default text in those
	// cases.
	if(content!=null && !"".equals(content) && !"null".equals(content)){
		tv_centen_zhucunfengcai.setText(content);
	}
	String pic = getIntent().getExtras().getString("pic");
	int w = getWindowManager().getDefaultDisplay().getWidth();
	// Each picture is screen width wide and half of that less 100 tall; for a width of 1080 that
	// gives 1080 by 440.
	int h = w/2 - 100;
	if(pic != null && !"".equals(pic) && !"null".equals(pic) && pic.length()>0){
		// The extra is a comma-separated list. For "a\b.jpg,c.jpg" two ImageViews are added in
		// order, loading Img_head + "a/b.jpg" and Img_head + "c.jpg", because backslashes become
		// forward slashes after the prefix is added.
		String[] path = pic.split("\\,");
		for (int i = 0; i < path.length; i++) {
			String p = path[i];
			p = IpConfig.Img_head + p;
			p = p.replace("\\", "/");
			Log.e("驻村风采 内容图片" , p);
			ImageView img = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
			params.width = w;
			params.height = h;
			img.setLayoutParams(params);
			mImageLoaderTool.displayImage(p, img);
			h_LinearLayout.addView(img);
		}
	}
}

private void setListener() {

}

private void setAdapter() {

}

@Override
public void onPageScrollStateChanged(int arg0) {

}

@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {

}

@Override
public void onPageSelected(int arg0) {

}
/**
 * A single-page adapter whose page is a fresh ImageView, also stored in iv so setImage has a
 * target to load into.
 */
class InnerAdapter extends PagerAdapter {
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		iv = new ImageView(ZhuCunFengCaiDetailActivity.this);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("TAG", "destroyItem");
		container.removeView((View) object);
	}
}

/**
 * Needs bean parsed with at least one entry in datas, and iv created by InnerAdapter; the URL is
 * normalized by StringUtils.replaceAll before loading.
 */
private void setImage() {

	String imgpath = bean.datas.get(0).getPictureUrl();
	imgpath = StringUtils.replaceAll(imgpath);
	mImageLoaderTool.displayImage(imgpath, iv);
}

private void inintImageTool() {
	// The same drawable is given for all three placeholder slots.
	mImageLoaderTool = new ImageLoaderTool();
	mImageLoaderTool.initImageLoader(ZhuCunFengCaiDetailActivity.this,
			R.drawable.defalut_3, R.drawable.defalut_3,
			R.drawable.defalut_3, 0);
}
}
