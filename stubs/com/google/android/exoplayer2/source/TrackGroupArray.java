package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2 (see README): the track groups of a media source. */
public final class TrackGroupArray {
}
