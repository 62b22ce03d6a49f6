package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;

/** Stand-in for the floating-ball library's FloatBallManager, written for this project: one tappable ball at an edge. */
public class FloatBallManager {

    /** Told of a tap on the ball. */
    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity activity;
    private final FloatBallCfg ballCfg;
    private final FloatMenuCfg menuCfg;
    private OnFloatBallClickListener listener;
    private ImageView ball;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        this.activity = activity;
        this.ballCfg = ballCfg;
        this.menuCfg = menuCfg;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.listener = listener;
    }

    /** Adds the ball to the activity once; later calls do nothing. */
    public void show() {
        if (ball != null) {
            return;
        }
        ball = new ImageView(activity);
        ball.setImageDrawable(ballCfg.icon);
        ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ball stays fixed at its resting edge because this stub adds no dragging, unlike the
        // library, whose ball can be dragged; menuCfg is never read, so no menu appears.
        ball.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFloatBallClick();
            }
        });
        activity.addContentView(ball, restingParams());
    }

    /** Puts the ball back at its resting place at the edge. */
    public void closeMenu() {
        if (ball != null) {
            ball.setLayoutParams(restingParams());
        }
    }

    private FrameLayout.LayoutParams restingParams() {
        return new FrameLayout.LayoutParams(ballCfg.width, ballCfg.width, ballCfg.gravity.value);
    }
}
