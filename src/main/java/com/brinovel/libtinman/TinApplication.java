package com.brinovel.libtinman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

public class TinApplication {
	
	/**
	 * Shared by every method that needs a context; hideNavigation also requires it to be an
	 * Activity.
	 */
	static private Context mContext = null;
	
	static public void          setContext(Context context) {
		mContext = context;
	}
	static public void         	openURL(String url) {
		if (url.startsWith("app://"))
			openapp(url.substring(6,url.length()), mContext);
		else
			openweb(url, mContext);
	}

	static public boolean       canOpenURL(String url) {
		// Only app URLs are checked against installed packages; any other URL is reported as
		// openable without a lookup.
		if (url.startsWith("app://"))
			return checkApkExist(mContext, url.substring(6,url.length()));
		else
			return true;
	}
	
	static public String       	appname() {
		String appname = mContext.getApplicationInfo().packageName;
		// Cuts at the last dot and keeps it, so package "com.x.game" gives ".game".
		int index = appname.lastIndexOf(".");
		return appname.substring(index,appname.length());
	}

	static public String       	platform() {
		return "android";
	}
	
	static public String       	bundleID() {
		return mContext.getApplicationInfo().packageName;
	}

	static public String       	version() {
        String ver = "";
        PackageManager pm= mContext.getPackageManager();
        PackageInfo pi;
		try {
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			ver = pi.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			// If the package info cannot be found, the version falls back to "1.0".
			ver="1.0";
		}
		return ver;
	}
	
	static public String       	nativeUrl(String bundleId) {
		    return "app://" + bundleId;
	}

    static public String        channel() {
        // Empty string when the manifest has no such meta-data entry.
        return metaData("UMENG_CHANNEL", "");
    }

    static public String        metaData(String name, String defaultValue) {
        String ret = defaultValue;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the named meta-data entry. If the lookup fails or the entry is missing, the
            // result stays defaultValue.
            if (appInfo.metaData != null)
                ret =appInfo.metaData.getString(name, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

	static public String       	devicename() {
		return Build.MODEL;
	}

	static public String       	udid() {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static public String       	osversion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Casts the stored context, so setContext must have received an Activity; the sticky immersive
	 * flag lets swiped-in bars hide again on their own.
	 */
	static public void          hideNavigation() {
		((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	static void openweb(String url, Context context)
	{
	    Uri uri = Uri.parse(url);  
	    Intent it = new Intent(Intent.ACTION_VIEW, uri);  
	    context.startActivity(it);
	}
	
	static void openapp(String packageName, Context context)
	{
	    PackageManager packageManager = context.getPackageManager(); 
	    // Uses the package's launcher intent; openURL passes the name with the scheme already
	    // removed.
	    Intent it=packageManager.getLaunchIntentForPackage(packageName);
	    context.startActivity(it);
	}

	static boolean checkApkExist(Context context, String packageName) {  
	    // Null or empty names are rejected before querying the package manager.
	    if (packageName == null || "".equals(packageName))  
	        return false;  
	    try {  
	        // Unknown packages throw NameNotFoundException, which becomes false;
	        // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
	        context.getPackageManager().getApplicationInfo(packageName,  
	                PackageManager.GET_UNINSTALLED_PACKAGES);  
	        return true;  
	    } catch (PackageManager.NameNotFoundException e) {  
	        return false;  
	    }  
	}

}
