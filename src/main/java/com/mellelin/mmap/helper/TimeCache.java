/*
 * Stores and reads a pair of timestamps for each map tile: an expiry time and the time the tile
 * was cached. Each pair is a small JSON file under the app root path, at
 * sctimecache/<cachename>/<level>/<row>/<col>.txt. writeTimeCache formats both dates as yyyy-MM-dd
 * HH:mm:ss under the keys ExpiredDate and FromDate, and getTimeCache reads them back with the same
 * keys and pattern, so the two methods must change together. Instances are filled only by
 * getTimeCache and are read through the getters.
 */
package com.mellelin.mmap.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.mellelin.mmap.commons.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class TimeCache {
	/*
	 * 缓存的判定时间，包括过期时间和缓存保存时间
	 * */
	private Date _expirationtime=null;//过期时间
	private Date _cachetime=null;//缓存保存时间
	
	public Date getExpirationTime()
	{
		return  _expirationtime;
	}
	
	public Date getCacheTime()
	{
		return _cachetime;
	}
	
	/**
	 * 写入切片的时间缓存
	 * @param context
	 * @param cachename缓存名
	 * @param level 级别
	 * @param row 行号
	 * @param col 列号
	 * @param expirationtime 过期时间
	 * @param cachetime 缓存保存时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean writeTimeCache(Context context,String cachename,int level,int row,int col,Date expirationtime,Date cachetime)
	{
		// The root comes from Util using the application info name; if it is null or empty,
		// nothing is written and false is returned.
		String mDicPath=Util.getAppRootPath(context.getApplicationInfo().name);//应用根目录
		boolean flag=false;
		if(mDicPath!=null&&mDicPath.length()>0)
		{
			// Example: cachename "base", level 3, row 5, col 7 gives <root>/sctimecache/base/3/5/
			// as the directory and 7.txt as the file.
			mDicPath+=String.format("/sctimecache/%s/%d/%d/", cachename,level,row);
			File mDic=new File(mDicPath);
			if(!mDic.exists())
			{
				// The result of mkdirs is not checked; if the directory cannot be made, the
				// FileOutputStream below throws and flag stays false.
				mDic.mkdirs();
			}
			String mFilePath=mDicPath+col+".txt";//时间缓存文件路径
			// Both dates must be non-null, because format runs before the try and a null escapes
			// to the caller. Milliseconds are dropped, so a round trip keeps only whole seconds in
			// the default time zone.
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String mExpTimeStr=dateFormat.format(expirationtime);
			String mCacheTimeStr=dateFormat.format(cachetime);
			try {				
				JSONObject json=new JSONObject();
				json.put("ExpiredDate", mExpTimeStr);
				json.put("FromDate", mCacheTimeStr);
				// An existing file for the same tile is overwritten. writeBytes keeps only the low
				// byte of each char, which is enough here because the keys and formatted dates are
				// ASCII.
				DataOutputStream out=new DataOutputStream(new FileOutputStream(mFilePath));
				out.writeBytes(json.toString());
				out.close();
				Log.i("writeTimeCache","tile "+level+","+row+","+col+"........");
				// True only once the file has been written and closed.
				flag= true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}	
		
		return flag;
	}
	
	/**
	 * 获取切片的时间缓存
	 * @param context
	 * @param cachename 缓存名
	 * @param level 级别
	 * @param row 行号
	 * @param col 列号
	 * @return 时间缓存
	 */
	@SuppressLint("SimpleDateFormat")
	public static TimeCache getTimeCache(Context context,String cachename,int level,int row,int col)
	{
		// Uses the same root-path rule as writeTimeCache; a missing root yields null.
		String mDicPath=Util.getAppRootPath(context.getApplicationInfo().name);//应用根目录
		TimeCache tc=null;
		if(mDicPath!=null&&mDicPath.length()>0)
		{
			tc=new TimeCache();
			mDicPath+=String.format("/sctimecache/%s/%d/%d/", cachename,level,row);
			File mDic=new File(mDicPath);
			// A missing directory or file means there is no entry for the tile: it is logged, null
			// is returned, and nothing is created.
			if(!mDic.exists())
			{
				Log.i("getTimeCache",String.format("读取时间缓存的目录：%s不存在！",mDicPath));
				tc=null;
			}
			else {	
				String mFilePath=mDicPath+col+".txt";//时间缓存文件路径
				File mFile=new File(mFilePath);
				if(!mFile.exists())
				{
					Log.i("getTimeCache",String.format("读取时间缓存文件：%s不存在！",mFilePath));
					tc=null;
				}
				else {				
					try {
						DataInputStream in=new DataInputStream(new FileInputStream(mFilePath));
						String jsonstr;
						StringBuffer strBuffer=new StringBuffer();
						// Lines are joined without separators; the writer emits a single line, so
						// nothing is lost.
						while((jsonstr=in.readLine())!=null)
						{
							strBuffer.append(jsonstr);
						}
						jsonstr=strBuffer.toString();
						in.close();
						// An empty file yields null; the stream is already closed at this point.
						if(jsonstr==null||jsonstr.length()==0)
						{
							return null;
						}
						JSONObject json=new JSONObject(jsonstr);
						SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// A missing key or a date that does not fit the pattern throws, and the
						// catch turns that into null. Callers therefore get either a fully filled
						// instance or null.
						tc._expirationtime=dateFormat.parse(json.getString("ExpiredDate"));
						tc._cachetime=dateFormat.parse(json.getString("FromDate"));
						Log.i("getTimeCache","tile "+level+","+row+","+col+"........");
					} catch (Exception ex) {
						ex.printStackTrace();
						tc=null;
					}
				}
			}
		}	
		return tc;
	}
}
