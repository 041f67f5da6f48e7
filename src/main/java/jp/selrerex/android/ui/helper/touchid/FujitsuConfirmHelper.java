/*
 * Tells which confirmation screens reach the foreground while authentication runs. A fixed list of
 * five screens, each with a type, a component name and a direct-start flag, becomes three
 * read-only lookups at class load: by type, by activity and by package. ForegroundChangeReceiver
 * maps each vendor foreground-change broadcast to a set of types and keeps the two newest sets
 * with a timestamp. getLastTypes picks one of those sets and clears the history.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FujitsuConfirmHelper {

	private static final String TAG = FujitsuConfirmHelper.class.getName();
	
	private static final String TARGET_ACTION = "com.fujitsu.mobile_phone.intent.action.FOREGROUND_APPLICATION_CHANGED"; 
	private static final String TARGET_KEY_ACTIVITY_NAME = "activityname"; 
	private static final String TARGET_KEY_PACKAGE_NAME = "packagename"; 
    
	private static final Map<ConfirmType, ScreenInfo> typeToInfo;
	private static final Map<String, ConfirmType> activityToType;
	private static final Map<String, EnumSet<ConfirmType>> packageToType;
	
    static {
    	List<ScreenInfo> infoList = getConfirmScreenInfoList();
    	
    	Map<ConfirmType, ScreenInfo> infoByType = new HashMap<ConfirmType, ScreenInfo>();
    	for (ScreenInfo info : infoList) {
    		infoByType.put(info.type, info);
    	}
    	typeToInfo = Collections.unmodifiableMap(infoByType);

    	Map<String, ConfirmType> typeByActivity = new HashMap<String, ConfirmType>();
    	for (ScreenInfo info : infoList) {
    		// Dropping the "/" turns "com.android.settings/.ConfirmLockPassword" into
    		// "com.android.settings.ConfirmLockPassword", the form that onReceive compares with
    		// the broadcast's activity name.
    		typeByActivity.put(toActivityName(info.componentName), info.type);
    	}
    	activityToType = Collections.unmodifiableMap(typeByActivity);

    	Map<String, EnumSet<ConfirmType>> typesByPackage = new HashMap<String, EnumSet<ConfirmType>>();
    	for (ScreenInfo info : infoList) {
    		// The three settings screens share one package and therefore one set, {CONFIRM_BASE,
    		// PASSWORD, PATTERN}. These EnumSets stay mutable inside the read-only map.
    		String packageName = toPackageName(info.componentName);
    		EnumSet<ConfirmType> set = typesByPackage.get(packageName);
    		if (set == null) {
    			set = EnumSet.noneOf(ConfirmType.class);
    			typesByPackage.put(packageName, set);
    		}
    		set.add(info.type);
    	}
    	packageToType = Collections.unmodifiableMap(typesByPackage);
    }
    
    private FujitsuConfirmHelper() {
    }
    
    public static Intent createIntentForStartActivity(ConfirmType type) {
    	
    	Intent intent = null;
    	
    	ScreenInfo info = typeToInfo.get(type);
    	// Only FINGERPRINT is marked directly startable, so any other or unknown type gives null.
    	if (info != null && info.canStartDirectly) {
        	intent = new Intent();
        	intent.setComponent(ComponentName.unflattenFromString(info.componentName));
        }
    	
    	return intent;
    }
    
    private static List<ScreenInfo> getConfirmScreenInfoList() {
    	
    	List<ScreenInfo> infoList = Arrays.asList(
    			new ScreenInfo(ConfirmType.CONFIRM_BASE, false, "com.android.settings/.ConfirmLockGeneric"),
    			new ScreenInfo(ConfirmType.PASSWORD, false, "com.android.settings/.ConfirmLockPassword"),
    			new ScreenInfo(ConfirmType.PATTERN, false, "com.android.settings/.ConfirmLockPattern"),
    			new ScreenInfo(ConfirmType.FINGERPRINT, true, "com.fujitsu.mobile_phone.FingerprintUnlock/.VerifyActivity"),
    			new ScreenInfo(ConfirmType.IRIS, false, "com.fujitsu.mobile_phone.irisunlock/.IrisVerifyActivity"));
    	
    	return infoList;
    }
	
	/**
	 * The activity's own full class name is skipped, so the app's own screen does not overwrite
	 * the record. Any failure returns null instead of throwing. The caller must unregister.
	 */
	public static ForegroundChangeReceiver registerReceiver(Activity activity) {
		ForegroundChangeReceiver receiver = null;
		try {
	        IntentFilter intentFilter = new IntentFilter(TARGET_ACTION);
	        
	        receiver = new ForegroundChangeReceiver(activity.getComponentName().getClassName());
	        activity.registerReceiver(receiver, intentFilter);
		} catch (Throwable t) {
			Log.d(TAG, "register failed");
			receiver = null;
		}
        return receiver;
	}
    
	private static String toActivityName(String componentName) {
		return componentName.replace("/", "");
	}

	private static String toPackageName(String componentName) {
		// Needs a "/" in the name; every entry in the fixed list has one.
		return componentName.substring(0, componentName.indexOf('/'));
	}
	
    private static class ScreenInfo {
        
        final ConfirmType type;
        final boolean canStartDirectly; 
        final String componentName;
        
        ScreenInfo(ConfirmType type, boolean canStartDirectly, String componentName) {
        	this.type = type;
        	this.canStartDirectly = canStartDirectly;
        	this.componentName = componentName;
        }
    }

	public static class ForegroundChangeReceiver extends BroadcastReceiver {
	    
		private final static long INTERVAL_FOR_DETECTING_USER_OPERATION = 500;
		
		/**
		 * lock guards lastType, lastType2 and lastModified, which onReceive and getLastTypes
		 * share.
		 */
		private final Object lock = new Object();
		
	    private final List<String> skipNameList;

	    private EnumSet<ConfirmType> lastType = EnumSet.noneOf(ConfirmType.class);
	    private EnumSet<ConfirmType> lastType2 = EnumSet.noneOf(ConfirmType.class);
	    private long lastModified = 0;
	    
	    ForegroundChangeReceiver(String startApplicationActivity) {
	    	List<String> tmpList = new ArrayList<String>();
	    	
	    	// The generic confirm activity and the starting activity are skipped, so passing
	    	// through either one changes no record.
	    	ScreenInfo info = typeToInfo.get(ConfirmType.CONFIRM_BASE);
	    	if (info != null) {
	    		tmpList.add(toActivityName(info.componentName));
	    	}
	    	tmpList.add(startApplicationActivity);
	    	skipNameList = Collections.unmodifiableList(tmpList);
	    }
	    
	    public EnumSet<ConfirmType> getLastTypes() {
		    synchronized (lock) {
		    	// ConfirmTypeは 単一 or CONFIRM_BASE相当と入り混じったものと、2回取得される。
		    	boolean overwrite = lastType.contains(ConfirmType.CONFIRM_BASE) && lastType2.size() != 0
			    							&& (lastType.size() == 1
		    									|| (SystemClock.elapsedRealtime() - lastModified < INTERVAL_FOR_DETECTING_USER_OPERATION));
		    	// The older record wins when the newest contains CONFIRM_BASE, an older record
		    	// exists, and the newest is CONFIRM_BASE alone or under 500 ms old. Example:
		    	// {FINGERPRINT} followed by the settings package set; read after 200 ms it gives
		    	// {FINGERPRINT}, read after 800 ms it gives the settings set, trimmed below to
		    	// {PASSWORD, PATTERN}.
		    	EnumSet<ConfirmType> retTypes = overwrite ? lastType2 : lastType;
		    	
		    	// CONFIRM_BASEを含んでいるなら削除する。
		    	if (retTypes.size() > 1) {
		    		retTypes.remove(ConfirmType.CONFIRM_BASE);
		    	}
		    	// The chosen set becomes the only record, so a repeat call returns the same types
		    	// until another broadcast arrives.
		    	lastType = retTypes;
		    	lastType2 = EnumSet.noneOf(ConfirmType.class);
		    	
		    	return EnumSet.copyOf(lastType);
		    }
	    }
	    
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent == null || !intent.getAction().equals(TARGET_ACTION)) {
	            return;
	        }
	        
	        Bundle bundle = intent.getExtras();
	        if (bundle == null) {
	        	return;
	        }
	        
	        String activityName = bundle.getString(TARGET_KEY_ACTIVITY_NAME);
	        String packageName = bundle.getString(TARGET_KEY_PACKAGE_NAME);
	        Log.d(TAG, "foreground changed: activity=" + activityName + ", package=" + packageName);
	        
	        EnumSet<ConfirmType> tmpType = null;
	        // An activity name decides on its own. The package is used only when no activity name
	        // is present, and the skip list applies only to activity names.
	        if (activityName != null) {
	            if (skipNameList.contains(activityName)) {
	                return;
	            }
	            ConfirmType type = activityToType.get(activityName);
	            if (type != null) {
	            	tmpType = EnumSet.of(type);
	            }
	        } else if (packageName != null) {
	            // 共有のセットを後で変更しないようコピーする
	            EnumSet<ConfirmType> packageTypes = packageToType.get(packageName);
	            if (packageTypes != null) {
	            	tmpType = EnumSet.copyOf(packageTypes);
	            }
	        }
	        
	        if (tmpType == null) {
	            // A screen missing from the table, or a broadcast with neither extra, is recorded
	            // as UNKNOWN instead of being ignored.
	            tmpType = EnumSet.of(ConfirmType.UNKNOWN);
	        }
	        
		    synchronized (lock) {
		    	lastModified = SystemClock.elapsedRealtime();
		    	// The newest record moves to second place and the older one is discarded.
		    	lastType2 = lastType;
		    	lastType = tmpType;
		    }
	    }
	}
}
