package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文字列をAESで暗号化/復号するためのユーティリティクラス.
 */
public class EncryptUtil {
	/** ログ出力のためのTag. */
	private static final String TAG = "EncryptUtil";

	/** 暗号化鍵長(バイト). */
	private static final int KEY_LENGTH_BYTES = 16;

	/**
	 * 暗号化(AES). 暗号化に使用する鍵はgetKeyにより取得する.
	 * @param context コンテキスト
	 * @param strVal 暗号化文字列
	 * @return 暗号化後のBase64エンコード文字列
	 * @throws InvalidKeyException 鍵エラー
	 * @throws NoSuchAlgorithmException Cipher生成エラー
	 * @throws BadPaddingException 暗号化エラー
	 * @throws IllegalBlockSizeException 暗号化エラー
	 * @throws NoSuchPaddingException 暗号化エラー
	 */
	public static String encrypt(Context context, String strVal)
		throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException {
		// 暗号化する文字列をバイト配列に
		byte[] tgt = strVal.getBytes();
		Key key = getKey(context);
		// AESで暗号化
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] fin = cipher.doFinal(tgt);
		// BASE64でエンコード
		return Base64.encodeToString(fin, Base64.DEFAULT);
	}

	/**
	 * 復号(AES). 暗号の復号に使用する鍵はgetKeyにより取得する.
	 * @param context コンテキスト
	 * @param strVal 復号対象文字列(Base64エンコード済)
	 * @return 復号後文字列
	 * @throws InvalidKeyException 鍵エラー
	 * @throws NoSuchAlgorithmException Cipher生成エラー
	 * @throws BadPaddingException 復号化エラー
	 * @throws IllegalBlockSizeException 復号化エラー
	 * @throws NoSuchPaddingException 復号化エラー
	 */
	public static String decrypt(Context context, String strVal)
		throws InvalidKeyException, NoSuchAlgorithmException,
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key key = getKey(context);
		// AESで復号化
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] fin = cipher.doFinal(Base64.decode(strVal, Base64.DEFAULT));
		// バイト配列を文字列化
		return new String(fin);
	}

	/**
	 * 暗号/復号化する為のキーを取得.
	 * 基本は"selrerex"にインストール日時の(月日時分)を連結し16バイトにトリムした文字列.
	 * ※API8以前は"selrerex"のみ
	 * @param context コンテキスト
	 * @return 暗号鍵
	 */
	public static Key getKey(Context context) {
		String keyStr = "selrerex";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Date installTime = new Date(packageInfo.firstInstallTime);
	
				SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmm");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	
				keyStr += sdf.format(installTime);
			}
			catch (Exception e) {
				// 例外発生時はベースの"selrerex"で稼働させる
				Log.d(TAG, "getKey Error:" + e);
			}
		}

		byte[] keyBuf = keyStr.getBytes();
		// キーを所定の文字数(16文字)に合わせる 長さの不足分は0で補う
		byte[] keyByte = new byte[KEY_LENGTH_BYTES];
		for (int i = 0; i < KEY_LENGTH_BYTES; i++) {
			keyByte[i] = (i < keyBuf.length) ? keyBuf[i] : 0x00;
		}
		Key key = new SecretKeySpec(keyByte, "AES");
		return key;
	}
}
