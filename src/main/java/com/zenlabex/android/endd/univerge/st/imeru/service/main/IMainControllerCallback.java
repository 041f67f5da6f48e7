/*
 * Declares the three notifications the engine sends back: a changed TelephoneState, an error code,
 * and a list of Bluetooth device names with a discovery result. Its Stub registers itself under
 * DESCRIPTOR and acts as its own binder.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The engine's callback; the engine runs in the softphone's own process, so it is only ever called locally. */
public interface IMainControllerCallback extends IInterface {
    void onTelStateChange(TelephoneState state) throws RemoteException;

    void onError(int errCode) throws RemoteException;

    void notifyOnBluetoothDeviceDiscoveryFinish(List<String> deviceList, int result) throws RemoteException;

    abstract class Stub extends Binder implements IMainControllerCallback {
        static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainControllerCallback";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return the
            // callback object itself.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
