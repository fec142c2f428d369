/*
 * Offers six work types in a list, and a tap opens the screen for that type. Only positions 0, 1
 * and 4 have a case; position 1 first sets the type id that UploadWorkTeam uses.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.unpload_work_trea_dynamio_lv_adpter;

import java.util.ArrayList;
import java.util.List;

public class Unpload_work_trea_dynamioActivicty extends Activity {
		ListView listview;
		unpload_work_trea_dynamio_lv_adpter adapter;
		List<String> list=new ArrayList<String>();
		ImageButton left_button1;
		TextView center_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_work_trea_dynamio_our);
		listview=(ListView) findViewById(R.id.unpload_work_trea_dynamio_lv);
		center_text = (TextView) findViewById(R.id.center_text);
		center_text.setText("选择工作类型");
		left_button1 = (ImageButton) findViewById(R.id.left_button);
		left_button1.setVisibility(View.VISIBLE);
		left_button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The order sets the positions matched in the click switch below, so reordering changes
		// which screen opens.
		list.add("领导挂联");
		list.add("工作队驻村风采");
		list.add("第一书记");		
		list.add("农技人员工作纪实");
		list.add("党员帮户");
		list.add("挂帮部门");

		adapter=new unpload_work_trea_dynamio_lv_adpter(list, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Positions 2, 3 and 5 have no case, so those taps do nothing.
				switch(position)
				{
				case 0:
					{
					Intent leaderIntent=new Intent(Unpload_work_trea_dynamioActivicty.this,LingdaogualianActivity.class);
					startActivity(leaderIntent);
					break;
					}
				case 1:
					{
					// Set as a static field before the start, so it holds this value when the
					// screen opens.
					UploadWorkTeam.intent_type_id = "C10680004";
					Intent teamIntent=new Intent(Unpload_work_trea_dynamioActivicty.this,UploadWorkTeam.class);
					startActivity(teamIntent);
					break;
					}
				case 4:
				{
					Intent partyIntent = new Intent(Unpload_work_trea_dynamioActivicty.this,PartyMemberHelpActivity.class);
					startActivity(partyIntent);
					break;
				}
					
				}
			}
		});
	}

}
