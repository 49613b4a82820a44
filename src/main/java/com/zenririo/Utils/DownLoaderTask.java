/*
 * Downloads one URL to a file and reports progress and the result to a Downhandler. The
 * constructor opens the HttpURLConnection at once. getLength, downloadAsString and down2sd all
 * share that single connection, so each instance serves one download.
 */
package com.zenririo.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoaderTask 
{
  private String urlstr;//下载的地址
  private String sdcard;//存放的sd卡
  private HttpURLConnection urlcon;
  
  public DownLoaderTask(String url)
  {
    this.urlstr = url;
    this.sdcard = Environment.getExternalStorageDirectory() + "/";
    // getConnection returns null, after printing the stack trace, if the URL is malformed or
    // opening fails.
    this.urlcon = this.getConnection();
  }
  
  //以字符串的形式来下载
  public String downloadAsString()
  {
    StringBuilder sb = new StringBuilder();
    try
    {
      InputStream is = urlcon.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String temp = null;
      // Lines are joined without separators, so a body "a\nb" yields "ab".
      while((temp = br.readLine()) != null)
      {
        sb.append(temp);
      }
      br.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return sb.toString();
  }
  
  private HttpURLConnection getConnection()
  {
    HttpURLConnection urlcon = null;
    try
    {
      URL url = new URL(urlstr);
      urlcon = (HttpURLConnection)url.openConnection();
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return urlcon;
  }
  
 //得到目标文件的大小
  public int getLength()
  {
    // HttpURLConnection gives -1 when the server sends no Content-Length.
    return this.urlcon.getContentLength();
  }
  
  public String down2sd(String dir, String filename,final Downhandler handler)
  {
    File file = new File(dir);
    if(!file.exists())
    {
        file.mkdirs();
        Log.d("log", dir);
    }
      File file1 = new File(file,filename);
      // Any old file of this name is removed, and createNewFile below recreates it empty.
      if (file1.exists()) {
         file1.delete();
      }
    Log.e("log", dir+filename);
    InputStream is=null;
    FileOutputStream fos=null;
    try
    {
      is = urlcon.getInputStream();
      file1.createNewFile();
      fos = new FileOutputStream(file1);
      byte[] buf=new byte[1024];
      int count;
      long sumlen = 0;
       while ((count = is.read(buf)) != -1) {
         // sumlen is the running byte total handed to setSize after each chunk of up to 1024
         // bytes; a 2500-byte body reports 1024, 2048, then 2500.
         sumlen = sumlen + count;
       	 fos.write(buf, 0, count);
       	 Log.e("xiazai",sumlen+"");
         handler.setSize(sumlen);
      }
       is.close();
       fos.flush();
       // The absolute path goes to onSuccess; doAnimaImageWork uses it as the zip to extract.
       handler.onSuccess(file1.getAbsolutePath());
    }
    catch(IOException e)
    {
      handler.onFailure();
      e.printStackTrace();
    }
    finally
    {
      if (fos != null) {
        try{fos.close();}catch(IOException e1){e1.printStackTrace();}
      }
      if (is != null) {
        try{is.close();}catch(IOException e1){e1.printStackTrace();}
      }
    }
    // The return value is always empty; results come only through the handler.
    return "";
  }
  
  
}
