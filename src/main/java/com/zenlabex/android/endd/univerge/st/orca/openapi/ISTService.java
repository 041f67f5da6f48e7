/*
 * Defines a Binder interface of 64 operations and carries each one between processes. A client
 * turns a service IBinder into an ISTService with Stub.asInterface, which returns the local object
 * in the same process or wraps a remote binder in Proxy. Each Proxy method writes the interface
 * token and its arguments into a Parcel, sends them under a fixed transaction code, and reads back
 * a status header and the result. On the service side, Stub.onTransact reads the same fields in
 * the same order, calls the abstract method a concrete subclass supplies, and writes the result
 * back. Both sides must keep the codes, the descriptor text and the field order identical, or one
 * side's reads fall out of step with the other side's writes.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

import java.util.List;

/**
 * Service interface of open API
 *
 */
public interface ISTService extends IInterface
{
    /**
     * Stub
     *
     */
    public abstract static class Stub extends Binder implements ISTService
    {
        /**
         * Descriptor checked on the service side by enforceInterface in each transaction, and used
         * by asInterface to find a local implementation. The Proxy methods and
         * getInterfaceDescriptor spell out the same text as a literal, so every copy must change
         * together or every remote call fails the interface check.
         */
        private static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService";
        /**
         * Transaction codes, one per interface method, numbered 1 through 64 with no gaps or
         * repeats. Proxy sends them and onTransact switches on them, so a code must never be
         * renumbered on one side only, and a new method needs an unused number on both sides.
         */
        static final int TRANSACTION_answerCall = 10;
        static final int TRANSACTION_answerCallWithVideo = 64;
        static final int TRANSACTION_callPickup = 57;
        static final int TRANSACTION_callPickupWithScreen = 61;
        static final int TRANSACTION_callVm = 58;
        static final int TRANSACTION_callVmWithScreen = 62;
        static final int TRANSACTION_cancelTransfer = 16;
        static final int TRANSACTION_changeAudioDevice = 39;
        static final int TRANSACTION_completeTransfer = 15;
        static final int TRANSACTION_consultationCall = 14;
        static final int TRANSACTION_dialCall = 8;
        static final int TRANSACTION_dialCallWithScreen = 60;
        static final int TRANSACTION_dialCallWithVideo = 63;
        static final int TRANSACTION_dialDigits = 18;
        static final int TRANSACTION_endSession = 3;
        static final int TRANSACTION_exportProfile = 27;
        static final int TRANSACTION_getHoldToneList = 51;
        static final int TRANSACTION_getIncomingLampList = 45;
        static final int TRANSACTION_getLoginStatus = 4;
        static final int TRANSACTION_getProfileDefaultDeviceInfo = 41;
        static final int TRANSACTION_getProfileList = 20;
        static final int TRANSACTION_getProfileRingtoneInfo = 55;
        static final int TRANSACTION_getProfileUserInfo = 31;
        static final int TRANSACTION_getProfileVolumeInfo = 38;
        static final int TRANSACTION_getRingtoneList = 48;
        static final int TRANSACTION_getStatus = 5;
        static final int TRANSACTION_getUseProfileInfo = 29;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_getVibrationList = 42;
        static final int TRANSACTION_hangupCall = 9;
        static final int TRANSACTION_holdCall = 12;
        static final int TRANSACTION_importConfigureFile = 25;
        static final int TRANSACTION_initialize = 21;
        static final int TRANSACTION_login = 32;
        static final int TRANSACTION_loginCancel = 34;
        static final int TRANSACTION_loginChangeProfile = 35;
        static final int TRANSACTION_logout = 33;
        static final int TRANSACTION_logoutNotUnregister = 56;
        static final int TRANSACTION_makeNewProfile = 23;
        static final int TRANSACTION_registerCallback = 6;
        static final int TRANSACTION_rejectCall = 11;
        static final int TRANSACTION_removeProfile = 26;
        static final int TRANSACTION_renameProfile = 24;
        static final int TRANSACTION_sendDigit = 19;
        static final int TRANSACTION_setMicMute = 36;
        static final int TRANSACTION_setProfileDefaultDeviceInfo = 40;
        static final int TRANSACTION_setProfileRingtoneInfo = 54;
        static final int TRANSACTION_setProfileUserInfo = 30;
        static final int TRANSACTION_setProfileVolumeInfo = 37;
        static final int TRANSACTION_setUseProfileInfo = 28;
        static final int TRANSACTION_setupTransfer = 17;
        static final int TRANSACTION_startHoldToneTest = 52;
        static final int TRANSACTION_startIncomingLampTest = 46;
        static final int TRANSACTION_startRingtoneTest = 49;
        static final int TRANSACTION_startSession = 2;
        static final int TRANSACTION_startVibrationTest = 43;
        static final int TRANSACTION_stopHoldToneTest = 53;
        static final int TRANSACTION_stopIncomingLampTest = 47;
        static final int TRANSACTION_stopRingtoneTest = 50;
        static final int TRANSACTION_stopVibrationTest = 44;
        static final int TRANSACTION_stopVmIncomingAction = 59;
        static final int TRANSACTION_unholdCall = 13;
        static final int TRANSACTION_uninitialize = 22;
        static final int TRANSACTION_unregisterCallback = 7;

