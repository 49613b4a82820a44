/*
 * Runs registration and email login against a server whose JSON replies carry a numeric "status"
 * field. Each registration method first GETs a lookup URL and, only when that status says the
 * account is free, POSTs the given params to a second URL, so the second request is nested inside
 * the first request's success callback. Registration outcomes go back through TinRegImpl
 * callbacks, while email login reports to an Android Handler through message codes. Parse errors
 * and network failures are reported as failures too, mostly with a null message.
 */
package com.zenririo.userCenter.networkcontroller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.userCenter.HttpServerState;
import com.zenririo.userCenter.userCenter;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//通过邮箱登陆，验证用户是否存在;
public class RegistAccount {
	/**
	 * A lookup status of 200 means the account was found and registration is refused; only 40201
	 * leads on to the registration POST, and any other status is turned into text by
	 * HttpServerState.getCodeName.
	 */
	public static void accountExist(final String url,final TinRegImpl regImpl,final String urlRegEmail,final Map<String, String> params) {
		TinHttpClient.getInstance().get(url,
				new TinHttpClientInterface() {
					@Override
					public void onSuccess(String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							if (jsonObject.getInt("status") == 200) {
								// 账号已经存在
								regImpl.onRegFail("您的账号已存在！");
							} else if (jsonObject.getInt("status") == 40201) {
								// 账号可以注册，
								// 进行邮箱注册；
								TinHttpClient.getInstance().post(urlRegEmail,
										params,
										new TinHttpClientInterface() {
											@Override
											public void onSuccess(
													String responseString) {
												try {
													JSONObject jsonObject = new JSONObject(
															responseString);
													if (jsonObject
															.getInt("status") == 200) {
														
														// Any exception from the native notice is swallowed
														// here, so onRegSuccess on the next statement still
														// runs even if it fails.
														try {
															userCenter
																	.nativeRegisterSuccess();
														} catch (Exception e) {
														}
														regImpl.onRegSuccess();
													} else {
														// A non-200 reply from the registration POST is
														// mapped to a message in the same way as an
														// unexpected lookup status.
														String describe = HttpServerState
																.getCodeName(jsonObject
																		.getInt("status"));
														regImpl.onRegFail(describe);
													}
												} catch (JSONException e) {
													e.printStackTrace();
													// A null message here and in onFailure leaves the
													// wording of parse and network errors to the
													// TinRegImpl implementation.
													regImpl.onRegFail(null);
												}
	
											}
	
											@Override
											public void onFailure(
													String responseString) {
												regImpl.onRegFail(null);
	
											}
										});
	
							} else {
								// 注册、登录时，提示警告的状态码
								String describe = HttpServerState
										.getCodeName(jsonObject
												.getInt("status"));
								regImpl.onRegFail(describe);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							regImpl.onRegFail(null);
						}
	
					}
	
					@Override
					public void onFailure(String errorString) {
						regImpl.onRegFail(null);
	
					}
				});
	}
	
	//邮箱登录
	public static void loginByEmail(AsyncHttpClient client,Activity context,String url,RequestParams params,final Handler handler){
		Log.i("text","通过邮箱登录的controller层");
		// Unlike the other two methods, this uses the caller's AsyncHttpClient bound to the given
		// Activity rather than the shared TinHttpClient.
		client.post(context, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							if(jsonObject.getInt("status")==200){
								//成功时将结果发送给handler；
								Message msg=handler.obtainMessage(1008, jsonObject);
								handler.sendMessage(msg);
							}else{
								handler.sendEmptyMessage(1000);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1000);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						handler.sendEmptyMessage(1000);
					}
				});
	}
	
	//电话号码注册，首先验证号码是否存在；
		public static void checkPhotoExist(final String url,final TinRegImpl regImpl,final String urlPhoneReg,final Map<String, String> params) {
			// Follows the same two-step chain as accountExist, but the lookup must return 40200 to
			// continue, and success of the second POST calls onValidateOnPhoneRegNewAccount
			// instead of onRegSuccess, leaving the account still unfinished.
			TinHttpClient.getInstance().get(url,new TinHttpClientInterface() {
						@Override
						public void onSuccess(String responseString) {
							try {
								JSONObject jsonObject = new JSONObject(responseString);
								Log.i("text", "status"+jsonObject.getInt("status"));
								if (jsonObject.getInt("status") == 200) {
									// 提示用户手机号码已经被注册
									regImpl.onRegFail("您的账号已存在！");
								} else if(jsonObject.getInt("status") == 40200) {
									// 手机号码可以注册;
									TinHttpClient.getInstance().post(urlPhoneReg, params,
											new TinHttpClientInterface() {
												@Override
												public void onSuccess(
														String responseString) {
													try {
														JSONObject jsonObject = new JSONObject(responseString);
														Log.i("text", "status1="+jsonObject.getInt("status"));
														if (jsonObject.getInt("status") == 200) {
															// 验证码发送成功
															regImpl.onValidateOnPhoneRegNewAccount();
														} else {
															// Every failure of the second step, whatever its
															// status, parse or network cause, reports this same
															// fixed message rather than a mapped status
															// description.
															regImpl.onRegFail("获取验证码失败！");
														}
													} catch (JSONException e) {
														e.printStackTrace();
														regImpl.onRegFail("获取验证码失败！");
													}

												}
												@Override
												public void onFailure(String errorString) {
													regImpl.onRegFail("获取验证码失败！");

												}
											});

								} else {
									// 注册、登录时，提示警告的状态码
									String describe = HttpServerState.getCodeName(jsonObject.getInt("status"));
									// Lookup statuses other than 200 and 40200 are described
									// through HttpServerState, as in accountExist.
									regImpl.onRegFail(describe);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								regImpl.onRegFail(null);
							}
						}
						@Override
						public void onFailure(String errorString) {
							regImpl.onRegFail(null);
						}
					});

		}

}
