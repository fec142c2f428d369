/*
 * Sends GET requests to the server on background threads and reports each outcome to the caller's
 * Handler as a Message whose what is the caller's code, arg1 is 1 when a body was received or 0 on
 * failure, and obj is the body or an error text. StartTherd builds the URL from the path, the
 * parameter text and either the saved token or the anonymous request type, then Getconnect fetches
 * it. When a reply carries the fixed message that triggers automatic login, login signs in again
 * with the saved account, stores the new token and repeats the request, using the path,
 * parameters, Handler and code that StartTherd kept in fields. A second StartTherd call on the
 * same instance before that retry runs replaces what the retry sends.
 */
package com.belrero.zhbz.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrero.zhbz.Model.LoginBean;
import com.belrero.zhbz.custom.MainApplication;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求
 */
public class HttpUtils {

    private BusinessProcss mBusinessProcss = new BusinessProcss();

    /**
     * whats, content, type and handler copy the last StartTherd arguments; login reads them to
     * resend that request once a new token is stored.
     */
    private int whats;
    private HashMap<String, String> content;
    private String type;
    private Handler handler;
    /**
     * Assigned by login to the application's preferences and used inside its thread to save the
     * new token.
     */
    private SharedPreferences share;
    private final int GET_DATE_1 = 11023;
    private final int GET_DATE_2 = 11024;

    // ----------------------公共的GET方法--------------------------------------------------------------------
    public void StartTherd(Handler handler, int what, String head_url,
                           HashMap<String, String> contents) {
        // An exception while building the URL is only logged, so in that case the Handler receives
        // no message at all.
        try {
            // Stored before the URL is built so a later automatic login can resend exactly this
            // request.
            whats = what;
            type = head_url;
            this.handler = handler;
            content = contents;

            // Stays empty unless UserInfo reports a login, and an empty token selects the
            // anonymous request type below.
            String token = "";
            // 判断用户是否登陆过
            if (UserInfo.getInstance().isLogin()) {
                // 登录过，token就是从本地保存的token获取的
                token = MainApplication.getInstance().getShare()
                        .getString("token", "");
            }

            // The parameter text from dealHashMapData is joined to requestType with nothing in
            // between; with no token, path a/b becomes Url_head + a/b + that text +
            // requestType=mapuser.
            String url = IpConfig.Url_head + head_url
                    + StringUtils.dealHashMapData(contents);

            // A logged-in user whose saved token is empty is still sent as mapuser.
            if (!token.equals("")) {
                url += "requestType=appuser" + "&token=" + token;
            } else {
                url += "requestType=mapuser";
            }

            // 日志中隐藏token和密码
            Log.e("urlString", url.replaceAll("token=[^&]*", "token=***").replaceAll("password=[^&]*", "password=***"));

            // Returns at once; the result arrives later through the Handler.
            Getconnect(handler, what, url);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("http", e.toString());
        }
    }

