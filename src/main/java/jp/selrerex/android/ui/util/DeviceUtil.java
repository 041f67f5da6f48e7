/*
 * Static helpers that read device facts from Build, system services and settings: CPU family,
 * maker, model and OS release, carrier, a device identifier, and screen and keyguard state. The
 * file also provides the app's icon bitmap, either as is or clipped to a circle. No state is kept
 * apart from one constant, so each call queries the platform anew.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.resource.ResourceStore;
import jp.selrerex.common.data.CpuArch;
import jp.selrerex.common.util.StringUtil;

public class DeviceUtil {

	private static final String DEVICE_LENOVOTB3_601LV = "LenovoTB3-601LV";

	/**
	 * Draws the decoded resource into a same-size ARGB_8888 bitmap through a clamped shader, so
	 * only a centred disc of the image is painted and the corners stay transparent. The radius is
	 * height/2.2, so a 100 px tall icon gets a radius of about 45.5 px, just inside the edge. The
	 * radius uses the height even for non-square images.
	 */
	private static Bitmap clippedCircleBitmap(Context context, int iconId) {
		Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
		Bitmap output = Bitmap.createBitmap(mBitmap.getWidth(),
				mBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);
		paint.setAntiAlias(true);  //ギザギザさをなめらかにする

		Canvas c = new Canvas(output);
		c.drawCircle(mBitmap.getWidth()/2f, mBitmap.getHeight()/2f, mBitmap.getHeight()/2.2f , paint);
		return output;
	}

	/**
	 * Tests ARM, then MIPS, then x86; the first match wins and anything else is UNKNOWN. All three
	 * tests read only Build.CPU_ABI, the primary ABI.
	 */
	public static CpuArch getArchtecture() {
		if (isARMArchitecture()) {
			return CpuArch.ARM;
		}
		if (isMIPSArchitecture()) {
			return CpuArch.MIPS;
		}
		if (isX86Architecture()) {
			return CpuArch.X86;
		}

		return CpuArch.UNKNOWN;
	}
	// モコチョのアイコンビットマップを取得
	// targetResourceKey, targetResourceNameが両方指定されていればResourceStoreから取得し、なければ既定アイコンを返す
	public static Bitmap getBitmapIconMobacho(Context context, String targetResourceKey, String targetResourceName, boolean isCircle) {
		// Both the key and the name must be non-null and non-empty, otherwise the built-in
		// drawable is used. The ResourceStore result is returned unchanged, and isCircle has no
		// effect on that path.
		if ((targetResourceKey != null && !targetResourceKey.isEmpty()) &&(targetResourceName != null && !targetResourceName.isEmpty())) {
			ResourceStore resourceStore = new ResourceStore(context, targetResourceKey);
			return resourceStore.getBitmap(targetResourceName);
		}

		if(isCircle) {
			return clippedCircleBitmap(context, AppResources.DrawableRes.desktop_ciscodial);
		}else {
			return BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.desktop_ciscodial);
		}
	}

	public static String getCarrier(Application app) {
		TelephonyManager tm = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to Build.BRAND when the SIM operator name is empty, for example when no SIM
		// is present.
		String carrier = tm.getSimOperatorName();
		if (StringUtil.isEmpty(carrier)) {
			carrier = Build.BRAND;
		}
		return carrier;
	}

	public static String getDeviceId(Application app) {
		String deviceId = "";
		// Below Q, the telephony id is read only with READ_PHONE_STATE granted; a missing grant
		// throws RuntimeException instead of falling back. From Q onward this block is skipped,
		// deviceId stays empty, and ANDROID_ID is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			int permissionCheck = ContextCompat.checkSelfPermission(app, android.Manifest.permission.READ_PHONE_STATE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} else {
				throw new RuntimeException("READ_PHONE_STATE" + "パーミッションはアプリの動作に必須");
			}
		}
		// This check also catches a null or empty telephony id returned below Q.
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	public static String getMaker() {
		return Build.MANUFACTURER;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static boolean isARMArchitecture() {
		// A prefix test, so it accepts 32-bit ABIs such as "armeabi-v7a" and 64-bit ones such as
		// "arm64-v8a".
		return (Build.CPU_ABI.startsWith("armeabi")
				|| Build.CPU_ABI.startsWith("arm64"));
	}

	public static boolean isLenovoTB3601LV() {
		// A substring match on Build.PRODUCT, so any product string containing the constant
		// counts.
		return (Build.PRODUCT.contains(DEVICE_LENOVOTB3_601LV));
	}

	public static boolean isMIPSArchitecture() {
		final boolean mipsFlag;
		// An exact, case-insensitive comparison rather than the prefix test used for ARM.
		mipsFlag = Build.CPU_ABI.equalsIgnoreCase("mips");

		return mipsFlag;
	}

	public static boolean isScreenOn(Context context) {
		final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// When the power service is unavailable, the case is logged and the screen is reported as
		// off.
		if (pm == null) {
			Logger.debug("%s", "the class is not a supported system service");
			return false;
		} else {
			// isInteractive is used above KITKAT; KITKAT and older releases use isScreenOn.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				return pm.isInteractive();
			} else {
				return pm.isScreenOn();
			}
		}
	}

	public static boolean isX86Architecture() {
		final boolean x86flag;
		// An exact, case-insensitive comparison, as in isMIPSArchitecture.
		x86flag = Build.CPU_ABI.equalsIgnoreCase("x86");

		return x86flag;
	}

	public static boolean wasDeviceLocked(Context context) {
		final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A null manager is treated as not locked. Otherwise the result is true while the keyguard
		// restricts input.
		return km != null && km.inKeyguardRestrictedInputMode();
	}
}
