/*
 * Shows a notice screen with an age-rating image once the ad SDK has finished initializing,
 * whether it succeeded or failed. A three-second animation that changes nothing acts as a timer
 * for the screen. When it ends, the config decides whether to open SplashActivity or go straight
 * to the game's main activity. The name of that main activity comes from the "game_main" placement
 * value.
 */
package com.oo.sdk;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.oo.sdk.base.BeasActivity;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.util.Map;

public class NoticeSplashActivity extends BeasActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is started again inside an existing task, it is not the root, so it
        // closes at once and the init and notice flow runs only once per task.
        if(!isTaskRoot()) {
            finish();
            return;
        }

        // The layout is found by its resource name at runtime, so "activity_notice" must exist in
        // the host app's resources.
        setContentView(IdentifierGetter.getLayoutIndentifier(this, "activity_notice"));

        initSDK();
    }

    private void initSDK() {
        // Both the success and the failure callback lead to initSplash, so a failed init still
        // shows the notice and moves on.
        BusinessAd.getInstance().applicationInit(getApplication(), new IInitSDKListener() {
            @Override
            public void onInitSuccess() {
                //需要在主线程初始化
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSplash();
                    }
                });
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                //需要在主线程初始化
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSplash();
                    }
                });
            }
        });
    }

    private void initSplash() {
        LinearLayout activity_splash = findViewById(IdentifierGetter.getIDIndentifier(this,"activity_splash"));
        View id_year_view = findViewById(IdentifierGetter.getIDIndentifier(this,"id_year_view"));
        Map<String, String> map = PlacementIdUtil.getOtherPlacements(this);
        // The "age" placement must be present and numeric: Integer.parseInt throws
        // NumberFormatException on null or on text such as "12+".
        int age = Integer.parseInt(map.get("age"));
        // For example, "12" gives drawable "year_12".
        String drawableName = "year_" + age;
        id_year_view.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(this,drawableName));

        // Alpha goes from 1.0 to 1.0, so nothing visibly changes; the animation only serves as a
        // 3000 ms timer whose end drives navigation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(3 * 1000L);
        activity_splash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //开屏配置
                if (ConfigParser.getInstance().isOpenSplash()) {
                    Intent intent = new Intent(NoticeSplashActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    YDLog.e("开屏关闭");
                    // A delay of 0 still posts through a Handler, so the launch runs after this
                    // animation callback has returned.
                    startMainActivity(0L);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void startMainActivity(Long delayMillis) {
        // The override builds an explicit launcher intent for the class named by "game_main",
        // combined with this app's package name. That value must be a fully qualified activity
        // class in this package. The notice screen finishes after starting it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String game_main = PlacementIdUtil.getOtherPlacements(NoticeSplashActivity.this).get("game_main");
            ComponentName comp = new ComponentName(getPackageName(),
                    game_main);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(comp);
            startActivity(intent);
            finish();
        }, delayMillis);
    }
}
