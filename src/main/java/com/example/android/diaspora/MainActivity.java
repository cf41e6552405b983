/*
 * Runs the app's main screen: a WebView showing a fixed mobile site above an ExoPlayer view that
 * streams an HLS source and starts playing once it is prepared. onCreate starts push
 * notifications, keeps the screen on, configures and loads the WebView, wires pull-to-refresh,
 * builds and starts the player, and then shows a dialog if no network is active. The player is
 * held in the exoPlayer field from onCreate until onDestroy releases it, and onResume restarts its
 * playback. The back key first walks WebView history, then asks before quitting through exitAPK,
 * which pauses the player, destroys the WebView and finishes.
 */
package com.example.android.diaspora;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.onesignal.OneSignal;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * The WebView that shows the site; back handling and exitAPK both depend on it.
     */
    WebView ourSite;
    PlayerView exoPlayerView;
    /**
     * Created in onCreate and released in onDestroy; onResume and exitAPK switch its
     * play-when-ready flag.
     */
    SimpleExoPlayer exoPlayer;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OneSignal is set up before the layout. Notifications that arrive while the app is in
        // front are shown as system notifications, and the device unsubscribes when the user turns
        // notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        setContentView(R.layout.activity_main);
        //LOCKING SCREEN ON WHILE USING APP
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ourSite = findViewById(R.id.siteView);
        ourSite.setWebViewClient(new MyBrowser());
        //ENABLE JAVASCRIPT AND DIFFERENT TYPE OF STORAGE
        ourSite.getSettings().setJavaScriptEnabled(true);
        ourSite.getSettings().setAllowContentAccess(true);
        ourSite.getSettings().getLoadsImagesAutomatically();
        ourSite.getSettings().setBuiltInZoomControls(false);
        ourSite.getSettings().setDomStorageEnabled(true);
        ourSite.getSettings().setAppCacheEnabled(true);
        // Cached pages are served first, and the network is used only when no cached copy exists,
        // so a launch can show an older page; the refresh handler switches this to LOAD_DEFAULT.
        ourSite.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //LOAD OUR WEBSITE PAGE/URL
        ourSite.loadUrl("https://radio-site.example/mobile");

        //SET DIFFERENT USER AGENT
        String userAgent= "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
        // Pages are requested with a desktop Firefox user agent string instead of the WebView
        // default.
        ourSite.getSettings().setUserAgentString(userAgent);

        //SET TRANSPARENT COLOR FOR WEB VIEW
        ourSite.setBackgroundColor(Color.TRANSPARENT);
        //LOAD THE BACKGROUND IMAGE
        ourSite.setBackgroundResource(R.drawable.site_shoot);


        //INITIALIZATION SWIPE REFRESH IN LAYOUT XML AND VIEW IT
        final SwipeRefreshLayout mySwipeRefreshLayout = findViewById(R.id.swipeContainer);

        mySwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // On a swipe the page is reloaded, the cache mode is switched to LOAD_DEFAULT
                    // so later loads follow normal HTTP caching, and the mobile URL is loaded
                    // again; nothing sets the mode back.
                    ourSite.reload();
                    ourSite.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    ourSite.loadUrl("https://radio-site.example/mobile");
                    // The layout marks itself refreshing when the user swipes; clearing the flag
                    // hides the spinner, and the sound plays only on this path.
                    if(mySwipeRefreshLayout.isRefreshing()) {
                        mySwipeRefreshLayout.setRefreshing(false);
                        MusicManager music = new MusicManager(MainActivity.this, R.raw.logo2);
                        music.play();
                    }
                }
        );

        exoPlayerView = findViewById(R.id.exo_player_view);

        try {

            TrackSelection.Factory trackSelectionFactory = (group, bandwidthMeter, tracks) -> null;

            TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            // exoPlayer stays null if anything above throws; onResume, onDestroy and exitAPK use it
            // without a check.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this,trackSelector);

            String videoURL = "https://live.api.video/YOUR_LIVE_STREAM_ID_720p/index.m3u8";
            Uri videoURI = Uri.parse(videoURL);

            // The string is the user agent that the HTTP data source sends with stream requests.
            DefaultHttpDataSourceFactory videoDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

            // The same source instance is reused by the error callback below to restart playback.
            MediaSource mediaSourceIPTV = new HlsMediaSource.Factory(videoDataSourceFactory).createMediaSource(videoURI);

            // Orientation is read once here, so the controller rule follows the orientation the
            // activity was created in.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //Hide PlayerView's controller in landscape mode
                exoPlayerView.setControllerVisibilityListener(visibility -> {
                    if(visibility == View.VISIBLE) {
                        exoPlayerView.hideController();
                    }
                });
            } else {
                exoPlayerView.showController();
            }

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .setContentType(C.CONTENT_TYPE_SPEECH)
                    .setContentType(C.CONTENT_TYPE_SONIFICATION)
                    .setContentType(C.CONTENT_TYPE_UNKNOWN)
                    .build();

            // Passing true lets the player request and react to audio focus itself;
            // onAudioFocusChange below is left empty.
            exoPlayer.setAudioAttributes(audioAttributes, true);

            exoPlayerView.setBackgroundColor(Color.rgb(255, 140, 0));

            exoPlayerView.setUseController(true);
            exoPlayerView.requestFocus();

            exoPlayerView.setPlayer(exoPlayer);

            // Both flags reset position and state, so playback starts from the source's default
            // position with no earlier player state kept.
            exoPlayer.prepare(mediaSourceIPTV,true,true);

            // Playback begins as soon as enough is buffered, without a tap on the controller.
            exoPlayer.setPlayWhenReady(true);

            // Most callbacks here only log under the tag Constraints; onPlayerError is the one
            // that acts.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.v("Constraints", "Listener-onTracksChanged...");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.v("Constraints", "Listener-onLoadingChanged...isLoading:" + isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.v("Constraints", "Listener-onPlayerStateChanged..." + playbackState);
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            Log.v("Constraints", "STATE IDLE");
                            break;
                        case Player.STATE_BUFFERING:
                            Log.v("Constraints", "STATE BUFFERING");
                            break;
                        case Player.STATE_READY:
                            Log.v("Constraints", "STATE READY");
                            break;
                        case Player.STATE_ENDED:
                            Log.v("Constraints", "STATE ENDED");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.v("Constraints", "Listener-onRepeatModeChanged...");
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Log.v("Constraints", "Listener-onShuffleModeEnabledChanged...");
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.v("Constraints", "Listener-onPlayerError...");
                    // Any playback error stops the player, prepares the same HLS source again and
                    // resumes, so a dropped stream reconnects; no count is kept, and each further
                    // error repeats the restart.
                    exoPlayer.stop();
                    exoPlayer.prepare(mediaSourceIPTV);
                    exoPlayer.setPlayWhenReady(true);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.v("Constraints", "Listener-onPositionDiscontinuity...");
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.v("Constraints", "Listener-onPlaybackParametersChanged...");
                }

                @Override
                public void onSeekProcessed() {
                    Log.v("Constraints", "Listener-onSeekProcessed...");
                }



            });

        } catch (Exception e) {
            // A failure anywhere in player setup is only logged; the WebView keeps working without
            // video.
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }

        //CHECK IF NETWORK IS AVAILABLE ALERTDIALOG
        if (!isNetworkAvailable()) {
            new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Atentie!!!")
                .setMessage("Nu exista conexiune la Internet, verificați setările.")
                .setPositiveButton("Închide",
                        (dialog1, which) -> MainActivity.this.finish()).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.v("Constraints", "onStart()...");
    }


    @Override
    protected void onPause() {
        // Neither onPause nor onStop touches the player, so the stream keeps playing after the
        // activity leaves the screen.
        super.onPause();
        Log.v("Constraints", "onPause()...");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resuming always sets play-when-ready, so playback restarts even if the user paused it
        // from the controller.
        exoPlayer.setPlayWhenReady(true);
        Log.v("Constraints", "onResume()...");
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.v("Constraints", "onStop()...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player's decoders and network resources; the player cannot be used
        // after this.
        exoPlayer.release();
        Log.v("Constraints", "onDestroy()...");
    }

    /**
     * Left empty; audio focus is handled by the player through setAudioAttributes with focus
     * handling enabled.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link inside this WebView instead of handing it to
            // another app.
            return false;
        }
    }


    //EXIT HANDLER WITH ALERT DIALOG LIKE WINDOW MESSAGE TOAST (PRESS BACK BUTTON TO EXECUTE)
    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; only when there is no page to return to does it
        // ask about quitting.
        if(ourSite.canGoBack()) {
            ourSite.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_launcher);
            // Tapping outside or pressing back can't dismiss this dialog; Da quits through exitAPK
            // and Nu only closes the dialog.
            builder.setMessage("Sigur doriți să ieșiți?" + "                              ")
                .setCancelable(false)
                .setPositiveButton("Da", (dialog, id) -> MainActivity.this.exitAPK())
                .setNegativeButton("Nu", (dialog, id) -> {
                        dialog.cancel();
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The sound plays when the dialog appears, not when an answer is chosen.
            MusicManager music = new MusicManager(MainActivity.this, R.raw.logo2);
            music.play();
        }
    }

    //DESIGNING EXIT METHOD WITH EXIT SOUND
    private void exitAPK(){
        // The stream is paused here, not released; release happens in onDestroy after finish. The
        // WebView is destroyed before finish, so nothing may touch it afterwards.
        MusicManager music = new MusicManager(this, R.raw.exit_sound);
        music.play();
        Toast.makeText(getBaseContext(),"Vă mulțumim pentru că ați fost alături de noi!",Toast.LENGTH_LONG).show();
        exoPlayer.setPlayWhenReady(false);
        ourSite.destroy();//ripping webView:))))
        finish();
    }


    //CHECK IF NETWORK IS AVAILABLE
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no default network; a network that exists but isn't
        // connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
