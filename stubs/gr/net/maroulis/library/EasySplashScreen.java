/*
 * Builds a splash view with a logo centred over a background and a footer at the bottom, and
 * create() schedules the target activity's start on the main looper after the time-out, then
 * finishes the current activity.
 */
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the EasySplashScreen library (see README): a splash view that opens the target activity. */
public class EasySplashScreen {
    private final Activity activity;
    private final FrameLayout view;
    private final ImageView logo;
    private final TextView footer;
    private int splashTimeOut;
    private Class<?> targetActivity;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
        view = new FrameLayout(activity);
        logo = new ImageView(activity);
        view.addView(logo, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        footer = new TextView(activity);
        footer.setTextColor(Color.WHITE);
        view.addView(footer, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public EasySplashScreen withFullScreen() {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public EasySplashScreen withBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public EasySplashScreen withLogo(int logoId) {
        logo.setImageResource(logoId);
        return this;
    }

    public EasySplashScreen withFooterText(String text) {
        footer.setText(text);
        return this;
    }

    public EasySplashScreen withSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    /** Gives the splash view and, once the time-out has passed, opens the target and finishes. */
    public View create() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            activity.startActivity(new Intent(activity, targetActivity));
            activity.finish();
        }, splashTimeOut);
        return view;
    }
}
