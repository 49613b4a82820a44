/*
 * Runs a download, unzip and decode chain for animation frame images. doDownLoadWork streams the
 * URL to a file on a new thread. On success the zip is extracted on another thread by
 * ZipExtractorTask. After extraction, getPngList decodes each .png in the target folder into a
 * Bitmap array. doAnimaImageWork wraps the caller's Downhandler so that only the final success or
 * failure is posted to the activity's UI thread; the intermediate callbacks run on worker threads.
 */
package com.zenririo.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class AnimationImageUtils {

/**
 * 下载操作
 */
public static void doDownLoadWork(final String downPath,final String url,final String mFileName,final Downhandler handler)
{
      // The caller returns at once; the handler's callbacks fire on this new thread.
      new Thread()
      {

        @Override
        public void run() {
          super.run();
          DownLoaderTask mTask = new DownLoaderTask(url);
          mTask.down2sd(downPath, mFileName, handler);
        }
        
      }.start();
}

/**
 * 解压缩操作
 */
public static void doZipExtractorWork(String zipPath , String extractorPath, Context context,Downhandler handler)
{
  ZipExtractorTask mExtractorTask = new ZipExtractorTask(zipPath, extractorPath,context);
  mExtractorTask.setOnExtractorListener(handler);
  
  // doExtractor starts its own thread, so this returns before extraction ends; results arrive only
  // through the handler.
  mExtractorTask.doExtractor();
}

/**
 * 遍历解压缩之后的所有图片资源
 */
public static Bitmap[] getPngList(String zipPath)
{
  Bitmap[] result = null;
  ArrayList<Bitmap> picBitmapList = new ArrayList<Bitmap>();
  
  File file = new File(zipPath);
  if (file.exists()) {
    File[] files = file.listFiles();
    // Files are taken in listFiles order, which Java does not guarantee to be sorted.
    for (File file2 : files) {
      int tmpIndex = file2.getAbsolutePath().length();
      // The last four characters of the path serve as the extension, so "a.png" yields ".png"; the
      // match is case-sensitive, so ".PNG" files are skipped.
      String tmpFileType = file2.getAbsolutePath().substring(tmpIndex - 4, tmpIndex);
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inJustDecodeBounds = false;
      opt.inSampleSize = 1;
      
      if(".png".equals(tmpFileType))
      {
        // decodeFile returns null for a file it cannot decode, and that null is kept. The
        // instanceof check below then leaves that slot of the array null.
        picBitmapList.add(BitmapFactory.decodeFile(file2.getAbsolutePath(), opt));
      }
    }
    
    Object[] tmpco = picBitmapList.toArray();
    // An empty folder gives a zero-length array rather than null, which doAnimaImageWork reports
    // as success.
    if(tmpco != null)
    {
      result = new Bitmap[tmpco.length];
      for (int i = 0; i < tmpco.length; i++) {
        if(tmpco[i] instanceof Bitmap)
          result[i] = (Bitmap)tmpco[i];
      }
    }
  }
  else { 
    // A missing folder is created and null is returned, which doAnimaImageWork turns into
    // onFailure.
    file.mkdirs();
  }
  
  return result;
}

/**
 * 下载、解压并读取全部图片，结果在 UI 线程回调
 */
public static void doAnimaImageWork(final Activity context , final String downPath,final String url,final String mFileName, final  String zipExtracPath, final Downhandler handler)
{
  doDownLoadWork(downPath, url, mFileName, new Downhandler(){
    @Override
    public void onFailure() {
      super.onFailure();
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handler.onFailure();
        }
      });  
    }

    @Override
    public void onSuccess(String outPath) {
      super.onSuccess(outPath);
      doZipExtractorWork(outPath, zipExtracPath,context,new Downhandler(){

        @Override
        public void onFailure() {
          super.onFailure();
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              handler.onFailure();
            }
          });
        }

        @Override
        public void onSuccess() {
          super.onSuccess();
          // Decoding happens on the extraction thread, before anything is posted to the UI thread.
          final Bitmap[] pngList = getPngList(zipExtracPath);
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if(pngList!=null)
                handler.onSuccess(pngList);
              else
                handler.onFailure();
            }
          });
        }});
    }});
}

}
