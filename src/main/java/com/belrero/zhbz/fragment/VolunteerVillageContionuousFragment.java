/*
 * Shows two project figures for a village, a count and an amount, fetched when the fragment's data
 * is initialised. initializeData calls getData, which posts the request through BusinessProcss
 * under the Con code. mHandler checks the reply with MsgUntil, parses its data field with
 * JsonUntil into a volunteerContionuous and writes the two TextViews. The area code comes from the
 * host VolunteerVillageActivity on first use and is then kept in areaCode.
 */
package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.volunteerContionuous;
import com.belrero.zhbz.R;
import com.belrero.zhbz.VolunteerVillageActivity;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.JsonUntil;
import com.belrero.zhbz.util.MsgUntil;

import java.util.HashMap;

public class VolunteerVillageContionuousFragment extends BaseFragment {

	private TextView tv_count;
	private TextView tv_money;
	private BusinessProcss bus=new BusinessProcss();
	private static final int Con=20003;
	private volunteerContionuous  contionuous;
	private String areaCode;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case Con:
				// An arg1 of zero means the request itself failed. A reply that arrives but is not
				// marked right shows the server's error message instead.
				if (msg.arg1 == 0) {
					ShowToast("网络连接失败");
				} else {
					String result = (String) msg.obj;
					if (MsgUntil.isRightData(result)) {
						contionuous=JsonUntil.parseJson(volunteerContionuous.class, result, "data");
						// A null parse result leaves both text views as the layout set them.
						if (contionuous!=null) {
							setText();
						}
					} else {
						ShowToast(MsgUntil.getErrorMsg(result));
					}
				}
				break;
			}
		}
	};

	@Override
	protected View SetContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_village_continuous, container,
				false);
	}

	@Override
	protected void initializeViews() {
		tv_count=(TextView) view.findViewById(R.id.tv_counnt);
		tv_money=(TextView) view.findViewById(R.id.tv_money);
	}

	@Override
	protected void registerUIAction() {

	}
	/**
	 * Needs tv_count and tv_money from initializeViews to be set before a reply arrives. The
	 * amount is shown in units of ten thousand yuan; for example, 12.5 is shown as "12.5万元".
	 */
	private void setText() {
		tv_count.setText("项目"+contionuous.getLpfpCount()+"个");
		tv_money.setText(contionuous.getLpfpMoney()+"万元");
		
	}

	@Override
	protected void initializeData() {
		getData();
	}

	@Override
	public void onClick(View v) {

	}
	private void getData() {
		HashMap<String, String> map = new HashMap<>();
		// The cast requires this fragment to be hosted by VolunteerVillageActivity.
		if (areaCode==null) {
			areaCode = ((VolunteerVillageActivity) getActivity())
					.getAreaCode();
		}
		map.put("areaCode", areaCode);
		bus.httpDate(mHandler,Con ,"projectLpfpPlanManageAction/queryLpfpRecordForApp",
				map);
	}

}
