/*
 * Base for launch screens that, after a delay, hands off to the game's main activity.
 */
package com.oo.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oo.sdk.utils.PlacementIdUtil;

/**
 * 启动页基类
 */
public class BeasActivity extends Activity {

    /**
     * 延迟后打开 "game_main" 指定的游戏主界面，并关闭当前页
     */
    protected void startMainActivity(Long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String gameMain = PlacementIdUtil.getOtherPlacements(this).get("game_main");
            startActivity(new Intent().setClassName(this, gameMain));
            // Finishing after the start drops the launch screen from the back stack.
            finish();
        }, delayMillis);
    }
}
