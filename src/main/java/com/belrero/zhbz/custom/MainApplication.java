/*
 * Process-wide state for the app, reached through the static getInstance. onCreate configures the
 * Universal Image Loader, records this object as Instance, opens the "user_info" preferences and
 * creates the activity list. Login is judged only by a non-empty "token" string in those
 * preferences, and killApp finishes each registered activity, clears that token and ends the
 * process. The other members just hold values that screens store here and read back.
 */
package com.belrero.zhbz.custom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.CunInfoBean;
import com.belrero.zhbz.Model.VillageDataBase;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {
	/**
	 * Set in onCreate; read through getInstance.
	 */
	private static MainApplication Instance;
	private SharedPreferences share;
	private List<Activity> activityList;
	private List<String> photoList;
	/**
	 * Starts at 1 and grows by one on each setIsFirst call, so getIsFirst returns 1 until the
	 * first call, then 2, 3 and so on.
	 */
	private int isfirst = 1;
	private AddressBean addressBean;
	private AddressBean.DATA data;
	private CunInfoBean.Data cunData;

	@Override
	public void onCreate() {
		super.onCreate();

		// Images are cached both in memory and on disc; the loader below allows 20 * 1024 * 1024 =
		// 20,971,520 bytes of memory cache and 52,428,800 bytes on disc, names disc files by MD5,
		// runs at priority NORM_PRIORITY - 2 = 3 and serves the newest request first (LIFO).
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// 1、create ImageLoader configuration
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(20 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// 2、initialize ImageLoader with configuration
		ImageLoader.getInstance().init(configuration);

		Instance = this;
		// The preferences must exist before clearToken, isLogin or getShare is called.
		share = getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		activityList = new ArrayList<Activity>();
	}

	public int getIsFirst() {
		return isfirst;
	}

	public void setIsFirst() {
		isfirst = isfirst + 1;
	}

	/**
	 * commit writes synchronously; an empty token is exactly what isLogin reads as logged out.
	 */
	public void clearToken() {
		share
				.edit()
				.putString(
						"token", "")
				.commit();
	}

	/**
	 * A missing "token" key falls back to "" and so also counts as logged out.
	 */
	public boolean isLogin() {
		if (share
				.getString(
						"token", "")
				.equals(""))
			return false;
		else
			return true;
	}

	/**
	 * Only activities passed to addActivity are finished, and the token is cleared before the
	 * process is killed.
	 */
	public void killApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		clearToken();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private VillageDataBase Databasic;

	public void setVillageDataBase(VillageDataBase Databasic) {
		this.Databasic = Databasic;
	}

	public VillageDataBase getVillageDataBase() {
		return Databasic;
	}

	public SharedPreferences getShare() {
		return share;
	}

	/**
	 * When onCreate has not yet run, this creates a plain instance whose preferences and activity
	 * list stay null until onCreate runs on it.
	 */
	public static MainApplication getInstance() {
		if (Instance != null)
			return Instance;
		else {
			Instance = new MainApplication();
			return Instance;
		}
	}

	/**
	 * Duplicates are kept; popActivity removes one matching entry per call and ignores null.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void popActivity(Activity activity) {
		if (activity != null) {
			activityList.remove(activity);
		}
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	public void setPhotoList(List<String> photolist) {
		this.photoList = photolist;
	}

	public List<String> getPhotoList() {
		return photoList;
	}

	public void setDATA(AddressBean.DATA data) {
		this.data = data;
	}

	public AddressBean.DATA getDATA() {
		return data;
	}

	public void clearDATA() {
		this.data = null;
	}

	public void setAddressBean(AddressBean addressBean) {
		this.addressBean = addressBean;
	}

	public AddressBean getAddressBean() {
		return addressBean;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	public CunInfoBean.Data getCunData() {
		return cunData;
	}

	public void setCunData(CunInfoBean.Data cunData) {
		this.cunData = cunData;
	}

}