    /**
     * The request runs on a new thread, so this may be called from the UI thread; sendMessage
     * posts the result to the thread that owns the Handler.
     */
    private void Getconnect(final Handler handler, final int what,
                            final String urlDate) {
        // 日志中隐藏token和密码
        Log.e("url", urlDate.replaceAll("token=[^&]*", "token=***").replaceAll("password=[^&]*", "password=***"));
        new Thread() {
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    // The 60000 ms limit covers only establishing the connection; hitting it lands
                    // in the ConnectTimeoutException branch.
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
                    HttpGet get = new HttpGet(urlDate);
                    HttpResponse resp = client.execute(get);
                    HttpEntity entity = resp.getEntity();
                    String s = EntityUtils.toString(entity);
                    Log.e("http result", "返回结果:  " + s);

                    // 判断数据是否正常返回
                    if (MsgUntil.isRightData(s)) {

                    } else {
                        // Only a failed reply whose msg equals the fixed text below starts the
                        // automatic login; other failures are delivered with arg1 1, leaving the
                        // caller to read success and msg itself.
                        String errMsg = MsgUntil.getErrorMsg(s);
                        // 未登录时先自动登录，再重新请求
                        if (errMsg
                                .equals("\u7528\u6237\u672a\u767b\u9646\uff0c\u8bf7\u5148\u767b\u9646\uff01")) {
                            // No message is sent here; login later either resends the stored
                            // request through Getconnect or reports the refusal itself.
                            login();
                            return;
                        }
                    }

                    // arg1 1 means a body was received, not that the server reported success.
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.obj = s;
                    msg.what = what;
                    handler.sendMessage(msg);

                } catch (ConnectTimeoutException e) {
                    // Both catch branches send the same reply, so callers cannot tell a connect
                    // timeout from any other failure.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "连接失败";
                    msg.what = what;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "连接失败";
                    msg.what = what;
                    handler.sendMessage(msg);
                }

            }
        }.start();
    }

    /**
     * 检测到未登录后的自动登陆，无需对话框交互
     */
    private void login() {
        // Sends the saved account with an empty check code on a new thread, so it never blocks the
        // thread that detected the missing login.
        HashMap<String, String> contentLogin = new HashMap<String, String>();
        // 获取本地存储的账户和密码的MD5
        share = MainApplication.getInstance().getShare();
        // With nothing saved both values are empty strings; the server then refuses and the else
        // branch reports its msg.
        String username = share.getString("USERNAME", "");
        String password = share.getString("PASSWORD", "");

        contentLogin.put("account", username);
        contentLogin.put("password", password);
        // 自动验证，不需要校验码
        contentLogin.put("checkcode", "");

        // Uses requestType=mapuser because no usable token exists at this point.
        final String urlString = IpConfig.Url_head + IpConfig.LOGIN_TYPE
                + StringUtils.dealHashMapData(contentLogin) + "requestType=mapuser";

        // 日志中不输出账户和密码
        Log.e("login", IpConfig.Url_head + IpConfig.LOGIN_TYPE);

        new Thread() {
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
                    HttpGet get = new HttpGet(urlString);
                    HttpResponse resp = client.execute(get);
                    HttpEntity entity = resp.getEntity();
                    String s = EntityUtils.toString(entity);
                    // 判断数据是否正常返回
                    if (MsgUntil.isRightData(s)) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // The token sits at data.token; a reply without it throws
                            // JSONException, which is caught below.
                            String token = json.getJSONObject("data")
                                    .getString("token");

                            // commit writes synchronously, so reading the token back a few lines
                            // below sees the new value.
                            share.edit().putString("token", token).commit();
                            // The whole reply is also mapped to LoginBean and kept in UserInfo.
                            UserInfo.getInstance().setUserBean(new Gson().fromJson(s, LoginBean.class));

                            // 用新的token重新发起原来的请求
                            String urlToget = IpConfig.Url_head + type
                                    + StringUtils.dealHashMapData(content)
                                    + "requestType=appuser" + "&token="
                                    + MainApplication.getInstance().getShare()
                                    .getString("token", "");

                            // Resends with whats, type, content and handler from the last
                            // StartTherd call, so the original caller gets the answer under its
                            // own code.
                            Getconnect(handler, whats, urlToget);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 自动登录被拒绝，原来的请求按失败返回
                        Message msg = new Message();
                        // The server's msg becomes the error text, so the caller sees why the
                        // automatic login was refused.
                        msg.arg1 = 0;
                        msg.obj = MsgUntil.getErrorMsg(s);
                        msg.what = whats;
                        handler.sendMessage(msg);
                    }

                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "连接失败";
                    msg.what = whats;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "连接失败";
                    msg.what = whats;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 发送GET请求不适合传过来的参数中含有特殊字符!
    public void sendGet(Handler handler, int what, String urlDate) {
        // Runs on the calling thread and blocks it for the whole connection and read; Android
        // forbids network access on the main thread.
        String result = "";
        BufferedReader in = null;
        try {
            URL realUrl = new URL(urlDate);
            URLConnection connection = realUrl.openConnection();
            // 10000 ms connect limit, shorter than the 60000 ms used by Getconnect.
            connection.setConnectTimeout(10000);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            connection.connect();
            // Response headers are printed for inspection only and do not affect the result.
            Map<String, List<String>> map = connection.getHeaderFields();
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line breaks, so a multi-line body arrives joined without them.
                result += line;
            }
            Log.e("http result", "返回结果:  " + result);
            if (MsgUntil.isRightData(result)) {

            } else {
                String errMsg = MsgUntil.getErrorMsg(result);
                if (errMsg
                        .equals("\u7528\u6237\u672a\u767b\u9646\uff0c\u8bf7\u5148\u767b\u9646\uff01")) {
                    // The retry after login goes through Getconnect with the fields from the last
                    // StartTherd call, not with this URL or this what.
                    login();
                    return;
                }
            }
            Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = result;
            msg.what = what;
            handler.sendMessage(msg);
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
            // Any failure, including a malformed URL, reaches the Handler with arg1 0.
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = "连接失败";
            msg.what = what;
            handler.sendMessage(msg);
        }

        finally {
            // Runs after failures and after the early return above, so the reader is always closed
            // once opened.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
