package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (see README): HTTP data sources that send the given User-Agent. */
public final class DefaultHttpDataSourceFactory {
    /**
     * Public here; private in ExoPlayer.
     */
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
