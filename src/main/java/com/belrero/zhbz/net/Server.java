/*
 * Issues GET requests to the configured server and delivers the results to a callback on the
 * thread that created the Server; it also offers static helpers for connectivity checks, image
 * download and query-string building. getData builds the URL, saves the callback in mCallBack and
 * hands the URL to BusinessProcss, whose worker thread posts a GET_DATE message back to mHandler.
 * The handler then calls onFailure or onSuccess, followed by onFinished. Because mCallBack is a
 * single field, each response reaches the callback from the most recent getData call.
 */
package com.belrero.zhbz.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Server {

    private static Gson gson = new Gson();

    /**
     * Set by getImage from the response's set-cookie header and shared by all instances.
     */
    public static String JSESSIONID=null;
    static String resultText = new String();
    private final int GET_DATE=11023;
    private BusinessProcss mBusinessProcss;
    private Handler mHandler;
    private HttpRequestCallBack<String> mCallBack;

    /**
     * 网络状态判断(ConnectivityManager.getActiveNetworkInfo() == null异常的捕获)
     * @param context
     * @return
     */
    public static boolean isConnect(Context context) {
        // A null context falls back to the application instance.
        if(context==null)context = MainApplication.getInstance();
        boolean isConnected;
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected=true;
            }else{
                isConnected=false;
            }
        }catch (Exception e){
            // Any exception during the lookup counts as connected.
            isConnected=true;
        }
        return isConnected;
    }

    public static boolean isConnect(){
        return isConnect(null);
    }
    

    
    
    
    public static Bitmap getImage(String htmlpath) throws Exception{ 
        Bitmap mBitmap=null;
        URL url = new URL(htmlpath); 
        HttpURLConnection conn = (HttpURLConnection)url.openConnection(); 
        // Allows 5000 ms to connect; a response other than 200 returns null.
        conn.setConnectTimeout(5000); 
        conn.connect();
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){ 
            InputStream inputStream = conn.getInputStream(); 
            mBitmap = BitmapFactory.decodeStream(inputStream);
            
            // 获取cookie信息
            String cookieval = conn.getHeaderField("set-cookie");  
            
               if (cookieval != null) {  
                   int end = cookieval.indexOf(";");
                   // Keeps the text before the first semicolon, so "JSESSIONID=abc; Path=/" gives
                   // "JSESSIONID=abc"; a header without a semicolon is kept whole.
                   JSESSIONID = end >= 0 ? cookieval.substring(0, end) : cookieval;  
                   System.out.println("cookieval");  
               }else
               {
                   System.out.println("null");    
               }
        } 
        return mBitmap;
    }
    
    
    
    
    
    
    public Server() {
        mBusinessProcss = new BusinessProcss();
        // Handler() binds to the constructing thread's Looper, so the Server must be created on a
        // thread that has one, and the callbacks run there.
        mHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                case GET_DATE:
                    // arg1 0 marks a failed request (a timeout or any other exception in
                    // BusinessProcss); any other value means obj holds the body. onFinished
                    // follows either way.
                    if(msg.arg1==0){
                        Log.e("PhrCallBack", "onFailure");
                        mCallBack.onFailure(new Exception("连接失败"), false);
                    }else{
                        mCallBack.onSuccess((String) msg.obj);
                    }
                    mCallBack.onFinished();
                }
            }
            
        };
    }

    /**
     * 从网上得到数据
     * 
     * @param callBack
     * @param func
     * @param map
     */
    public void getData(final HttpRequestCallBack<String> callBack, String func,
            HashMap<String, String> map

    ) {

        // Example: func "list" with {a=1} gives Url_head + "list?a=1&requestType=appuser&token="
        // plus the saved token, which is empty if none is stored.
        String url=IpConfig.Url_head+func+dealHashMapData(map)+"requestType=appuser&token="+MainApplication.getInstance().getShare().getString("token", "");
        mCallBack=callBack;
        mBusinessProcss.getHttpDate(mHandler, GET_DATE, url);

    }

    //将HashMap数据转换成String
    public static String dealHashMapData(HashMap<String, String> sendData) {
        // Pairs are appended as key=value& in the map's iteration order, without encoding. For
        // example, {a=1,b=2} may give "?a=1&b=2&", and a null or empty map gives "?", so the
        // caller can append more parameters directly.
        String sendmessage = "";
        String query = "";
        String key;
        String value;
        if(sendData != null){
            Set<String> mapSet = sendData.keySet();
            Iterator<String> itor = mapSet.iterator();
            while (itor.hasNext()) {
                key = itor.next();
                value = sendData.get(key);
                query += key;
                query += "=";
                query += value;
                query += "&";
            }

            sendmessage = "?" + query;
        }else{
            sendmessage = "?" + query;
        }
        return sendmessage ;
    }
}
