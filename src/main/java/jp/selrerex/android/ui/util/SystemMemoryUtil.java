package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * システムメモリー状態用ユーティリティ
 * <br><br>
 * <b>[実装方法手順]</b><br>
 * <ol>
 * <li>Activityクラスでゲッターを呼び出すメソッドを以下の様に作成する。<br>
 * <blockquote><pre>
 * public long getAvailMemory() {
 *    long mem = SystemMemoryUtil.getAvailMemory(this);
 *    return mem;
 * }
 * </pre></blockquote>
 * </li>
 * <li>Activityクラスにロガー Timer をセットする。<br>
 * <blockquote><pre>
 * @Override
 * public void onResume() {
 *    super.onResume();
 *    Timer logger = new Timer();
 *    logger.scheduleAtFixedRate(new TimerTask(){
 *        public void run(){
 *            try{
 *                SystemMemoryUtil.logMemory(ActivityA.this);
 *            } catch(Exception e){
 *                e.printStackTrace();
 *            }
 *        }
 *    }, 0, 5000);  // 5s毎
 * }
 * </pre></blockquote>
 * </li>
 * </ol>
 * <br>
 */
public class SystemMemoryUtil {
	// ================================================================================
	// デバッグ
	// ================================================================================
	private static final String TAG = "SystemMemoryUtil";			// Log用タグ
	
	// ================================================================================
	// システムに関する定数
	// ================================================================================
	/** UNITTYPEBYTE */
	public static final int UNITTYPE_BYTE = 0;
	
	/** UNITTYPEKB */
	public static final int UNITTYPE_KB = 1;
	
	/** UNITTYPEMB */
	public static final int UNITTYPE_MB = 2;
	
	/** UNITTYPEGB */
	public static final int UNITTYPE_GB = 3;
	
	/** UNITVALUEKB */
	private static final long UNITVALUE_KB = 1024;

	// ================================================================================
	// 計測用定数
	// ================================================================================
	/** 前回ログ出力時の使用メモリ量(MB) */
	private static float mMiAvailOld = 0.0F;
	/** 前回ログ出力時の使用率(%) */
	private static float mMiParOld = 0.0F;
	/**
	 * 1 MB = 1,048,576 bytes; 1 GB = 1,073,741,824 bytes.
	 */
	private static final long UNITVALUE_MB = UNITVALUE_KB * 1024;
	private static final long UNITVALUE_GB = UNITVALUE_MB * 1024;
	
	// ================================================================================
	// 公開メソッド
	// ================================================================================
	/**
	 * ByteをGBに変換
	 * @param originalValueGB 変換元のByte値
	 * @return 変換後のGB値
	 */
	public static long calcGB(long originalValueGB) {
		// Integer division truncates: 1,610,612,736 bytes gives 1.
		return originalValueGB / UNITVALUE_GB;
	}
	
	/**
	 * ByteをGBに変換(fract型)
	 * @param originalValueGB 変換元のByte値
	 * @return 変換後のGB値
	 */
	public static double calcGBf(long originalValueGB) {
		return (double)originalValueGB / (double)(UNITVALUE_GB);
	}
	
	/**
	 * ByteをKBに変換
	 * @param originalValueKB 変換元のByte値
	 * @return 変換後のKB値
	 */
	public static long calcKB(long originalValueKB) {
		return originalValueKB / UNITVALUE_KB;
	}
	
	/**
	 * ByteをKBに変換(fract型)
	 * @param originalValueKB 変換元のByte値
	 * @return 変換後のKB値
	 */
	public static double calcKBf(long originalValueKB) {
		return (double)originalValueKB / (double)(UNITVALUE_KB);
	}
	
	/**
	 * ByteをMBに変換
	 * @param originalValueMB 変換元のByte値
	 * @return 変換後のMB値
	 */
	public static long calcMB(long originalValueMB) {
		return originalValueMB / UNITVALUE_MB;
	}
	
