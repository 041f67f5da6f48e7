/*
 * Defines a one-method binder callback that pushes an Event to a listener. Stub is the receiving
 * side: it decodes incoming transactions and calls update. Proxy is the sending side: it packs the
 * Event into a Parcel and makes a synchronous transact. asInterface chooses between them,
 * returning the local Stub when the binder is in the same process and a Proxy otherwise.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISTServiceCallback extends IInterface {
	public void update (Event e) throws RemoteException;

	public static abstract class Stub extends Binder implements ISTServiceCallback {

		private static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback";
		static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub () {
			// Registering the descriptor lets queryLocalInterface find this object, so asInterface
			// can skip the Proxy within the same process.
			this.attachInterface(this,DESCRIPTOR);
		}

		public static ISTServiceCallback asInterface (IBinder target) {
			if (target == null) {
				return null;
			}

			IInterface in = target.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof ISTServiceCallback) {
				return (ISTServiceCallback)in;
			}

			return new ISTServiceCallback.Stub.Proxy(target);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException {
			switch(code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case TRANSACTION_update:
				data.enforceInterface(DESCRIPTOR);
				Event _arg0;
				// A leading int of 0 means a null Event, matching the 1 or 0 that the Proxy writes
				// before the body.
				if (data.readInt() != 0) {
					_arg0 = Event.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}

				update(_arg0);
				reply.writeNoException();
				return true;
			}

			return super.onTransact(code,data,reply,flags);
		}

		private static class Proxy implements ISTServiceCallback {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void update(Event e) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (e != null) {
						_data.writeInt(1);
						e.writeToParcel(_data,0);
					} else {
						_data.writeInt(0);
					}
                    mRemote.transact(Stub.TRANSACTION_update, _data,_reply,0);
					// Rethrows any exception that the remote update reported; both parcels are
					// still recycled in the finally block.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

	}

}
