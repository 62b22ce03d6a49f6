package com.huxq17.floatball.libarary.menu;

/** Stand-in for the floating-ball library's FloatMenuCfg, written for this project: the menu size, kept only. */
public class FloatMenuCfg {

    private final int width;
    private final int height;

    public FloatMenuCfg(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
