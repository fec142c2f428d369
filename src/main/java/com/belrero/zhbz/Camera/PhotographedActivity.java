/*
 * Lists the photographed records of the logged-in user and opens PhotoActivity to view or add one.
 * registerUIAction wires the title buttons, the add text and row clicks, then loads the list
 * through CameraDataUtils using the USERNAME saved in the "user_info" preferences. The adapter is
 * created only after that load succeeds. A row tap passes that record's idnumber under "idNumber";
 * the add text opens PhotoActivity with no extra.
 */
package com.belrero.zhbz.Camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.PhotographedAdapter;
import com.belrero.zhbz.BaseActivity;
import com.belrero.zhbz.Model.Photographed;
import com.belrero.zhbz.R;

import java.util.List;

/**
 * 拍摄的土地列表
 */
public class PhotographedActivity extends BaseActivity {

	private Button right_btn;
	private ImageButton left_btn;
	private ListView listview;
	private PhotographedAdapter mAdapter;
	private List<Photographed> list;
	private TextView tv_add;

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photsgraphed);
	}

	@Override
	protected void initializeTitleBar() {
		this.setTitle(R.string.update_land);
	}

	@Override
	protected void initializeViews() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		left_btn.setVisibility(View.VISIBLE);

		right_btn = (Button) findViewById(R.id.right_button);
		right_btn.setText(R.string.update_data);
		right_btn.setVisibility(View.VISIBLE);

		listview = (ListView) findViewById(R.id.listview);

		tv_add = (TextView) findViewById(R.id.tv_adddata);
	}

	@Override
	protected void registerUIAction() {
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		//listView的点击监听处理
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						com.belrero.zhbz.Camera.PhotoActivity.class);
				// The record is looked up through the adapter's list at the clicked position.
				intent.putExtra("idNumber", mAdapter.getList().get(position)
						.getIdnumber());
				startActivity(intent);
			}
		});
		// Loading runs last, after every listener is set.
		this.getPhotoData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			sendPhoto();//上传数据
			break;
		case R.id.tv_adddata:
			// Passing null opens PhotoActivity without an "idNumber" extra.
			addData(null);//添加单条数据
			break;
		}
	}

	/**
	 * 获取土地列表信息
	 */
	private void getPhotoData() {
		// Gives "" if no username was saved, and that value is passed on as is.
		String username = getSharedPreferences("user_info", MODE_PRIVATE).getString("USERNAME", "");
		try {
			list = CameraDataUtils.getPhotoGraphedList(this, username);
			mAdapter = new PhotographedAdapter(this, list);
			listview.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("photographed", "error");
		}
	}

	/**
	 * 上传照片数据
	 */
	private void sendPhoto() {

	}

	/**
	 * 增加单条数据
	 */
	private void addData(String idnumber) {
		Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
		// The extra is added only for a non-null idnumber.
		if (idnumber != null) {
			intent.putExtra("idNumber", idnumber);
		}
		startActivity(intent);
	}
}
