package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

/** Stand-in for the floating-ball library's FloatBallCfg, written for this project: size, icon and edge of the ball. */
public class FloatBallCfg {

    /** The edge where the ball rests, each mapped to an android.view.Gravity value. */
    public enum Gravity {
        LEFT_TOP(android.view.Gravity.LEFT | android.view.Gravity.TOP),
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL),
        LEFT_BOTTOM(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM),
        RIGHT_TOP(android.view.Gravity.RIGHT | android.view.Gravity.TOP),
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL),
        RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public final int width;
    public final Drawable icon;
    public final Gravity gravity;

    public FloatBallCfg(int width, Drawable icon, Gravity gravity) {
        this.width = width;
        this.icon = icon;
        this.gravity = gravity;
    }
}
