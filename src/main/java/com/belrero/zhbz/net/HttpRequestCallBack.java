package com.belrero.zhbz.net;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

/**
 * Callback base for HTTP requests. Every hook defaults to doing nothing, so subclasses override
 * only what they need, and they must supply a Context. A free-form tag lets one callback tell
 * requests apart.
 */
public abstract class HttpRequestCallBack<T> {
	
	private String userTag;//标记位，用来辨识接口
	
	public void onSuccess(String result) {
	}

	public void onFinished() {
	}

	public void onFailure(Throwable e, boolean isOnCallback){
	}
	
	/**
	 * 添加请求Body参数
	 * */
	public boolean addOtherBodyParmeter(RequestParams requestParams) {
		// By default no body parameters are added and false is reported.
		return false;
	}

	public abstract Context getContext();

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

}
