/*
 * Shows saved photo file names in a grid whose extra last cell opens the camera, while the other
 * cells open a gallery that can remove photos. The list is stored under a key made of the stored
 * user name plus the idNumber extra. The right button saves the current list and deletes files
 * removed in the gallery; the left button closes the screen and deletes files taken by the camera
 * since the last save. Results come back through onActivityResult into cameralist and delList,
 * which the two buttons then consume.
 */
package com.belrero.zhbz.Camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.PhotoAdapter;
import com.belrero.zhbz.BaseActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示
 */
public class PhotoActivity extends BaseActivity {

	private ImageButton left_btn;
	private Button right_btn;

	private LinearLayout ly_title;

	private LinearLayout ly_village;
	private LinearLayout ly_houseHold;

	private TextView tv_villlage;
	private TextView tv_houseHold;

	private GridView gridView;

	private PhotoAdapter mAdapter;
	private List<String> list;
	/**
	 * Names returned by the camera since the last save; the back button deletes their files, and
	 * savephoto sets this to null so saved photos are kept.
	 */
	private ArrayList<String> cameralist;
	/**
	 * Names removed in the gallery; their files are deleted only when the list is saved.
	 */
	private ArrayList<String> delList;

	private String name, idNumber;

	@Override
	protected void initIntentData() {
		// Without this extra, idNumber stays null and the village and household rows are used
		// instead of hiding the title row.
		idNumber = getIntent().getStringExtra("idNumber");
	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo);
	}

	@Override
	protected void initializeTitleBar() {
		setTitle("已有图片");
		// An unset user name reads as the empty string.
		name = MainApplication.getInstance().getShare().getString("USERNAME", "");
	}

	@Override
	protected void initializeViews() {
		ly_title = (LinearLayout) findViewById(R.id.ly_layout);
		// The village and household views are looked up only when idNumber is null, so
		// registerUIAction must use the same check before touching them.
		if (idNumber != null) {
			ly_title.setVisibility(View.GONE);
		} else {
			ly_village = (LinearLayout) findViewById(R.id.ly_village);
			ly_houseHold = (LinearLayout) findViewById(R.id.ly_household);

			tv_villlage = (TextView) findViewById(R.id.tv_village);
			tv_houseHold = (TextView) findViewById(R.id.tv_houseHold);
		}

		left_btn = (ImageButton) findViewById(R.id.left_button);
		left_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_button);
		right_btn.setVisibility(View.VISIBLE);

		gridView = (GridView) findViewById(R.id.gridview);
		mAdapter = new PhotoAdapter(this);
		gridView.setAdapter(mAdapter);
		getPhotoList();
	}

	@Override
	protected void registerUIAction() {
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		if (idNumber == null) {
			ly_houseHold.setOnClickListener(this);
			ly_village.setOnClickListener(this);
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell after the last picture opens the camera. Any other index opens the gallery
				// at that index.
				if (position == mAdapter.getList().size()) {
					Intent intent = new Intent(getApplicationContext(), CamerActvity.class);
					// Request code 8888 marks a camera launch, 888 a gallery launch.
					startActivityForResult(intent, 8888);
				} else {
					// The gallery gets a copy of the list through MainApplication rather than the
					// intent, and it is read back in onActivityResult.
					MainApplication.getInstance().setPhotoList(new ArrayList<String>(mAdapter.getList()));
					Intent intent = new Intent(getApplicationContext(), PhotoGalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivityForResult(intent, 888);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			// finish() does not end this method, so the camera files are still deleted after it.
			finish();
			if (cameralist != null) {
				delphotoSd(cameralist);
			}
			break;
		case R.id.right_button:
			savephoto();
			break;
		case R.id.ly_village:
			villagebtn();
			break;
		case R.id.ly_household:
			houseHoldebtn();
			break;
		default:
			break;
		}
	}

	private void villagebtn() {
	}

	private void houseHoldebtn() {
	}

	/** 保存预览图 **/
	private void savephoto() {
		try {
			// The key concatenates name and idNumber, so name "abc" with no idNumber gives
			// "abcnull"; getPhotoList reads the same key.
			CameraDataUtils.savePhotoList(this, name + idNumber, mAdapter.getList());
			if (delList != null) {
				delphotoSd(delList);
			}
			// saved camera files are no longer the session's to delete on back
			cameralist = null;
			showToast("保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			showToast("保存失败");
		}
	}

	/** 从本地获取照片数据 **/
	private void getPhotoList() {
		try {
			// Uses the same key as savephoto, so name and idNumber must already be set when this
			// runs; the loaded list is handed to the adapter.
			list = CameraDataUtils.getphotoList(this, name + idNumber);
			mAdapter.addClearList(list);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("key_photo", "photos failer");
		}
	}

	private void delphotoSd(List<String> mlist) {
		int leng = mlist.size();
		for (int i = 0; i < leng; i++) {
			// Each name is taken as a file under the Bazhongfp folder.
			File dirFile = new File("mnt/sdcard/Bazhongfp/" + mlist.get(i));
			if (!dirFile.exists()) { // 判断文件是否存在
				return;
			} else {
				dirFile.delete();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 888:
			// The gallery reports removed names under "delphoto" and leaves its edited list in
			// MainApplication, which is then handed back to the adapter.
			delList = data.getStringArrayListExtra("delphoto");
			List<String> resultlist = MainApplication.getInstance().getPhotoList();
			mAdapter.addClearList(resultlist);
			break;
		case 8888:
			// New camera names are kept so the back button can delete their files if the list is
			// not saved.
			cameralist = data.getStringArrayListExtra("camera");
			mAdapter.addAllList(cameralist);
			break;
		default:
			break;
		}
	}
}
