/*
 * Defines the softphone service's binder interface together with its hand-written Stub and Proxy.
 * A client gets an ISTService from Stub.asInterface. In the service's own process that is the
 * service object itself; elsewhere it is a Proxy that turns each of the five abstract calls into a
 * transaction numbered up from FIRST_CALL_TRANSACTION, in the order getVersion, startSession,
 * registerCallback, getLoginStatus, initialize. Stub.onTransact decodes the same numbers and
 * parcel layouts and calls the service's implementation. Every other operation is a default method
 * that throws RemoteException unless the implementation overrides it. Proxy does not override any
 * of them, so through a binder only the five calls work. The session-scoped calls take the id that
 * startSession returns in its response.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistorySummary;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImMultiSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The softphone's Open API (bound with the intent action of this interface's name). The calls a client makes cross the
 * binder; the service's other operations are offered to its own process only.
 */
public interface ISTService extends IInterface {
    /**
     * Transaction 0: the request carries only the interface token, and the reply holds the version
     * and the API level as two strings.
     */
    GetVersionResponse getVersion() throws RemoteException;
    /**
     * Transaction 1: the list is sent as a count followed by each type's name, then the expected
     * level. Through a Proxy, a null list is sent as count 0 and arrives at the service as an
     * empty list, not null.
     */
    StartSessionResponse startSession(List<EventType> eventTypeList, String expectedAPILevel) throws RemoteException;
    /**
     * Transaction 2: the callback travels as its binder, and the service side rebuilds it with
     * ISTServiceCallback.Stub.asInterface; a null callback arrives as null.
     */
    boolean registerCallback(String sessionID, ISTServiceCallback callback) throws RemoteException;
    /**
     * Transaction 3: a leading int says whether a status follows, so a null result crosses as 0
     * and comes back as null.
     */
    LoginStatus getLoginStatus(String sessionID) throws RemoteException;
    /**
     * Transaction 4, the highest code that onTransact accepts; the boolean crosses as 1 or 0.
     */
    boolean initialize(String sessionID) throws RemoteException;

    /**
     * Each default method here throws RemoteException with its own name in the message. On a Proxy
     * they throw on the client side without any transaction. Only a service object that overrides
     * them, reached in its own process, can run them. The binder decodes only codes up to
     * FIRST_CALL_TRANSACTION + 4, so a method added here reaches a remote service only if
     * onTransact's range check and switch and a Proxy method are all extended with the same number
     * and parcel order.
     */
    default boolean endSession(String sessionID) throws RemoteException {
        throw new RemoteException("endSession is not offered to clients");
    }

    default boolean unregisterCallback(String sessionID, ISTServiceCallback callback) throws RemoteException {
        throw new RemoteException("unregisterCallback is not offered to clients");
    }

    default GetStatusResponse getStatus(List<EventType> eventTypeList, String sessionID) throws RemoteException {
        throw new RemoteException("getStatus is not offered to clients");
    }

    default boolean uninitialize(String sessionID) throws RemoteException {
        throw new RemoteException("uninitialize is not offered to clients");
    }

    default LoginResponse login(String sessionID, String userId, String password, int profileId) throws RemoteException {
        throw new RemoteException("login is not offered to clients");
    }

    default boolean logout(String sessionID) throws RemoteException {
        throw new RemoteException("logout is not offered to clients");
    }

    default boolean loginCancel(String sessionID) throws RemoteException {
        throw new RemoteException("loginCancel is not offered to clients");
    }

    default boolean loginChangeProfile(String sessionID, int profileID) throws RemoteException {
        throw new RemoteException("loginChangeProfile is not offered to clients");
    }

    default String makeNewProfile(String sessionID, String name, String passWord) throws RemoteException {
        throw new RemoteException("makeNewProfile is not offered to clients");
    }

    default boolean removeProfile(String sessionID, int profileID) throws RemoteException {
        throw new RemoteException("removeProfile is not offered to clients");
    }

    default boolean renameProfile(String sessionID, int profileID, String name) throws RemoteException {
        throw new RemoteException("renameProfile is not offered to clients");
    }

    default UserInfo getProfileUserInfo(String sessionID, int profileId) throws RemoteException {
        throw new RemoteException("getProfileUserInfo is not offered to clients");
    }

    default boolean setProfileUserInfo(String sessionID, int profileId, UserInfo info) throws RemoteException {
        throw new RemoteException("setProfileUserInfo is not offered to clients");
    }

    default RingtoneInfo getProfileRingtoneInfo(String sessionID, int profileId, int resourceType) throws RemoteException {
        throw new RemoteException("getProfileRingtoneInfo is not offered to clients");
    }

    default boolean setProfileRingtoneInfo(String sessionID, int profileId, int resourceType, RingtoneInfo info) throws RemoteException {
        throw new RemoteException("setProfileRingtoneInfo is not offered to clients");
    }

