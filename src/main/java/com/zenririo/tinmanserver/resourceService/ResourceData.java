/*
 * Describes one downloadable resource and offers two static helpers for its local copy.
 * savaResourceLog writes a JSON reply to a file in app-private storage. getResourceData later
 * reads that file on a background thread and builds one ResourceData per element of its data
 * array. It sends each one to TinResourceService.handler, or sends message 102 when the file does
 * not exist. Both need ZenriRio.mContext to be set.
 */
package com.zenririo.tinmanserver.resourceService;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.zenririo.common.ZenriRio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceData {

	private int id;
	private String title;
	private String customId;
	private String md5;
	private String introduce;// 简介
	private String fileUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public String toString() {
		return "ResourceData [id=" + id + ", title=" + title + ", customId="
				+ customId + ", md5=" + md5 + ", introduce=" + introduce
				+ ", fileUrl=" + fileUrl + "]";
	}

	// 保存被请求交过的资源配置到本地
	public static void savaResourceLog(final String responseString,
			final String path, final String fileName) {
		// Runs on a background thread and writes to app-private storage. The JSON is parsed before
		// the file is opened, so invalid JSON leaves the saved file as it was.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Declared outside the try so the finally block can flush and close it whatever
				// step fails.
				FileOutputStream out = null;
				try {
					JSONObject dataJsonObject = new JSONObject(responseString);
					// MODE_PRIVATE replaces any existing file, so each save overwrites the
					// previous contents.
					out = ZenriRio.mContext.openFileOutput(fileName,
							Context.MODE_PRIVATE);

					// Re-serialised from the parsed object, so the file holds compact JSON;
					// getBytes uses the platform default charset, UTF-8 on Android.
					out.write((dataJsonObject.toString()).getBytes());

				} catch (IOException e) {
					Log.i("devlog", "IOException" + e);
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	// 取出资源文件
	public static void getResourceData(final String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BufferedReader reader = null;
				try {
					FileInputStream in = ZenriRio.mContext.openFileInput(fileName);
					reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder builder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						// Lines are joined without separators, which is harmless for JSON because
						// a raw line break can only be whitespace outside strings.
						builder.append(line);
					}

					JSONObject jsonobject = new JSONObject(builder.toString());

					// The root's data member must be an array of resource objects. A missing
					// member or field throws JSONException, which is only logged: the loop stops
					// after the items already sent, and no failure message follows.
					JSONArray jsonArr = jsonobject.getJSONArray("data");

					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject paramsJsonObject = jsonArr.getJSONObject(i);

						ResourceData data = new ResourceData();
						data.setId(paramsJsonObject.getInt("id"));
						data.setTitle(paramsJsonObject.getString("title"));
						data.setCustomId(paramsJsonObject
								.getString("customId"));
						data.setMd5(paramsJsonObject.getString("md5"));
						data.setIntroduce(paramsJsonObject
								.getString("introduce"));
						data.setFileUrl(paramsJsonObject.getString("fileUrl"));

						// Each resource goes out as its own message 101 with the object attached,
						// so the handler gets one message per array element.
						Message msg = TinResourceService.handler.obtainMessage(
								101, data);
						TinResourceService.handler.sendMessage(msg);
					}
				} catch (FileNotFoundException e) {
					Log.i("devlog", "FileNotFoundException=" + e);
					// Message 102 signals that no file has been saved under this name yet; other
					// read errors send nothing.
					Message msg = TinResourceService.handler.obtainMessage(102);
					TinResourceService.handler.sendMessage(msg);
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("devlog", "IOException=" + e);
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							// Closing the reader also closes the FileInputStream it wraps.
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

}
