/*
 * Drives the app's activities under Robolectric and checks screens, web view, push setup, stream
 * player and sounds through Robolectric's shadows. The constructor hooks MediaPlayer creation
 * before any activity is built, so every sound succeeds and lands in sounds, where assertPlaying
 * checks the newest one. Timed work, such as the splash timer, runs only when idle moves the main
 * looper's clock. Player states change only when the app or a test calls the player.
 */
package com.example.android.diaspora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.*;

/** One test a job, each through the activities as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Start page of the site, expected as the last loaded URL both after start-up and after a
     * swipe refresh.
     */
    private static final String HOME = "https://radio-site.example/mobile";
    /**
     * Shadows of every MediaPlayer made during one test, in creation order.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    /** Lets the platform play every sound, and records the players the app makes. */
    public AppTest() {
        // Gives every source a 1000 ms duration and no preparation delay; without media info,
        // MediaPlayer.create gives null and MusicManager plays nothing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registered before any activity exists, so even a sound played during setup is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /**
     * Looks only at the newest player, so an earlier sound cannot satisfy it; with no player at
     * all, get(-1) throws and the test fails.
     */
    private void assertPlaying(int soundId) {
        ShadowMediaPlayer last = sounds.get(sounds.size() - 1);
        assertEquals(soundId, last.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and becoming visible, so
        // start-up work has run by the time the activity is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the given time and moves the clock on; idle(0)
        // runs only what is due now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void splashOpensMainActivityAfterFiveSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.android.diaspora");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        // Taken just before setup; the splash timer is posted during setup, so it falls due no
        // earlier than created + 5000.
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertPlaying(R.raw.logo_dfm_app);
        ViewGroup view = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF111111, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals("Radio Site©2019", ((TextView) view.getChildAt(1)).getText().toString());

        // Moves the clock to created + 4999: if setup took 2 ms, this idles 4997 ms and nothing
        // may start yet; idle(1) then reaches 5000 and the timer fires, so the delay must be 5000
        // ms.
        idle(created + 4999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The app goes on as its host starts it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void startsPushWithTheManifestsMessagePermission() throws Exception {
        start();
        // The first OneSignal log line shows init ran with these two builder settings; get(0)
        // throws if init never logged.
        assertEquals("init: inFocusDisplaying=Notification,"
                + " unsubscribeWhenNotificationsAreDisabled=true", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        // getPermissionInfo throws if no such permission is defined, so this proves it is
        // declared; the next check proves it is requested.
        assertNotNull(manager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0));
        assertTrue(Arrays.asList(manager.getPackageInfo("com.example.android.diaspora", PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void loadsTheSiteInsideTheAppWithItsSettings() {
        MainActivity activity = start();
        WebSettings settings = activity.ourSite.getSettings();
        assertEquals(HOME, shadowOf(activity.ourSite).getLastLoadedUrl());
        assertTrue(settings.getJavaScriptEnabled() && settings.getAllowContentAccess() && settings.getDomStorageEnabled()
                && ((RoboWebSettings) settings).getAppCacheEnabled() && !settings.getBuiltInZoomControls());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        assertTrue(settings.getUserAgentString().endsWith("Firefox/4.0"));
        // false keeps the start page inside this web view instead of handing it to another app.
        assertFalse(shadowOf(activity.ourSite).getWebViewClient().shouldOverrideUrlLoading(activity.ourSite, HOME));
        assertEquals(R.drawable.site_shoot, shadowOf(activity.ourSite.getBackground()).getCreatedFromResId());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeReloadsTheHomePageStopsTheSpinnerAndPlaysASound() {
        // The refresh is heard when the spinner's animation ends.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity activity = start();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // Each pair is an action and a y coordinate at x 100: press at 10, drag to 400, release, a
        // 390-pixel pull past the trigger distance.
        for (int[] event : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 100, event[1], 0));
        }
        idle(1000);
        assertEquals(1, shadowOf(activity.ourSite).getReloadInvocations());
        // Refresh switches the web view from cache-first to the default mode.
        assertEquals(WebSettings.LOAD_DEFAULT, activity.ourSite.getSettings().getCacheMode());
        assertEquals(HOME, shadowOf(activity.ourSite).getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
        assertPlaying(R.raw.logo2);
    }

    @Test
    public void playsTheLiveStreamWithTheControllerHiddenInLandscape() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SimpleExoPlayer player = controller.get().exoPlayer;
        PlayerView view = controller.get().exoPlayerView;
        HlsMediaSource source = (HlsMediaSource) player.getMediaSource();
        assertEquals("https://live.api.video/YOUR_LIVE_STREAM_ID_720p/index.m3u8", source.uri.toString());
        assertEquals("exoplayer_video", source.dataSourceFactory.userAgent);
        assertEquals(C.USAGE_MEDIA, player.getAudioAttributes().usage);
        assertTrue(player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_BUFFERING);
        assertSame(player, view.getPlayer());
        assertEquals(0xFFFF8C00, ((ColorDrawable) view.getBackground()).getColor());
        assertTrue(view.isControllerVisible());

        // Turning playback off, then pausing and resuming the activity, must turn it back on.
        player.setPlayWhenReady(false);
        controller.pause().resume();
        assertTrue(player.getPlayWhenReady());

        // Adds the landscape qualifier; recreate then rebuilds the activity, and its new view
        // replaces the one from portrait.
        RuntimeEnvironment.setQualifiers("+land");
        view = controller.recreate().get().exoPlayerView;
        // player still refers to the first activity's player, which that activity's teardown left
        // idle.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Asking the landscape view to show its controller must have no effect.
        view.showController();
        assertFalse(view.isControllerVisible());
    }

    @Test
    public void restartsTheSameStreamAfterAPlayerError() {
        SimpleExoPlayer player = start().exoPlayer;
        // Kept to check that recovery prepares the same source again rather than a new one.
        Object source = player.getMediaSource();
        player.reportError(new ExoPlaybackException(new java.io.IOException("stream lost")));
        // The activity's listener logs each state the player goes through.
        assertEquals(Arrays.asList("STATE IDLE", "STATE BUFFERING"), ShadowLog.getLogsForTag("Constraints").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("STATE")).collect(Collectors.toList()));
        assertSame(source, player.getMediaSource());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void withoutANetworkAnAlertClosesTheApp() {
        // No active network, so the app's start-up connectivity check fails and the alert appears.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Atentie!!!", shadowOf(alert).getTitle().toString());
        click(alert, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private static void click(AlertDialog dialog, int button) {
        // AlertDialog delivers button clicks through a posted message, so idle(0) must run before
        // the listener and the dismissal have taken effect.
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void backGoesBackInTheSiteFirst() {
        MainActivity activity = start();
        // Two entries give the web view a page to go back to, so Back must step back once and show
        // no exit dialog.
        shadowOf(activity.ourSite).pushEntryToHistory(HOME);
        shadowOf(activity.ourSite).pushEntryToHistory(HOME + "/news");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.ourSite).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backWithoutHistoryAsksBeforeExiting() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Radio Site", shadowOf(dialog).getTitle().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(dialog).getIconId());
        assertPlaying(R.raw.logo2);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertPlaying(R.raw.exit_sound);
        assertEquals("Vă mulțumim pentru că ați fost alături de noi!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.exoPlayer.getPlayWhenReady());
        assertTrue(shadowOf(activity.ourSite).wasDestroyCalled() && activity.isFinishing());
    }
}
