package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (see README): chooses the tracks a player plays. */
public abstract class TrackSelector {
}
