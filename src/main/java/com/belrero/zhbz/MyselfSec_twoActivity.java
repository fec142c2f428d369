/*
 * Publishes photos for a chosen piece of land: the caller's "type" extra picks the form ("zf"
 * shows live GPS longitude and latitude, "td" shows a land prompt), the user picks an area, then a
 * household from that area's list, then one of that household's grounds, and adds images by camera
 * or gallery. Network replies from BusinessProcss and HttpPostUpload_IMG return as Messages to
 * mHandler, keyed by GET_PEOPLE_DATE, GET_INFO and UPDATE_PIC, where Gson parses them and opens
 * selection dialogs. fDate backs the image grid: index 0 is always the add-picture tile, and later
 * entries hold chosen file paths that the upload sends with the ground id and account. GPS updates
 * from registerGps write coordinates into one_text and two_text until onDestroy removes the
 * listener.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Model.GetPeoPleBean;
import com.belrero.zhbz.Model.InfoBean;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MyselfSec_twoActivity extends Activity {
	/**
	 * Log tag shared by the GPS listeners, updateView and the location callbacks.
	 */
	private final String TAG = "GPS Service";
	private TextView one_text,two_text;
	private Button dw_btn,update_btn,right_btn;
	private ImageButton left_btn;
	private TextView center_text;
	/**
	 * Read from the intent extras in onCreate; only "zf" and "td" change the form, and any other
	 * value leaves the layout's default title and texts.
	 */
	private String type = "";
	private GridView gridView;
	private ImageLoaderTool imageLoaderTool;
	private TextView select_address,select_people,select_ground;
	/**
	 * Updated by updateView on each non-null fix; they stay 0.0 until the first fix arrives.
	 */
	private double longi_gps = 0.0;
	private double lati_gps = 0.0;
	public LocationManager lm;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private MyAdapter myAdapter;
	private final static int GET_INFO = 102;//获取信息
	private final static int GET_PEOPLE_DATE = 103;//获得数据
	private ProgressDialog mProgressDialog;//进度显示
	/**
	 * Grid data: each map holds one "path" entry, and setDate seeds index 0 with the "null"
	 * string, which marks the add tile.
	 */
	private ArrayList<HashMap<String, Object>> fDate = new ArrayList<HashMap<String, Object>>();
	private ArrayList<InfoBean.Ground> ground_Date = new ArrayList<InfoBean.Ground>();
	/**
	 * Stays empty until a ground is confirmed in ShowMyDialog, and the upload click refuses to
	 * proceed while it is empty.
	 */
	private String ground_id = "";//土地ID
	private GetPeoPleBean peoPleBean;
	/**
	 * Set to 1 just before an upload starts and cleared when the UPDATE_PIC reply arrives, so
	 * repeated taps during an upload only show a toast.
	 */
	private int up_btn_flag = 0;//上传按钮标志
	private String picPath;
	private String fname;
	private final static int UPDATE_PIC = 105;
/**
 * Built during field initialisation, so it is bound to the main thread's looper and handleMessage
 * can touch views directly; arg1 equal to 0 signals a failed request.
 */
