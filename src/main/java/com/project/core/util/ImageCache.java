/*
 * Stores images as files in StorageManager's image folder, one file per key: saveBitmap writes a
 * PNG at quality 100 and loadBytes returns that file's raw bytes.
 */
package com.project.core.util;

import android.graphics.Bitmap;

import com.project.core.storage.StorageManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述: 图片文件缓存, 每个 key 一个 PNG 文件
 */
public class ImageCache {

	private static File fileFor(String key) {
		// The name is the hex form of key.hashCode() plus .png, so two keys with equal hashes map
		// to one file.
		return new File(StorageManager.getInstance().getImageDir(), Integer.toHexString(key.hashCode()) + ".png");
	}

	/**
	 * The cached bytes for key, or null when nothing is cached.
	 */
	public static byte[] loadBytes(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// Reads the whole file into one array sized by its length; if fewer bytes arrive,
				// readFully throws and the catch returns null.
				byte[] bytes = new byte[(int) file.length()];
				in.readFully(bytes);
				return bytes;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Overwrites any earlier file for the key; throws if the file cannot be opened, while a failed
	 * close is only logged.
	 */
	public static void saveBitmap(String key, Bitmap bitmap) throws FileNotFoundException {
		FileOutputStream out = new FileOutputStream(fileFor(key));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
