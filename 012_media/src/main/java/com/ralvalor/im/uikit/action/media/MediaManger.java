/*
 * Holds one shared controller for call-style audio in the UI kit: speaker routing, the audio mode,
 * music-stream volume and a proximity screen-off wake lock. initAudioManager must run before any
 * other method, because they all use mAudioManager or the lock created there. A mode number is
 * tracked alongside the speakerphone flag, so the change methods skip work when that number
 * already matches. The lock methods act only on a real change of the held state.
 */
package com.ralvalor.im.uikit.action.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import com.ralvalor.im.uikit.ImUiKit;

public class MediaManger {

	public static final int MODE_SPEAKER = 0;

	public static final int MODE_HEADSET = 1;

	public static final int MODE_EARPIECE = 2;

	private PowerManager.WakeLock mWakeLock;

	/** 音频设备管理器 **/
	private AudioManager mAudioManager;

	private Context context;

	/** 当前音频模式 **/
	private int mCurrentMode = MODE_SPEAKER;

	/**
	 * The JVM initializes this holder on the first getInstance call, so the single instance is
	 * built lazily without explicit locking.
	 */
	private static class SingletonInstance {
		private static final MediaManger mInstance = new MediaManger();
	}

	public static MediaManger getInstance() {
		return SingletonInstance.mInstance;
	}

	private MediaManger() {
		// The context is read once, when the singleton is first built, so ImUiKit must already
		// have its context before the first getInstance call.
		context = ImUiKit.getInstance().getContext();
	}

	public void initAudioManager() {
		// While the lock is held, re-init is skipped so the held lock object is not replaced by a
		// new one that could never release it.
		if (mWakeLock != null && mWakeLock.isHeld()) return;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
	}

	public void resetAudioManager() {
		// Unlike the change methods, this sets both the mode number and the speakerphone flag
		// without checking the current mode.
		mCurrentMode = MODE_SPEAKER;
		mAudioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 获取当前模式
	 * 
	 * @return 当前音频模式
	 */
	public int getCurrentMode() {
		return mCurrentMode;
	}

	/**
	 * 切换到听筒模式
	 */
	public void changeToEarpieceMode() {
		if (mCurrentMode == MODE_EARPIECE) {
			return;
		}
		mCurrentMode = MODE_EARPIECE;
		mAudioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 切换到有线耳机模式
	 */
	public void changeToHeadsetMode() {
		if (mCurrentMode == MODE_HEADSET) {
			return;
		}
		mCurrentMode = MODE_HEADSET;

		mAudioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 切换到扬声器模式
	 */
	public void changeToSpeakerMode() {
		// Each change method returns early when already in the requested mode, so mCurrentMode can
		// drift from the real speakerphone state if releaseSpeakerphone changed it directly.
		if (mCurrentMode == MODE_SPEAKER) {
			return;
		}
		mCurrentMode = MODE_SPEAKER;

		mAudioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 获取距离感应熄屏锁
	 */
	public void wakeLockBrightAcquire() {
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			// With reference counting off, one release undoes any number of acquires, and the
			// isHeld check skips repeat acquires.
			mWakeLock.setReferenceCounted(false);
			mWakeLock.acquire();
		}
	}

	/**
	 * 释放距离感应熄屏锁
	 */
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

		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// FLAG_SHOW_UI makes the system show its volume panel for each step.
		if (currentVolume < maxVolume) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * 减小音量
	 */
	public void lowerVolume() {
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (currentVolume > 0) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * 直接设置音量增大一级
	 * 
	 * @param context
	 */
	public void raiseVolume(Context context) {
		setVolume(context, true);
	}

	/**
	 * 直接设置音量减小一级
	 * 
	 * @param context
	 */
	public void lowerVolume(Context context) {
		setVolume(context, false);
	}

	private void setVolume(Context context, boolean upVolume) {
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (upVolume) {
			volume += 1;
		} else {
			volume -= 1;
		}

		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// With a max of 15, raising from 15 gives 16 and lowering from 0 gives -1, and both return
		// without changing the volume.
		if (volume < 0 || volume > max) {
			return;
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * 恢复AudioMode正常模式
	 */
	public void restoreAudioMode() {
		// Undoes setAudioMode by putting the device back in normal mode.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
	}

	/**
	 * 设置AudioMode通话模式
	 */
	public void setAudioMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 如果SDK版本>=11(即Android
																		// 3.0)
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

	/**
	 * 释放扬声器
	 */
	public void releaseSpeakerphone() {
		mAudioManager.setSpeakerphoneOn(false);
	}

}
