/*
 * Plays a ringing sound or a looping vibration for one shared enum instance, chosen by the device
 * ringer mode. vibrateOrPlayAudio first cancels any vibration and playing audio, then starts the
 * raw ringing resource in normal mode or the vibration waveform in vibrate mode; other modes start
 * nothing. stopAll ends both. The two fields keep the last started player and vibrator so later
 * stop calls can reach them.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import jp.selrerex.common.app.AppResources;

public enum RingerPlayer {
    INSTANCE;

    private static final String TAG = RingerPlayer.class.getSimpleName();
    /**
     * The pattern waits 0 ms, vibrates 500 ms, pauses 500 ms, then vibrates 500 ms again.
     */
    private final long[] mVibratePattern = {0, 500, 500, 500};
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;

    private void stopAudio() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
    }

    private void stopVibration() {
        if (mVibrator == null) {
            return;
        }
        mVibrator.cancel();
    }

    public boolean isAudioPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void playAudio(final Context context) {
        if (isAudioPlaying()) {
            stopAudio();
        }
        mMediaPlayer = MediaPlayer.create(context, AppResources.RawResources.ringing_voice);
        mMediaPlayer.start();
    }

    public void stopAll() {
        stopVibration();
        stopAudio();
    }

    public void vibrateOrPlayAudio(final Context context) {
        // Cancelling first means a mode change between calls never leaves the old vibration
        // running under new audio.
        stopVibration();

        if (isAudioPlaying()) {
            stopAudio();
        }

        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        final int ringerMode = audioManager.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                Log.d(TAG, "RINGER_MODE_NORMAL");
                playAudio(context);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.d(TAG, "RINGER_MODE_VIBRATE");
                mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (mVibrator != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // Repeat index 0 loops the whole pattern until cancel is called.
                        final VibrationEffect vibrationEffect = VibrationEffect.createWaveform(mVibratePattern, 0);
                        mVibrator.vibrate(vibrationEffect);
                    } else {
                        // Before API 26 the pattern overload is used, with the same repeat index.
                        mVibrator.vibrate(mVibratePattern, 0);
                    }
                }
                break;
        }
    }
}
