package com.zenririo.tinmanserver;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenririo.common.ZenriRio;

/**
 * The product's key, secret and server address, read from the application's meta-data.
 */
public class TinServerManager {

	public static String key() {
		return metaData("TINMAN_PRODUCT_KEY", "");
	}

	public static String secret() {
		return metaData("TINMAN_PRODUCT_SECRET", "");
	}

	public static String server() {
		return metaData("TINMAN_SERVER", "https://api.service.example");
	}

	private static String metaData(String name, String defaultValue) {
		String ret = defaultValue;
		try {
			ApplicationInfo appInfo = ZenriRio.mContext.getPackageManager()
					.getApplicationInfo(ZenriRio.mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
				ret = appInfo.metaData.getString(name, defaultValue);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
