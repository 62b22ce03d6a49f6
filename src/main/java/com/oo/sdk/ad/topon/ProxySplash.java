/*
 * Runs the splash screen: initSplash inflates the splash layout into the activity and finds its ad
 * container, and showSplash hands both to the form proxy from ProxyAd. That proxy's listener calls
 * startMainActivity on no ad, load timeout or dismissal. The canJump flag, flipped by onResume and
 * onPause, makes the jump to the main activity happen only while the splash is in the foreground.
 * A jump requested in the background is deferred until the next onResume.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class ProxySplash implements ISplashAd {

    private WeakReference<Activity> weakReference;
    private FrameLayout adContainer;
    /**
     * False until the first onResume and again after each onPause; true means the splash is
     * visible and may jump straight away.
     */
    private boolean canJump = false;
    private ISplashProxyListener splashProxyListener;
    private ATSplashAd splashAd = null;
    private ATSplashAd loadAndShowSplashAd = null;

    @Override
    public void initSplash(Activity activity) {

        // Must run before the findViewById call below, otherwise the container would not exist in
        // the activity's view tree.
        activity.setContentView(IdentifierGetter.getLayoutIndentifier(activity, "ty_activity_splash"));
        weakReference = new WeakReference<>(activity);
        adContainer = activity.findViewById(IdentifierGetter.getIDIndentifier(activity, "splash_container"));

    }

    @Override
    public void loadSplash() {

    }

    @Override
    public void showSplash() {
        IFormProxy formProxy = ProxyAd.getInstance().getFormProxy();
        formProxy.setSplashListener(new ISplashProxyListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onNoAdError() {
                // All three ending events share one path; the 1 ms delay only posts the jump to
                // the main looper.
                startMainActivity(1l);
            }

            @Override
            public void onAdLoadTimeout() {
                startMainActivity(1l);
            }

            @Override
            public void onAdDismiss() {
                startMainActivity(1l);
            }
        });

        // Uses the activity and container set in initSplash, so initSplash has to run first.
        formProxy.showSplash(weakReference.get(), adContainer);

    }

    @Override
    public void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setSplashListener(ISplashProxyListener listener) {
        splashProxyListener = listener;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {
        // Picks up a jump that was deferred in the background. Example: the ad is dismissed while
        // paused, so startMainActivity only set canJump to true, and this resume then launches
        // with a 0 ms delay.
        if (canJump) {
            startMainActivity(0l);
        }
        // The first resume after creation only enables jumping, because canJump starts false.
        canJump = true;
    }

    @Override
    public void onPause() {
        canJump = false;
    }

    protected void startMainActivity(Long delayMillis) {
        // When the splash is not in the foreground, this only marks the jump as pending, and
        // onResume performs it.
        if (!canJump) {
            canJump = true;
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The target class name comes from the "game_main" entry of the other placements
                // and is launched as a MAIN/LAUNCHER intent in this app's package.
                String gameMain = PlacementIdUtil.getOtherPlacements(weakReference.get()).get("game_main");
                ComponentName cn = new ComponentName(weakReference.get().getPackageName(), gameMain);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setComponent(cn);
                weakReference.get().startActivity(i);
                // The splash activity finishes after starting the main one, so back navigation
                // does not return to it.
                weakReference.get().finish();
            }, delayMillis);
        }

    }
}
