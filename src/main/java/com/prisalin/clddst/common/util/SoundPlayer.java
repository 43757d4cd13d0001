package com.prisalin.clddst.common.util;

import android.media.MediaPlayer;

/**
 * The prompt sound that may be playing; the scan screens stop and release it when the camera
 * comes back on.
 */
public class SoundPlayer {
    private static MediaPlayer player;

    public static synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static synchronized void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