        /**
         * Proxy
         *
         */
        private static class Proxy implements ISTService
        {
            /**
             * Binder of the service object. Every Proxy call goes through transact on it, and
             * asBinder hands it back so the interface can be passed on or compared by binder.
             */
            private IBinder mRemote;

            /**
             * asInterface builds a Proxy only after queryLocalInterface found no local object for
             * the descriptor, so the binder kept here is not this process's own Stub for this
             * interface.
             */
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            /**
             * Sends code 10 with the version string as its only argument and turns the reply int
             * into a boolean. The steps below are the pattern that every Proxy method returning a
             * boolean follows.
             */
            public boolean answerCall(String versionName) throws RemoteException
            {
                // Both parcels come from a shared pool and are returned in the finally block, so
                // neither may be kept or read after the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must come first, because onTransact calls enforceInterface before
                    // reading any argument and rejects the call when the text differs from
                    // DESCRIPTOR.
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    // Flags 0 make this a two-way call: the thread blocks until the service has
                    // filled reply. If the binder fails, RemoteException propagates and the
                    // finally block still recycles both parcels.
                    mRemote.transact(TRANSACTION_answerCall, data, reply, 0);
                    // Reads the status header that the service wrote with writeNoException. If an
                    // exception was written instead, it is rethrown here, so the result below is
                    // read only after a successful call.
                    reply.readException();
                    // The service writes 1 for true and 0 for false, and any nonzero value is
                    // taken as true. A reply of 1 gives true and a reply of 0 gives false.
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    // Both parcels are recycled on every path, including a thrown RemoteException.
                    // The order of the two recycle calls has no effect on the result.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as answerCall, a single version string and a boolean reply, but under
             * code 64, so the service routes it to answerCallWithVideo instead.
             */
            public boolean answerCallWithVideo(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_answerCallWithVideo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder itself, not this proxy. Sending this interface to another
             * process therefore passes the service binder on unchanged.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Code 57. The version string is written before dialNumber and onTransact reads them
             * in that order, so swapping the two writes would hand the number to the service as
             * the version.
             */
            public boolean callPickup(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_callPickup, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 61, with the same two-string layout as callPickup. A null dialNumber is written
             * as a null string and is read back as null on the service side.
             */
            public boolean callPickupWithScreen(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_callPickupWithScreen, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 58. It sends only the version string after the token and returns the decoded
             * boolean.
             */
            public boolean callVm(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_callVm, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 62, with the same single-string request and boolean reply as callVm. Only the
             * code tells the two apart on the service side.
             */
            public boolean callVmWithScreen(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_callVmWithScreen, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 16, one string in and a boolean out. A RemoteException from transact reaches
             * the caller after both parcels are recycled.
             */
            public boolean cancelTransfer(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_cancelTransfer, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 39. The version string goes first, then audioDeviceType as a raw int that the
             * service receives unchanged. Neither Proxy nor onTransact checks its range, so any
             * check belongs to the implementation.
             */
            public boolean changeAudioDevice(String versionName, int audioDeviceType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(audioDeviceType);
                    mRemote.transact(TRANSACTION_changeAudioDevice, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 15, version string only. A nonzero reply int means true.
             */
            public boolean completeTransfer(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_completeTransfer, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 14. The version string is written, then dialNumber, and onTransact reads them
             * back in the same order as _arg0 and _arg1.
             */
            public boolean consultationCall(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_consultationCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 8. Writes the version string and the number, then returns the implementation's
             * boolean decoded from the 0 or 1 int in the reply.
             */
            public boolean dialCall(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_dialCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 60, with dialCall's two-string layout. The service tells the two apart only by
             * the transaction code.
             */
            public boolean dialCallWithScreen(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_dialCallWithScreen, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 63, again with dialCall's two-string layout. The number travels as text, so no
             * numeric conversion happens on either side.
             */
            public boolean dialCallWithVideo(String versionName, String dialNumber) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumber);
                    mRemote.transact(TRANSACTION_dialCallWithVideo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 18. The whole digit string travels as a single string argument after the
             * version string, not digit by digit.
             */
            public boolean dialDigits(String versionName, String dialNumbers) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(dialNumbers);
                    mRemote.transact(TRANSACTION_dialDigits, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 3, version string only, with a boolean reply.
             */
            public boolean endSession(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_endSession, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 27, with three strings in a fixed order: version, profilePath, outputPath.
             * onTransact reads _arg0, _arg1, _arg2 in that order, so reordering the writes would
             * swap the two paths on the service side.
             */
            public boolean exportProfile(String versionName, String profilePath, String outputPath) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(profilePath);
                    data.writeString(outputPath);
                    mRemote.transact(TRANSACTION_exportProfile, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 51. The reply is a typed array rather than a presence flag plus one object,
             * rebuilt element by element with HoldToneList.CREATOR. A null array from the service
             * is written with length -1 and comes back as null; an empty array comes back empty.
             */
            public HoldToneList[] getHoldToneList(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getHoldToneList, data, reply, 0);
                    reply.readException();
                    HoldToneList[] result = reply.createTypedArray(HoldToneList.CREATOR);
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 45, with the same typed-array reply as getHoldToneList, rebuilt with
             * IncomingLampList.CREATOR. A null element written by the service comes back as a null
             * entry in the array.
             */
            public IncomingLampList[] getIncomingLampList(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getIncomingLampList, data, reply, 0);
                    reply.readException();
                    IncomingLampList[] result = reply.createTypedArray(IncomingLampList.CREATOR);
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the descriptor text without any binder call. The text matches DESCRIPTOR in
             * Stub.
             */
            public String getInterfaceDescriptor()
            {
                return "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService";
            }

            /**
             * Code 4. The reply holds a presence int before the object. A value of 0 means the
             * service returned null, so no LoginStatus is read. Any other value means a
             * LoginStatus follows and is built with its CREATOR.
             */
            public LoginStatus getLoginStatus(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getLoginStatus, data, reply, 0);
                    reply.readException();
                    LoginStatus result = reply.readInt() != 0 ? LoginStatus.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 41. Sends the version string and a profileType int, then decodes a
             * DefaultDeviceInfo with the same presence-flag scheme as getLoginStatus, so null is a
             * possible result.
             */
            public DefaultDeviceInfo getProfileDefaultDeviceInfo(String versionName, int profileType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    mRemote.transact(TRANSACTION_getProfileDefaultDeviceInfo, data, reply, 0);
                    reply.readException();
                    DefaultDeviceInfo result = reply.readInt() != 0 ? DefaultDeviceInfo.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 20. The result is an array reply, so a null array from the service reads back
             * as null and not as an empty array; callers must handle both.
             */
            public ProfileListInfo[] getProfileList(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getProfileList, data, reply, 0);
                    reply.readException();
                    ProfileListInfo[] result = reply.createTypedArray(ProfileListInfo.CREATOR);
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 55. Two ints follow the version string, profileType first and ringToneType
             * second, matching the reads of _arg1 and _arg2 in onTransact. The RingtoneInfo result
             * may be null when the reply flag is 0.
             */
            public RingtoneInfo getProfileRingtoneInfo(String versionName, int profileType, int ringToneType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    data.writeInt(ringToneType);
                    mRemote.transact(TRANSACTION_getProfileRingtoneInfo, data, reply, 0);
                    reply.readException();
                    RingtoneInfo result = reply.readInt() != 0 ? RingtoneInfo.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 31. profileType is sent as an int, and a 0 flag in the reply yields null
             * instead of a UserInfo.
             */
            public UserInfo getProfileUserInfo(String versionName, int profileType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    mRemote.transact(TRANSACTION_getProfileUserInfo, data, reply, 0);
                    reply.readException();
                    UserInfo result = reply.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 38. Same request shape as getProfileUserInfo, decoding a nullable VolumeInfo
             * from the reply.
             */
            public VolumeInfo getProfileVolumeInfo(String versionName, int profileType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    mRemote.transact(TRANSACTION_getProfileVolumeInfo, data, reply, 0);
                    reply.readException();
                    VolumeInfo result = reply.readInt() != 0 ? VolumeInfo.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 48. A typed-array reply decoded with RingtoneList.CREATOR; a null array reads
             * back as null.
             */
            public RingtoneList[] getRingtoneList(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getRingtoneList, data, reply, 0);
                    reply.readException();
                    RingtoneList[] result = reply.createTypedArray(RingtoneList.CREATOR);
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 5. Unlike most methods, the event list is written before the version string,
             * and onTransact reads the list first too. writeTypedList writes a count and then each
             * EventType. A null list is sent as count -1 and the service receives null, while an
             * empty list arrives as an empty ArrayList.
             */
            public GetStatusResponse getStatus(List<EventType> eventTypes, String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeTypedList(eventTypes);
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    GetStatusResponse result = reply.readInt() != 0 ? GetStatusResponse.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 29. The reply is a bare int with no presence flag, returned exactly as the
             * service wrote it.
             */
            public int getUseProfileInfo(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getUseProfileInfo, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 1, and the only call without a version string: the request holds just the
             * interface token. The reply is a nullable GetVersionResponse behind a presence flag.
             */
            public GetVersionResponse getVersion() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    mRemote.transact(TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    GetVersionResponse result = reply.readInt() != 0 ? GetVersionResponse.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 42. A typed-array reply decoded with VibrationList.CREATOR.
             */
            public VibrationList[] getVibrationList(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_getVibrationList, data, reply, 0);
                    reply.readException();
                    VibrationList[] result = reply.createTypedArray(VibrationList.CREATOR);
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 9, version string only, with a boolean reply.
             */
            public boolean hangupCall(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_hangupCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 12, version string only. A nonzero reply int becomes true.
             */
            public boolean holdCall(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_holdCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 25. configurePath is sent as a plain string after the version string; only the
             * path crosses the binder, not any file content.
             */
            public boolean importConfigureFile(String versionName, String configurePath) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(configurePath);
                    mRemote.transact(TRANSACTION_importConfigureFile, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 21, version string only, with a boolean reply.
             */
            public boolean initialize(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_initialize, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 32. Writes three strings and then one int, in the order version, userName,
             * passWord, profileType, which is the order onTransact reads _arg0 through _arg3. The
             * LoginResponse comes back behind a presence flag and may be null.
             */
            public LoginResponse login(String versionName, String userName, String passWord, int profileType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(userName);
                    data.writeString(passWord);
                    data.writeInt(profileType);
                    mRemote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                    LoginResponse result = reply.readInt() != 0 ? LoginResponse.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 34, version string only.
             */
            public boolean loginCancel(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_loginCancel, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 35. profileId is written as an int after the version string.
             */
            public boolean loginChangeProfile(String versionName, int profileId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileId);
                    mRemote.transact(TRANSACTION_loginChangeProfile, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 33, version string only.
             */
            public boolean logout(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_logout, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 56. Same layout as logout, but with its own code, so the service routes it to
             * logoutNotUnregister.
             */
            public boolean logoutNotUnregister(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_logoutNotUnregister, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 23. Three strings go in (version, profileName, presenceStatusId) and one string
             * comes back, read with readString, so a null written by the service is returned as
             * null.
             */
            public String makeNewProfile(String versionName, String profileName, String presenceStatusId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(profileName);
                    data.writeString(presenceStatusId);
                    mRemote.transact(TRANSACTION_makeNewProfile, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 6. The callback travels as a strong binder reference rather than as data, so
             * the service can call back into this process. A null callback is sent as a null
             * binder.
             */
            public boolean registerCallback(String versionName, ISTServiceCallback callback) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 11, version string only.
             */
            public boolean rejectCall(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_rejectCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 26. profileId is sent as an int after the version string.
             */
            public boolean removeProfile(String versionName, int profileId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileId);
                    mRemote.transact(TRANSACTION_removeProfile, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 24. The int profileId sits between the two strings, so onTransact must read
             * string, int, string in that order.
             */
            public boolean renameProfile(String versionName, int profileId, String profileName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileId);
                    data.writeString(profileName);
                    mRemote.transact(TRANSACTION_renameProfile, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 19. digit is a string, not a char, and is sent after the version string.
             */
            public boolean sendDigit(String versionName, String digit) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(digit);
                    mRemote.transact(TRANSACTION_sendDigit, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 36. The boolean has no separate wire type here: isMicMute is sent as 1 or 0,
             * and the service turns any nonzero int back into true.
             */
            public boolean setMicMute(String versionName, boolean isMicMute) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(isMicMute ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMicMute, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 40. A nullable parcelable argument is written as a flag followed by the object:
             * 1 and then the fields from writeToParcel, or just 0 for null. onTransact reads the
             * flag and builds the object with DefaultDeviceInfo.CREATOR only when the flag is
             * nonzero.
             */
            public boolean setProfileDefaultDeviceInfo(String versionName, int profileType, DefaultDeviceInfo defaultDeviceInfo) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    if (defaultDeviceInfo != null)
                    {
                        data.writeInt(1);
                        // Arguments are written with flags 0. The service side writes its returned
                        // objects with flag 1.
                        defaultDeviceInfo.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setProfileDefaultDeviceInfo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 54. Two ints, profileType and ringToneType, come before the flagged
             * RingtoneInfo, and onTransact reads them as _arg1 and _arg2, then the flag and _arg3.
             */
            public boolean setProfileRingtoneInfo(String versionName, int profileType, int ringToneType, RingtoneInfo info) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    data.writeInt(ringToneType);
                    if (info != null)
                    {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setProfileRingtoneInfo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 30. A profileType int is followed by the UserInfo behind a presence flag.
             * Passing null makes the service receive null, not an empty UserInfo.
             */
            public boolean setProfileUserInfo(String versionName, int profileType, UserInfo userInfo) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    if (userInfo != null)
                    {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setProfileUserInfo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 37. Same layout as setProfileUserInfo, carrying a VolumeInfo behind the
             * presence flag.
             */
            public boolean setProfileVolumeInfo(String versionName, int profileType, VolumeInfo volumeInfo) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    if (volumeInfo != null)
                    {
                        data.writeInt(1);
                        volumeInfo.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setProfileVolumeInfo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 28. profileType is sent as a single int after the version string.
             */
            public boolean setUseProfileInfo(String versionName, int profileType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(profileType);
                    mRemote.transact(TRANSACTION_setUseProfileInfo, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 17, version string only.
             */
            public boolean setupTransfer(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_setupTransfer, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 52. toneType is sent as an int after the version string.
             */
            public boolean startHoldToneTest(String versionName, int toneType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(toneType);
                    mRemote.transact(TRANSACTION_startHoldToneTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 46. patternId is sent as an int after the version string.
             */
            public boolean startIncomingLampTest(String versionName, int patternId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(patternId);
                    mRemote.transact(TRANSACTION_startIncomingLampTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 49. filePath is passed as a string only; no file data goes through the parcel.
             */
            public boolean startRingtoneTest(String versionName, String filePath) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeString(filePath);
                    mRemote.transact(TRANSACTION_startRingtoneTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 2. Uses getStatus's layout: the EventType list first, then the version string.
             * The reply holds a nullable StartSessionResponse.
             */
            public StartSessionResponse startSession(List<EventType> eventTypes, String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeTypedList(eventTypes);
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_startSession, data, reply, 0);
                    reply.readException();
                    StartSessionResponse result = reply.readInt() != 0 ? StartSessionResponse.CREATOR.createFromParcel(reply) : null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 43. patternId is sent as an int, the same shape as startIncomingLampTest but
             * under a different code.
             */
            public boolean startVibrationTest(String versionName, int patternId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeInt(patternId);
                    mRemote.transact(TRANSACTION_startVibrationTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 53, version string only.
             */
            public boolean stopHoldToneTest(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_stopHoldToneTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 47, version string only.
             */
            public boolean stopIncomingLampTest(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_stopIncomingLampTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 50, version string only.
             */
            public boolean stopRingtoneTest(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_stopRingtoneTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 44, version string only.
             */
            public boolean stopVibrationTest(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_stopVibrationTest, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 59, version string only, with a boolean reply.
             */
            public boolean stopVmIncomingAction(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_stopVmIncomingAction, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 13, version string only.
             */
            public boolean unholdCall(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_unholdCall, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 22, version string only.
             */
            public boolean uninitialize(String versionName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    mRemote.transact(TRANSACTION_uninitialize, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 7. Sends the callback's binder the same way registerCallback does, so passing
             * the same callback object to both calls gives the service the same binder both times.
             */
            public boolean unregisterCallback(String versionName, ISTServiceCallback callback) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService");
                    data.writeString(versionName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                    boolean result = reply.readInt() != 0 ? true : false;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Constructor
         */
        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR.
            // queryLocalInterface on this binder then returns it, so asInterface in the same
            // process skips Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Entry point for clients: converts a binder received from the service into an ISTService.
         */
        public static ISTService asInterface(IBinder binder)
        {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null)
            {
                return null;
            }
            // Finds an object only when this binder is a Stub in the current process; for a remote
            // binder it returns null.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // In the local case, calls go straight to the implementation, with no Parcel and no
            // transaction code involved.
            if ((iin != null) && (iin instanceof ISTService))
            {
                return (ISTService)iin;
            }
            // Any other binder is wrapped. Each call creates a new Proxy, so two results for the
            // same binder are different objects that share one remote binder.
            return new Proxy(binder);
        }

        /**
         * On the service side, the Stub is its own binder.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Called by Binder with the code chosen by Proxy. Each case checks the token, reads the
         * arguments in the order Proxy wrote them, calls the matching abstract method on this
         * object, and writes a no-exception header followed by the result. Returning true tells
         * Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // No arguments follow the token. The response is written behind a 1 or 0 presence
                // flag, which Proxy.getVersion reads before deciding whether to call the CREATOR.
                case TRANSACTION_getVersion:
                {
                    // enforceInterface throws a SecurityException when the token is not
                    // DESCRIPTOR, before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    GetVersionResponse _result = this.getVersion();
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE and marks the object
                        // as a return value; the argument writes in Proxy use 0.
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_startSession:
                {
                    data.enforceInterface(DESCRIPTOR);
                    List<EventType> _arg0;
                    // The list is read before the version string because Proxy.startSession wrote
                    // it first. A count of -1 gives null.
                    _arg0 = data.createTypedArrayList(EventType.CREATOR);
                    String _arg1;
                    _arg1 = data.readString();
                    StartSessionResponse _result = this.startSession(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_endSession:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.endSession(_arg0);
                    reply.writeNoException();
                    // Booleans go back as 1 or 0, the form each boolean Proxy method decodes.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLoginStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // The result may be null; the flag written below tells Proxy.getLoginStatus
                    // whether any fields follow.
                    LoginStatus _result = this.getLoginStatus(_arg0);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    List<EventType> _arg0;
                    // Same read order as startSession: the list first, then the version string.
                    _arg0 = data.createTypedArrayList(EventType.CREATOR);
                    String _arg1;
                    _arg1 = data.readString();
                    GetStatusResponse _result = this.getStatus(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    ISTServiceCallback _arg1;
                    // The received binder is wrapped by ISTServiceCallback.Stub.asInterface before
                    // being handed to registerCallback.
                    _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerCallback(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    ISTServiceCallback _arg1;
                    // Wrapped the same way as in registerCallback, so the implementation gets the
                    // same kind of object in both calls.
                    _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterCallback(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dialCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // _arg0 is the version string and _arg1 the number, mirroring the write order
                    // in Proxy.dialCall.
                    boolean _result = this.dialCall(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hangupCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.hangupCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_answerCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.answerCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_rejectCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.rejectCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_holdCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.holdCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unholdCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.unholdCall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_consultationCall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // The same two-string read as dialCall; only the method called differs.
                    boolean _result = this.consultationCall(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_completeTransfer:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.completeTransfer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelTransfer:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.cancelTransfer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setupTransfer:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.setupTransfer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dialDigits:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // The digit string is read whole and passed on as one argument.
                    boolean _result = this.dialDigits(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendDigit:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.sendDigit(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProfileList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    ProfileListInfo[] _result = this.getProfileList(_arg0);
                    reply.writeNoException();
                    // writeTypedArray writes the length and then each element with a presence
                    // flag, or -1 for a null array, which Proxy.getProfileList decodes with
                    // createTypedArray.
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case TRANSACTION_initialize:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.initialize(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninitialize:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.uninitialize(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_makeNewProfile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    // The three strings are read in the order version, profileName,
                    // presenceStatusId.
                    String _result = this.makeNewProfile(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The returned String is written as it is, so a null String stays null for the
                    // caller.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_renameProfile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    // The int sits between the two strings, matching Proxy.renameProfile.
                    _arg1 = data.readInt();
                    String _arg2;
                    _arg2 = data.readString();
                    boolean _result = this.renameProfile(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importConfigureFile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.importConfigureFile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeProfile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.removeProfile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_exportProfile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    // Three strings read in Proxy.exportProfile's write order, so _arg1 is
                    // profilePath and _arg2 is outputPath.
                    boolean _result = this.exportProfile(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setUseProfileInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.setUseProfileInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getUseProfileInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _result = this.getUseProfileInfo(_arg0);
                    reply.writeNoException();
                    // The int is written without a presence flag, since a primitive cannot be
                    // null.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setProfileUserInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    UserInfo _arg2;
                    // Reads the presence flag Proxy wrote. UserInfo fields follow only when the
                    // flag is nonzero, so the flag must be consumed first in either case.
                    if ((0 != data.readInt()))
                    {
                        _arg2 = UserInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg2 = null;
                    }
                    boolean _result = this.setProfileUserInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProfileUserInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    // profileType arrives as _arg1 and selects the UserInfo; a null result is
                    // written as flag 0.
                    UserInfo _result = this.getProfileUserInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_login:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    // Arguments are read as string, string, string, int, the order Proxy.login
                    // wrote them.
                    LoginResponse _result = this.login(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_logout:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.logout(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loginCancel:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.loginCancel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loginChangeProfile:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.loginChangeProfile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMicMute:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    // Any nonzero int becomes true, matching the 1 or 0 that Proxy.setMicMute
                    // sends.
                    _arg1 = (0 != data.readInt());
                    boolean _result = this.setMicMute(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setProfileVolumeInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    VolumeInfo _arg2;
                    // Same flag handling as setProfileUserInfo: a 0 flag passes null to the
                    // implementation.
                    if ((0 != data.readInt()))
                    {
                        _arg2 = VolumeInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg2 = null;
                    }
                    boolean _result = this.setProfileVolumeInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProfileVolumeInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    VolumeInfo _result = this.getProfileVolumeInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_changeAudioDevice:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    // The int reaches the implementation unchanged as its second argument.
                    boolean _result = this.changeAudioDevice(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setProfileDefaultDeviceInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    DefaultDeviceInfo _arg2;
                    // The flag is read after profileType; a nonzero flag means DefaultDeviceInfo
                    // fields follow.
                    if ((0 != data.readInt()))
                    {
                        _arg2 = DefaultDeviceInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg2 = null;
                    }
                    boolean _result = this.setProfileDefaultDeviceInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProfileDefaultDeviceInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    DefaultDeviceInfo _result = this.getProfileDefaultDeviceInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getVibrationList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    VibrationList[] _result = this.getVibrationList(_arg0);
                    reply.writeNoException();
                    // A typed array like getProfileList, so a null result reaches the caller as
                    // null.
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case TRANSACTION_startVibrationTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.startVibrationTest(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopVibrationTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.stopVibrationTest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getIncomingLampList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    IncomingLampList[] _result = this.getIncomingLampList(_arg0);
                    reply.writeNoException();
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case TRANSACTION_startIncomingLampTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    // patternId is read as an int right after the version string.
                    boolean _result = this.startIncomingLampTest(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopIncomingLampTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.stopIncomingLampTest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getRingtoneList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    RingtoneList[] _result = this.getRingtoneList(_arg0);
                    reply.writeNoException();
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case TRANSACTION_startRingtoneTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // Both arguments are strings; the second is the path sent by
                    // Proxy.startRingtoneTest.
                    boolean _result = this.startRingtoneTest(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopRingtoneTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.stopRingtoneTest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getHoldToneList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    HoldToneList[] _result = this.getHoldToneList(_arg0);
                    reply.writeNoException();
                    // The HoldToneList array goes back with length and per-element flags.
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case TRANSACTION_startHoldToneTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.startHoldToneTest(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopHoldToneTest:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.stopHoldToneTest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setProfileRingtoneInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    RingtoneInfo _arg3;
                    // The flag comes after both ints, so it is read third, after profileType and
                    // ringToneType.
                    if ((0 != data.readInt()))
                    {
                        _arg3 = RingtoneInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg3 = null;
                    }
                    boolean _result = this.setProfileRingtoneInfo(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProfileRingtoneInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    // Two ints in the order profileType, ringToneType; the nullable result is
                    // flagged below.
                    RingtoneInfo _result = this.getProfileRingtoneInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_logoutNotUnregister:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // Version string only, like logout, but routed to logoutNotUnregister.
                    boolean _result = this.logoutNotUnregister(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callPickup:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.callPickup(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callVm:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.callVm(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopVmIncomingAction:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.stopVmIncomingAction(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dialCallWithScreen:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // Same two-string read as dialCall, routed to dialCallWithScreen.
                    boolean _result = this.dialCallWithScreen(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callPickupWithScreen:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.callPickupWithScreen(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callVmWithScreen:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.callVmWithScreen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dialCallWithVideo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.dialCallWithVideo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_answerCallWithVideo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // Code 64, the highest code; version string only.
                    boolean _result = this.answerCallWithVideo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Answers the framework's descriptor query without enforceInterface, since the
                // caller is asking which interface this is; the reply has no status header.
                case IBinder.INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Codes without a case here are passed to Binder's own onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Reached through code 10. The boolean returned here is sent back as 1 or 0.
     */
    boolean answerCall(String versionName) throws RemoteException;

    /**
     * Reached through code 64. Same argument as answerCall; the implementation decides what
     * differs.
     */
    boolean answerCallWithVideo(String versionName) throws RemoteException;

    /**
     * Reached through code 57. dialNumber may be null if the caller passed null.
     */
    boolean callPickup(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 61, with the same two strings as callPickup.
     */
    boolean callPickupWithScreen(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 58, with the version string only.
     */
    boolean callVm(String versionName) throws RemoteException;

    /**
     * Reached through code 62, with the version string only.
     */
    boolean callVmWithScreen(String versionName) throws RemoteException;

    /**
     * Reached through code 16. The result travels as 1 or 0.
     */
    boolean cancelTransfer(String versionName) throws RemoteException;

    /**
     * Reached through code 39. The int arrives exactly as the caller wrote it, with no check on
     * the way.
     */
    boolean changeAudioDevice(String versionName, int location) throws RemoteException;

    /**
     * Reached through code 15, with the version string only.
     */
    boolean completeTransfer(String versionName) throws RemoteException;

    /**
     * Reached through code 14. The second string is the one the caller passed as dialNumber.
     */
    boolean consultationCall(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 8, with the version string first and the number second.
     */
    boolean dialCall(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 60, with dialCall's argument order.
     */
    boolean dialCallWithScreen(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 63, with dialCall's argument order.
     */
    boolean dialCallWithVideo(String versionName, String dialNumber) throws RemoteException;

    /**
     * Reached through code 18. dialNumbers is one string holding all digits.
     */
    boolean dialDigits(String versionName, String dialNumbers) throws RemoteException;

    /**
     * Reached through code 3, with the version string only.
     */
    boolean endSession(String versionName) throws RemoteException;

    /**
     * Reached through code 27. Both paths are plain strings; the order is version, profile path,
     * output path.
     */
    boolean exportProfile(String versionName, String profilePath, String outputPath) throws RemoteException;

    /**
     * Reached through code 51. A null return reaches the caller as null, and null elements stay
     * null.
     */
    HoldToneList[] getHoldToneList(String versionName) throws RemoteException;

    /**
     * Reached through code 45. The array is sent element by element with IncomingLampList's own
     * writeToParcel.
     */
    IncomingLampList[] getIncomingLampList(String versionName) throws RemoteException;

    /**
     * Reached through code 4. Returning null is allowed and arrives as null after a 0 flag.
     */
    LoginStatus getLoginStatus(String versionName) throws RemoteException;

    /**
     * Reached through code 41. The returned object may be null.
     */
    DefaultDeviceInfo getProfileDefaultDeviceInfo(String versionName, int profileType) throws RemoteException;

    /**
     * Reached through code 20. A null array and an empty array reach the caller differently: null
     * and length 0.
     */
    ProfileListInfo[] getProfileList(String versionName) throws RemoteException;

    /**
     * Reached through code 55, with two ints in the order profileType, ringToneType.
     */
    RingtoneInfo getProfileRingtoneInfo(String versionName, int profileType, int ringToneType) throws RemoteException;

    /**
     * Reached through code 31. A null return is sent as flag 0.
     */
    UserInfo getProfileUserInfo(String versionName, int profileType) throws RemoteException;

    /**
     * Reached through code 38. A null return is sent as flag 0.
     */
    VolumeInfo getProfileVolumeInfo(String versionName, int profileType) throws RemoteException;

    /**
     * Reached through code 48. The array is sent with a length prefix.
     */
    RingtoneList[] getRingtoneList(String versionName) throws RemoteException;

    /**
     * Reached through code 5. The list precedes the version string on the wire, matching this
     * parameter order.
     */
    GetStatusResponse getStatus(List<EventType> eventTypes, String versionName) throws RemoteException;

    /**
     * Reached through code 29. The int is sent back with no presence flag.
     */
    int getUseProfileInfo(String versionName) throws RemoteException;

    /**
     * Reached through code 1. It has no arguments, and a null return is allowed.
     */
    GetVersionResponse getVersion() throws RemoteException;

    /**
     * Reached through code 42. The array is sent with a length prefix.
     */
    VibrationList[] getVibrationList(String versionName) throws RemoteException;

    /**
     * Reached through code 9, with the version string only.
     */
    boolean hangupCall(String versionName) throws RemoteException;

    /**
     * Reached through code 12, with the version string only.
     */
    boolean holdCall(String versionName) throws RemoteException;

    /**
     * Reached through code 25. configurePath arrives as a string.
     */
    boolean importConfigureFile(String versionName, String configurePath) throws RemoteException;

    /**
     * Reached through code 21, with the version string only.
     */
    boolean initialize(String versionName) throws RemoteException;

    /**
     * Reached through code 32. The three strings and the int arrive in this parameter order, and a
     * null response is allowed.
     */
    LoginResponse login(String versionName, String userName, String passWord, int profileType) throws RemoteException;

    /**
     * Reached through code 34, with the version string only.
     */
    boolean loginCancel(String versionName) throws RemoteException;

    /**
     * Reached through code 35. profileId arrives as an int.
     */
    boolean loginChangeProfile(String versionName, int profileId) throws RemoteException;

    /**
     * Reached through code 33, with the version string only.
     */
    boolean logout(String versionName) throws RemoteException;

    /**
     * Reached through code 56. It has its own code, separate from logout's.
     */
    boolean logoutNotUnregister(String versionName) throws RemoteException;

    /**
     * Reached through code 23. The returned string, null included, is sent back with writeString.
     */
    String makeNewProfile(String versionName, String profileName, String presenceStatusId) throws RemoteException;

    /**
     * Reached through code 6. The callback comes from ISTServiceCallback.Stub.asInterface on the
     * received binder.
     */
    boolean registerCallback(String versionName, ISTServiceCallback callback) throws RemoteException;

    /**
     * Reached through code 11, with the version string only.
     */
    boolean rejectCall(String versionName) throws RemoteException;

    /**
     * Reached through code 26. profileId arrives as an int.
     */
    boolean removeProfile(String versionName, int profileId) throws RemoteException;

    /**
     * Reached through code 24. The wire order is string, int, string.
     */
    boolean renameProfile(String versionName, int profileId, String profileName) throws RemoteException;

    /**
     * Reached through code 19. digit is a string.
     */
    boolean sendDigit(String versionName, String digit) throws RemoteException;

    /**
     * Reached through code 36. isMicMute is rebuilt from a nonzero test on an int.
     */
    boolean setMicMute(String versionName, boolean isMicMute) throws RemoteException;

    /**
     * Reached through code 40. defaultDeviceInfo is null when the caller passed null.
     */
    boolean setProfileDefaultDeviceInfo(String versionName, int profileType, DefaultDeviceInfo defaultDeviceInfo) throws RemoteException;

    /**
     * Reached through code 54. info is null when the caller passed null.
     */
    boolean setProfileRingtoneInfo(String versionName, int profileType, int ringToneType, RingtoneInfo info) throws RemoteException;

    /**
     * Reached through code 30. userInfo is null when the caller passed null.
     */
    boolean setProfileUserInfo(String versionName, int profileType, UserInfo userInfo) throws RemoteException;

    /**
     * Reached through code 37. volumeInfo is null when the caller passed null.
     */
    boolean setProfileVolumeInfo(String versionName, int profileType, VolumeInfo volumeInfo) throws RemoteException;

    /**
     * Reached through code 28. profileType arrives as an int.
     */
    boolean setUseProfileInfo(String versionName, int profileType) throws RemoteException;

    /**
     * Reached through code 17, with the version string only.
     */
    boolean setupTransfer(String versionName) throws RemoteException;

    /**
     * Reached through code 52. toneType arrives as an int.
     */
    boolean startHoldToneTest(String versionName, int toneType) throws RemoteException;

    /**
     * Reached through code 46. patternId arrives as an int.
     */
    boolean startIncomingLampTest(String versionName, int patternId) throws RemoteException;

    /**
     * Reached through code 49. filePath arrives as a string.
     */
    boolean startRingtoneTest(String versionName, String filePath) throws RemoteException;

    /**
     * Reached through code 2. The list comes first, as with getStatus, and a null response is
     * allowed.
     */
    StartSessionResponse startSession(List<EventType> eventTypes, String versionName) throws RemoteException;

    /**
     * Reached through code 43. patternId arrives as an int.
     */
    boolean startVibrationTest(String versionName, int patternId) throws RemoteException;

    /**
     * Reached through code 53, with the version string only.
     */
    boolean stopHoldToneTest(String versionName) throws RemoteException;

    /**
     * Reached through code 47, with the version string only.
     */
    boolean stopIncomingLampTest(String versionName) throws RemoteException;

    /**
     * Reached through code 50, with the version string only.
     */
    boolean stopRingtoneTest(String versionName) throws RemoteException;

    /**
     * Reached through code 44, with the version string only.
     */
    boolean stopVibrationTest(String versionName) throws RemoteException;

    /**
     * Reached through code 59, with the version string only.
     */
    boolean stopVmIncomingAction(String versionName) throws RemoteException;

    /**
     * Reached through code 13, with the version string only.
     */
    boolean unholdCall(String versionName) throws RemoteException;

    /**
     * Reached through code 22, with the version string only.
     */
    boolean uninitialize(String versionName) throws RemoteException;

    /**
     * Reached through code 7. The callback is unwrapped the same way as in registerCallback.
     */
    boolean unregisterCallback(String versionName, ISTServiceCallback callback) throws RemoteException;
}
