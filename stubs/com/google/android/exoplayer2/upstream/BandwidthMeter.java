package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (see README): estimates the available bandwidth. */
public interface BandwidthMeter {
}
