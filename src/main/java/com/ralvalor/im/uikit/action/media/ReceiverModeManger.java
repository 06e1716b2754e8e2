/*
 * Binds to one activity and, while that activity is resumed and a voice clip plays, switches
 * output to the earpiece when the proximity sensor reads near and back to the speaker when it
 * reads far. Plugging or unplugging a wired headset moves output to headset or speaker. init
 * registers this object for application-wide lifecycle callbacks and filters them by the bound
 * activity's class name. Resume registers the sensor and headset receiver; pause unregisters them
 * and releases the screen-off lock; destroy restores speaker and normal mode and unregisters the
 * callbacks. A window-focus listener creates the wake lock when focus is gained.
 */
package com.ralvalor.im.uikit.action.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.ralvalor.im.lib.audio.player.AudioPlayerManager;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.view.TipsTextView;

public class ReceiverModeManger implements SensorEventListener, Application.ActivityLifecycleCallbacks {

    private Activity mActivity;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private TipsTextView mTipsTv;

    public void init(Activity activity) {
        this.mActivity = activity;
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // After this call, the bound activity's later resume, pause and destroy reach this object;
        // a resume that already happened is not replayed.
        mActivity.getApplication().registerActivityLifecycleCallbacks(this);

        // init must run after the content view containing tv_tips_receiver is set, or mTipsTv
        // stays null and showReceiverTipsView fails.
        mTipsTv = (TipsTextView) mActivity.findViewById(R.id.tv_tips_receiver);
        initAudioMode(mActivity);
    }

    /**
     * NewApi is suppressed for the window-focus listener call, which older API levels lack.
     */
    @SuppressLint("NewApi")
    public void initAudioMode(Activity activity) {
        this.mActivity = activity;
        // Each call adds another listener, and none is removed here, so calling init more than
        // once stacks listeners.
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Gaining focus creates the wake lock the sensor branch needs; losing focus forces
                // speaker output.
                if (hasFocus) {
                    MediaManger.getInstance().initAudioManager();
                } else {
                    MediaManger.getInstance().resetAudioManager();
                }

            }
        });
    }


    private void registerSensor() {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unRegisterSensor() {
        mSensorManager.unregisterListener(this);
    }

    private void registerHeadset() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unRegisterHeadset() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it keeps a pause without a matching resume from crashing.
        try {
            mActivity.unregisterReceiver(headsetPlugReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示扬声器模式提示
     */
    public void showReceiverTipsView() {
        mTipsTv.setText(R.string.im_uikit_tips_loudspeaker);

        Drawable drawable = mActivity.getDrawable(R.mipmap.im_uikit_ic_tips_loudspeaker);
        if(drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTipsTv.setCompoundDrawables(drawable, null, null, null);
        }

        mTipsTv.showTips();
    }

    private boolean assetActivity(Activity activity) {
        // Matches by class name, so another instance of the same activity class also triggers
        // registration and teardown.
        return this.mActivity.getClass().getName().equals(activity.getClass().getName());
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // With a headset in, proximity readings are ignored entirely.
        if (MediaManger.getInstance().getCurrentMode() == MediaManger.MODE_HEADSET){
            //耳机模式
            return;
        }
        if(!AudioPlayerManager.getInstance().isPlaying()){
            //非播放状态不设置音频模式
            return;
        }
        // A reading at or above the maximum range counts as far. For example, a sensor with range
        // 5.0 that reports 5.0 is far, and one that reports 0.0 is near.
        if (sensorEvent.values[0] >= mSensor.getMaximumRange()) {
            //恢复扬声器模式
            showReceiverTipsView();
            MediaManger.getInstance().changeToSpeakerMode();

            //释放唤醒锁
            MediaManger.getInstance().wakeLockBrightRelease();
        } else {
            //切换到听筒模式
            MediaManger.getInstance().setAudioMode();
            MediaManger.getInstance().changeToEarpieceMode();

            //增加唤醒锁
            MediaManger.getInstance().wakeLockBrightAcquire();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Sensor and receiver are registered only while the activity is resumed, and are unregistered
     * in onActivityPaused, which also releases the screen-off lock; the sensor's next reading
     * takes it again.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if(assetActivity(activity)){
            registerSensor();
            // ACTION_HEADSET_PLUG is a sticky broadcast, so registering on each resume delivers
            // the current plug state at once and sets headset or speaker mode.
            registerHeadset();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(assetActivity(activity)){
            unRegisterSensor();
            unRegisterHeadset();
            // Releasing the lock here keeps the screen from staying off after the activity leaves
            // the foreground.
            MediaManger.getInstance().wakeLockBrightRelease();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(assetActivity(activity)){
            //恢复全局声音模式
            MediaManger.getInstance().resetAudioManager();
            MediaManger.getInstance().restoreAudioMode();

            // Until this runs, the Application keeps a reference to this object and its activity.
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }


    //headset --- plugReceiver
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_HEADSET_PLUG is acted on here; other registered actions change nothing.
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The state extra is 1 when a headset is plugged in and 0 when it is removed. A
                // missing extra defaults to 0 and is treated as unplugged, which selects speaker
                // mode.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    //插入耳机
                    MediaManger.getInstance().changeToHeadsetMode();
                } else if (state == 0) {
                    //拔出耳机
                    MediaManger.getInstance().changeToSpeakerMode();
                }
            }
        }
    };


}
