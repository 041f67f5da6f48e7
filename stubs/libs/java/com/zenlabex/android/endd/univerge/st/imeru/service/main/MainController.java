// Stand-in for the UNIVERGE softphone's engine (the softphone app's own MainController service, not part of this program):
// profiles, login and the call state kept in memory, a profile exported to and imported from a properties file; no SIP
// and no media (a call rings in through ring, dialPush sends no tone).
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The softphone engine as its Open API sees it: profiles, login, the call state machine (0 idle, 2 calling out,
 * 3 ringing in, 5 talking, 7 held, 12 transfer dialling, 14 transfer calling out) and the IM history, all kept in
 * memory. Each change is reported to the callbacks with the TelephoneState and the kind of change.
 */
public class MainController extends Service {
    private static final String[] TONES = {"Tone 1", "Tone 2", "Tone 3"};

    private static final class Profile {
        final ProfileListInfo info = new ProfileListInfo();
        UserInfo user = new UserInfo();
        String password = "";
        DefaultDeviceInfo device = new DefaultDeviceInfo();
        VolumeInfo volume = new VolumeInfo();
        final Map<Integer, RingtoneInfo> ringtones = new HashMap<>();
    }

    private final TelephoneState state = new TelephoneState();
    private final TalkState talk = new TalkState();
    private final List<IMainControllerCallback> callbacks = new ArrayList<>();
    private final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    private final List<ImHistory> received = new ArrayList<>();
    private final List<ImMultiSendHistory> sent = new ArrayList<>();
    private int nextId = 1;

