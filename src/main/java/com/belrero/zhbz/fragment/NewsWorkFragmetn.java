/*
 * A list fragment that loads records from one fixed category and opens a detail screen for the
 * tapped row. It overrides the hooks of its pull-list base class, but its own list plv is loaded
 * through getlistviesw. The response goes to mHandler2, which stops the refresh, enlarges pageSize
 * by 10 and rebuilds the whole list and adapter from the JSON. Tapping a row raises its local view
 * count and sends the id and title from the last parsed response to policy_in_Activity.
 */
package com.belrero.zhbz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Adapter.NewWorkAdapter;
import com.belrero.zhbz.Adapter.Policy_List_Adpter;
import com.belrero.zhbz.Model.NewsDybhBean;
import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.Model.Policy_gson;
import com.belrero.zhbz.NewsSecActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.policy_in_Activity;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsWorkFragmetn extends BasePullListFragment {
	/**
	 * The last parsed response. The click handler reads ids and titles from it by position,
	 * relying on the same row order that built pam.
	 */
	Policy_gson pg;
	/**
	 * Replaced with a new adapter on every successful load; the click handler reads its list.
	 */
	Policy_List_Adpter pam;
	PullToRefreshListView plv;
	/**
	 * Rows requested per load. It starts at 10 and grows after each successful response, so the
	 * load after the first asks for 20 rows.
	 */
	int pageSize = 10;
	List<Policy_adapter_meager> Policy_adapter_meager_list = new ArrayList<Policy_adapter_meager>();
	/**
	 * Codes handed to the base class through getRsultRefreash and getRsultMore.
	 */
	private static final int Refreash = 105;
	private static final int more = 106;
	private NewWorkAdapter mAdapter;

	/**
	 * Has no handleMessage override, so messages sent to this handler are ignored; it is only
	 * returned from getHandler.
	 */
	private Handler mHandler = new Handler() {
	};
	private BusinessProcss mBusinessProcss = new BusinessProcss();

	private final int GET_DATE = 11023;
	private Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATE:
				// When arg1 is 0 only the refresh indicator is stopped.
				if (msg.arg1 == 0) {
					if (plv.isRefreshing()) {
						plv.onRefreshComplete();
					}
				} else {
					try {
						if (plv.isRefreshing()) {
							plv.onRefreshComplete();
						}
						// Grows before parsing, so it increases even if parsing then throws. The
						// initial 10-row load leaves it at 20 for the next pull.
						pageSize = pageSize + 10;
						Log.e("getlistviewgson",
								msg.obj + "****");
						getlistviewgson((String) msg.obj);
					} catch (Exception e) {
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected String getUrl() {
		return "basicdataHelpPersonsManageAction/listByEntityvwPageForApp";
	}

	@Override
	protected void setNewAdpater() {
		mAdapter = new NewWorkAdapter(getActivity());
	}

	@Override
	protected BaseAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	protected View SetContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflates against container without attaching, so the base returns the view itself.
		View view = inflater.inflate(R.layout.policy_fragment, container, false);
		plv = (PullToRefreshListView) view
				.findViewById(R.id.policy_fragment_lv);

		pam = new Policy_List_Adpter(Policy_adapter_meager_list, getActivity());
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips the pull-to-refresh header at position 0, as in the list's row numbering.
				if (position > 0) {
					position -= 1;
				}
				// Count the view locally so the list shows the new number
				String cs = pam.getList().get(position).getChishu();
				// Only text that Integer.parseInt can take gets incremented, so null, empty and
				// "null" counts are left unchanged.
				if (cs != null && !"".equals(cs) && !"null".equals(cs)) {

					pam.getList()
							.get(position)
							.setChishu(
									(Integer.parseInt(cs) + 1) + "");
				}
				Intent intent = new Intent(getActivity(),
						policy_in_Activity.class);
				Bundle bundle = new Bundle();
				// Id and title come from pg at the same index as pam's list, which getlistviewgson
				// builds in row order.
				bundle.putString("id",
						pg.getData().getRows().get(position).getId() + "");
				bundle.putString("title", pg.getData().getRows()
						.get(position).getTitle()
						+ "");
				bundle.putString("biaoti", "工作时讯");
				bundle.putString("flag", "no");
				intent.putExtras(bundle);
				startActivity(intent);
				// Redraws the row so the incremented count is shown.
				pam.notifyDataSetChanged();
			}
		});
		plv.setMode(PullToRefreshBase.Mode.BOTH);
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down empties the adapter and reloads. There is no page number, so the
				// reload fetches pageSize rows from the start.
				if (plv.isRefreshing()) {
					if (pam.getCount() > 0) {
						pam.clearAll();
					}
					getlistviesw();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (plv.isRefreshing()) {
					// Pull-up reloads the whole list with the already enlarged pageSize instead of
					// fetching a separate page.
					getlistviesw();
				}
			}
		});
		return view;
	}

	@Override
	protected void registerUIAction() {

	}

	@Override
	protected void initializeData() {
		// First load when the base class initialises the fragment.
		getlistviesw();
	}

	@Override
	protected Handler getHandler() {
		// Returns the inert mHandler, not mHandler2, which receives the list responses.
		return mHandler;
	}

	@Override
	protected int getRsultRefreash() {
		return Refreash;
	}

	@Override
	protected int getRsultMore() {
		// Each call also starts a full reload as a side effect.
		getlistviesw();
		return more;
	}

	@Override
	protected HashMap<String, String> setRefreasnvps(
			HashMap<String, String> map) {
		// pageNo and pagesize are inherited fields, separate from this class's pageSize.
		map.put("pageNo", pageNo + "");
		map.put("pagesize", pagesize + "");
		return map;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), NewsSecActivity.class);
		NewsSecActivity.date_type = 2;
		// position - 1 skips the header row. The item is passed to NewsSecActivity through its
		// static fields instead of intent extras.
		NewsSecActivity.dybh = (NewsDybhBean.Dynamic) (parent.getItemAtPosition(position - 1));
		startActivity(intent);
	}

	// Reloads the whole list; pageSize grows by 10 after each successful load
	public void getlistviesw() {
		// Requests a fixed category code with the size as text; the response is handled by
		// mHandler2.
		mBusinessProcss.getHttpDate(
				mHandler2,
				GET_DATE,
				IpConfig.getpolicy("C10620010",pageSize + ""));
	}

	/**
	 * On success it builds a fresh row list and a new adapter and sets it on plv, replacing all
	 * earlier rows. When getSuccess is false the list is left as it was.
	 */
	public void getlistviewgson(String s) {
		Gson gosn = new Gson();
		pg = gosn.fromJson(s, Policy_gson.class);
		if (pg.getSuccess()) {
			Policy_adapter_meager_list = new ArrayList<Policy_adapter_meager>();
			if (pg != null) {
				for (int ii = 0; ii < pg.getData().getRows().size(); ii++) {
					String title = pg.getData().getRows().get(ii).getTitle();
					String lanmuComputer = pg.getData().getRows().get(ii)
							.getCreateDate();
					// The count is stored as text, and the click handler parses it back to
					// increment it.
					String chishu = pg.getData().getRows().get(ii)
							.getBrowseCount()
							+ "";
					String from = pg.getData().getRows().get(ii).getSource();
					Policy_adapter_meager item = new Policy_adapter_meager(
							title, lanmuComputer, "", chishu,  from);
					Policy_adapter_meager_list.add(item);
				}
				pam = new Policy_List_Adpter(Policy_adapter_meager_list,
						getActivity());
				pam.setFlag(1);
				plv.setAdapter(pam);
			}
		}
	}
}
