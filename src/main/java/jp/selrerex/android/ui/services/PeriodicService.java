/*
 * Keeps one repeating tick on the main looper. Each start command cancels any pending tick and
 * posts a fresh one, which runs execute and then reposts itself after the period. onDestroy or
 * stop cancels it. Subclasses supply the period to the constructor and the work in execute.
 */
package jp.selrerex.android.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Runs execute() on the main thread once per period while the service is started.
 */
public abstract class PeriodicService extends PermanentService {
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The repost comes only after execute returns, so the gap between two run starts is the period
     * plus the run time. An exception thrown by execute skips the repost and ends the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            execute();
            handler.postDelayed(this, period);
        }
    };

    protected PeriodicService(long period) {
        this.period = period;
    }

    protected abstract void execute();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking several tick chains. The
        // first run happens at once, not after one period.
        handler.removeCallbacks(tick);
        handler.post(tick);
        // START_STICKY asks the system to recreate the service after it is killed. The new start
        // command then restarts the ticking.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    protected void stop(Service service) {
        // The pending tick is removed before stopSelf, so no run fires between this call and
        // onDestroy.
        handler.removeCallbacks(tick);
        service.stopSelf();
    }
}
