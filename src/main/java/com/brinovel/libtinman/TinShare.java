/*
 * Shares text and an image to Weibo and saves images to the gallery, keeping all state in static
 * fields filled by setContext. share caches the content and posts message 0 when a stored access
 * token is still valid, which opens ShareActivity directly. Otherwise it posts message 1, which
 * starts SSO authorization; its result must be passed back through authorizeCallBack.
 * AuthDialogListener then saves a valid token and opens ShareActivity with the same extras, or
 * calls the native onFailed. saveToAlbums copies a file into an app-named folder on external
 * storage and posts message 2, which triggers a media scan and a toast.
 */
package com.brinovel.libtinman;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TinShare {
	
	/**
	 * These are implemented natively. onFailed fires on a cancelled or failed authorization or an
	 * invalid returned token.
	 */
	static public native void onSuccess ();
	static public native void onFailed  ();
	
	/**
	 * Must be an Activity: it launches ShareActivity, runs SSO authorization and sends the
	 * media-scan broadcast.
	 */
	static Activity mcontext = null;
	static Weibo mWeibo;
	static SsoHandler mSsoHandler;
	static Handler mainHandler;
	/**
	 * weiboinfo, weiboimg and isdelimg are set by share and forwarded as ShareActivity extras by
	 * both handler case 0 and the auth listener.
	 */
	static String weiboinfo;
	static String weiboimg;
	static String isdelimg = "0";	
	
    public static Oauth2AccessToken accessToken;  
    private static String mKey;
    private static String mCallbackUrl;
    

	public static void          setContext(Activity context, String key, String callbackUrl, String isimg) {
		mcontext = context;
		mKey = key;
		mCallbackUrl = callbackUrl;
		// The handler binds to the calling thread's Looper, so setContext must run on a thread
		// with one and before share or saveToAlbums.
		initHandler();
	}
	
	public static void			saveToAlbums(String imgpath){
		TinShare.getImageFromAssetsFile(mcontext, imgpath);
	}
	
	static public void			share(String server, String text,String imgpath, boolean showCloseBtn){
		weiboinfo = text;
		weiboimg = imgpath;
		isdelimg = showCloseBtn ? "0":"1";//控制回到本应用后分享图片是否存在
		// A Weibo instance is fetched on every share from the key and callback URL given to
		// setContext.
		mWeibo = Weibo.getInstance(mKey, mCallbackUrl);
		
		accessToken = AccessTokenKeeper.readAccessToken(mcontext);  
		Message msg = new Message();
        // A saved, still-valid token skips authorization (message 0); otherwise message 1 starts
        // SSO. Either way the work runs later on the handler's thread, after share has returned.
        if (accessToken.isSessionValid()) {
                //已授权：跳转到分享页面
        	msg.what = 0;
			mainHandler.sendMessage(msg);

        }else{
        	msg.what = 1;
			mainHandler.sendMessage(msg);
        }  
	}
	
	/**
	 * 
	 * @param fromFile
	 * @param toFile
	 * @param rewrite true：重写; false:不重写
	 */
	//文件复制
	@SuppressLint("ShowToast")
	public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
		     // Returns silently when the source is missing, a directory or unreadable; no message
		     // 2 is sent, so no toast appears.
		     if (!fromFile.exists() ||!fromFile.isFile() ||!fromFile.canRead()) { 
			     return; 
		     } 
		    
		     if (!toFile.getParentFile().exists()) { 
			     toFile.getParentFile().mkdirs(); 
		     } 
		     // With rewrite true, an existing target is deleted before copying.
		     if (toFile.exists() && rewrite) { 
			     toFile.delete();  
		     } 
		    
		     try {
		            FileInputStream fosfrom = new FileInputStream(fromFile); 
		             FileOutputStream fosto = new FileOutputStream(toFile); 
		     
			     byte bt[] = new byte[1024]; 
			     int c; 
			     // read returns -1 at end of file, so a 2500-byte file is written in chunks of
			     // 1024, 1024 and 452 bytes.
			     while ((c = fosfrom.read(bt)) > 0) { 
			    	 fosto.write(bt, 0, c); //将内容写到新文件当中 
			     }
			     fosfrom.close();
			     fosto.close();
			     
			     // Message 2 is sent only after the whole copy finishes, carrying the target File
			     // for the media scan.
			     Message msg = new Message();
			     msg.what = 2;
			     msg.obj = toFile;
			     mainHandler.sendMessage(msg);
		     } catch (Exception e) { } 
	     }
	
	
	public static void authorizeCallBack(int requestCode, int resultCode,
			Intent data) {
		// mSsoHandler is set only when message 1 starts authorization, so results arriving before
		// that are ignored.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	static class AuthDialogListener implements WeiboAuthListener {    
		   
        public void onComplete(Bundle values) {           
            
            // Builds a token from the returned bundle; a valid one is saved so later shares skip
            // authorization, then ShareActivity opens with the same extras as handler case 0.
            String token = values.getString("access_token");                   
            String expires_in = values.getString("expires_in");                  
            accessToken = new Oauth2AccessToken(token, expires_in);                       
            if (accessToken.isSessionValid()) {                            
                //保存获取到的授权信息                           
                AccessTokenKeeper.keepAccessToken(mcontext, accessToken);                  
                //授权成功进入页面并携带分享内容                           
                Intent it = new Intent(mcontext, ShareActivity.class); 
                it.putExtra("com.weibo.android.accesstoken", accessToken.getToken());   
                it.putExtra("com.weibo.android.token.expires", accessToken.getExpiresTime());  
                it.putExtra("com.weibo.android.token.info", weiboinfo); 
                it.putExtra("com.weibo.android.token.img", weiboimg);
                it.putExtra("com.weibo.android.token.isdelimg", isdelimg);
                mcontext.startActivity(it);                  
            }else{    
            	onFailed();
            }   
        }     
           
        /**
         * Dialog errors, cancellation and SDK exceptions all report failure to native code in the
         * same way.
         */
        public void onError(WeiboDialogError e) {   
        	onFailed();
        }    
           
        public void onCancel() {     
        	onFailed();
        }    
           
        public void onWeiboException(WeiboException e) {    
        	onFailed();
        }  
	}
	
	
	/**
	 * <p>根据消息类型处理：</p>
	 * <p>what=0 打开分享页面、what=1 发起授权、what=2 通知媒体库扫描已保存的图片并提示。</p>
	 */
	private static void initHandler() {     
        mainHandler = new Handler()
        {
	        @Override
	        public void handleMessage (Message msg)
	        {
	                switch (msg.what) {
	                case 0:
	                        //页面跳转 把分享内容传给ShareActivity
	                        Intent it = new Intent(mcontext, ShareActivity.class); 
	                        it.putExtra("com.weibo.android.accesstoken", accessToken.getToken());  
	                        it.putExtra("com.weibo.android.token.expires", accessToken.getExpiresTime());
	                        it.putExtra("com.weibo.android.token.info", weiboinfo); 
	                        it.putExtra("com.weibo.android.token.img", weiboimg);
	                        it.putExtra("com.weibo.android.token.isdelimg", isdelimg);
	                        mcontext.startActivity(it);
	                        break;
	                case 1:
	                        mSsoHandler = new SsoHandler(mcontext, mWeibo);        
	                        mSsoHandler.authorize(new AuthDialogListener());
	                        break;
	                case 2:
	                	// Asks the media scanner to index the copied file so it shows in the
	                	// gallery; the case then falls through to default, which only breaks.
	                	mcontext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((File)msg.obj)));
	                	Toast.makeText(mcontext, "您的作品已保存到相册", Toast.LENGTH_SHORT).show();  
	                default:
	                break;
	                }
	        }
        };
	}
	
	
	//将图片复制到外部存储中以应用名命名的目录
	@SuppressLint("SdCardPath")
	public static void getImageFromAssetsFile(Context context, String imgpath){
		// The path is the external storage root, then the app_name string resource as a folder,
		// then a timestamped name; imgpath is read as a plain file path.
		String outPath =  Environment.getExternalStorageDirectory()
				+ "/" + mcontext.getString(R.string.app_name) + "/"
				+ getimgname(); // 保存路径
		File fromFile = new File(imgpath);
		File toFile = new File(outPath);
		copyfile(fromFile, toFile, true);
	}
	
	private static String getimgdir(String imgdir){
		return imgdir.substring(7,imgdir.length());
	}
	
	private static String getimgname(){
		// The millisecond timestamp gives names such as "share123456789.jpg", distinct for saves
		// made in different milliseconds.
		return "share"+System.currentTimeMillis()+".jpg";
	}
	
	
}
