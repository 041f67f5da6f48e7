/*
 * Switches the system audio into communication mode for a call and turns the speakerphone on or
 * off. init saves the current mode and speakerphone flag, sets communication mode and applies the
 * chosen device; close puts both saved values back. The initialized flag makes a second init or
 * close do nothing. Only SPEAKER_PHONE turns the speakerphone on, and every change runs the state
 * callback.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.Context;
import android.media.AudioManager;

/** The audio route of a call: speaker or earpiece, in communication mode while the call lasts. */
public class AudioManager2 {
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    private final AudioManager audioManager;
    private final Runnable onStateChange;
    private AudioDevice device;
    private int savedMode;
    private boolean savedSpeaker;
    private boolean initialized;

    private AudioManager2(Context context, AudioDevice device, Runnable onStateChange) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.device = device;
        this.onStateChange = onStateChange;
    }

    public static AudioManager2 create(Context context, AudioDevice device, Runnable onStateChange) {
        return new AudioManager2(context, device, onStateChange);
    }

    public void init() {
        if (initialized) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        initialized = true;
        // Applies the device passed to create, which also runs the callback.
        setAudioDevice(device);
    }

    public void setAudioDevice(AudioDevice device) {
        this.device = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (onStateChange != null) {
            onStateChange.run();
        }
    }

    public AudioDevice getSelectedAudioDevice() {
        return device;
    }

    public void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedSpeaker);
        audioManager.setMode(savedMode);
        initialized = false;
    }
}