	/**
	 * ByteをMBに変換(fract型)
	 * @param originalValueMB 変換元のByte値
	 * @return 変換後のMB値
	 */
	public static double calcMBf(long originalValueMB) {
		return (double)originalValueMB / (double)(UNITVALUE_MB);
	}
	
	/**
	 * DecimalFormat作成用
	 * @param useGrouping グループ化使用有無
	 * @param useDecimalPlace 小数点表示有無
	 * @return DecimalFormatオブジェクト
	 */
	private static DecimalFormat createDecimalFormat(boolean useGrouping, boolean useDecimalPlace) {
		// Grouping takes precedence: with both flags true the pattern is "#,###" and decimals are
		// dropped. The default overloads pass true/true, so they never show decimals.
		StringBuffer format = new StringBuffer("#");
		if (useGrouping) {
			format.append(",###");
		}
		else if (useDecimalPlace) {
			format.append(".##");
		}
		return new DecimalFormat(format.toString());
	}
	

	// ================================================================================
	// Memoryに関する操作メソッド(テスト用等)
	// ================================================================================
	
	/**
	 * 有効メモリ量(使用可能メモリ量)取得
	 * @param activity Activityクラス実態
	 * @return 有効メモリ量(バイト単位)
	 */
	public static long getAvailMemory(Activity activity) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE); 
		manager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}
	
	/**
	 * Java 空ヒープ量取得
	 * @return 空ヒープ量(バイト単位)
	 */
	public static long getJavaHeapFree() {
		return Runtime.getRuntime().freeMemory();		// 空ヒープ量
	}
	
	/**
	 * Java 最大可能ヒープ量取得
	 * @return 最大可能ヒープ量(バイト単位)
	 */
	public static long getJavaHeapMax() {
		return Runtime.getRuntime().maxMemory();		// 最大可能ヒープ量
	}
	
	/**
	 * Java 合計ヒープ量取得
	 * @return 合計ヒープ量(バイト単位)
	 */
	public static long getJavaHeapTotal() {
		return Runtime.getRuntime().totalMemory();		// 使用中の合計ヒープ量
	}
	
	/**
	 * メモリ量(物理メモリ量)取得
	 * @return メモリ量(バイト単位)
	 */
	private static long getMemTotal() {
		long result = 0;
		byte[] buf = new byte[1024];
		try {
			// Only the first 1024 bytes are read; MemTotal beyond that is not found and 0 is
			// returned.
			FileInputStream in = new FileInputStream("/proc/meminfo");
			
			// バッファーに読み込み
			int length = in.read(buf);
			in.close();
			
			// An empty file gives length -1, so the loop is skipped and 0 is returned.
			for (int i=0; i<length; i++) {
				// Stops after the first nonzero MemTotal value.
				if (result != 0) {
					break;
				}
				if (matchText(buf, i, "MemTotal")) {
					// Skips the 8 characters of "MemTotal" so parsing starts at the colon.
					i += 8;
					result = extractMemValue(buf, i);
				}
				// 次の行の先頭まで読み飛ばす
				for (; i<1024 && buf[i]!='\n'; i++);
			}
		} catch (IOException e) {
			return 0;
		}
		return result;
	}

	/**
	 * MemoryInfoオブジェクト取得
	 * @param activity Activityクラス実態
	 * @return MemoryInfoオブジェクト
	 */
	public static ActivityManager.MemoryInfo getMemoryInfo(Activity activity) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE); 
		manager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	@SuppressWarnings("static-access")
	public static String getMemoryInfoa() {
		DecimalFormat df = new DecimalFormat("#,###KB");
		DecimalFormat percentFormat = new DecimalFormat("##.#");
		// Here jmemmax holds the free heap and jmemavail the maximum heap.
		long jmemmax = Runtime.getRuntime().freeMemory() / 1024L;
		long jmemtotal = Runtime.getRuntime().totalMemory() / 1024L;
		long jmemavail = Runtime.getRuntime().maxMemory() / 1024L;
		long jmemused = jmemtotal - jmemmax;
		// Example: total 20,000 KB, free 5,000 KB gives used 15,000 KB and 75.0%.
		double jmemusage = (double) (jmemused * 100L) / jmemtotal; 
		return "Java メモリ情報 : 合計=" + df.format(jmemtotal)
				+ "、使用量=" + df.format(jmemused) + " (" + percentFormat.format(jmemusage) +  "%)"
				+ "、使用可能最大=" + df.format(jmemavail); 
	}
	
	/**
	 * ネイティブ 空ヒープサイズ取得
	 * @return 空ヒープサイズ(バイト単位)
	 */
	public static long getNativeFreeSize() {
		return android.os.Debug.getNativeHeapFreeSize();
	}
	
	/**
	 * ネイティブ 合計ヒープサイズ取得
	 * @return 合計ヒープサイズ(バイト単位)
	 */
	public static long getNativeTotalSize() {
		return android.os.Debug.getNativeHeapSize();
	}
	
	/**
	 * ネイティブ 使用中ヒープサイズ取得
	 * @return 使用ヒープサイズ(バイト単位)
	 */
	public static long getNativeUsedSize() {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}
	
	/**
	 * 閾値のメモリ量取得
	 * @param activity Activityクラス実態
	 * @return 閾値メモリ量(バイト単位)
	 */
	public static long getThresholdMemory(Activity activity) {
		return getMemoryInfo(activity).threshold;
	}

	/**
	 * 総メモリ量(システムの物理メモリ合計)取得
	 * @return 総メモリ量(バイト単位)
	 */
	public static long getTotalMemory() {
		return getMemTotal();
	}
	
	/**
	 * 現在のメモリが不足しているか?
	 * @param activity Activityクラス実態
	 * @return true/false
	 */
	public static boolean isLowMemory(Activity activity) {
		return getMemoryInfo(activity).lowMemory;
	}
	
	/**
	 * メモリーログを出力
	 * @param activity Activityクラス実態
	 */
	public static void logMemory(Activity activity) {
		Log.v(TAG, "----------------------------------------------------------");
		long sysMem = getTotalMemory();							// 総メモリ量(システムの物理メモリ量⇒スペック上のシステムメモリ量)
		long availMem = getAvailMemory(activity);					// 有効メモリ量
		long threshold = getThresholdMemory(activity);				// 閾値のメモリ量(この量を切ると警告される)
		// Used memory is everything not reported as available, not just this process.
		long UseMem = sysMem - availMem;							// 使用メモリ量(つかっている量)
		
		//get native heap size
        long nativeSize = getNativeUsedSize();						//ネイティブヒープの使用中サイズ(byte)
        long nativeFreeSize = getNativeFreeSize();					//ネイティブヒープの空きサイズ(byte)
        long nativeTotalSize = getNativeTotalSize();					//ネイティブヒープの全体サイズ(byte)
        
		// get Java heap size
        long heapsize = getJavaHeapTotal();							// 使用中の合計ヒープ量
        long heapfree = getJavaHeapFree();							// 空ヒープ量
        long heapUsed = heapsize - heapfree;						// 使用済みのヒープ量
        long heapmax = getJavaHeapMax();							// 最大可能ヒープ量
		
		StringBuffer sb = new StringBuffer();
		// Scales usage to a 30-cell bar: 3 GB used of 4 GB gives 22 stars.
		int par = (int)((UseMem * 30) / sysMem);
		sb.append("[");
		for (int i=0; i<30; i++) {
			if (par > i) {
				sb.append("*");
			}
			else {
				sb.append(" ");
			}
		}
		sb.append("]");

		// 使用率%
		float useMb = ((float)UseMem) / 1024 / 1024;
		float usagePercent = ((float)UseMem / (float)sysMem) * 100;
		// The previous value is static, so the delta is relative to the last call from any
		// activity; the first call compares against 0.
		float usageDelta = usagePercent - mMiParOld;
		sb.append(" " + String.format("%.2f", usagePercent) + "%");
		sb.append(" (" + String.format("%+.2f", usageDelta) + "%)");
		mMiParOld = usagePercent;
		Log.d(TAG, "meminf    : " + sb.toString());
		
		// 使用量
		float UseMem1 = (((float)UseMem) / 1024 / 1024) * 1024;
		float UseMem2 = UseMem1 - (mMiAvailOld * 1024);
		mMiAvailOld = (((float)UseMem) / 1024 / 1024);
		String str_threshold = String.format("%.2f", (float) threshold / 1024 / 1024);
		String str_avail = String.format("%.2f", (float) availMem / 1024 / 1024);
		Log.d(TAG, "SystemMem : " + String.format("%.2f[MB]", (float) sysMem / 1024 / 1024));
		Log.d(TAG, "UseMem    : " + String.format("%.2f[MB] (%+.2f[KB])", useMb, UseMem2));
		Log.d(TAG, "availMem  : " + str_avail + "[MB]");
		Log.d(TAG, "threshold : " + str_threshold + "[MB]" + " (low:" + isLowMemory(activity) + ")");
		
		// java memory
        Log.i( TAG, "JavaTotal : " + toSizeStringKB( heapsize ) + " KB" );	// Java 合計ヒープ量
        Log.i( TAG, "JavaUsed  : " + toSizeStringKB( heapUsed ) + " KB" );	// Java 使用量
        Log.i( TAG, "JavaFree  : " + toSizeStringKB( heapfree ) + " KB" );	// Java 空ヒープ量
        Log.i( TAG, "JavaMax   : " + toSizeStringMB( heapmax ) + " MB" );	// Java 使用可能最大ヒープ量
       
        // native memory
        Log.w( TAG, "ntvTotal  : " + toSizeStringKB( nativeTotalSize ) + " KB" );
        Log.w( TAG, "ntvUsed   : " + toSizeStringKB( nativeSize ) + " KB" );
        Log.w( TAG, "ntvFree   : " + toSizeStringKB( nativeFreeSize ) + " KB" );
        Log.i( TAG, getMemoryInfoa());
	}
	
	/**
	 * テキストが一致しているかチェック
	 * @param buf バッファ
	 * @param pos 開始位置(index)
	 * @param text 比較対象文字列
	 * @return true/false
	 */
	private static boolean matchText(byte[] buf, int pos, String text) {
		int length = text.length();
		// Uses >= so a match ending on the last buffer byte is rejected; bytes are compared to
		// chars, so only ASCII text matches.
		if (pos + length >= buf.length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (buf[pos + i] != text.charAt(i))
				return false;
		}
		return true;
	}
	/**
	 * /proc/meminfo のMemTotal 文字列を Byteに変換
	 * @param buffer バッファ
	 * @param index 開始位置
	 * @return バイト数 (見つからない場合は 0)
	 */

	private static long extractMemValue(byte[] buffer, int index) {
		// Takes the first run of digits on the same line and stops at the newline.
		while (index < buffer.length && buffer[index] != '\n') {	// 数字を見つける
			if ((buffer[index] >= '0') && (buffer[index] <= '9')) {
				int start = index;
				index++;
				while (index < buffer.length 
						&& (buffer[index] >= '0') && (buffer[index] <= '9')) {
					index++;
				}
				// The hibyte-0 constructor maps each ASCII byte directly to a char.
				String digits = new String(buffer, 0, start, index - start);
				// meminfo reports kB, so 3,882,124 becomes 3,975,294,976 bytes.
				return (((long) Integer.parseInt(digits)) * 1024);
			}
			index++;
		}
		return 0;
	}
	
	/**
	 * バイト単位数値(自動)単位選択型
	 * @param byteValue byte数値
	 * @return String
	 */
	public static String toSizeStringAutoUnit2(long byteValue) {
		String unit;
		// Values of 1 GB or more are shown in MB and values of 1 MB or more in KB: 2 GB gives
		// "2,048MB".
		if (byteValue >= (UNITVALUE_MB * UNITVALUE_KB)){
			unit = "MB";
			return toSizeStringMB(byteValue) + unit;
		}
		if (byteValue >= UNITVALUE_KB * UNITVALUE_KB){
			unit = "KB";
			return toSizeStringKB(byteValue) + unit;
		}
		unit = "Byte";
		return toSizeStringByte(byteValue) + unit;
	}

	/**
	 * バイト単位数値(自動)単位選択型
	 * @param byteValue byte数値
	 * @return String
	 */
	public static String toSizeStringAutoUnit(long byteValue) {
		String unit;
		if (byteValue >= UNITVALUE_GB){
			unit = "GB";
			return toSizeStringGB(byteValue) + unit;
		}
		if (byteValue >= UNITVALUE_MB){
			unit = "MB";
			return toSizeStringMB(byteValue) + unit;
		}
		// 1536 bytes gives 1.5 KB, which the "#,###" pattern rounds to "2KB".
		if (byteValue >= UNITVALUE_KB){
			unit = "KB";
			return toSizeStringKB(byteValue) + unit;
		}
		unit = "Byte";
		return toSizeStringByte(byteValue) + unit;
	}
	
	/**
	 * バイト単位数値をToString
	 * @param byteValue byte数値
	 * @return String
	 */
	public static String toSizeStringByte(long byteValue) {
		return toSizeStringByte(byteValue, true, false);
	}
	
	/**
	 * バイト単位数値をToString
	 * @param byteValue byte数値
	 * @param grouping 桁区切り
	 * @param decimalPlace 小数点値表示有無
	 * @return String
	 */
	public static String toSizeStringByte(long byteValue, boolean grouping, boolean decimalPlace) {
		DecimalFormat f = createDecimalFormat(grouping, decimalPlace);
		return f.format(byteValue);
	}
	
	/**
	 * バイト数値をGB単位でToString
	 * @param gb byte数値
	 * @return String
	 */
	public static String toSizeStringGB(long gb) {
		return toSizeStringGB(gb, true, true);
	}
	
	/**
	 * バイト数値をGB単位でToString
	 * @param gb byte数値
	 * @param grouping 桁区切り
	 * @param decimalPlace 小数点値表示有無
	 * @return String
	 */
	public static String toSizeStringGB(long gb,boolean grouping, boolean decimalPlace) {
		DecimalFormat f = createDecimalFormat(grouping, decimalPlace);
		return f.format(calcGBf(gb));
	}
	
	/**
	 * バイト数値をKB単位でToString
	 * @param kv byte数値
	 * @return String
	 */
	public static String toSizeStringKB(long kv) {
		return toSizeStringKB(kv, true, true);
	}
	
	/**
	 * バイト数値をKB単位でToString
	 * @param kv byte数値
	 * @param grouping 桁区切り
	 * @param decimalPlace 小数点値表示有無
	 * @return String
	 */
	public static String toSizeStringKB(long kv, boolean grouping, boolean decimalPlace) {
		DecimalFormat f = createDecimalFormat(grouping, decimalPlace);
		return f.format(calcKBf(kv));
	}
	
	/**
	 * バイト数値をMB単位でToString
	 * @param mb byte数値
	 * @return String
	 */
	public static String toSizeStringMB(long mb) {
		return toSizeStringMB(mb, true, true);
	}
	
	/**
	 * バイト数値をMB単位でToString
	 * @param mb byte数値
	 * @param grouping 桁区切り
	 * @param decimalPlace 小数点値表示有無
	 * @return String
	 */
	public static String toSizeStringMB(long mb,boolean grouping, boolean decimalPlace) {
		DecimalFormat f = createDecimalFormat(grouping, decimalPlace);
		return f.format(calcMBf(mb));
	}
}