    private final IMainController.Stub binder = new IMainController.Stub() {
        @Override
        public synchronized boolean addCallback(IMainControllerCallback callback) {
            return callback != null && callbacks.add(callback);
        }

        @Override
        public synchronized boolean removeCallback(IMainControllerCallback callback) {
            return callbacks.remove(callback);
        }

        @Override
        public TelephoneState getTelephoneState() {
            return state;
        }

        @Override
        public TalkState getTalkState() {
            return talk;
        }

        @Override
        public boolean initialize() {
            state.init = 1;
            return changed(1);
        }

        @Override
        public boolean uninitialize() {
            state.init = 0;
            state.login_system = 0;
            return changed(1);
        }

        @Override
        public boolean login(String userId, String password, int profileId) {
            Profile p = profiles.get(profileId);
            if (state.init != 1 || p == null || (!p.user.id.isEmpty() && !p.user.id.equals(userId)) || !p.password.equals(password == null ? "" : password)) {
                state.error = 1;
                return false;
            }
            p.user.id = userId;
            state.profile = profileId;
            state.login_system = 2;
            return changed(2);
        }

        @Override
        public boolean logout() {
            state.login_system = 0;
            state.callState = 0;
            return changed(2);
        }

        @Override
        public boolean loginCancel() {
            if (state.login_system != 1) {
                return false;
            }
            state.login_system = 0;
            return changed(2);
        }

        @Override
        public boolean loginChangeProfile(int profileId) {
            return profiles.containsKey(profileId) && setUseProfileInfo(profileId) && changed(2);
        }

        @Override
        public String makeNewProfile(String name, String password) {
            Profile p = new Profile();
            p.info.id = nextId++;
            p.info.name = name;
            p.password = password == null ? "" : password;
            profiles.put(p.info.id, p);
            return String.valueOf(p.info.id);
        }

        @Override
        public boolean removeProfile(int profileId) {
            return profileId != state.profile && profiles.remove(profileId) != null;
        }

        @Override
        public boolean renameProfile(int profileId, String name) {
            Profile p = profiles.get(profileId);
            if (p != null) {
                p.info.name = name;
            }
            return p != null;
        }

        @Override
        public ProfileListInfo[] getProfileListInfo() {
            List<ProfileListInfo> l = new ArrayList<>();
            for (Profile p : profiles.values()) {
                l.add(p.info);
            }
            return l.toArray(new ProfileListInfo[0]);
        }

        @Override
        public boolean getProfileTransceiverMoceInfo(int profileId) {
            Profile p = profiles.get(profileId);
            return p != null && p.info.transceiver != 0;
        }

        @Override
        public int getUseProfileInfo() {
            return state.profile;
        }

        @Override
        public boolean setUseProfileInfo(int profileId) {
            if (!profiles.containsKey(profileId)) {
                return false;
            }
            state.profile = profileId;
            return true;
        }

        @Override
        public UserInfo getProfileUserInfo(int profileId) {
            Profile p = profiles.get(profileId);
            return p == null ? null : p.user;
        }

        @Override
        public boolean setProfileUserInfo(int profileId, UserInfo info) {
            Profile p = profiles.get(profileId);
            if (p != null && info != null) {
                p.user = info;
            }
            return p != null && info != null;
        }

        @Override
        public RingtoneInfo getProfileRingtoneInfo(int profileId, int resourceType) {
            Profile p = profiles.get(profileId);
            if (p == null) {
                return null;
            }
            if (!p.ringtones.containsKey(resourceType)) {
                p.ringtones.put(resourceType, new RingtoneInfo());
            }
            return p.ringtones.get(resourceType);
        }

        @Override
        public boolean setProfileRingtoneInfo(int profileId, int resourceType, RingtoneInfo info) {
            Profile p = profiles.get(profileId);
            if (p != null && info != null) {
                p.ringtones.put(resourceType, info);
            }
            return p != null && info != null;
        }

        @Override
        public DefaultDeviceInfo getProfileDefaultDeviceInfo(int profileId) {
            Profile p = profiles.get(profileId);
            return p == null ? null : p.device;
        }

        @Override
        public boolean setProfileDefaultDeviceInfo(int profileId, DefaultDeviceInfo info) {
            Profile p = profiles.get(profileId);
            if (p != null && info != null) {
                p.device = info;
            }
            return p != null && info != null;
        }

        @Override
        public VolumeInfo getProfileVolumeInfo(int profileId) {
            Profile p = profiles.get(profileId);
            return p == null ? null : p.volume;
        }

        @Override
        public boolean setProfileVolumeInfo(int profileId, VolumeInfo info) {
            Profile p = profiles.get(profileId);
            if (p != null && info != null) {
                p.volume = info;
            }
            return p != null && info != null;
        }

        @Override
        public HoldToneList[] getHoldToneList() {
            HoldToneList[] l = new HoldToneList[TONES.length];
            for (int i = 0; i < l.length; i++) {
                l[i] = new HoldToneList();
                l[i].id = i + 1;
                l[i].name = TONES[i];
            }
            return l;
        }

        @Override
        public RingtoneList[] getRingtoneList() {
            RingtoneList[] l = new RingtoneList[TONES.length];
            for (int i = 0; i < l.length; i++) {
                l[i] = new RingtoneList();
                l[i].id = i + 1;
                l[i].name = TONES[i];
            }
            return l;
        }

        @Override
        public IncomingLampList[] getIncomingLampList() {
            IncomingLampList l = new IncomingLampList();
            l.id = 1;
            l.name = "Lamp";
            return new IncomingLampList[]{l};
        }

        @Override
        public VibrationList[] getVibrationList() {
            VibrationList l = new VibrationList();
            l.id = 1;
            l.name = "Vibration";
            return new VibrationList[]{l};
        }

        @Override
        public boolean startTest(int updateInfoType, int value) {
            switch (updateInfoType) {
                case 12: state.testRingtone = value; break;
                case 13: state.testVibrate = value; break;
                case 14: state.testLed = value; break;
                default: state.testHoldtone = value; break;
            }
            return changed(updateInfoType);
        }

        @Override
        public boolean changeAudioDevice(int device) {
            state.audioDevice = device;
            return changed(8);
        }

        @Override
        public boolean setMicMute(boolean isMute) {
            state.micMute = isMute ? 1 : 0;
            return changed(7);
        }

        @Override
        public boolean importConfigureFile(String filePath) {
            Properties f = new Properties();
            if (filePath == null) {
                return false;
            }
            try (InputStream in = new FileInputStream(filePath)) {
                f.load(in);
            } catch (IOException e) {
                return false;
            }
            int id = Integer.parseInt(makeNewProfile(f.getProperty("name", ""), f.getProperty("password", "")));
            profiles.get(id).user.id = f.getProperty("user", "");
            return true;
        }

        /** Writes the profile in use with the password it is to be imported with. */
        @Override
        public boolean exportProfile(String filePath, String password) {
            Profile p = profiles.get(state.profile);
            if (p == null || filePath == null) {
                return false;
            }
            Properties f = new Properties();
            f.setProperty("name", p.info.name);
            f.setProperty("user", p.user.id);
            f.setProperty("password", password == null ? "" : password);
            try (OutputStream out = new FileOutputStream(filePath)) {
                f.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public boolean dialCall(String number, int kind, int screen) {
            if (state.login_system != 2 || (state.callState != 0 && state.callState != 12)) {
                return false;
            }
            state.telNubmer = number;
            return call(state.callState == 0 ? 2 : 14);
        }

        @Override
        public boolean answerCall() {
            talk.talkTime = System.currentTimeMillis();
            return state.callState == 3 && call(5);
        }

        @Override
        public boolean dropCall() {
            return state.callState != 0 && call(0);
        }

        @Override
        public boolean holdCall() {
            talk.holdTime = System.currentTimeMillis();
            return state.callState == 5 && call(7);
        }

        @Override
        public boolean unholdCall() {
            return state.callState == 7 && call(5);
        }

        @Override
        public boolean startTransfer() {
            return state.callState == 5 && call(12);
        }

        @Override
        public boolean completeTransfer() {
            return state.callState == 14 && call(0);
        }

        @Override
        public boolean cancelTransfer() {
            return (state.callState == 12 || state.callState == 14) && call(5);
        }

        @Override
        public boolean dialPush(String digit) {
            return state.callState == 5 && digit != null && !digit.isEmpty();
        }

        @Override
        public boolean callPickup(String key) {
            if (state.login_system != 2 || state.callState != 0) {
                return false;
            }
            state.telNubmer = key;
            talk.talkTime = System.currentTimeMillis();
            return call(5);
        }

        @Override
        public boolean callVm() {
            state.isMessageExists = 0;
            return dialCall("VM", 0, 0);
        }

        @Override
        public boolean stopIncomingAction() {
            state.imReceive = 0;
            return changed(17);
        }

        @Override
        public int sendIm(String[] number, String body) {
            if (state.login_system != 2 || number == null || number.length == 0) {
                return -1;
            }
            ImMultiSendHistory h = new ImMultiSendHistory();
            h.id = nextId++;
            h.number = number;
            h.message = body;
            h.date = new Date();
            sent.add(h);
            return h.id;
        }

        @Override
        public ImMultiSendHistory getImSendHistory(int index) {
            return index >= 0 && index < sent.size() ? sent.get(index) : null;
        }

        @Override
        public ImMultiSendHistory[] getImSendHistoryAll() {
            return sent.toArray(new ImMultiSendHistory[0]);
        }

        @Override
        public int removeImSendHistory(int index) {
            if (index < 0) {
                sent.clear();
            } else if (index < sent.size()) {
                sent.remove(index);
            } else {
                return -1;
            }
            return 0;
        }

        @Override
        public ImHistory getImHistory(int index) {
            return index >= 0 && index < received.size() ? received.get(index) : null;
        }

        @Override
        public ImHistory[] getImHistoryTel(String tel) {
            List<ImHistory> l = new ArrayList<>();
            for (ImHistory h : received) {
                if (tel == null || tel.equals(h.number)) {
                    l.add(h);
                }
            }
            return l.toArray(new ImHistory[0]);
        }

        @Override
        public ImHistorySummary[] getImHistorySummary() {
            Map<String, ImHistorySummary> m = new LinkedHashMap<>();
            for (ImHistory h : received) {
                ImHistorySummary s = m.get(h.number);
                if (s == null) {
                    m.put(h.number, s = new ImHistorySummary());
                    s.number = h.number;
                }
                s.lastId = h.id;
                s.lastMessage = h.message;
                s.lastDate = h.date;
                s.sumRecv++;
                s.sumUnread += h.read == 0 ? 1 : 0;
                s.sumProtect += h.protect;
            }
            return m.values().toArray(new ImHistorySummary[0]);
        }

        /** mode 0 keeps protected entries, any other mode removes them too. */
        @Override
        public int removeImHistory(int index, String tel, int mode) {
            int n = received.size();
            for (int i = received.size() - 1; i >= 0; i--) {
                ImHistory h = received.get(i);
                if ((index < 0 || i == index) && (tel == null || tel.equals(h.number)) && (mode != 0 || h.protect == 0)) {
                    received.remove(i);
                }
            }
            return n - received.size();
        }

        @Override
        public int setImHistoryProtect(int index, int mode) {
            ImHistory h = getImHistory(index);
            if (h == null) {
                return -1;
            }
            h.protect = mode;
            return 0;
        }
    };

    /** A call from this number comes in (what the SIP side reports): the logged-in phone rings. */
    public boolean ring(String number) {
        if (state.login_system != 2) {
            return false;
        }
        state.telNubmer = number;
        return call(3);
    }

    private boolean call(int callState) {
        state.callState = callState;
        return changed(3);
    }

    private boolean changed(int updateInfoType) {
        state.updateInfoType = updateInfoType;
        List<IMainControllerCallback> l;
        synchronized (binder) {
            l = new ArrayList<>(callbacks);
        }
        for (IMainControllerCallback c : l) {
            try {
                c.onTelStateChange(state);
            } catch (RemoteException e) {
                synchronized (binder) {
                    callbacks.remove(c);
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Profile p = new Profile();
        p.info.id = nextId++;
        p.info.name = "Default";
        profiles.put(p.info.id, p);
        state.profile = p.info.id;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
