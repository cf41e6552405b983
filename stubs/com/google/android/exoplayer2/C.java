package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (see README): the constants the app uses, valued as in Android. */
public final class C {
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_UNKNOWN = 0;
    public static final int CONTENT_TYPE_SPEECH = 1;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int CONTENT_TYPE_MOVIE = 3;
    public static final int CONTENT_TYPE_SONIFICATION = 4;
}
