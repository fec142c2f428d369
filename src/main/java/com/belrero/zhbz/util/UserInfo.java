/*
 * Holds the current user's LoginBean, user name, details text and login flag in one shared
 * instance that is created lazily.
 */
package com.belrero.zhbz.util;

import com.belrero.zhbz.Model.LoginBean;

public class UserInfo {
	  private  static UserInfo instance;
	  private  LoginBean UserBean;
	  private String details_info;//详细信息
	  
	  private String userNmae = "";
	  private boolean  isLogin =false;
	  public  boolean isLogin() {
		return isLogin;
	}
	  public  void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	private UserInfo(){
		  UserBean = new LoginBean();
		  details_info ="";
	  }
	  
	/**
	 * Creates the instance on the first call and reuses it afterwards; it starts with an empty
	 * LoginBean, empty strings and isLogin false.
	 */
	public  static UserInfo getInstance(){
		if(instance == null){
			instance = new UserInfo();
		} 
		return instance;
	}

	public String getUserNmae() {
		return userNmae;
	}

	public void setUserNmae(String userNmae) {
		this.userNmae = userNmae;
	}

	public LoginBean getUserBean() {
		return UserBean;
	}

	public void setUserBean(LoginBean userBean) {
		UserBean = userBean;
	}

	public String getDetails_info() {
		return details_info;
	}

	public void setDetails_info(String details_info) {
		this.details_info = details_info;
	}

}