    default DefaultDeviceInfo getProfileDefaultDeviceInfo(String sessionID, int profileId) throws RemoteException {
        throw new RemoteException("getProfileDefaultDeviceInfo is not offered to clients");
    }

    default boolean setProfileDefaultDeviceInfo(String sessionID, int profileId, DefaultDeviceInfo info) throws RemoteException {
        throw new RemoteException("setProfileDefaultDeviceInfo is not offered to clients");
    }

    default VolumeInfo getProfileVolumeInfo(String sessionID, int profileId) throws RemoteException {
        throw new RemoteException("getProfileVolumeInfo is not offered to clients");
    }

    default boolean setProfileVolumeInfo(String sessionID, int profileId, VolumeInfo info) throws RemoteException {
        throw new RemoteException("setProfileVolumeInfo is not offered to clients");
    }

    default int getUseProfileInfo(String sessionID) throws RemoteException {
        throw new RemoteException("getUseProfileInfo is not offered to clients");
    }

    default boolean setUseProfileInfo(String sessionID, int profileId) throws RemoteException {
        throw new RemoteException("setUseProfileInfo is not offered to clients");
    }

    default ProfileListInfo[] getProfileList(String sessionID) throws RemoteException {
        throw new RemoteException("getProfileList is not offered to clients");
    }

    default HoldToneList[] getHoldToneList(String sessionID) throws RemoteException {
        throw new RemoteException("getHoldToneList is not offered to clients");
    }

    default RingtoneList[] getRingtoneList(String sessionID) throws RemoteException {
        throw new RemoteException("getRingtoneList is not offered to clients");
    }

    default IncomingLampList[] getIncomingLampList(String sessionID) throws RemoteException {
        throw new RemoteException("getIncomingLampList is not offered to clients");
    }

    default VibrationList[] getVibrationList(String sessionID) throws RemoteException {
        throw new RemoteException("getVibrationList is not offered to clients");
    }

    default boolean startHoldToneTest(String sessionID, int toneNo) throws RemoteException {
        throw new RemoteException("startHoldToneTest is not offered to clients");
    }

    default boolean stopHoldToneTest(String sessionID) throws RemoteException {
        throw new RemoteException("stopHoldToneTest is not offered to clients");
    }

    default boolean startRingtoneTest(String sessionID, String sourceId) throws RemoteException {
        throw new RemoteException("startRingtoneTest is not offered to clients");
    }

    default boolean stopRingtoneTest(String sessionID) throws RemoteException {
        throw new RemoteException("stopRingtoneTest is not offered to clients");
    }

    default boolean startIncomingLampTest(String sessionID, int lampNo) throws RemoteException {
        throw new RemoteException("startIncomingLampTest is not offered to clients");
    }

    default boolean stopIncomingLampTest(String sessionID) throws RemoteException {
        throw new RemoteException("stopIncomingLampTest is not offered to clients");
    }

    default boolean startVibrationTest(String sessionID, int simpleMode) throws RemoteException {
        throw new RemoteException("startVibrationTest is not offered to clients");
    }

    default boolean stopVibrationTest(String sessionID) throws RemoteException {
        throw new RemoteException("stopVibrationTest is not offered to clients");
    }

    default boolean answerCall(String sessionID) throws RemoteException {
        throw new RemoteException("answerCall is not offered to clients");
    }

    default boolean rejectCall(String sessionID) throws RemoteException {
        throw new RemoteException("rejectCall is not offered to clients");
    }

    default boolean hangupCall(String sessionID) throws RemoteException {
        throw new RemoteException("hangupCall is not offered to clients");
    }

    default boolean holdCall(String sessionID) throws RemoteException {
        throw new RemoteException("holdCall is not offered to clients");
    }

    default boolean unholdCall(String sessionID) throws RemoteException {
        throw new RemoteException("unholdCall is not offered to clients");
    }

    default boolean consultationCall(String sessionID, String number) throws RemoteException {
        throw new RemoteException("consultationCall is not offered to clients");
    }

    default boolean dialCallWithScreen(String sessionID, String number) throws RemoteException {
        throw new RemoteException("dialCallWithScreen is not offered to clients");
    }

    default boolean dialCall(String sessionID, String number) throws RemoteException {
        throw new RemoteException("dialCall is not offered to clients");
    }

    default boolean setupTransfer(String sessionID) throws RemoteException {
        throw new RemoteException("setupTransfer is not offered to clients");
    }

    default boolean completeTransfer(String sessionID) throws RemoteException {
        throw new RemoteException("completeTransfer is not offered to clients");
    }

    default boolean cancelTransfer(String sessionID) throws RemoteException {
        throw new RemoteException("cancelTransfer is not offered to clients");
    }

