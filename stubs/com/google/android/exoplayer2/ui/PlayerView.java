package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

/** Stand-in for ExoPlayer 2 (see README): keeps its player and its controller's visibility. */
public class PlayerView extends FrameLayout {
    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private Player player;
    private boolean useController = true;
    private int controllerVisibility = GONE;
    private ControllerVisibilityListener controllerVisibilityListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        // Only stored; ExoPlayer's view also hooks into the player.
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        // Turning it off leaves a shown controller visible here; ExoPlayer's PlayerView hides it
        // at once.
        this.useController = useController;
    }

    public void showController() {
        if (useController) {
            setControllerVisibility(VISIBLE);
        }
    }

    public void hideController() {
        setControllerVisibility(GONE);
    }

    public boolean isControllerVisible() {
        return controllerVisibility == VISIBLE;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    private void setControllerVisibility(int visibility) {
        if (controllerVisibility != visibility) {
            controllerVisibility = visibility;
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(visibility);
            }
        }
    }
}
