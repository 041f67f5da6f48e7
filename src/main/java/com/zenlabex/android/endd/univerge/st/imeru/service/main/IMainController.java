/*
 * Declares the softphone engine's operations, which cover initialization, login and profiles,
 * per-profile settings, the selectable tone and lamp lists, tests, audio, calls and
 * instant-message history, together with a minimal Binder Stub. The OpenApiRequest subclasses each
 * wrap one of these methods, such as logout, callPickup, callVm, stopIncomingAction or dialCall.
 * addCallback and removeCallback take IMainControllerCallback objects, whose methods carry state
 * changes, errors and Bluetooth discovery results. The Stub only registers itself under
 * DESCRIPTOR. It has no onTransact override and no Proxy, so its methods work as plain Java calls
 * on an object in the same process.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The softphone engine (MainController); bound within the softphone's own process, so asInterface gives the Stub itself. */
public interface IMainController extends IInterface {
    boolean addCallback(IMainControllerCallback callback) throws RemoteException;
    boolean removeCallback(IMainControllerCallback callback) throws RemoteException;
    TelephoneState getTelephoneState() throws RemoteException;
    TalkState getTalkState() throws RemoteException;
    boolean initialize() throws RemoteException;
    boolean uninitialize() throws RemoteException;
    boolean login(String userId, String password, int profileId) throws RemoteException;
    /**
     * LogoutNotUnregister reaches this method, and its boolean becomes the result of the request's
     * inherited call.
     */
    boolean logout() throws RemoteException;
    boolean loginCancel() throws RemoteException;
    boolean loginChangeProfile(int profileId) throws RemoteException;
    String makeNewProfile(String name, String password) throws RemoteException;
    boolean removeProfile(int profileId) throws RemoteException;
    boolean renameProfile(int profileId, String name) throws RemoteException;
    ProfileListInfo[] getProfileListInfo() throws RemoteException;
    boolean getProfileTransceiverMoceInfo(int profileId) throws RemoteException;
    int getUseProfileInfo() throws RemoteException;
    boolean setUseProfileInfo(int profileId) throws RemoteException;
    UserInfo getProfileUserInfo(int profileId) throws RemoteException;
    boolean setProfileUserInfo(int profileId, UserInfo info) throws RemoteException;
    RingtoneInfo getProfileRingtoneInfo(int profileId, int resourceType) throws RemoteException;
    boolean setProfileRingtoneInfo(int profileId, int resourceType, RingtoneInfo info) throws RemoteException;
    DefaultDeviceInfo getProfileDefaultDeviceInfo(int profileId) throws RemoteException;
    boolean setProfileDefaultDeviceInfo(int profileId, DefaultDeviceInfo info) throws RemoteException;
    VolumeInfo getProfileVolumeInfo(int profileId) throws RemoteException;
    boolean setProfileVolumeInfo(int profileId, VolumeInfo info) throws RemoteException;
    HoldToneList[] getHoldToneList() throws RemoteException;
    RingtoneList[] getRingtoneList() throws RemoteException;
    IncomingLampList[] getIncomingLampList() throws RemoteException;
    VibrationList[] getVibrationList() throws RemoteException;
    boolean startTest(int updateInfoType, int value) throws RemoteException;
    boolean changeAudioDevice(int device) throws RemoteException;
    boolean setMicMute(boolean isMute) throws RemoteException;
    boolean importConfigureFile(String filePath) throws RemoteException;
    boolean exportProfile(String filePath, String password) throws RemoteException;
    /**
     * kind and screen are plain ints. DialCallWithScreen passes 0 for kind and forwards its own
     * screen argument unchanged.
     */
    boolean dialCall(String number, int kind, int screen) throws RemoteException;
    boolean answerCall() throws RemoteException;
    boolean dropCall() throws RemoteException;
    boolean holdCall() throws RemoteException;
    boolean unholdCall() throws RemoteException;
    boolean startTransfer() throws RemoteException;
    boolean completeTransfer() throws RemoteException;
    boolean cancelTransfer() throws RemoteException;
    boolean dialPush(String digit) throws RemoteException;
    /**
     * Both CallPickup and CallPickupWithScreen reach this method with the key they were given.
     */
    boolean callPickup(String key) throws RemoteException;
    boolean callVm() throws RemoteException;
    boolean stopIncomingAction() throws RemoteException;
    int sendIm(String[] number, String body) throws RemoteException;
    ImMultiSendHistory getImSendHistory(int index) throws RemoteException;
    ImMultiSendHistory[] getImSendHistoryAll() throws RemoteException;
    int removeImSendHistory(int index) throws RemoteException;
    ImHistory getImHistory(int index) throws RemoteException;
    ImHistory[] getImHistoryTel(String tel) throws RemoteException;
    ImHistorySummary[] getImHistorySummary() throws RemoteException;
    int removeImHistory(int index, String tel, int mode) throws RemoteException;
    int setImHistoryProtect(int index, int mode) throws RemoteException;

    /**
     * An engine implementation extends this class and so is both the Binder and the
     * IMainController. Incoming transactions go to Binder's default onTransact, so none of the
     * interface methods is decoded from a parcel.
     */
    abstract class Stub extends Binder implements IMainController {
        static final String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController";

        public Stub() {
            // Registers this object under DESCRIPTOR. Without this step, queryLocalInterface would
            // return null and asInterface would hand back null even in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMainController asInterface(IBinder binder) {
            // Returns null for a null binder, and also for any binder with no local interface
            // registered under DESCRIPTOR, such as a proxy to another process, because
            // queryLocalInterface yields null there and the cast passes it through.
            return binder == null ? null : (IMainController) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
