package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (see README): an error that stopped playback. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
