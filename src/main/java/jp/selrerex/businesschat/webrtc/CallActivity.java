/*
 * Builds the call screen in code and binds it to the shared CallManager. onCreate lays out the
 * name, status, duration and video label with hang-up, mute and speaker buttons. It registers
 * itself as the manager's listener and current activity, and starts connecting unless the intent
 * marks the call as already active. A ticker refreshes the duration each second and closes the
 * screen once a call that had connected is no longer connected; onDestroy stops the ticker and
 * drops the listener.
 */
package jp.selrerex.businesschat.webrtc;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.webrtc.StatsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.DisplayUtils;

/**
 * The screen of a voice or video call: who, how the connection goes and how long the call lasts; hang up, mute and
 * speaker. It closes when the call ends.
 */
public class CallActivity extends BaseActivity implements CallManager.CallViewListener {
    public static final List<String> REQUIRED_PERMISSION_CAMERA = Collections.singletonList(Manifest.permission.CAMERA);

    private TextView name;
    private TextView status;
    private TextView duration;
    private TextView video;
    private final Handler ticker = new Handler();
    /**
     * Set by onConnected; until then a call that is not yet connected must not close the screen.
     */
    private boolean connected;

    /** What a call needs: the microphone, and the camera for video. */
    public static List<String> permissions(boolean isVideo) {
        List<String> p = new ArrayList<>();
        p.add(Manifest.permission.RECORD_AUDIO);
        if (isVideo) {
            p.add(Manifest.permission.CAMERA);
        }
        return p;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (connected && !CallManager.INSTANCE.isCallConnected()) {
                finish();
                return;
            }
            // Milliseconds cut to whole seconds and shown as mm:ss: 125400 ms gives 125 s, printed
            // 02:05; minutes have no cap, so 6000 s shows 100:00.
            long s = CallManager.INSTANCE.getCallDuration() / 1000;
            duration.setText(String.format("%02d:%02d", s / 60, s % 60));
            // Reposts itself each second until it finishes the screen or onDestroy removes it.
            ticker.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        name = new TextView(this);
        name.setTextSize(20);
        status = new TextView(this);
        status.setText(R.string.chat_connecting);
        duration = new TextView(this);
        root.addView(name);
        root.addView(status);
        root.addView(duration);
        video = new TextView(this);
        video.setText(R.string.chat_video_call);
        // Set once here and again each time the peer's video type changes.
        showVideo();
        root.addView(video);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button(R.string.chat_hang_up, v -> {
            CallManager.INSTANCE.disconnect();
            finish();
        }));
        buttons.addView(button(R.string.chat_mute, v -> {
            boolean mute = !CallManager.INSTANCE.isAudioActive();
            CallManager.INSTANCE.setActiveAudio(mute);
            if (CallManager.INSTANCE.getPeerConnectionClient() != null) {
                CallManager.INSTANCE.getPeerConnectionClient().setAudioEnabled(!mute);
            }
            // The button's selected state mirrors the flag just stored in the manager.
            v.setSelected(mute);
        }));
        buttons.addView(button(R.string.chat_speaker, v -> {
            // Flips the speaker flag, routes audio through the manager's AudioManager2 when there
            // is one, and marks the button while the speaker is on.
            boolean speaker = !CallManager.INSTANCE.isSpeakerActive();
            CallManager.INSTANCE.setActiveSpeaker(speaker);
            if (CallManager.INSTANCE.getAudioManage() != null) {
                CallManager.INSTANCE.getAudioManage().setAudioDevice(speaker ? AudioManager2.AudioDevice.SPEAKER_PHONE : AudioManager2.AudioDevice.EARPIECE);
            }
            v.setSelected(speaker);
        }));
        root.addView(buttons);
        setContentView(root);
        // A user in the intent fills the name at once; otherwise the name waits for
        // onActiveUserInfoReceived.
        User user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            onActiveUserInfoReceived(user);
        }
        // Registered before connecting starts, so status callbacks from the connection reach this
        // screen from the beginning.
        CallManager.INSTANCE.setOnCallConnectionProcessListener(this);
        CallManager.INSTANCE.setCurrentActivity(this);
        // With the intent's active-call flag set, the screen only reattaches; otherwise it starts
        // the call, passing the result of the camera hardware check.
        if (!getIntent().getBooleanExtra("IsCAllACtive", false)) {
            CallManager.INSTANCE.startCallConnect(this, getIntent(), CallManager.INSTANCE.checkCameraLocalHardware(this));
        }
        ticker.post(tick);
    }

    private Button button(int label, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(l);
        return b;
    }

    @Override
    protected void onDestroy() {
        ticker.removeCallbacks(tick);
        CallManager.INSTANCE.setOnCallConnectionProcessListener(null);
        super.onDestroy();
    }

    @Override
    public void onNewConnectStatus(String text, boolean isShowStatus, int timeDelay) {
        // Only the text is used; the visibility flag and delay are ignored.
        status.setText(text);
    }

    @Override
    public void onConnected() {
        connected = true;
    }

    @Override
    public void onStatsReportReceived(StatsReport[] reports) {
    }

    @Override
    public void onActiveUserInfoReceived(User user) {
        name.setText(DisplayUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName()));
    }

    @Override
    public void onManageRemoteSourceVideo(boolean mute) {
    }

    @Override
    public void onManageRemoteVideo(String type) {
        showVideo();
    }

    /** A video call says so while the peer's video is not muted. */
    private void showVideo() {
        video.setVisibility(CallManager.INSTANCE.isVideoAccept() && !"mute".equals(CallManager.INSTANCE.getRemoteVideoType()) ? View.VISIBLE : View.GONE);
    }
}
