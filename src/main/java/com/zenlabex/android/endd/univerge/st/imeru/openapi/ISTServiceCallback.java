/*
 * Carries Event updates from the service back to a client over the binder. The client implements
 * Stub. The service holds the callback through asInterface, which gives a Proxy when the object
 * lives in another process. Each update becomes one transaction, built by Event.writeTo and parsed
 * by Event.readFrom.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The client's callback of the softphone's Open API: the service sends each Event a session asked for. */
public interface ISTServiceCallback extends IInterface {
    void update(Event evt) throws RemoteException;

    abstract class Stub extends Binder implements ISTServiceCallback {
        static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISTServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            return in instanceof ISTServiceCallback ? (ISTServiceCallback) in : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only the first call code carries an update; any other code goes to Binder's default
            // handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Parsing happens before update runs, and writeNoException follows it, so the reply
            // reports success only after the client's update has returned.
            update(Event.readFrom(data));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISTServiceCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void update(Event evt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    evt.writeTo(data);
                    // Flags 0 make the call wait for the reply, so the sending thread blocks until
                    // the client's update finishes; both parcels are recycled even if the
                    // transaction throws.
                    mRemote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
