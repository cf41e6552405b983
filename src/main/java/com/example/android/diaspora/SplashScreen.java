/*
 * Plays a start-up sound, shows a full-screen dark splash with logo and footer, then opens
 * MainActivity when the timeout ends.
 */
package com.example.android.diaspora;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This will call music

        MusicManager music = new MusicManager(this, R.raw.logo_dfm_app);
        music.play();

        EasySplashScreen config = new EasySplashScreen(SplashScreen.this)
                .withFullScreen()
                .withBackgroundColor(Color.parseColor("#111111"))
                .withLogo(R.mipmap.ic_launcher_round)
                .withFooterText("Radio Site©2019")
                .withSplashTimeOut(5000)
                .withTargetActivity(MainActivity.class);

        View view = config.create();

        setContentView(view);
    }
}
