package com.prisalin.clddst.common.util;

/**
 * The other version's name for SoundPlayer.
 */
public class AudioPlayer extends SoundPlayer {
}
