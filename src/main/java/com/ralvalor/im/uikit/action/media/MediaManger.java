/*
 * Keeps a single lazily created instance that switches audio output between speaker, earpiece and
 * headset by turning the system speakerphone on or off. It also holds a proximity screen-off wake
 * lock and steps the music stream's volume. mCurrentMode records only what this class last set and
 * is never read back from the system, so changes made elsewhere go unnoticed. The first
 * getInstance takes its context from ImUiKit, so ImUiKit must already hold a context at that
 * point. ReceiverModeManger drives the mode changes and the wake lock.
 */
package com.ralvalor.im.uikit.action.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import com.ralvalor.im.uikit.ImUiKit;

public class MediaManger {
    public static final int MODE_SPEAKER = 0;//扬声器
    public static final int MODE_HEADSET = 1;//耳机
    public static final int MODE_EARPIECE = 2;//听筒

    /**
     * The changeTo methods return early when this already matches, so the speakerphone is only
     * toggled on a real transition. resetAudioManager writes it unconditionally.
     */
    private int mCurrentMode = MODE_SPEAKER;

    private Context context;
    private AudioManager mAudioManager;
    private PowerManager.WakeLock mWakeLock;

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created once and lazily without explicit locking.
     */
    private static class SingletonInstance {
        private static final MediaManger mInstance = new MediaManger();
    }

    public static MediaManger getInstance() {
        return SingletonInstance.mInstance;
    }

    private MediaManger() {
        this.context = ImUiKit.getInstance().getContext();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Must run before the wake lock methods; until then they do nothing because mWakeLock is null.
     * A held lock is kept, so that it can still be released.
     */
    public void initAudioManager() {
        if (mWakeLock != null && mWakeLock.isHeld()) return;
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // While this lock is held, the screen turns off whenever the proximity sensor reports
        // something near. Each call replaces a previous lock that is not held.
        mWakeLock = pManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
    }

    /**
     * Forces speaker output even if mCurrentMode already says speaker. ReceiverModeManger calls it
     * when the window loses focus and when the activity is destroyed.
     */
    public void resetAudioManager() {
        //设置扬声器
        mCurrentMode = MODE_SPEAKER;
        mAudioManager.setSpeakerphoneOn(true);
    }

    public int getCurrentMode(){
        return mCurrentMode;
    }

    public void changeToEarpieceMode() {
        if (mCurrentMode == MODE_EARPIECE) {
            //已经是听筒模式
            return;
        }
        mCurrentMode = MODE_EARPIECE;
        //关闭扬声器
        mAudioManager.setSpeakerphoneOn(false);
    }

    /**
     * Headset and earpiece both switch the speakerphone off and differ only in the recorded mode.
     * ReceiverModeManger uses that mode to ignore proximity readings while a headset is in.
     */
    public void changeToHeadsetMode() {
        if (mCurrentMode == MODE_HEADSET) {
            //已经是headset输出
            return;
        }
        mCurrentMode = MODE_HEADSET;
        mAudioManager.setSpeakerphoneOn(false);
    }

    public void changeToSpeakerMode() {
        if (mCurrentMode == MODE_SPEAKER) {
            //已经是扬声器模式
            return;
        }
        mCurrentMode = MODE_SPEAKER;
        mAudioManager.setSpeakerphoneOn(true);
    }

    public void wakeLockBrightAcquire() {
        if (mWakeLock != null && !mWakeLock.isHeld()) {//未持有唤醒锁
            // Without reference counting, one release frees the lock however many acquires came
            // before. Together with the isHeld check, this keeps acquires from piling up.
            mWakeLock.setReferenceCounted(false);//设置为非引用计数
            mWakeLock.acquire();
        }
    }

    public void wakeLockBrightRelease() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * 增大音量
     */
    public void raiseVolume() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Raises by one system step only below the maximum. FLAG_SHOW_UI shows the system volume
        // panel.
        if (currentVolume < mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 减小音量
     */
    public void lowerVolume() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume > 0) {
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 增大音量
     *
     * @param context
     */
    public void raiseVolume(Context context) {
        setVolume(context, true);
    }

    /**
     * 降低音量
     *
     * @param context
     */
    public void lowerVolume(Context context) {
        setVolume(context, false);
    }

    /**
     * 设置音量
     *
     * @param context
     * @param raise
     */
    private void setVolume(Context context, boolean raise) {
        // Computes the target as current plus or minus one and applies it only within 0..max. For
        // example, with current 15 and max 15, raising gives 16 and is skipped; with current 0,
        // lowering gives -1 and is skipped.
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (raise) {
            currentVolume++;
        } else {
            currentVolume--;
        }
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume >= 0 && currentVolume <= maxVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Returns the system mode to MODE_NORMAL, undoing setAudioMode.
     */
    public void restoreAudioMode() {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setAudioMode() {
        // MODE_IN_COMMUNICATION is used from API 11 on; earlier levels fall back to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else mAudioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    /**
     * Turns the speaker off without touching mCurrentMode. If the mode still reads speaker, a
     * later changeToSpeakerMode returns early and does not turn it back on.
     */
    public void releaseSpeakerphone() {
        // 关闭扬声器
        mAudioManager.setSpeakerphoneOn(false);
    }
}
