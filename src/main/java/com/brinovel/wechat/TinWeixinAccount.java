/*
 * Sends a WeChat auth code to the game server's wxLogin route and, on success, stores the returned
 * token in userCenter. One shared instance is created on the first getInstance call and reused
 * after that. The request is asynchronous, so loginRequest returns before the token is set.
 */
package com.brinovel.wechat;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.TinServerManager;
import com.zenririo.userCenter.userCenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TinWeixinAccount {
	private static TinWeixinAccount instance = null;

	public static TinWeixinAccount getInstance() {
		if (instance == null) {
			instance = new TinWeixinAccount();
		}
		return instance;
	}

	/**
	 * Sends the WeChat auth code to the game server. On status 200 the answer's token becomes the
	 * user's token, which later requests carry.
	 */
	public void loginRequest(String code) {
		Map<String, String> params = new HashMap<String, String>();
		// The code is sent as the only form field.
		params.put("code", code);
		TinHttpClient.getInstance().post(TinServerManager.server() + "/user/wxLogin", params,
				new TinHttpClientInterface() {
					@Override
					public void onSuccess(String responseString) {
						try {
							JSONObject json = new JSONObject(responseString);
							// Any other status, a missing data object or token field, or a reply
							// that is not JSON falls through to the failure log along with the raw
							// response.
							if (json.getInt("status") == 200) {
								userCenter.getInstance().setToken_(json.getJSONObject("data").getString("token"));
								// Returning here is what skips the failure log below.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.i("TinWeixinAccount", "login failed: " + responseString);
					}

					@Override
					public void onFailure(String responseString) {
						// A transport failure only logs; any token stored earlier is kept.
						Log.i("TinWeixinAccount", "login failed: " + responseString);
					}
				});
	}
}
