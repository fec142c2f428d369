/*
 * Shows the message thread of one record, whose id comes from the intent extra id, and lets the
 * user add messages to it. getallList fetches the whole thread in one request (page 1, size
 * 10000), and SendmsgData posts one message. Both show a loading dialog and send the reply to
 * mHandler, which closes that dialog. A list reply goes through setListData, which rebuilds the
 * adapter data and marks each message left or right by its sender's account. A send reply is
 * appended to the live adapter list, so the new row appears without a reload.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Model.MsgListDataBean;
import com.belrero.zhbz.Model.MsgSendBackBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.RoundImageView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MsgInfoActivity extends Activity {
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	private PullToRefreshListView listview;
	private EditText content_input;
	private Button send_btn;
	
	private MyListAdapter mAdapter;
	
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msginfo_layout);
		initview();
		// The first load runs at once; later loads come only from a pull gesture.
		getallList();
	}
	
	private void initview() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		listview = (PullToRefreshListView) findViewById(R.id.msginfo_listview);
		content_input = (EditText) findViewById(R.id.msginfo_content_input);
		send_btn = (Button) findViewById(R.id.msginfo_sure_btn);
		
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("留言");
		left_btn.setOnClickListener(clk);
		send_btn.setOnClickListener(clk);
		
		mAdapter=new MyListAdapter(this);
		listview.setAdapter(mAdapter);
		
		// Only pull-up is turned on. Either gesture reloads the full thread rather than a next
		// page, because getallList always asks for page 1.
		listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getallList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getallList();
			}
		});
	}
	
	/**
	 * Builds a fresh list each time, so a reload replaces every shown message. The handler calls
	 * this only when rows came back, so the selection index list.size()-1 is at least 0.
	 */
	private void setListData(MsgListDataBean data) {
		int len = data.getRows().size();
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Each row's sender account is compared with this account: a row sent from this account
		// gets fx right, and any other row gets left.
		String account=UserInfo.getInstance().getUserBean().getData().getAccount();
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fx", "left");
			// own messages are shown on the right
			if(account.equals(data.getRows().get(i).getAccount()))
			{
				map.put("fx", "right");
			}
			else
			{
				map.put("fx", "left");
			}
			map.put("tx", "");
			map.put("content", data.getRows().get(i).getContent());
			map.put("time", data.getRows().get(i).getCreateDate());
			list.add(map);
		}
		mAdapter.setData(list);
		mAdapter.notifyDataSetChanged();
		// Selecting the last row scrolls the list down to it.
		listview.getRefreshableView().setSelection(list.size() - 1);
	}
	
	private void getallList()
	{
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("pageNo", "1");
		map.put("pageSize", "10000");
		// The same record id is sent under the key id when a message is saved.
		map.put("recordId", getIntent().getStringExtra("id"));
		
		// The dialog stays up until mHandler handles the GET_LIST_DATA reply.
		LoadingDialog.BUILDER.showDialog(this, "获取数据中...");
		new BusinessProcss().httpDate(mHandler, GET_LIST_DATA, "helpRequirementManageAction/queryTalkList", map);
	}
	
	private void SendmsgData(String content) {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", getIntent().getStringExtra("id"));
		map.put("content", content);
		LoadingDialog.BUILDER.showDialog(this, "正在发送...");
		new BusinessProcss().httpDate(mHandler, SEND_MSG, "helpRequirementManageAction/talkSave", map);
	}
	/**
	 * One click handler serves both the back and send buttons and tells them apart by view id.
	 */
	private View.OnClickListener clk=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.msginfo_sure_btn:
				String input=content_input.getText().toString();
				if(input==null)
				{
					showToast("不能发送空消息");
				}
				else
				{
					// Only an empty string is refused; text made only of spaces has a length above
					// zero and is sent as typed.
					if(input.length()==0)
					{
						showToast("不能发送空消息");
					}
					else
					{
						// The input is cleared only when the reply says the message was stored.
						SendmsgData(input);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Holds one row's time text and both image-and-text pairs; getView shows one pair and hides
	 * the other.
	 */
	private class ViewHolder
	{
		public TextView time;
		public RoundImageView left_img;
		public TextView left_text;
		public RoundImageView right_img;
		public TextView right_text;
	}
	
	private class MyListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		public void setData(ArrayList<Map<String, Object>> list)
		{
			this.list=list;
		}
		
		public ArrayList<Map<String, Object>> getData()
		{
			return this.list;
		}
		
		public MyListAdapter(Context context) {
			
			mInflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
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
			ViewHolder holder;
			if(convertView==null)
			{
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.msginfo_list_item, null);
				holder.time=(TextView) convertView.findViewById(R.id.jstx_msg_talk_list_item_time_text);
				holder.left_img=(RoundImageView) convertView.findViewById(R.id.jstx_msg_talk_list_item_left_tx_img);
				holder.left_text=(TextView) convertView.findViewById(R.id.jstx_msg_talk_list_item_left_text);
				holder.right_img=(RoundImageView) convertView.findViewById(R.id.jstx_msg_talk_list_item_right_tx_img);
				holder.right_text=(TextView) convertView.findViewById(R.id.jstx_msg_talk_list_item_right_text);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder) convertView.getTag();
			}
			// fx decides the side: left shows the left image and text and hides the right pair,
			// and right does the opposite. A value that is neither keeps whatever visibility the
			// recycled row had.
			String fx=(String) list.get(position).get("fx");
			if(fx.equals("left"))
			{
				holder.left_img.setVisibility(View.VISIBLE);
				holder.left_text.setVisibility(View.VISIBLE);
				holder.right_img.setVisibility(View.GONE);
				holder.right_text.setVisibility(View.GONE);

				holder.left_text.setText((String) list.get(position).get("content"));
			}
			else if(fx.equals("right"))
			{
				holder.left_img.setVisibility(View.GONE);
				holder.left_text.setVisibility(View.GONE);
				holder.right_img.setVisibility(View.VISIBLE);
				holder.right_text.setVisibility(View.VISIBLE);
			
				holder.right_text.setText((String) list.get(position).get("content"));
			}
			// The time is set on every row, whichever side it is on.
			holder.time.setText((String) list.get(position).get("time"));
			
			return convertView;
		}
	}
	
	/**
	 * These message codes tell the send reply apart from the list reply in mHandler.
	 */
	private final int SEND_MSG=1023;
	private final int GET_LIST_DATA=1024;
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SEND_MSG:
				// The loading dialog is closed before the arg1 check, so it also closes when the
				// request fails. A failed send keeps the typed text and says so.
				LoadingDialog.BUILDER.close();
				if(msg.arg1!=0)
				{
					try {
					String recv=(String) msg.obj;
					Gson gson=new Gson();
					MsgSendBackBean data=gson.fromJson(recv, new TypeToken<MsgSendBackBean>(){}.getType());
					// When success is false, nothing is added, and the text the user typed stays in
					// the input.
					if(data!=null && data.getSuccess())
					{
						// The new row is added to the adapter's own list object, so
						// notifyDataSetChanged shows it without a call to setData.
						ArrayList<Map<String, Object>> list=mAdapter.getData();
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("fx", "right");
						map.put("tx", "");
						// The row shows the content and date the server returned, not the text
						// still in the input.
						map.put("content", data.getData().getContent());
						map.put("time", data.getData().getCreateDate());
						list.add(map);
						mAdapter.notifyDataSetChanged();
						listview.getRefreshableView().setSelection(list.size()-1);
						content_input.setText("");
					}
					else
					{
						showToast("发送失败");
					}
					
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("留言界面", "发送信息 返回解析 错误");
					}
				}
				else
				{
					showToast("发送失败");
				}
				break;
			case GET_LIST_DATA:
				if(listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
				// Both the pull indicator and the dialog are closed before parsing, so they also
				// end when the reply failed.
				LoadingDialog.BUILDER.close();
				if(msg.arg1!=0)
				{
					try {
						String recvData=(String) msg.obj;
						Gson gson=new Gson();
						MsgListDataBean data=gson.fromJson(recvData, new TypeToken<MsgListDataBean>(){}.getType());
						// An empty thread or a parse failure leaves the earlier rows on screen,
						// and no message is shown to the user.
						if(data!=null && data.getRows().size()!=0)
						{
							setListData(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("留言界面", "获取列表解析 错误");
					}
				}
				break;

			default:
				break;
			}
		}
	};

}
