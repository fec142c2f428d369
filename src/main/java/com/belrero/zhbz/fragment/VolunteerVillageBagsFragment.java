/*
 * Builds a screen listing the people who assist one village, found by area code. Three requests go
 * out from initview, and each reply comes back on mHandler under its own message code. Each reply
 * is parsed from JSON with Gson and shown in one of three places: a header naming the first linked
 * leader, a list of linked leaders, or one combined list of work-team and farm-technician rows.
 * The replies can arrive in any order, so setworkTeam places the team rows relative to technician
 * rows already in mAdapter. Tapping a name or row opens LindaogualianActivity with an id and a
 * type code.
 */
package com.belrero.zhbz.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.villageBasicAdapter;
import com.belrero.zhbz.LindaogualianActivity;
import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.Model.VillageNjry;
import com.belrero.zhbz.Model.VillageWorkTeam;
import com.belrero.zhbz.Model.villageLeader;
import com.belrero.zhbz.R;
import com.belrero.zhbz.VolunteerVillageActivity;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.net.HttpRequestCallBack;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 村挂包帮扶信息Fragment
 */
public class VolunteerVillageBagsFragment extends BaseFragment {
	
	/**
	 * Backs the combined list: four fixed team slots, then extra members, with technician rows
	 * after them.
	 */
	private villageBasicAdapter mAdapter;
	private TextView lingdaomingc, lingdaomdanwei,lingdaomzhiwu;
	private LinearLayout golindao;
	
	/**
	 * Message codes that route each reply in mHandler; getDATA passes one along with its request.
	 */
	private static final int Leader=191;
	private static final int WorkTeam=192;
	private static final int Njry=193;
	private BusinessProcss bus = new BusinessProcss();
	private HttpRequestCallBack<String> callback;//网络请求
	/**
	 * Last parsed replies, kept in fields so the handler and setworkTeam can read them.
	 */
	private List<VillageWorkTeam> listwork;
	private villageLeader leader;
	private List<VillageNjry> listnjry;
	
	/**
	 * Area code sent with every request, read from the host activity on first use and then reused.
	 */
	private String arecode = null;
	/**
	 * 工作队成员界面
	 */
	private MyListView listview;

	/**
	 * Holds the linked-leader rows shown in ld_listView, one map per leader.
	 */
	private ListAdapter ld_listAdapter;// 适配器
	private MyListView ld_listView;

