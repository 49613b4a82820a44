/*
 * Extracts each entry of a zip file into a folder on a background thread and reports the outcome
 * to a Downhandler listener. doExtractor starts the thread that calls unzip. unzip creates the
 * needed directories, copies each file entry in 1 KB chunks, and calls onSuccess once after all
 * entries, or onFailure at the first I/O error. entryFile resolves each entry name against the
 * output folder and rejects names that land outside it. setOnExtractorListener must be called
 * before doExtractor for the listener to hear the result.
 */
package com.zenririo.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractorTask {
  /**
   * The listener stays null until set, and unzip checks for null before each callback.
   */
  private Downhandler listener;
  private boolean mReplaceAll;
  private final String TAG = "ZipExtractorTask";
  private int mProgress = 0;
  private final String inPath;
  private final String outPath;

  private final Context mContext;

  public ZipExtractorTask(String in, String out, Context context) {
      super();
      this.inPath = in;
      this.outPath = out;
      this.mContext = context;
  }
  
  public void doExtractor()
  {
    new Thread()
    {
      @Override
      public void run() {
          super.run();
          // unzip has already notified the listener before rethrowing, so here the exception is
          // only printed.
          try {
          unzip(inPath, outPath);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }.start();
	
  }
  
  public void unzip(String zipFileName, String outputDirectory) throws IOException{
	  ZipFile mZipFile = null;
	  try {   
		  mZipFile = new ZipFile(zipFileName);    
		  Enumeration<? extends ZipEntry> e = mZipFile.entries();
		  ZipEntry zipEntry = null;
		  File dest = new File(outputDirectory);
		  if (!dest.exists()) {
			  dest.mkdirs();			
		  }
		  
		  while (e.hasMoreElements()) {
			  zipEntry = e.nextElement();
			  String entryName = zipEntry.getName();	
			  InputStream in = null;
			  FileOutputStream out = null;
			  try {
				  if (zipEntry.isDirectory()) {
					  String name = zipEntry.getName();
					  // The trailing slash of a directory entry is dropped, so "frames/" becomes
					  // "frames".
					  name = name.substring(0, name.length() - 1);
					  File f = entryFile(outputDirectory, name);
					  f.mkdirs();	
					  					
				  } else {
					  // The text before the last backslash and before the last slash is each
					  // created as a folder. This makes sure the entry's parent exists before the
					  // file is opened.
					  int index = entryName.lastIndexOf("\\");
					  if (index != -1) {
						  File df = entryFile(outputDirectory,
								  entryName.substring(0, index));
						  df.mkdirs();
					  }
					  index = entryName.lastIndexOf("/");
					  if (index != -1) {
						  File df = entryFile(outputDirectory,
								  entryName.substring(0, index));
						  df.mkdirs();
					  }			

					  File f = entryFile(outputDirectory, zipEntry.getName());
					  
					  in = mZipFile.getInputStream(zipEntry);   
					  // FileOutputStream truncates any existing file, so re-extracting overwrites
					  // earlier contents.
					  out = new FileOutputStream(f);
					  
					  byte[] by = new byte[1024];
					  int c;
					  while ((c = in.read(by)) != -1) {
						out.write(by, 0, c);
					  }
					  out.flush();
				  }
			  } catch (IOException ex) {
				  ex.printStackTrace();
				  // The outer catch reports the failure to the listener.
				  throw new IOException("解压失败" + ex.toString());
			  } finally {
				// Both streams are closed per entry, even when the copy failed, so handles do not
				// pile up across entries.
				if (in != null) {
					try {
						in.close();
					} catch (IOException x) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException x) {
					}
				}
			  }	
		}
		// Reached only after every entry was written, so onSuccess fires exactly once.
		if(listener!=null)
		  listener.onSuccess();
	  } catch (IOException en) {
		en.printStackTrace();
		if(listener!=null)
		  listener.onFailure();
		// The rethrow comes after onFailure, so the listener hears the failure before doExtractor
		// prints the exception.
		throw new IOException("解压失败"+en.toString());
	} finally {
		// The zip is closed on both the success and the failure paths.
		if (mZipFile != null) {
			try {
				mZipFile.close();
			} catch (IOException io) {
			}
		}
	}	
  }

  public void setOnExtractorListener(Downhandler downhandler)
  {
    listener = downhandler;
  }

  private static File entryFile(String outputDirectory, String name) throws IOException {
	  File f = new File(outputDirectory + File.separator + name);
	  // Canonical paths resolve ".." and symlinks, so a name like "../x.png" resolves outside the
	  // folder and throws. unzip's outer catch then reports that as onFailure.
	  String basePath = new File(outputDirectory).getCanonicalPath();
	  String path = f.getCanonicalPath();
	  // The trailing separator stops a sibling such as "/out2/x" from passing as inside "/out".
	  String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	  // A name resolving to the folder itself, such as a "./" directory entry, is allowed.
	  if (!path.equals(basePath) && !path.startsWith(prefix)) {
		  throw new IOException("Entry is outside of the target directory: " + name);
	  }
	  return f;
  }
}
