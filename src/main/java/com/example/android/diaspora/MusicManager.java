/*
 * Each play() builds a new MediaPlayer for the stored raw resource and starts it. Nothing keeps
 * the player, so calls made close together give overlapping sounds.
 */
package com.example.android.diaspora;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound once, then releases its player.
 */
public class MusicManager {
    private final Context context;
    private final int soundId;

    public MusicManager(Context context, int soundId) {
        this.context = context;
        this.soundId = soundId;
    }

    public void play() {
        MediaPlayer player = MediaPlayer.create(context, soundId);
        // MediaPlayer.create answers null when the platform can't make a player for the sound.
        if (player == null) {
            return;
        }
        // Set before start so the player frees itself once the sound ends.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
