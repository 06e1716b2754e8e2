/*
 * Exercises voice messages in ChatListActivity using Robolectric shadows for the sensor, media
 * player, power manager and toasts. A fake proximity sensor is registered before setup, so it is
 * in place when the activity starts. The shared recorder field holds the hold-to-talk button that
 * hold() presses and releases around a span of main-looper time. The steps run in order on one
 * chat: a three-second send, a blocked press, a too-short press, then playback with the proximity
 * and wake-lock checks.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.audio.player.AudioPlayerManager;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Hold to talk in the chat with bob: three seconds are sent with their length and reach him, half
 * a second is not sent, nothing records while a call holds the audio; a tap on the voice row plays
 * it, at the ear in communication mode until it ends, the screen-off lock let go when the chat pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
    /**
     * The hold-to-talk button, assigned before hold() is first called.
     */
    private View recorder;

    /**
     * Presses, fills the file the press opened, advances the main looper by length, then releases.
     * The voice length the chat reports therefore follows the idled time: 3 seconds in gives
     * amountOfTime 3.
     */
    private void hold(Duration length) throws Exception {
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recorder writes into the newest voice file; Robolectric's MediaRecorder writes nothing.
        File newest = null;
        // Picks the voice_ file in the cache dir with the latest modification time; on a tie, the
        // later file in the listing wins. The press must have created at least one such file.
        for (File file : recorder.getContext().getCacheDir().listFiles()) {
            if (file.getName().startsWith("voice_") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        // Gives the recording 4096 bytes of content.
        try (FileOutputStream out = new FileOutputStream(newest)) {
            out.write(new byte[4096]);
        }
        // idleFor moves the main-looper clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(length);
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void voiceIsRecordedSentAndPlayed() throws Exception {
        KitHost host = new KitHost();
        host.start("alice");
        IntentParam.startChatActivity(host.app, "bob", 1);
        ActivityController<ChatListActivity> opened = Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(host.app).getNextStartedActivity());
        // The sensor gets a maximum range of 5; a later reading of 0 is what switches the audio to
        // the earpiece mode.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        // Added through the activity's own SensorManager before setup() runs the activity's
        // lifecycle.
        ShadowSensorManager sensors = shadowOf(opened.get().getSystemService(SensorManager.class));
        sensors.addSensor(proximity);
        ChatListActivity chat = opened.setup().get();
        ListView list = (ListView) chat.findViewById(R.id.list_chat);
        host.await(() -> list.getAdapter() != null);

        // The switch makes the voice button visible in place of text input.
        chat.findViewById(R.id.chx_input_switch).performClick();
        recorder = chat.findViewById(R.id.btn_input_voice);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // A 200 by 50 frame puts the touch point (1, 1) inside the button's bounds.
        recorder.layout(0, 0, 200, 50);
        hold(Duration.ofSeconds(3));
        // One three-second press yields exactly one message on bob's side.
        host.await(() -> host.pull("bob").size() == 1);
        JsonObject voice = host.pull("bob").get(0).getAsJsonObject();
        assertEquals(1, voice.get("t").getAsInt());
        // The c field holds a JSON string that is parsed again here; its amountOfTime is 3,
        // matching the idled seconds.
        assertEquals(3, JsonParser.parseString(voice.get("c").getAsString()).getAsJsonObject()
                .get("amountOfTime").getAsInt());

        // while a call holds the audio nothing records
        ImUiKit.getInstance().registerOnAudioRecordCallback(() -> true);
        // With the callback returning true, the press starts no recording, so the first hold's
        // file is still the only voice_ file.
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, recorder.getContext().getCacheDir().listFiles((dir, name) -> name.startsWith("voice_")).length);
        recorder.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 1, 1, 0));
        // Switching back to false lets the next press record.
        ImUiKit.getInstance().registerOnAudioRecordCallback(() -> false);

        // Half a second is refused with the 说话时间太短 toast. After 500 ms more, neither bob's side
        // nor the list has a second message.
        hold(Duration.ofMillis(500));
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        host.settle(500);
        assertEquals(1, host.pull("bob").size());
        assertEquals(1, list.getAdapter().getCount());

        // Registers a 3000 ms duration, with no preparation delay, for the sent file's path, so
        // the shadow player can prepare it and later reach its end.
        TalkMessageBean sent = (TalkMessageBean) list.getAdapter().getItem(0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent.getFileInfo().getFilePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_message_container).performClick();
        // AudioPlayerManager reports the tapped file's path while it plays.
        assertEquals(sent.getFileInfo().getFilePath(), AudioPlayerManager.getInstance().getPlayingPath());
        // held to the ear: the earpiece in communication mode, normal again when the voice ends
        AudioManager audio = host.app.getSystemService(AudioManager.class);
        // The window has focus when the proximity reading of 0 arrives; after it, the mode is
        // in-communication and the latest wake lock is held.
        opened.windowFocusChanged(true);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).setTimestamp(1).build());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        PowerManager.WakeLock screenOff = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOff.isHeld());
        // the window loses focus and gets it back: the held lock stays, and is released when the
        // chat pauses
        opened.windowFocusChanged(false);
        opened.windowFocusChanged(true);
        // assertSame shows that regaining focus did not create a second wake lock.
        assertSame(screenOff, ShadowPowerManager.getLatestWakeLock());
        opened.pause();
        assertFalse(screenOff.isHeld());
        opened.resume();
        // Four looper seconds pass the 3000 ms duration, so playback has ended: no path is playing
        // and the mode is normal again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, AudioPlayerManager.getInstance().getPlayingPath());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        host.stop();
    }
}