    default boolean callPickupWithScreen(String sessionID, String key) throws RemoteException {
        throw new RemoteException("callPickupWithScreen is not offered to clients");
    }

    default boolean callPickup(String sessionID, String key) throws RemoteException {
        throw new RemoteException("callPickup is not offered to clients");
    }

    default boolean callVmWithScreen(String sessionID) throws RemoteException {
        throw new RemoteException("callVmWithScreen is not offered to clients");
    }

    default boolean callVm(String sessionID) throws RemoteException {
        throw new RemoteException("callVm is not offered to clients");
    }

    default boolean stopVmIncomingAction(String sessionID) throws RemoteException {
        throw new RemoteException("stopVmIncomingAction is not offered to clients");
    }

    default boolean dialDigits(String sessionID, String digits) throws RemoteException {
        throw new RemoteException("dialDigits is not offered to clients");
    }

    default boolean changeAudioDevice(String sessionID, int device) throws RemoteException {
        throw new RemoteException("changeAudioDevice is not offered to clients");
    }

    default boolean setMicMute(String sessionID, boolean isMute) throws RemoteException {
        throw new RemoteException("setMicMute is not offered to clients");
    }

    default boolean sendDigit(String sessionID, String digit) throws RemoteException {
        throw new RemoteException("sendDigit is not offered to clients");
    }

    default int sendIm(String sessionID, String[] number, String body) throws RemoteException {
        throw new RemoteException("sendIm is not offered to clients");
    }

    default int resendIm(String sessionID, ImHistory imHistory) throws RemoteException {
        throw new RemoteException("resendIm is not offered to clients");
    }

    default ImMultiSendHistory getImSendHistory(String sessionID, int index) throws RemoteException {
        throw new RemoteException("getImSendHistory is not offered to clients");
    }

    default ImMultiSendHistory[] getImSendHistoryAll(String sessionID) throws RemoteException {
        throw new RemoteException("getImSendHistoryAll is not offered to clients");
    }

    default int removeImSendHistory(String sessionID, int index) throws RemoteException {
        throw new RemoteException("removeImSendHistory is not offered to clients");
    }

    default int removeImSendHistoryAll(String sessionID) throws RemoteException {
        throw new RemoteException("removeImSendHistoryAll is not offered to clients");
    }

    default ImHistory getImHistory(String sessionID, int index) throws RemoteException {
        throw new RemoteException("getImHistory is not offered to clients");
    }

    default ImHistory[] getImHistoryAll(String sessionID) throws RemoteException {
        throw new RemoteException("getImHistoryAll is not offered to clients");
    }

    default int removeImHistory(String sessionID, int index) throws RemoteException {
        throw new RemoteException("removeImHistory is not offered to clients");
    }

    default int removeImHistoryAll(String sessionID, int mode) throws RemoteException {
        throw new RemoteException("removeImHistoryAll is not offered to clients");
    }

    default ImHistory[] getImHistoryTel(String sessionID, String tel) throws RemoteException {
        throw new RemoteException("getImHistoryTel is not offered to clients");
    }

    default int removeImHistoryTel(String sessionID, String tel, int mode) throws RemoteException {
        throw new RemoteException("removeImHistoryTel is not offered to clients");
    }

    default ImHistorySummary[] getImHistorySummary(String sessionID) throws RemoteException {
        throw new RemoteException("getImHistorySummary is not offered to clients");
    }

    default int setImHistoryProtect(String sessionID, int index, int mode) throws RemoteException {
        throw new RemoteException("setImHistoryProtect is not offered to clients");
    }

    default int stopImIncomingAction(String sessionID) throws RemoteException {
        throw new RemoteException("stopImIncomingAction is not offered to clients");
    }

    default boolean importConfigureFile(String sessionID, String filePath) throws RemoteException {
        throw new RemoteException("importConfigureFile is not offered to clients");
    }

    default boolean exportProfile(String sessionID, String filePath, String password) throws RemoteException {
        throw new RemoteException("exportProfile is not offered to clients");
    }

    default boolean logoutNotUnregister(String sessionID) throws RemoteException {
        throw new RemoteException("logoutNotUnregister is not offered to clients");
    }

