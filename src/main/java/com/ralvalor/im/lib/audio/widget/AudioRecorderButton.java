package com.ralvalor.im.lib.audio.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.io.File;

/**
 * Hold to talk: records while pressed and hands the recording on when let go. A recording shorter
 * than a second, or one the finger slid off the button to cancel, is dropped; nothing records
 * while the host says a call holds the audio.
 */
public class AudioRecorderButton extends Button {
    /**
     * Recordings shorter than this many milliseconds are dropped.
     */
    private static final long MIN_LENGTH = 1000;

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorderButton(Context context) {
        super(context);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // a call holds the audio
                if (IMUiKitProxyImpl.getInstance().audioIsWorking()) {
                    return true;
                }
                setPressed(true);
                setText(R.string.im_uikit_voice_release);
                start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText(R.string.im_uikit_voice_hold);
                // Only a release inside the button sends the recording. CANCEL, or lifting
                // outside, drops it.
                boolean inside = event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0
                        && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
                stop(inside);
                return true;
            default:
                return true;
        }
    }

    private void start() {
        try {
            // Each recording gets a new file in the cache dir. A file that is not sent is deleted
            // in stop.
            file = File.createTempFile("voice_", ".amr", getContext().getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Output format and encoder must be set after the source and before prepare, in this
            // order.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Timing starts only once recording has begun, so setup time is not counted.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            LogUtil.e("Start recording failed. " + e.getMessage());
            // With no recorder, the matching stop returns at once.
            recorder = null;
        }
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        try {
            // MediaRecorder.stop throws when almost nothing was recorded. The file is then
            // unusable and is not sent.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        if (send && length < MIN_LENGTH) {
            CommonTool.showToast(R.string.im_uikit_voice_too_short);
            send = false;
        }
        if (send && listener != null) {
            // Milliseconds are converted to fractional seconds, so 2350 ms is sent as 2.35.
            listener.onFinish(length / 1000f, file.getAbsolutePath());
        } else {
            file.delete();
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
