package com.wonder.common.activity;

/** Stand-in for the game engine shell's SplashActivity (a host, not rebuilt here): a plain Activity. */
public class SplashActivity extends android.app.Activity {
}
