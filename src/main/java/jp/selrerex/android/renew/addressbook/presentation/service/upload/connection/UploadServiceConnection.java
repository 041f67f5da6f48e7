/*
 * Connects a caller to UploadCardService and keeps the local service instance once binding
 * succeeds. bind both starts and binds the service, so it keeps running after unbind until
 * stopService is called. Subclasses receive the instance through onServiceAvailable.
 */
package jp.selrerex.android.renew.addressbook.presentation.service.upload.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;

public class UploadServiceConnection implements ServiceConnection {

    private UploadCardService service;

    public UploadCardService getService() {
        return service;
    }

    /**
     * The cast relies on the service returning its own Binder subclass within the same process.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        final UploadCardService uploadCardService = ((UploadCardService.Binder) binder).getService();
        this.service = uploadCardService;
        onServiceAvailable(uploadCardService);
    }

    /**
     * Android calls this only when the connection is lost unexpectedly, not on unbind, so
     * getService can still return the old instance after unbind.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    protected void onServiceAvailable(UploadCardService service) {

    }

    public void bind(Context context) {
        final Intent intent = new Intent(context, UploadCardService.class);
        context.startService(intent);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        context.unbindService(this);
    }

    public void stopService(Context context) {
        context.stopService(new Intent(context, UploadCardService.class));
    }
}
