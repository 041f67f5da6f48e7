/*
 * Started service that, on its first start command, reads two boolean extras and binds at most one
 * connector. The ST500 connector wins when it is enabled and its package is installed; otherwise
 * the ST465 connector is bound if it passes the same test. A static started flag turns later start
 * commands into no-ops until onDestroy clears it. onBind returns null, so clients cannot bind to
 * this service.
 */
package jp.selrerex.common.util.st500;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import jp.selrerex.android.ui.services.PermanentService;

public class UnivergeBackgroundService extends PermanentService {

	private static final String TAG = "UnivergeBackgroundService";
	private static boolean started = false;
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * case becomes false.
	 */
	private static boolean isPackageInstalled(String packagename, PackageManager pm) {		
		try{
			pm.getPackageInfo(packagename, 0);
			return true;
		} catch(PackageManager.NameNotFoundException e){			
			return false;
		}			
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind called");
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
        Log.d(TAG, "onCreate() called");
    }
        
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!UnivergeBackgroundService.started) {
			Log.d(TAG, "onStartCommand() called");
			
			// Both extras default to false, so a missing extra disables that connector.
			boolean st465Enabled = intent.getBooleanExtra("ST465ServiceEnabled", false);
			boolean st500Enabled = intent.getBooleanExtra("ST500ServiceEnabled", false);
			
			PackageManager pm = this.getPackageManager();
			
			if (st500Enabled && isPackageInstalled(ST500ServiceConnector.ST500_INTENT, pm)) {
				ST500ServiceConnector.bindST500Service(this);  		
			} else {
				if (st465Enabled && isPackageInstalled(ST465ServiceConnector.ST465_INTENT, pm)) {
					ST465ServiceConnector.bindST465Service(this);
				}
			}
			
			// Set even when neither connector was bound, so later start commands with different
			// extras are ignored until the service is destroyed.
			started = true;
		}
		// START_REDELIVER_INTENT asks the platform to restart the service with the last delivered
		// intent if its process is killed.
		return START_REDELIVER_INTENT;
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
		// Clearing the flag lets the next start command bind again.
		started = false;
        Log.d(TAG, "onDestroy unregistering univerge softphone receiver");     
    }
    
	@Override
  	public void onTaskRemoved(Intent rootIntent) {
  	}

}
