/*
 * Stores downloaded content in files named by the hash of their URL, under a directory chosen once
 * per instance: a folder on external storage when it is mounted, otherwise the app's internal
 * cache.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();

    private File cacheDir;

    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "cytaren");
        else
            cacheDir = context.getCacheDir();

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public final File getFile(String url) {
        // The name is the decimal hashCode, possibly negative such as -1234, so URLs with equal
        // hash codes share one file.
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }
    
    public final void save(String url,InputStream is){
    	OutputStream os = null; 
    	try {
			// FileOutputStream truncates an existing file, so saving a URL again replaces its
			// content; the input stream is left open for the caller to close.
			os = new FileOutputStream(getFile(url));
			// A copy that breaks off deletes the file, so a partial download is not kept as cached.
			if (!copyStream(is,os)) {
				getFile(url).delete();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

    private static boolean copyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            while(true)
            {
              // Copies in 1024-byte chunks until read returns -1; a read or write exception ends
              // the copy and returns false.
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            return false;
        }
        return true;
    }

}
