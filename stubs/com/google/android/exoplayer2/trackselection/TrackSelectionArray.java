package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (see README): the selected tracks of each renderer. */
public final class TrackSelectionArray {
}
