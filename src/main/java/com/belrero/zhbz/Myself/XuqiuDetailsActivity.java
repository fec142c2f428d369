/*
 * Shows the details of one aid request in a WebView, loading a server page built from the "id"
 * extra of the launching intent. initview wires every view and decides whether the reply panel
 * appears, from the login state, the user type and the "state" extra. The reply and forward clicks
 * both open ReplyAndForwardActivity with that same id and a different "type". The page client
 * shows a loading dialog when a page starts, closes it and calls the page's hiddenDiv script when
 * it finishes, and swaps in a failure layout with a reload button when loading fails.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.MyGridView;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * All views are looked up once in initview from onCreate, so the fields are null before
 * setContentView has run.
 */
public class XuqiuDetailsActivity extends Activity{

	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	
	private ImageView head_img;
	private TextView title_text,obj_text,time_text,content_text,hf_content_text,hf_2_text;
	private MyListView helpme_listview;
	private LinearLayout hf_layout;
	private MyGridView gridView;
	private LinearLayout content_layout;
	private LinearLayout to_other_layout;
	private TextView hf_text;
	private WebView webView;
	private LinearLayout webview_fail_layout;
	private Button webview_reload_btn;
	
	private void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuqiudetails_layout);
		initview();
	}
	
	
	private void initview() {
		left_btn=(ImageButton)findViewById(R.id.left_button);
		center_text=(TextView)findViewById(R.id.center_text);
		right_btn=(Button)findViewById(R.id.right_button);
		
		head_img=(ImageView)findViewById(R.id.xqdetails_head_img);
		title_text=(TextView)findViewById(R.id.xqdetails_title_text);
		obj_text=(TextView)findViewById(R.id.xqdetails_obj_text);
		time_text=(TextView)findViewById(R.id.xqdetails_time_text);
		hf_content_text=(TextView)findViewById(R.id.xqdetails_hf_content_text);
		content_layout=(LinearLayout)findViewById(R.id.xqdetails_content_layout);
		content_text=(TextView)findViewById(R.id.xqdetails_content_text);
		gridView=(MyGridView)findViewById(R.id.xqdetails_grid);
		hf_layout=(LinearLayout)findViewById(R.id.xqdetails_hf_layout);
		to_other_layout=(LinearLayout)findViewById(R.id.xqdetails_to_other_layout);
		hf_text=(TextView)findViewById(R.id.xqdetails_hf_text);
		hf_2_text=(TextView)findViewById(R.id.xqdetails_huifu_text);
		webView=(WebView)findViewById(R.id.xqdetails_webview);
		webview_fail_layout=(LinearLayout)findViewById(R.id.webview_fail_layout);
		webview_reload_btn=(Button)findViewById(R.id.webview_reload_btn);
		
		// JavaScript is switched on so the page's own scripts run and the "javascript:hiddenDiv()"
		// URL sent in onPageFinished can call into the page; DOM storage is enabled for those
		// scripts as well.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		
		// Both extras come from the launching intent; the id is read again from the intent on each
		// reply or forward click instead of from this local.
		String xuqiu_id=getIntent().getStringExtra("id");
		String xuqiu_state=getIntent().getStringExtra("state");
		// The id is concatenated as is, so a missing extra puts the text "null" into the query.
		webView.loadUrl(IpConfig.Url_head+"VolunteerManageAction/toInfo?requestType=mapuser&isType=1&helpUrl=0&id="+xuqiu_id);
		// The panel is hidden first so it shows only when every check below passes.
		hf_layout.setVisibility(View.GONE);
		// The checks short-circuit left to right, so the "state" extra must be non-null whenever
		// the user is logged in and the user type differs from "C1060009"; otherwise equals
		// throws.
		if(UserInfo.getInstance().isLogin()&&!UserInfo.getInstance().getUserBean().getData().getUserType().equals("C1060009")&&xuqiu_state.equals("C10000003")){
			hf_layout.setVisibility(View.VISIBLE);
			// A user of type "C1060010" still sees the reply panel but not the forward option
			// inside it.
			if(UserInfo.getInstance().getUserBean().getData().getUserType().equals("C1060010")){
				to_other_layout.setVisibility(View.GONE);
			}
		}
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("帮扶需求内容");
		
		// A single listener serves all four views and tells them apart by view id.
		left_btn.setOnClickListener(clk);
		to_other_layout.setOnClickListener(clk);
		hf_text.setOnClickListener(clk);
		webview_reload_btn.setOnClickListener(clk);
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the dialog opened in onPageStarted, then runs hiddenDiv on the loaded
				// page.
				LoadingDialog.BUILDER.close();
				webView.loadUrl("javascript:hiddenDiv()");
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// This runs on every page start, including a reload from the failure layout, so it
				// also undoes the visibility swap made in onReceivedError.
				LoadingDialog.BUILDER.showDialog(XuqiuDetailsActivity.this,"处理中...");
				webview_fail_layout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The WebView is replaced by the failure layout, whose reload button calls
				// webView.reload() and so goes back through onPageStarted.
				webview_fail_layout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
		});
	}
	
	/**
	 * Toggles between two layouts: true shows the reply text, pads the content area by 10 and 8
	 * pixels on a background and hides the reply panel; false does the reverse, and
	 * setBackgroundResource(0) removes the background.
	 */
	private void setFlag(boolean is_hf){
		if(is_hf){
			hf_content_text.setVisibility(View.VISIBLE);
			content_layout.setPadding(10, 8, 10, 8);	
			content_layout.setBackgroundResource(R.drawable.xq_sh_bg);
			hf_layout.setVisibility(View.GONE);
		}else{
			hf_content_text.setVisibility(View.GONE);
			content_layout.setPadding(0, 0, 0, 0);	
			content_layout.setBackgroundResource(0);
			hf_layout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * The path is appended to IpConfig.Img_head and handed to any app that can view "video/mp4";
	 * startActivity throws ActivityNotFoundException when no app can.
	 */
	private void playVideo(String url){
		Intent it=new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.parse(IpConfig.Img_head+url), "video/mp4");
		startActivity(it);
	}
	
	/**
	 * These values become msg.what of the messages that mHandler receives.
	 */
	private final int GET_DATE=102;
	private final int GET_HELP_ME_DATA=103;
	/**
	 * Builds the same toInfo URL as the WebView but without the isType and helpUrl parameters, and
	 * passes mHandler and GET_DATE to BusinessProcss.getHttpDate.
	 */
	private void getDate(String id){
		BusinessProcss process=new BusinessProcss();
		process.getHttpDate(mHandler, GET_DATE, IpConfig.Url_head+"VolunteerManageAction/toInfo?requestType=mapuser&id="+id);
	}
	
	
	private View.OnClickListener clk=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
				
			case R.id.xqdetails_hf_text:
				// The "shenhe" and "zhuanfa" clicks build the same intent and differ only in the
				// "type" extra.
				Intent intent=new Intent(XuqiuDetailsActivity.this, ReplyAndForwardActivity.class);
				intent.putExtra("type", "shenhe");
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
				break;
				
			case R.id.xqdetails_to_other_layout:
				Intent forwardIntent=new Intent(XuqiuDetailsActivity.this, ReplyAndForwardActivity.class);
				forwardIntent.putExtra("type", "zhuanfa");
				forwardIntent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(forwardIntent);
				break;
				
			case R.id.webview_reload_btn:
				webView.reload();
				break;
						
			}
		}
	};
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * handleMessage runs on the main thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATE:
				if(msg.arg1==0){
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * A grid adapter over a list of maps; getView inflates the grid item layout and caches its
	 * image view in a ViewHolder.
	 */
	private class MyAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		public MyAdapter(Context context) {
			this.mInflater=LayoutInflater.from(context);
		}
		
		/**
		 * Stores the given list itself, so later changes to that list show through getCount; a
		 * null argument makes getCount throw.
		 */
		public void setDate(ArrayList<Map<String, Object>> temp_map_list){
			list=temp_map_list;
		}
		
		public ArrayList<Map<String, Object>> getDate(){
			return list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, so callers must read items through getDate().get(position).
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewhloder=null;
	        if(convertView==null){
	            viewhloder = new ViewHolder();
	            convertView = mInflater.inflate(R.layout.myself_sec_gridview_item, null);
	            viewhloder.img=(ImageView)convertView.findViewById(R.id.grid_item_img);
	            convertView.setTag(viewhloder);
	        }else{
	            viewhloder=(ViewHolder)convertView.getTag();
	        }
			return convertView;
		}
		
	}
	
	private class ViewHolder {
        public ImageView img;
    }
}
