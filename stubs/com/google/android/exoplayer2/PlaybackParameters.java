package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (see README): playback speed and pitch, which it never changes. */
public final class PlaybackParameters {
}
