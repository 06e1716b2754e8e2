package com.ralvalor.im.lib.audio.player;

import android.media.MediaPlayer;

import com.ralvalor.im.uikit.action.media.MediaManger;
import com.ralvalor.im.uikit.utils.log.LogUtil;

/**
 * Plays one voice message at a time; starting another stops the one playing.
 */
public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer player;
    private String playingPath;
    private Runnable onStop;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /**
     * The file playing now, null when none is.
     */
    public String getPlayingPath() {
        return playingPath;
    }

    /**
     * Plays the file; onStop runs when it ends or is stopped.
     */
    public void play(String path, Runnable onStop) {
        // Stopping first leaves at most one player and runs the previous onStop before the new
        // file starts.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reaching the end goes through the same path as an explicit stop, so onStop
                    // and the audio mode restore always run.
                    stop();
                }
            });
            player.prepare();
            player.start();
            // The path and callback are kept only after start succeeds. A file that fails to play
            // never runs onStop.
            playingPath = path;
            this.onStop = onStop;
        } catch (Exception e) {
            LogUtil.e("Play voice failed. " + e.getMessage());
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        playingPath = null;
        // played at the ear: out of communication mode again
        MediaManger.getInstance().restoreAudioMode();
        // onStop is cleared before it runs, so a callback that calls stop or play does not run it
        // twice.
        Runnable done = onStop;
        onStop = null;
        if (done != null) {
            done.run();
        }
    }
}
