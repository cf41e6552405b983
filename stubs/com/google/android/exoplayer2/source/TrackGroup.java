package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2 (see README): a group of tracks of one media source. */
public final class TrackGroup {
}
