/*
 * Asks a server for an animation resource archive and reports the outcome to a Handler as
 * what-codes. The JSON reply must have status 200 and info "success". Its data object's
 * resource_zip_url is then compared with the caller's cached URL. A new URL goes to
 * AnimationImageUtils to download and extract under the activity cache directory. On success the
 * URL is stored under "cacheurl" and the bitmaps are sent on.
 */
package com.zenririo.common.commonnetworkcontroller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenririo.Utils.AnimationImageUtils;
import com.zenririo.Utils.Config;
import com.zenririo.Utils.Downhandler;
import com.zenririo.Utils.PreferencesUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlTask {

	public static void getImageUrl(AsyncHttpClient client,
			final Activity activity, String url, final String mCacheUrl,
			final Handler handler) {

		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				try {
					JSONObject responseJsonObject = new JSONObject(
							responseString);

					// Code 100 covers each case where nothing new is shown: bad status or info, an
					// unchanged URL, unparsable JSON or a failed request.
					if (responseJsonObject.getInt("status") != 200) {
						handler.sendEmptyMessage(100);
						return;
					}

					if (!"success".equals(responseJsonObject.getString("info"))) {
						handler.sendEmptyMessage(100);

						return;
					}

					JSONObject dataJsonObject = new JSONObject(
							responseJsonObject.getString("data"));

					final String downUrl = dataJsonObject
							.getString("resource_zip_url");

					// Code 101 marks an empty archive URL or, later, a failed download or
					// extraction.
					if (TextUtils.isEmpty(downUrl)) {
						handler.sendEmptyMessage(101);
						return;
					}

					if (!TextUtils.isEmpty(mCacheUrl)
							&& !TextUtils.isEmpty(downUrl)
							&& mCacheUrl.equals(downUrl)) {
						handler.sendEmptyMessage(100);
						return;
					}

					// Keeps the leading slash: for .../res/anim.zip the file name is /anim.zip.
					String mFileName = downUrl.substring(
							downUrl.lastIndexOf("/"), downUrl.length());

					AnimationImageUtils.doAnimaImageWork(
							activity,
							activity.getCacheDir().getPath()
									+ Config.zipDownPath, downUrl, mFileName,
							activity.getCacheDir().getPath()
									+ Config.zipExtractPath, new Downhandler() {

								@Override
								public void onFailure() {
									super.onFailure();
									handler.sendEmptyMessage(101);
								}

								@Override
								public void onSuccess(Bitmap[] pngList) {
									super.onSuccess(pngList);

									// Written only after a successful download, so a later call
									// given this value as mCacheUrl gets code 100.
									PreferencesUtils.putString(activity,
											"cacheurl", downUrl);

									// Code 102 carries the decoded Bitmap array as the message
									// object.
									Message msg = handler.obtainMessage(102,
											pngList);
									handler.sendMessage(msg);

								}

							});

				} catch (JSONException e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				handler.sendEmptyMessage(100);
			}

		});

	}

}