private Handler mHandler = new Handler(){
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case GET_INFO:
			if(msg.arg1 == 0){
				showToast("访问失败");
			}else {
			String recvDate = (String) msg.obj;
			try {
				Gson gson = new Gson();
				InfoBean infoBean = gson.fromJson(recvDate,
						new TypeToken<InfoBean>() {
						}.getType());
				// A reply that fails to parse or reports no success is dropped without any message
				// to the user.
				if (infoBean != null && infoBean.isSuccess() == true) {
					mBusinessProcss.log_info("贫困户信息获取成功");
					// Replaces the whole ground list with the one from the household's info and
					// opens the ground dialog straight away.
					ground_Date = infoBean.getData().getGrounds();
					setGroundDate(ground_Date);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			break;
		case GET_PEOPLE_DATE:
			if(msg.arg1 == 0){
				showToast("访问失败");
			}else {
			String recvDate = (String) msg.obj;
			try {
				Gson gson = new Gson();
				peoPleBean = gson.fromJson(recvDate,
						new TypeToken<GetPeoPleBean>() {
						}.getType());
				if (peoPleBean != null && peoPleBean.isSuccess() == true) {
					mBusinessProcss.log_info("获取人口信息成功");
					// The household dialog opens as soon as the list arrives; an empty list opens
					// nothing.
					setPeopleDate(peoPleBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			break;
		// Runs whatever the upload outcome and does not check arg1, so up_btn_flag is reset and
		// the user can tap upload again.
		case UPDATE_PIC:
			mProgressDialog.dismiss();
			up_btn_flag = 0;
			mProgressDialog.dismiss();
			String recvDate = (String)msg.obj;
			try {
				mBusinessProcss.log_info("上传返回         " + msg.obj);
				// A null reply shows no toast, a reply whose "success" is false shows the failure
				// toast, and a JSON error is ignored.
				if(recvDate!= null){
					JSONObject jsonObject = new JSONObject(recvDate);
					boolean success = jsonObject.getBoolean("success");
					if(success == false){
						showToast("上传失败");
					}
				}
			} catch (Exception e) {
			}
		}
	};
};

/**
 * Feeds every location change into updateView, so the coordinate texts follow the device while
 * updates are registered.
 */
private LocationListener locationListener = new LocationListener() {
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// provider为位置提供器名称
		// status为提供器在测试可用性时的状态，TEMPORARILY_UNAVAILABLE为临时不可用
		// OUT_OF_SERVICE为服务区外状态，AVAILABLE为可见状态
		// extras包含一些可选的额外数据
		// 当提供器的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			Log.e(TAG, "当前GPS状态为服务区外状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Log.e(TAG, "当前GPS状态为暂停服务状态");
			break;
		case LocationProvider.AVAILABLE:
			Log.e(TAG, "当前GPS状态为可见状态");
			break;
		}
	};

	@Override
	public void onProviderEnabled(String provider) {
		// When the provider is switched back on, the last known fix is shown at once; if there is
		// none, updateView gets null and shows the failure toast.
		Location location = lm.getLastKnownLocation(provider);
		updateView(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		updateView(null);
	}

	@Override
	public void onLocationChanged(Location location) {
		updateView(location);
		// 这个函数将会作为经纬度改变时候的回调函数，参数为位置信息类的对象
		Log.e(TAG, "时间：" + location.getTime());
		Log.e(TAG, "经度：" + location.getLongitude());
		Log.e(TAG, "纬度：" + location.getLatitude());
		Log.e(TAG, "海拔：" + location.getAltitude());
	}
};

/**
 * Logs GPS engine start, stop and first-fix events; on a satellite status event it walks the
 * satellite list, stopping at getMaxSatellites().
 */
private GpsStatus.Listener listener = new GpsStatus.Listener() {
	
	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			Log.e(TAG, "定位启动");
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			Log.e(TAG, "定位结束");
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			Log.e(TAG, "第一次定位");
			break;
		// 卫星状态改变
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// 获取当前状态
			GpsStatus gpsStatus = lm.getGpsStatus(null);
			// 获取卫星颗数的默认最大值
			int maxSatellites = gpsStatus.getMaxSatellites();
			// 创建一个迭代器保存所有卫星
			Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
					.iterator();
			int count = 0;
			while (iters.hasNext() && count <= maxSatellites) {
				iters.next();
				count++;
			}
			break;
		default:
			break;
		}
	}
};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sec_two_layout);
		// Callers must pass a "type" extra; getExtras() returns null when the intent has no extras
		// at all, and this line would then throw.
		type = getIntent().getExtras().getString("type");
		// The image loader must exist before init, because init attaches the adapter whose getView
		// calls imageLoaderTool.
		initimageLoaderTool();
		init();
		// Runs after init because updateView writes into one_text and two_text, which init binds.
		registerGps();
	}
	private void initimageLoaderTool(){
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(MyselfSec_twoActivity.this,
			    R.drawable.default_2,
			    R.drawable.default_2, R.drawable.default_2,0);
	}
	private void init(){
		left_btn = (ImageButton)findViewById(R.id.left_button);
		center_text = (TextView)findViewById(R.id.center_text);
		right_btn = (Button)findViewById(R.id.right_button);
		dw_btn = (Button)findViewById(R.id.my_sec_two_dw_btn);
		one_text = (TextView)findViewById(R.id.my_sec_two_one_text);
		two_text = (TextView)findViewById(R.id.my_sec_two_two_text);
		update_btn = (Button)findViewById(R.id.my_sec_two_update_btn);
		gridView = (GridView)findViewById(R.id.my_sec_two_update_grid);
		select_address = (TextView)findViewById(R.id.my_sec_two_select_address);
		select_people = (TextView)findViewById(R.id.my_sec_two_select_people);
		select_ground = (TextView)findViewById(R.id.my_sec_two_select_ground);
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(clk);
		dw_btn.setOnClickListener(clk);
		update_btn.setOnClickListener(clk);
		select_address.setOnClickListener(clk);
		select_people.setOnClickListener(clk);
		select_ground.setOnClickListener(clk);
		// Seeding fDate before the adapter is attached makes the grid start with exactly one tile,
		// the add entry.
		setDate();
		myAdapter = new MyAdapter(this);
		gridView.setAdapter(myAdapter);

		// registerGps runs for both types, so in "td" mode a later GPS fix still replaces the
		// prompt in one_text with a longitude.
		if(type.equals("zf")){
			center_text.setText("发布住房土地信息");
			one_text.setText("经度:");
			two_text.setText("纬度:");
			one_text.setVisibility(View.VISIBLE);
			two_text.setVisibility(View.VISIBLE);
			one_text.setOnClickListener(null);
		}else if (type.equals("td")) {
			center_text.setText("发布土地信息");
			one_text.setVisibility(View.VISIBLE);
			two_text.setVisibility(View.GONE);
			one_text.setText("请选择土地");
			one_text.setOnClickListener(clk);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 第一项为添加图片入口
				if(position == 0){
					ShowNoticeDialog();
				}
			}
		});
	}
	/**
	 * Names are built in list order, so the index chosen in the dialog is also the index into
	 * peoPleBean.getData().
	 */
	private void setPeopleDate(GetPeoPleBean bean){
		int length = bean.getData().size();
		String[] items = new String[length];
		for(int i = 0;i<length;i++){
			items[i] = bean.getData().get(i).getHolderName();
		}
		if(length > 0){
			ShowMyDialog("请选择", items, "people");
		}
	}
	/**
	 * Each label is "name - type", e.g. name "A" and type "B" give "A - B"; unlike the household
	 * list, the dialog opens even when the list is empty.
	 */
	private void setGroundDate(ArrayList<InfoBean.Ground> grounds){
		int length = grounds.size();
		String[] items = new String[length];
		for(int i = 0;i<length;i++){
			items[i] = grounds.get(i).getGroundName() + " - " + grounds.get(i).getGroundType();
		}
			ShowMyDialog("请选择土地", items, "ground");
	}
	/**
	 * Both selection dialogs share this builder; the type argument, not the field of the same
	 * name, decides whether OK applies a household or a ground.
	 */
	private void ShowMyDialog(String title,String[] items,final String type){
		// Resets the shared index so a choice made in an earlier dialog cannot be applied by this
		// one's OK button.
		position = -1;
		AlertDialog.Builder builder = 
				new AlertDialog.Builder(MyselfSec_twoActivity.this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBusinessProcss.log_info(which + "");
				position = which;
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK without picking an item leaves everything unchanged.
				if (position > -1) {
					if (type.equals("people")) {
						String id = peoPleBean.getData().get(position)
								.getIdNumber();
						String name = peoPleBean.getData().get(position)
								.getHolderName();
						select_people.setText(name);
						// Choosing a household requests its details by id number; the GET_INFO
						// reply then opens the ground dialog.
						getHttpDate(id);
					} else if (type.equals("ground")) {
						String name = ground_Date.get(position).getGroundName()
								+ " - " + ground_Date.get(position).getGroundType();
						// The id is turned into a String because the click handler tests its
						// length and the upload sends it as a text field.
						ground_id = ground_Date.get(position).getId() + "";
						select_ground.setText(name);
					}
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
};
	/**
	 * The "null" string is a sentinel the adapter compares against, not a real file path.
	 */
	private void setDate(){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("path", "null");
		fDate.add(map);
	}
	//弹出选择类型对话框
		private void ShowNoticeDialog(){
			// Positive button opens the camera, negative button opens the gallery; both results
			// come back through onActivityResult.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setPositiveButton("拍照",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					takePhoto();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("从本地选择", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectPhoto();
					dialog.dismiss();
				}
			});
			builder.setCancelable(true);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		/**
		 * Shared between takePhoto, which sets it to the new MediaStore row before launching the
		 * camera, and doPhoto, which replaces it for gallery picks and otherwise reads the value
		 * set here.
		 */
		private Uri photoUri;
		private void selectPhoto() {
			Intent intent = new Intent();
		      intent.setType("image/*");//选择图片  
		      intent.setAction(Intent.ACTION_PICK);  
		      intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
		      // PICK_PHOTO lets doPhoto tell a gallery result from a camera result.
		      startActivityForResult(intent, PICK_PHOTO); 
		}
		private void takePhoto() {
			String status = Environment.getExternalStorageState();
			
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues();          
			// Inserting an empty image row gives the camera a target via EXTRA_OUTPUT; doPhoto
			// later reads that row's DATA column to find the file path.
			photoUri = MyselfSec_twoActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);     
			intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri); 
			startActivityForResult(intent, TAKE_PHOTO);
		}
	private class ViewHolder{
		public ImageView img;
	}
	/**
	 * Shows one tile per fDate entry; getItem returns null, so code that needs an entry reads
	 * fDate directly by position.
	 */
	private class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public MyAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled tiles through the ViewHolder tag so findViewById runs only when a
			// tile is first inflated.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myself_sec_gridview_item, null);
		        holder.img = (ImageView)convertView.findViewById(R.id.grid_item_img);
		        convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The "null" placeholder is the add tile; a picture is loaded from its file.
			String path = (String)fDate.get(position).get("path");
			if(path.equals("null") != true){
				imageLoaderTool.displayImage("file://"+path, holder.img);
			}else{
				holder.img.setImageResource(R.drawable.icon_addpic_unfocused);
			}
			return convertView;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK handles both photo request codes; a result code of 1023 carries area "code"
		// and "name" extras, showing the name and starting the household list request for that
		// code.
		if (resultCode == RESULT_OK) {  
			doPhoto(requestCode, data);
		}else if (resultCode == 1023) {
			String code = data.getExtras().getString("code");
			String name = data.getExtras().getString("name");
			select_address.setText(name);
			setHttpDate(code);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private int PICK_PHOTO=2;
	private int TAKE_PHOTO=4;
	private void doPhoto(int requestCode,Intent data) {  
		// Gallery picks carry their URI in the returned intent; camera results carry none, so the
		// URI stored by takePhoto is used.
		if(requestCode==PICK_PHOTO){   //从相册取图片，有些手机有异常情况，请注意  
			if(data==null){  
				showToast("选择图片文件出错");  
				return;  
			}  
			photoUri = data.getData();  
			if(photoUri == null ){  
				showToast("选择图片文件出错");  
				return;  
			} 
		}  
		Log.e("","PHOTOuri:"+photoUri.toString());      
		String[] projection = {MediaStore.Images.Media.DATA};      
		// Turns the content URI into a file system path through the DATA column, which the grid
		// and the upload both need.
		Cursor cursor = managedQuery(photoUri, projection, null, null, null);  
		if(cursor!=null ){  
			System.out.println("cursor 不为空");  
			int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
			cursor.moveToFirst();  
			picPath = cursor.getString(colunm_index);  
			
		}  
		Log.e("","图片路径："+picPath); 
		// Only .png and .jpg paths in either case are added to the grid; .mp4 and .3gp paths are
		// ignored without a message, and anything else shows a toast.
		if(null!=picPath && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG") ))
		{  
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("path", picPath);
			fDate.add(map);
			myAdapter.notifyDataSetChanged();
			// Keeps the part after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
			fname = picPath.substring(picPath.lastIndexOf("/")+1);
			Log.e("fname", fname);
		}else if(null!=picPath && (picPath.endsWith(".mp4") || picPath.endsWith(".MP4") || picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))){  
			return;  
		}else{  
			showToast("选择文件不正确");  
		}  
	} 
	/**
	 * Also called from dw_btn, so the user can retry after turning GPS on.
	 */
	private void registerGps(){
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gpsIsOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gpsIsOpen) {
			// Only enabled providers are considered, and the Criteria choose the provider for the
			// initial last-known fix, while the live updates below always come from GPS_PROVIDER.
			String provider = lm.getBestProvider(getCriteria(), true);
			// 先用上一次已知的位置刷新界面
			Location location = lm.getLastKnownLocation(provider);
			updateView(location);
			// the GpsStatus listener is left unregistered: Android 12 and later refuse GpsStatus APIs
			// Updates arrive at most every 2000 ms, and only after the device moves at least 1
			// metre.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener);
		} else {
			showToast("请开启GPS导航...");
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Uses request code 0 like the map picker; a return from the settings screen does not
			// register GPS by itself, so dw_btn must be tapped again.
			startActivityForResult(intent, 0);
		}
	};
	@Override
	protected void onDestroy() {
		// GPS updates stop with the screen
		lm.removeUpdates(locationListener);
		super.onDestroy();
	}
	/**
	 * A null location shows a long toast and leaves the coordinate fields and texts as they were;
	 * the built text only goes to the log.
	 */
	private void updateView(Location location) {
		String text = "没有位置信息";
		if (location != null) {
			text = "设备位置信息\n\n经度：";
			text += location.getLongitude();

			text += "\n纬度：";
			text += location.getLatitude();
			longi_gps = location.getLongitude();
			lati_gps = location.getLatitude();
			one_text.setText("经度:  "+longi_gps);
			two_text.setText("纬度:  "+lati_gps);
		} else {
			Toast.makeText(MyselfSec_twoActivity.this, "定位失败，请检查网络或GPS定位设置", Toast.LENGTH_LONG).show();
		}
		Log.e(TAG, text);
	}
	private String adress_info = "";
	/**
	 * 构建Criteria对象
	 */
	private Criteria getCriteria() {
		Criteria criteria = new Criteria();
		// 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否要求速度
		criteria.setSpeedRequired(false);
		// Allows providers that may incur a monetary cost when getBestProvider picks one.
		criteria.setCostAllowed(true);
		// 设置是否需要方位信息
		criteria.setBearingRequired(false);
		// 设置是否需要海拔信息
		criteria.setAltitudeRequired(false);
		// 设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}
	/**
	 * Sends the area code as "areaCode"; the reply arrives at mHandler as GET_PEOPLE_DATE.
	 */
	private void setHttpDate(String area_code){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("areaCode", area_code);
		getHttpDate(map);
	}
	/**
	 * 按区域获取贫困户列表
	 * @param content
	 */
	private void getHttpDate(HashMap<String,String> content){
		mBusinessProcss.httpDate(mHandler, GET_PEOPLE_DATE, "basicdataPoorhouseholdManageAction/listByEntity", content);
	}
	/**
	 * Sends the household id number as "idno"; the reply arrives as GET_INFO and fills the ground
	 * list.
	 */
	private void getHttpDate(String idNumber){
		String action = "basicdataPoorhouseholdManageAction/queryPooorhourseholdByIdNo";
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("idno", idNumber);
		HttpDate(map, action,GET_INFO);
	}
	private void HttpDate(HashMap<String,String> content,String action,int what){
		mBusinessProcss.httpDate(mHandler, what, action, content);
	}
	/**
	 * The text part holds "id" (ground_id) and "account"; with no stored user name only a toast is
	 * shown and nothing is sent.
	 */
	private void setUploadInfo(){
		HashMap<String,String> textDate = new HashMap<String, String>();
		HashMap<String,String> picDate = new HashMap<String, String>();
		textDate.put("id", ground_id);
		if(UserInfo.getInstance().getUserNmae().length() == 0){
			showToast("请重新登录");
		}else {
			textDate.put("account", UserInfo.getInstance().getUserNmae());
			int len = fDate.size();
			if(len > 1){
				// Starts at 1 to skip the add tile, so two pictures give fDate size 3 and keys
				// "img1" and "img2".
				for (int i = 1; i < len; i++) {
					picDate.put("img" + i, (String)fDate.get(i).get("path"));
				}
			}
			uploadPic(textDate, picDate);
		}
	}
	private void uploadPic(HashMap<String,String> text, HashMap<String,String> filepath){
		// The user can cancel this dialog; it is dismissed again in the UPDATE_PIC branch of
		// mHandler.
		mProgressDialog = ProgressDialog.show(MyselfSec_twoActivity.this, "", "开始上传，请稍后");
		mProgressDialog.setCancelable(true);
		HttpPostUpload_IMG mPostUpload_IMG = new HttpPostUpload_IMG(MyselfSec_twoActivity.this, 
				mHandler, UPDATE_PIC, text, filepath, "basicdataGroundManageAction/saveFormAndAttachForApp");
		// The upload runs off the main thread and reports through mHandler with UPDATE_PIC.
		mPostUpload_IMG.startThread();//线程启动
	}
	private void showToast(String string){
		Toast.makeText(MyselfSec_twoActivity.this, string, Toast.LENGTH_SHORT).show();
	}
	private View.OnClickListener clk = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.my_sec_two_dw_btn:
				registerGps();
				break;
			case R.id.my_sec_two_update_btn:
				// Upload requires, in order, a chosen ground, at least one picture (size above 1
				// because index 0 is the add tile) and no upload already running.
				if(ground_id.length() > 0){
					int len = fDate.size();
					if(len > 1){
						if(up_btn_flag == 0){
							up_btn_flag = 1;
							setUploadInfo();
						}else {
							showToast("正在上传，请稍后");
						}
					}else {
						showToast("请添加图片");
					}
				}else {
					showToast("请选择土地");
				}
				break;
			case R.id.my_sec_two_select_address:
				Intent intent = new Intent(MyselfSec_twoActivity.this, MapSelectActivity.class);
				// The picked area comes back through onActivityResult with result code 1023.
				startActivityForResult(intent, 0);
				break;
			case R.id.my_sec_two_select_people:
				// Reopens the household list only when one has already loaded; it never triggers a
				// new request.
				if(peoPleBean != null && peoPleBean.getData() != null){
					setPeopleDate(peoPleBean);
				}
				break;
			case R.id.my_sec_two_select_ground:
				if(ground_Date != null && ground_Date.size() > 0){
					setGroundDate(ground_Date);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Holds the item index picked in ShowMyDialog between the item callback and the OK callback;
	 * -1 means nothing picked.
	 */
	private int position = -1;
}
