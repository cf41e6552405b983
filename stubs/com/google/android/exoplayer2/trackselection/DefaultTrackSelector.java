package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (see README): the default track selector. */
public class DefaultTrackSelector extends TrackSelector {
    /**
     * The factory is ignored.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
