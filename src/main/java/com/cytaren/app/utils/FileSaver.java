/*
 * Writes a byte array to a named file in a "cytaren" folder at the root of external storage,
 * creating the folder when absent and replacing any file of that name. Returns the written File,
 * or null when any step throws.
 */
package com.cytaren.app.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileSaver {

	public static File saveFile(byte[] bytes, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = null;
		try {
			File saveDir = new File(Environment.getExternalStorageDirectory(), "cytaren");
			if (!saveDir.exists()) {
				// If this fails, opening the stream below throws and the method returns null.
				saveDir.mkdirs();
			}
			file = new File(saveDir, fileName);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			// a file that could not be written is not handed back as saved
			file = null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
