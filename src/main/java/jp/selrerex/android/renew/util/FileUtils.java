/*
 * File helpers that read a whole file into a byte array, make sure a cache subdirectory exists,
 * and write a bitmap or bytes to a path, optionally passing them through Crypto.encryptJN first.
 * Read and write failures are printed as stack traces rather than thrown, and both save methods
 * return false on every path.
 */
package jp.selrerex.android.renew.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import jp.selrerex.android.renew.common.security.Crypto;

public class FileUtils {

	public static byte[] getByteArrayFromFile(String filePath) {
		File file = new File(filePath);
		// The array is sized from file.length() cast to int; a missing file has length 0, so the
		// method returns an empty array after printing the FileNotFoundException.
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try {
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(
					file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static File getCacheDir(Context context) {
		// The subdirectory name matches AppConstants.APP_FILES_DIRECTORY and is created on first
		// use, including any missing parents.
		File cacheDir = new File(context.getCacheDir(), "BusinessChat/");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	public static void logHeap(String classname) {
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
	}

	public static boolean saveTxtToFileWithEncrypt(Bitmap bmp, String path) {
		File file = new File(path);
		String encrypted = "";
		try {
			// If encryption throws, encrypted stays the empty string, so an empty file is written.
			encrypted = Crypto.encryptJN(bmp);
		} catch (Exception e) {
		}
		// getBytes uses the platform default charset to turn the encrypted string into bytes.
		byte[] data = encrypted.getBytes();
		FileOutputStream writer;
		try {
			writer = new FileOutputStream(file);
			writer.write(data);
			writer.flush();
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * With encrypt false, text is written unchanged.
	 */
	public static boolean saveTxtToFileWithEncrypt(byte[] text, String path, boolean encrypt) {
		File file = new File(path);
		FileOutputStream writer;
		byte[] data = text;
		try {
			if (encrypt) {
				data = Crypto.encryptJN(text);
			}
		} catch (Exception e) {
			// A failed encryption writes an empty file rather than falling back to the plaintext.
			data = new byte[0];
		}
		try {
			writer = new FileOutputStream(file);
			writer.write(data);
			writer.flush();
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
