/*
 * A background service that checks the server for a newer build and walks the user through
 * downloading and installing it. onCreate sends the installed versionCode off the main thread, and
 * the reply comes back to mHandler. If the server reports success, a dialog offers the download.
 * Accepting it creates the progress notification and starts dealUpdate, whose worker thread posts
 * PROGRESS, INSERT or 100 messages back to mHandler. The notification fields set by showNotif must
 * exist before any progress or INSERT message arrives, and dialogs use the activity context
 * captured in onCreate.
 */
package com.belrero.zhbz.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belrero.zhbz.MainShowActivity;
import com.belrero.zhbz.R;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 类说明：自启动更新类
 */
public class UpdataServers extends Service {
	
	/**
	 * These are message codes routed through mHandler; the literal 100 and NetworkManager.PROGRESS
	 * also arrive there.
	 */
	private final static int UPDATA = 102;
	private final static int INSERT = 103;
	private final static int GET_CONTEXT = 104;
	
	/**
	 * This is null until onCreate has run.
	 */
	public static UpdataServers updataServers;
	private NotificationManager notificationManager;
	private Notification notification;
	public Context mContext;
	private MainShowActivity main;
	public UpdataServers(){
		super();
	}
	private  BusinessProcss mBusinessProcss =new BusinessProcss();
	NetworkManager networkManager=new NetworkManager(this);
	//定义文件名称
	private String appName = "update.apk";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("更新检查","UpdataServer -- onCreate --");
		updataServers=this;
		// MainShowActivity must already exist. The dialogs below are built on its context rather
		// than on the service's.
		main=MainShowActivity.getInstance();
		mContext = main.getContext();
		new Thread() {
			public void run() {
				super.run();
				int versioncode = getVersionCode();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("versionNumber", versioncode+"");
				map.put("type", "android");
				// The server reply comes back to mHandler tagged UPDATA.
				mBusinessProcss.httpDate(mHandler, UPDATA, "appDownloadAction/appDownload",map);
			}
		}.start();
	}
	public static UpdataServers getinstance() {
		return updataServers;

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 显示通知
	 */
	public void showNotif() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.logo_pic; // 图标
		notification.tickerText = "下载通知";
		notification.contentView = new RemoteViews(getPackageName(), R.layout.content_view);  // 往Notification的布局里面加东西。
		// Id 0 is the same id that progress updates refresh and that the cancel calls clear.
		notificationManager.notify(0, notification);
	}
	
    /**
     * 获取版本号
     * @return
     */
	private int getVersionCode(){ //获取版本号(内部识别号)
		PackageManager packageManager=getPackageManager();
		int versionCode=0;
		try {
			PackageInfo pinfo=packageManager.getPackageInfo(
					"com.belrero.zhbz", PackageManager.GET_CONFIGURATIONS);
			versionCode=pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private void showMyDialog(String serverPath) {
		
		// The regex matches a single backslash, so a server path such as upload\app.apk becomes
		// Img_head + "upload/app.apk".
		Pattern pattern = Pattern.compile("\\\\");
		Matcher matcher = pattern.matcher(serverPath);
		final String path=IpConfig.Img_head+
				matcher.replaceAll("/");
		 android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		 builder.setTitle("更新提示");
			builder.setMessage("有新版本，点击确定下载");
		builder.setCancelable(false);
		builder.setPositiveButton("下载",new DialogInterface.OnClickListener() {
					// 确定按钮
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							// Must run before dealUpdate, because progress messages write into
							// notification.contentView.
							showNotif();
							dealUpdate(path);
						}
					});
		
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					// 取消按钮
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
								// Declining ends the service, and no download starts.
								UpdataServers.this.stopSelf();
							}
						});
		builder.create().show();
	}
	private String getSdcardPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// The value stays null when external storage is not mounted.
		String cachePath = null;
		if (sdCardExist) {
			cachePath = Environment.getExternalStorageDirectory().getPath();
		}
		return cachePath;
	}
	/**
	 * 加载更新包 更新包存储路径处理
	 * @param urlpath  更新包路径
	 */
	public  void dealUpdate(final String urlpath) {
		// 建立手机路径
		String cacheDir = getSdcardPath() + "/BelreRo/";
		File destDir = new File(cacheDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		String fileapk = cacheDir + appName;
		File cachefile = new File(fileapk);
		// Any earlier download is removed so the new file is written fresh.
		if (cachefile.exists()) {
			cachefile.delete();
		}
		final String cachePath = cacheDir + appName;
		new Thread(new Runnable() {
			public void run() {
			boolean ret=false;
					// A null URL leaves the thread without sending any message.
					if (urlpath != null) {
						ret = retrieveApkFromNet(mContext, urlpath, cachePath,
								mHandler);
						if (ret)
						{
							Message msg = new Message();
							msg.what = INSERT;
							msg.obj = cachePath;
							mHandler.sendMessage(msg);
						}
						else
						{
							Log.e("更新检查","访问出错");
							notificationManager.cancel(0); 
							// Code 100 makes the handler show the download error toast.
							mHandler.sendEmptyMessage(100);
							UpdataServers.this.stopSelf();
						}
					}
			}
		}).start();
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {

			case UPDATA:
				// Only a nonzero arg1 is treated as a server reply; zero is ignored.
				if (msg.arg1 != 0) {
					String recvData = (String) msg.obj;
					System.out.println("升级："+recvData);
					Log.e("updateservice",recvData);
					try {
						JSONObject jsonObject = new JSONObject(recvData);
						boolean success = jsonObject.getBoolean("success");
						if (success) {
								final String path = jsonObject.getString("appDownloadUrl");
								showMyDialog(path);
						   }
						   else{
							  // No update is available, so the activity is flagged and the service
							  // stops.
							  MainShowActivity.getInstance().isNew=true;
							  UpdataServers.this.stopSelf();
						   }

					} catch (Exception e) {
						e.printStackTrace();
					}  
				}
				break;
				
			case INSERT:
				notificationManager.cancel(0); 
				String cachePath =(String)msg.obj;
				APKinsert(mContext,cachePath);
				break;
				
			case 100:
				Toast.makeText(mContext, "下载更新包出错", Toast.LENGTH_LONG).show();
				break;
				
			case NetworkManager.PROGRESS:
				// For example, p = 45 shows "45%" and fills the bar to 45 of 100.
				int p=(Integer) msg.obj;
				Log.e("更新进度","p :"+p);
				notification.contentView.setTextViewText(R.id.content_view_text1,new StringBuilder(String
						.valueOf(p)).append("%").toString());
				notification.contentView.setProgressBar(R.id.content_view_progress, 100, 
						p, false);  
				notificationManager.notify(0, notification);
			// PROGRESS falls through to here, and this case only breaks.
			default:

				break;
			}
		};
	};
	/**
	 * 文件下载
	 */
	public boolean retrieveApkFromNet(Context context, String strurl,
			String filename, Handler handler) {
		boolean bRet = false;
		try {
            // Any exception from the download is reported as false.
            bRet =networkManager.urlDownloadToFile(context, strurl,filename, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;

	}
	
	/**
	 * APK安装事件
	 */
	private void APKinsert(Context context,final String cachePath)
	{
		
		 android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		 builder.setTitle("安装提示");
			builder.setMessage("下载完成，是否安装？");
		builder.setCancelable(false);
		builder.setPositiveButton("安装",new DialogInterface.OnClickListener() {
					// 确定按钮
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							/* 不加这个FLAG无法正常开 */
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Log.e("更新检查","安装文件："+cachePath);
							// ACTION_VIEW with the APK MIME type hands the downloaded file to the
							// system package installer.
							intent.setDataAndType(Uri.fromFile(new File(cachePath)),
									"application/vnd.android.package-archive");
							
							context.startActivity(intent);
						}
					});
		
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					// 取消按钮
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								// Declining the install only dismisses the dialog; the service
								// keeps running.
								dialog.dismiss();
							}
						});
		builder.create().show();
	
	}
}
