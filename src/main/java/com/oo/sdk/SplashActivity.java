/*
 * Shows a splash ad through the proxy registered as "topon", then moves on to the main activity.
 * If there is no proxy or no splash ad, it falls back to startMainActivity after 100 ms. Activity
 * lifecycle and permission results are passed on to the splash ad. The canJump flag makes a return
 * to the foreground after a pause trigger the jump to the main activity.
 */
package com.oo.sdk;

import android.os.Bundle;
import android.view.KeyEvent;

import com.oo.sdk.base.BeasActivity;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.ISplashAd;

/**
 * 启动页
 */
public class SplashActivity extends BeasActivity {

    /**
     * Stays null when the proxy or its splash ad is missing; every lifecycle forward checks for
     * null first.
     */
    private ISplashAd splashProxyAd;
    /**
     * False until the first onResume, so the first resume after creation does not jump; onPause
     * clears it again.
     */
    private boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second launch into an existing task closes itself, so the ad is not loaded twice.
        if(!isTaskRoot()) {
            finish();
            return;
        }

        IBaseProxyAd proxyAdInstance = BusinessAd.getInstance().getProxy("topon");
        if (null != proxyAdInstance) {
            splashProxyAd = proxyAdInstance.getSplashProxyAd();
            if (null != splashProxyAd) {
                // Calls run in the order init, load, then show, all on the main thread during
                // onCreate.
                splashProxyAd.initSplash(this);
                splashProxyAd.loadSplash();
                splashProxyAd.showSplash();
            } else {
                startMainActivity(100L);
            }
        } else {
            startMainActivity(100L);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is only true on a resume that follows an earlier resume with no pause in between.
        // The resume right after onCreate sets the flag, and onPause clears it, so coming back
        // from the background does not jump.
        if (canJump) {
            startMainActivity(0L);
        }
        canJump = true;

        if (null != splashProxyAd) {
            splashProxyAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;

        if (null != splashProxyAd) {
            splashProxyAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != splashProxyAd) {
            splashProxyAd.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Returning true consumes Back, so the user cannot leave the splash with it.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null != splashProxyAd) {
            // Permission results go on to the ad SDK, which may have made the request itself.
            splashProxyAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