	/**
	 * Handles all three replies on the thread that created it. Each case only touches views and
	 * adapters that initview has already set up.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("null")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Leader:
				// A zero arg1 is treated as a failed request and only shows a toast.
				if (msg.arg1 != 0) {
					String result2 = (String) msg.obj;
					Log.d("result2",result2);
					// Takes only the first leader, for the header views; the block below lists
					// every leader.
					leader = paraLeader(result2);
					
					try {
						// Any exception here skips the list update silently, but the header code
						// below still runs.
						JSONObject jsonobject = new JSONObject(result2);
				       	Boolean success = jsonobject.getBoolean("success");
				       	if(success){
				       		JSONArray jsonarry = jsonobject.getJSONArray("data");
				       		if (jsonarry.length() > 0) {
				       			Gson gson = new Gson();
				       			int sie = jsonarry.length();
				       			ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				       			for(int i=0; i<sie; i++){
				       				villageLeader bean = gson.fromJson(jsonarry.getJSONObject(i).toString(), villageLeader.class);
				       				// Drops entries whose name is null, empty or the literal text
				       				// "null", so the list shows only named leaders.
				       				if(bean.getName()!=null&&!"".equals(bean.getName())&&!"null".equals(bean.getName())){
					       				Map<String, Object> map = new HashMap<String, Object>();
					       				map.put("one", "挂联领导");
										map.put("name", bean.getName());
										map.put("account", bean.getAccount());
										list.add(map);
				       				}
								}
				       			// Replaces the adapter's list reference and refreshes it; an empty
				       			// data array leaves the previous list in place.
				       			ld_listAdapter.setList(list, ld_listAdapter);
				       		}
				       	}
					} catch (Exception e) {
						
					}
					
					// A null leader (failed parse or empty data) leaves the header views
					// unchanged.
					if (leader!=null) {
						if(leader.getName()!=null&&!"".equals(leader.getName())&&!"null".equals(leader.getName())){
							lingdaomingc.setTextColor(Color.parseColor("#96cdcd"));
							lingdaomingc.setText(leader.getName()+"");
							// The account stored as the tag is what clk sends on as "areaCode"
							// when the name is tapped.
							lingdaomingc.setTag(leader.getAccount());
						}else{
							// The tag "0" marks that there is no leader; clk also rejects "-"
							// because its length is 1.
							lingdaomingc.setText("-");
							lingdaomingc.setTag("0");
						}
						if(leader.getPosition()!=null&&!"".equals(leader.getPosition())&&!"null".equals(leader.getPosition())){
							lingdaomzhiwu.setText("职务:"+leader.getPosition());
						}else{
							lingdaomzhiwu.setText("职务:-");
						}
					}
					
				}else {
					ShowToast("访问失败");
				}
				break;
			case WorkTeam:
				if (msg.arg1 != 0) {
					String result1 = (String) msg.obj;
					try {
						// An empty or unparsable reply leaves the team slots and the unit text
						// untouched.
						listwork = ParaWorkTeam(result1);
						if (listwork!=null && listwork.size()>0) {
							setworkTeam(listwork);
							mAdapter.notifyDataSetChanged();
							String teamDepartment="";
							for (int i = 0; i < listwork.size(); i++) {
								String bm = listwork.get(i).getTeamDepartment();
								if(bm != null && !"".equals(bm)&&!"null".equals(bm)){
									// Departments are joined with no separator: "A" and "B" give
									// "AB". Null, empty and "null" values are skipped.
									teamDepartment = teamDepartment+bm;
								}
							}
							// If every department was blank the joined text is "", so "-" is
							// shown.
							if(teamDepartment != null && !"".equals(teamDepartment)&&!"null".equals(teamDepartment)){
								lingdaomdanwei.setText(teamDepartment+"");
							}else{
								lingdaomdanwei.setText("-");
							}
						}
					} catch (Exception e) {
					}
				}else {
					ShowToast("访问失败");
				}
				break;
			case Njry:
				if (msg.arg1 != 0) {
					String result = (String) msg.obj;
					listnjry = ParaNjry(result);
					if (listnjry!=null && listnjry.size()>0) {
						for (int i = 0; i < listnjry.size(); i++) {
							// Technician rows always go at the current end of the list, after any
							// team rows already placed.
							VillageBasic basic2 = new VillageBasic("农技人员",
									listnjry.get(i).getName(),listnjry.get(i).getOrgName(), listnjry.get(i).getZw());
							// The technician's area code becomes the row id that the list click
							// handler sends on.
							basic2.setTeamId(listnjry.get(i).getAreaCode());
							mAdapter.addList(mAdapter.getList().size(), basic2);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						// A single "-" row is added when there are no technicians; its id "0"
						// makes the click handler ignore it.
						VillageBasic basic2 = new VillageBasic("农技人员","-","-","-");
						basic2.setTeamId("0");
						mAdapter.addList(mAdapter.getList().size(), basic2);
						mAdapter.notifyDataSetChanged();
					}
				}else {
					ShowToast("访问失败");
				}
				
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * Returns the first element of "data" as a leader, or null when success is false, data is
	 * empty, or the JSON can't be read.
	 */
	private villageLeader paraLeader(String result) {
		villageLeader bean = null;
		try {
			JSONObject jsonobject = new JSONObject(result);
			Boolean success = jsonobject.getBoolean("success");
			if (success) {
				JSONArray jsonarry = jsonobject.getJSONArray("data");
				if (jsonarry.length() > 0) {
					Gson gson = new Gson();
					Log.e("Leader", jsonarry+"*****");
					if(jsonarry != null & !jsonarry.equals("[]")){
						bean = gson.fromJson(jsonarry.getJSONObject(0).toString(), villageLeader.class);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("Leader", "解析数据错误");
		}
		return bean;
	}

	
	/**
	 * Returns null rather than an empty list when success is false, data is empty or "[]", or the
	 * JSON can't be read. Callers check for null and for size.
	 */
	private List<VillageWorkTeam> ParaWorkTeam(String result) {
		List<VillageWorkTeam> list = null;
		try {
			JSONObject jsonobject = new JSONObject(result);
			Boolean success = jsonobject.getBoolean("success");
			if (success) {
				// Reads the array as text so it can go straight to Gson with a List type token.
				String jsonarry = jsonobject.getString("data");
				if (StringUtils.isNotEmpty(jsonarry)) {
					Gson gson = new Gson();
					if(!jsonarry.equals("[]")){
						list = gson.fromJson(jsonarry, new TypeToken<List<VillageWorkTeam>>() {
						}.getType());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("workTeam", "解析数据错误");
		}
		return list;
	}

	
	/**
	 * Parsed the same way as ParaWorkTeam, but into technician entries.
	 */
	private List<VillageNjry> ParaNjry(String result) {
		List<VillageNjry> list = null;
		try {
			JSONObject jsonobject = new JSONObject(result);
			Boolean success = jsonobject.getBoolean("success");
			if (success) {
				String jsonarry = jsonobject.getString("data");
				if (StringUtils.isNotEmpty(jsonarry)) {
					Gson gson = new Gson();
					if(!jsonarry.equals("[]")){
						list = gson.fromJson(jsonarry, new TypeToken<List<VillageNjry>>() {
						}.getType());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("njry", "解析数据错误");
		}
		return list;
	}

	/**
	 * 显示工作队信息
	 * 
	 * @param bean
	 */
	@SuppressWarnings("rawtypes")
	private void setworkTeam(List<VillageWorkTeam> bean) {
		// Sets up four fixed slots (first secretary, team heading, captain, first member) with "-"
		// defaults, then fills them from bean. Example with no earlier rows: 队长 A, 队员 B, 队员 C
		// gives [书记 -, heading, 队长 A, "  队员" B, "  队员" C].
		int leng = bean.size();
		boolean isCaptain;
		List<VillageBasic> list_date = new ArrayList<VillageBasic>();
		boolean dj = false;
		// 复用已有列表时，其余成员插入到表头之后，否则追加到末尾
		boolean insert = false;
		
		// Farmer-technician rows may already be in the adapter when this runs, whatever the leader
		// reply did. The placeholders are then prepended to those rows, and extras inserted at 4,
		// so the team block stays above them.
		if(mAdapter.getCount()>0){
			if(mAdapter.getCount()>0){
				list_date = mAdapter.getList();
				insert = true;
				// Indexes 0 to 3 are the fixed slots that the loop below overwrites with set(0),
				// set(2) and set(3).
				VillageBasic ba = new VillageBasic("第一书记", "-");
				list_date.add(0, ba);
				VillageBasic ba4 = new VillageBasic("驻村工作队", "");
				list_date.add(1, ba4);
				VillageBasic ba1 = new VillageBasic("  队长", "-");
				list_date.add(2, ba1);
				VillageBasic ba2 = new VillageBasic("队员", "-");
				list_date.add(3, ba2);
			}else{
				VillageBasic ba = new VillageBasic("第一书记", "-");
				list_date.add(ba);
				VillageBasic ba4 = new VillageBasic("驻村工作队", "");
				list_date.add(ba4);
				VillageBasic ba1 = new VillageBasic("  队长", "-");
				list_date.add(ba1);
				VillageBasic ba2 = new VillageBasic("队员", "-");
				list_date.add(ba2);
			}
		}else{
			VillageBasic ba = new VillageBasic("第一书记", "-");
			list_date.add(ba);
			VillageBasic ba4 = new VillageBasic("驻村工作队", "");
			list_date.add(ba4);
			VillageBasic ba1 = new VillageBasic("  队长", "-");
			list_date.add(ba1);
			VillageBasic ba2 = new VillageBasic("队员", "-");
			list_date.add(ba2);
		}
	
		// Each member either overwrites a slot or becomes an extra row, indented by two spaces.
		for (int i = 0; i < leng; i++) {
			VillageBasic basic2 = new VillageBasic(bean.get(i)
					.getTeamPositionName(), bean.get(i).getEmployeeName(), bean
							.get(i).getOrgName(), bean.get(i).getOrgPosition());
			basic2.setTeamId(bean.get(i).getWorkTeamId()+"");
			String name = bean.get(i).getTeamPositionName();
			// Three title variants count as captain. When more than one captain is present, the
			// last one overwrites slot 2.
			if(bean.get(i).getTeamPositionName().equals("队长")||name.equals("工作组组长")||name.equals("驻村工作队长")){
				 isCaptain=true;
			}else{
				 isCaptain = false;
			}
			// A later first secretary overwrites an earlier one in slot 0.
			if(bean.get(i).getTeamPositionName().equals("第一书记")){
				list_date.set(0, basic2);
			}else if (isCaptain) {
				// The title is replaced, so every captain variant displays as "队长", the title the
				// click handler and the adapter compare.
				basic2.setTitle("队长");
				list_date.set(2, basic2);
			}else if(bean.get(i).getTeamPositionName().indexOf("员")!=-1&&!dj){
				String name1 = basic2.getTitle();
				basic2.setTitle("  "+name1);
				list_date.set(3, basic2);
				dj = true;
			}else {
				String name1 = basic2.getTitle();
				basic2.setTitle("  "+name1);
				if (insert) {
					// Every extra goes to index 4, so in insert mode extras end up in reverse
					// order: C then D gives D before C, and both stay above the technician rows.
					list_date.add(4, basic2);
				} else {
					list_date.add(basic2);
				}
			}
		}
		// The rebuilt list replaces the adapter's contents in one step.
		mAdapter.setList(list_date);
	}
	
	/**
	 * Sends a request for url with the area code, and mHandler receives the reply under the code
	 * whats. The host must be a VolunteerVillageActivity, because of the cast.
	 */
	private void getDATA(int whats, String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (arecode == null) {
			arecode = ((VolunteerVillageActivity) getActivity()).getAreaCode();
		}
		Log.d("abcd", arecode+"***");
		map.put("areaCode", arecode);
		bus.httpDate(mHandler, whats, url , map);
	}

	/**
	 * 表格
	 */
	private class GridHolder {
		/**
		 * Row views kept in the convertView tag so that recycled rows skip findViewById.
		 */
		public TextView name_text;
		public TextView year_text;
		public TextView dw_text;
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	protected View SetContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_villagebags, container, false);
		lingdaomingc=(TextView) view.findViewById(R.id.lingdaomingc);
		lingdaomdanwei=(TextView) view.findViewById(R.id.lingdaomdanwei);
		lingdaomzhiwu=(TextView) view.findViewById(R.id.lingdaomzhiwu);
		golindao=(LinearLayout) view.findViewById(R.id.golindao);
		// Both views share clk, but only the name view's id has a case in it.
		lingdaomingc.setOnClickListener(clk);
		lingdaomdanwei.setOnClickListener(clk);
		golindao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unused")
				Intent intent = new Intent(getActivity(),LindaogualianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("areaCode", arecode);
				intent.putExtras(bundle);
			}
		});
		return view;
	}
	/**
	 * Opens the leader detail screen with type "ld", passing the account held in the name view's
	 * tag.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lingdaomingc:
				if(lingdaomingc.getText().toString().length()>1){
					String tag = (String) lingdaomingc.getTag();
					if (tag != null && !tag.equals("0")) {
						Intent intent = new Intent(getActivity(),LindaogualianActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("areaCode", tag);
						bundle.putString("type", "ld");
						intent.putExtras(bundle);
						startActivity(intent);	
					}
				}
			}
		}
	};

	@Override
	protected void initializeViews() {
		initview();
	}

	@Override
	protected void registerUIAction() {
	}

	@Override
	protected void initializeData() {
	}

	private void initview() {
		// The lists are bound here, before any request is sent, because the handler writes
		// straight into both adapters.
		listview = (MyListView) view.findViewById(R.id.listview);
		ld_listView = (MyListView) view.findViewById(R.id.glld_listview);
		
		ld_listAdapter = new ListAdapter(getActivity());
		ld_listView.setAdapter(ld_listAdapter);
		
		mAdapter = new villageBasicAdapter(getActivity());
		listview.setAdapter(mAdapter);
		Log.e("挂包住帮", "界面刷新");
		// The three requests run independently. setworkTeam and the Njry case each allow for the
		// other having filled mAdapter first.
		getDATA(Leader,"leaderRefManageAction/getLeaderByAreaCode");
		getDATA(WorkTeam,"helpVillageWorkteamManageAction/getWorkTeamMemberByAreaCode");
		getDATA(Njry,"helpNjryManageAction/listByEntity");
		
		ld_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				
				Intent intent = new Intent(getActivity(),LindaogualianActivity.class);
				Bundle bundle = new Bundle();
				// Sends the tapped leader's account, the same value the header tag holds for the
				// first leader.
				bundle.putString("areaCode", (String) ld_listAdapter.getList().get(i).get("account"));
				bundle.putString("type", "ld");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				// The id "0" marks placeholder technician rows, which are not tappable.
				String zw = mAdapter.getList().get(i).getTitle();
				String name = mAdapter.getList().get(i).getContent();
				String id = mAdapter.getList().get(i).getTeamId();
				// Rows need a non-empty content value as well; "-" placeholders pass this check.
				if (!id.equals("0")) {
					Intent intent = new Intent(getActivity(),LindaogualianActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("areaCode", id);
					if(name != null && !"".equals(name) && name.length()>0){
						// Only exact titles match, so the indented member rows never open a
						// screen.
						if ("第一书记".equals(zw)) {
							bundle.putString("type", "dysj");
							intent.putExtras(bundle);
							startActivity(intent);
						}else if ("队长".equals(zw)) {
							bundle.putString("type", "dz");
							intent.putExtras(bundle);
							startActivity(intent);
						}else if ("农技人员".equals(zw)) {
							bundle.putString("type", "njry");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}	
				}		
				
			}
		});
	}

	/**
	 * 挂联领导数据适配器
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Replaced as a whole by setList, never changed in place.
		 */
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		public ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public ArrayList<Map<String, Object>> getList() {
			return list;
		}

		/**
		 * Notifies the adapter passed in; the handler passes this same adapter.
		 */
		private void setList(ArrayList<Map<String, Object>> list,
				ListAdapter listAdapter) {
			this.list = list;
			listAdapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder = null;
			if (convertView == null) {
				holder = new GridHolder();
				convertView = mInflater.inflate(
						R.layout.bazhonggaikuang_grid_item, null);
				holder.name_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_name_text);
				holder.year_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_year_text);
				holder.dw_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_dw_text);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			// The "挂联领导" label appears only on the first row, so a run of leaders reads as one
			// labelled group.
			if (position == 0) {
				holder.name_text.setText((String) list.get(position).get("one"));
			} else {
				holder.name_text.setText("");
			}
			
			holder.name_text.setTextSize(17);
			holder.dw_text.setTextSize(17);
			
			holder.name_text.setTextColor(Color.parseColor("#999999"));
			holder.dw_text.setTextColor(Color.parseColor("#96cdcd"));

			
			holder.name_text.setPadding(15, 0, 0, 0);
			holder.dw_text.setPadding(0, 0, 14, 0);
			holder.year_text.setVisibility(View.GONE);
			// The name goes in the right-hand text view; the middle view is hidden for every row.
			holder.dw_text.setText((String) list.get(position).get("name"));
			return convertView;
		}

	}
}
