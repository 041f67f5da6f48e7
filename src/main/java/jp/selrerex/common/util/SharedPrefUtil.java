/*
 * Stores objects in SharedPreferences as text. toSaveString writes the object with Java
 * serialization and Base64-encodes the bytes, saveStr commits the text under a key, and readObj
 * decodes and deserializes it back. The preference-level methods log failures rather than throw,
 * so a failed read gives null and a failed save stores nothing.
 */
package jp.selrerex.common.util;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * SharedPreferencesにObjectを保存するユーティリティ
 */
public class SharedPrefUtil {

    private static final String TAG = "SharedPre";

    /**
     * SharedPrefに保存されたObjectを読み込む.<br>
     * 見つからない場合は null<br>
     * @param sharedPre 読み込み元SharedPreferences
     * @param key 保存時に指定したkeyString
     * @return 復元されたObject, 見つからない場合は null
     */
    public static <T> T readObj(SharedPreferences sharedPre, String key) {

        try {
            // "0" stands for a missing key, so a stored string that is exactly "0" is also
            // reported as not found.
            String saveStr = sharedPre.getString(key, "0");

            if(saveStr != null && !saveStr.equals("0")) {
                // Decoding or deserialization errors are caught below and fall through to the same
                // warning and null result as a missing key.
                return readObj(saveStr);
            }
        } catch(Exception e) {
            Log.e(TAG, "readObj", e);
        }

        Log.w(TAG, "Not found readObj key=" + key);

        return null;
    }



    /**
     * Throws to its caller instead of logging. The cast to T is unchecked, so a stored object of
     * another type fails with ClassCastException only where the caller uses the result.
     */
    public static <T> T readObj(String saveStr) throws IOException, ClassNotFoundException {
        InputStream is = null;
        ObjectInputStream ois = null;

        try {
            byte[] bytes = Base64.decode(saveStr, Base64.DEFAULT);

            is = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(is);

            return (T)ois.readObject();
        } finally {
            // Both streams are closed even when decoding or reading fails, and errors on closing
            // are only logged.
            closeQuietly(is);
            closeQuietly(ois);
        }
    }



    /**
     * SharedPrefに対して指定のオブジェクトを保存する<br>
     * @param sharedPre 保存先SharedPreferences
     * @param key 保存時に設定するキー
     * @param value 保存するオブジェクト
     */
    public static void saveObj(SharedPreferences sharedPre, String key, Object value) {
        try {
            // value and everything it references must be Serializable. Otherwise the exception is
            // logged and nothing is stored.
            String saveStr = toSaveString(value);
            saveStr(sharedPre, key, saveStr);

        } catch(Exception e) {
            Log.e("SharedPreferencesUtil", "saveObj", e);
        }
    }


    /** 指定のKeyに文字列を保存する */
    public static void saveStr(SharedPreferences sharedPre, String key, String saveStr) {
        Log.i(TAG, "save key=" + key);

        try {
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putString(key, saveStr);
            // commit writes synchronously, so the calling thread waits for the write to storage.
            editor.commit();
        } catch (Exception e) {
            Log.e("SharedPreferencesUtil", "save", e);
        }
    }




    private static String toSaveString(Object value) throws IOException {

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // DEFAULT flags insert line breaks into long output; readObj decodes with the same
            // flag, so both sides must keep matching flags.
            String saveStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            return saveStr;
        } finally {
            closeQuietly(baos);
            closeQuietly(oos);
        }
    }


    /** SharedPrefからObjectを削除する */
    public static void removeObj(SharedPreferences sharedPref, String key) {

        Log.i(TAG, "removeObj key=" + key);

        try {
            SharedPreferences.Editor editor = sharedPref.edit();
            // Removing an absent key is harmless, and the commit still runs.
            editor.remove(key);

            editor.commit();

        } catch(Exception e) {
            Log.e("SharedPreferencesUtil", "removeObj", e);
        }
    }


    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "closeQuietly", e);
            }
        }
    }


    private static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                Log.e(TAG, "closeQuietly", e);
            }
        }
    }
}
