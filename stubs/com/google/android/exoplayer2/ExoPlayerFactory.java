package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Stand-in for ExoPlayer 2 (see README): makes the stand-in player. */
public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // Both arguments ignored; ExoPlayer uses them.
        return new SimpleExoPlayer();
    }
}
