/*
 * Stops and resets a MediaPlayer when playback ends, returning it to the idle state so it can be
 * reused.
 */
package com.cn.bravetro.helper.sound;

import android.media.MediaPlayer;
import android.util.Log;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log.d("Sound", "sound Complete");
        if(mp != null) {
            mp.stop();
            mp.reset();
        }
    }
}
