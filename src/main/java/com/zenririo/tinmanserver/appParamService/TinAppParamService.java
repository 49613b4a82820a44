/*
 * Looks up server-side app parameters by key and keeps every returned pair in a static map shared
 * by all callers. A cached key is answered at once through the callback and returned. Otherwise a
 * getParams request is sent and the callback fires when the reply arrives. The one-argument form
 * routes results to the native callbacks.
 */
package com.zenririo.tinmanserver.appParamService;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.TinServerManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取参数服务的辅助类
 */
public class TinAppParamService {
	/**
	 * Created on the first lookup and never cleared, so a value stays cached for the life of the
	 * process.
	 */
	private static HashMap<String, String> map;

	public static native void nativeOnGetParamsSuccess(String paramsKey,String paramsValue);
	public static native void nativeGetParamsFail(String paramsKey,String describe);

	public static String getParam(String paramsKey) {
		Log.i("devlog", "进入获取参数服务");
		return getParam(paramsKey, new TinAppParamImpl() {
			@Override
			public void onGetParamsSuccess(String paramKey, String paramsValue) {
				nativeOnGetParamsSuccess(paramKey, paramsValue);
			}

			@Override
			public void onGetParamsFail(String paramKey, String describe) {
				nativeGetParamsFail(paramKey, describe);
			}
		});
	}



	public static String getParam(final String paramsKey,final TinAppParamImpl impl) {
		if (map != null && map.containsKey(paramsKey)) {
			impl.onGetParamsSuccess(paramsKey, map.get(paramsKey));
			return map.get(paramsKey);
		} else {
			if (map == null) {
				map = new HashMap<String, String>();
			}
			String url = TinServerManager.server() + "/CommonServices/V1/getParams?paramsKey=" + paramsKey;
			TinHttpClient.getInstance().get(url,new TinHttpClientInterface() {

				@Override
				public void onSuccess(String responseString) {
					try {
						JSONObject json = new JSONObject(responseString);
						if (json.getInt("status") != 200) {
							impl.onGetParamsFail(paramsKey, "服务器返回有误");
							return;
						}

						// A status-200 reply without data or paramsList throws JSONException and
						// is reported as a data error.
						JSONArray arr = json.getJSONObject("data").getJSONArray("paramsList");

						for (int i = 0; i < arr.length(); i++) {
							JSONObject paramsJsonObject = (JSONObject) arr.get(i);
							// Entries lacking paramsKey or paramsValue are skipped.
							if (paramsJsonObject.has("paramsKey")&& paramsJsonObject.has("paramsValue")) {
								map.put(paramsJsonObject.getString("paramsKey"),paramsJsonObject.getString("paramsValue"));
								
								String key = paramsJsonObject.getString("paramsKey");
								String value = map.get(paramsJsonObject.getString("paramsKey"));
								Log.i("devlog", "mapValue="+ map.get(key));
								
								// Every entry is stored; only the requested key is handed on.
								if (key.equals(paramsKey))
									impl.onGetParamsSuccess(paramsKey, value);
								
							}
						}
						// If the requested key never appeared in the list, the failure callback
						// fires once after the loop.
						if (!map.containsKey(paramsKey))
							impl.onGetParamsFail(paramsKey, "服务器返回有误");
					} catch (JSONException e) {
						impl.onGetParamsFail(paramsKey, "服务器数据错误");
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String responseString) {
					Log.i("devlog", "onFailure$responseString=" + responseString);
					impl.onGetParamsFail(paramsKey, "网络错误");
				}
			});
			// Runs before the reply arrives, so on a first lookup this usually returns null;
			// callers needing the value must wait for the callback.
			return map.get(paramsKey);
		}
	}

}