    abstract class Stub extends Binder implements ISTService {
        /**
         * The interface token. attachInterface registers it, Proxy writes it first in every
         * request, and onTransact checks it with enforceInterface, so all three must use this
         * exact string.
         */
        static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips the Proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISTService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local binder yields the service object itself, so in-process calls run directly
            // with no parceling and can reach overridden default methods. A remote binder is
            // wrapped in a new Proxy each time this is called.
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            return in instanceof ISTService ? (ISTService) in : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, and answering it needs no token
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the five call numbers, such as FIRST_CALL_TRANSACTION + 5, go to
            // Binder's own onTransact. Because of this check, the switch's default branch only
            // ever sees FIRST_CALL_TRANSACTION + 4.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 4) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the request's token differs from DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    GetVersionResponse version = getVersion();
                    // writeNoException must come before the payload, because the Proxy's
                    // readException consumes that header before its reader parses the fields.
                    reply.writeNoException();
                    version.writeTo(reply);
                    return true;
                case 1:
                    List<EventType> types = new ArrayList<>();
                    // Reads the count the Proxy wrote, then that many names; a count of 0 or less
                    // gives an empty list, and an unknown name makes valueOf throw
                    // IllegalArgumentException. For [CallStatus, LoginStatus] and level "6", the
                    // parcel holds 2, "CallStatus", "LoginStatus", "6".
                    for (int n = data.readInt(); n > 0; n--) {
                        types.add(EventType.valueOf(data.readString()));
                    }
                    // The level string is read only after the list, which matches the Proxy's
                    // write order.
                    StartSessionResponse session = startSession(types, data.readString());
                    reply.writeNoException();
                    session.writeTo(reply);
                    return true;
                case 2:
                    // A null binder gives a null callback. A binder from another process becomes
                    // an ISTServiceCallback Proxy that the service can use to send events back.
                    boolean registered = registerCallback(data.readString(), ISTServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(registered ? 1 : 0);
                    return true;
                case 3:
                    LoginStatus status = getLoginStatus(data.readString());
                    reply.writeNoException();
                    // The 0/1 presence flag lets a null status cross; the Proxy's reader checks it
                    // before calling LoginStatus.readFrom.
                    reply.writeInt(status == null ? 0 : 1);
                    if (status != null) {
                        status.writeTo(reply);
                    }
                    return true;
                default:
                    // Only FIRST_CALL_TRANSACTION + 4 reaches this branch, because of the range
                    // check above.
                    boolean initialized = initialize(data.readString());
                    reply.writeNoException();
                    reply.writeInt(initialized ? 1 : 0);
                    return true;
            }
        }

        /**
         * The client side of the binder. Each method picks its code, its Writer and its Reader,
         * and call does the transaction; the default methods are left unimplemented here.
         */
        private static class Proxy implements ISTService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes a method's arguments after the interface token.
             */
            private interface Writer {
                void write(Parcel data);
            }

            /**
             * Parses a method's result after the reply's exception header has been consumed.
             */
            private interface Reader<T> {
                T read(Parcel reply);
            }

            /**
             * Runs one transaction. It writes the token and the arguments, then transacts with
             * code FIRST_CALL_TRANSACTION + n. readException then rethrows any exception the
             * service wrote; otherwise the reader parses the rest. The finally block recycles both
             * parcels on every path, so a reader must not keep a reference to the reply after it
             * returns.
             */
            private <T> T call(int n, Writer w, Reader<T> r) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    w.write(data);
                    // Flags 0 make this a two-way call: the thread blocks until the service's
                    // onTransact has filled the reply.
                    mRemote.transact(FIRST_CALL_TRANSACTION + n, data, reply, 0);
                    reply.readException();
                    return r.read(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public GetVersionResponse getVersion() throws RemoteException {
                // Sends no arguments; the reply is parsed in the order that
                // GetVersionResponse.writeTo wrote it.
                return call(0, d -> { }, GetVersionResponse::readFrom);
            }

            @Override
            public StartSessionResponse startSession(List<EventType> eventTypeList, String expectedAPILevel) throws RemoteException {
                return call(1, d -> {
                    // A null list is sent as count 0, the same as an empty one, and the loop's
                    // null check keeps it from being read.
                    d.writeInt(eventTypeList == null ? 0 : eventTypeList.size());
                    for (int i = 0; eventTypeList != null && i < eventTypeList.size(); i++) {
                        d.writeString(eventTypeList.get(i).name());
                    }
                    d.writeString(expectedAPILevel);
                }, StartSessionResponse::readFrom);
            }

            @Override
            public boolean registerCallback(String sessionID, ISTServiceCallback callback) throws RemoteException {
                return call(2, d -> {
                    d.writeString(sessionID);
                    // The callback is sent as its binder so the service can call update on it; for
                    // a local callback, asBinder returns the Stub itself.
                    d.writeStrongBinder(callback == null ? null : callback.asBinder());
                }, r -> r.readInt() != 0);
            }

            @Override
            public LoginStatus getLoginStatus(String sessionID) throws RemoteException {
                // Flag 0 maps back to null; otherwise the three LoginStatus fields follow.
                return call(3, d -> d.writeString(sessionID), r -> r.readInt() == 0 ? null : LoginStatus.readFrom(r));
            }

            @Override
            public boolean initialize(String sessionID) throws RemoteException {
                // Any nonzero int reads as true; the Stub writes 1 or 0.
                return call(4, d -> d.writeString(sessionID), r -> r.readInt() != 0);
            }
        }
    }
}
