/*
 * Plays sound files through one static MediaPlayer that is created on first use; a new sound stops
 * the one already playing, and release frees the player so the next play creates a new one.
 */
package com.cn.bravetro.helper.sound;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * One MediaPlayer for the whole app; a new sound stops the one playing.
 */
public final class SoundPlayer {
    private static MediaPlayer player;

    public static void play(String path) {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(new SoundCompletionListener());
            }
            // reset puts the player back in the idle state, which setDataSource needs after an
            // earlier sound.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Failures are only logged, so a bad path is not reported to the caller.
            Log.e("Sound", "can not play " + path, e);
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
