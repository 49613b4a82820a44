/*
 * Turns a server status code into a fixed message that contains that number.
 */
package com.zenririo.userCenter;

public class HttpServerState {

	// 注册、登录时服务器返回的状态码说明
	public static String getCodeName(int status) {
		return "服务器返回错误，状态码：" + status;
	}
}
