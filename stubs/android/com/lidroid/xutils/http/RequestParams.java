// Stand-in for xUtils' RequestParams: the type of the body parameters handed to
// net/HttpRequestCallBack.addOtherBodyParmeter, whose only use of it is as that type.
package com.lidroid.xutils.http;

public class RequestParams {
}
