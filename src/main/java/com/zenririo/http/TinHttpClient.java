/*
 * Holds one shared AsyncHttpClient that adds device, app and product identity headers to its
 * requests and turns its text callbacks into TinHttpClientInterface calls. get and post set the
 * auth-token header again from userCenter. They then start the request from a Runnable posted to
 * the UI handler and return a TinHttpRequestHandle whose requestHandle is filled only when that
 * Runnable runs. cancelHandle posts to the same handler.
 */
package com.zenririo.http;

import com.brinovel.libtinman.TinApplication;
import com.zenririo.common.ZenriRio;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.tinmanserver.TinServerManager;
import com.zenririo.userCenter.userCenter;

import java.util.Map;

import org.apache.http.Header;

public class TinHttpClient {

	/**
	 * Created lazily by getInstance, so the constructor and its headers run once, on first use.
	 */
	private static TinHttpClient httpClient = null;
	private AsyncHttpClient client = null;

	public static TinHttpClient getInstance() {
		if (httpClient == null) {
			httpClient = new TinHttpClient();
		}
		return httpClient;
	}

	private TinHttpClient() {
		client = new AsyncHttpClient();
		client.addHeader("TM_UserAgent_deviceModel", TinApplication.devicename());
		client.addHeader("TM_UserAgent_deviceUniqueIdentifier", TinApplication.udid());
		client.addHeader("TM_UserAgent_deviceOS", "android");
		client.addHeader("TM_UserAgent_deviceOSVersion",
				TinApplication.osversion());
		client.addHeader("TM_UserAgent_appBundleIdentifier",
				TinApplication.bundleID());
		client.addHeader("TM_UserAgent_appIdentityVersion", TinApplication.version());
		client.addHeader("TM_UserAgent_appChannel", TinApplication.channel());
		// Read once here. get and post set this header again before each request, so a token
		// obtained later is also sent.
		client.addHeader("TM_UserAgent_appUserAuthToken",
				userCenter.getInstance().getToken_());
		client.addHeader("TM_UserAgent_productKey", TinServerManager.key());
		client.addHeader("TM_UserAgent_productVersion", TinApplication.version());
		client.addHeader("TM_UserAgent_productSecretKey",
				TinServerManager.secret());
	}

	public TinHttpRequestHandle get(final String url,
			final TinHttpClientInterface delegate) {
		final TinHttpRequestHandle tinHttpRequestHandle = new TinHttpRequestHandle();
		// The header lives on the shared client, so the newest token also applies to requests
		// already queued on the UI handler but not yet started.
		client.addHeader("TM_UserAgent_appUserAuthToken",
				userCenter.getInstance().getToken_());

		// The request is started from a Runnable posted to the UI handler, so it begins only after
		// this method has returned; the handle returned here is filled in when it starts.
		ZenriRio.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				RequestHandle requestHandle = client.get(url,
						new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								// Only the body text reaches the delegate; status code, headers
								// and the throwable are dropped.
								delegate.onSuccess(responseString);
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								delegate.onFailure(responseString);
							}
						});
				// Because cancelHandle also posts to the UI handler, a cancel issued after get
				// returns runs after this assignment.
				tinHttpRequestHandle.requestHandle = requestHandle;
			}
		});
		return tinHttpRequestHandle;
	}

	public TinHttpRequestHandle post(final String url,
			final Map<String, String> params,
			final TinHttpClientInterface delegate) {
		final TinHttpRequestHandle tinHttpRequestHandle = new TinHttpRequestHandle();
		client.addHeader("TM_UserAgent_appUserAuthToken",
				userCenter.getInstance().getToken_());
		ZenriRio.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				RequestHandle requestHandle = client.post(url,
						new RequestParams(params),
						new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								delegate.onSuccess(responseString);
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								delegate.onFailure(responseString);
							}
						});
				tinHttpRequestHandle.requestHandle = requestHandle;
			}
		});

		return tinHttpRequestHandle;
	}

	/**
	 * Posted rather than run directly so it is queued behind the request-start Runnable of the
	 * same handle. A null handle is ignored.
	 */
	public void cancelHandle(final TinHttpRequestHandle handle) {
		ZenriRio.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (handle != null) {
					handle.cancel();
				}
			}
		});

	}
}
