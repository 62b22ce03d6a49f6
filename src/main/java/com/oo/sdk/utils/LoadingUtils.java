/*
 * Overlays a rewarded-video button on an Activity's content, vertically centred at the left edge.
 */
package com.oo.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;

public class LoadingUtils {

    /**
     * 游戏画面左侧的激励视频按钮
     */
    public static void addGameLeftBtn(Activity activity) {
        // The view is inflated with no parent, so the layout root's own params are dropped and the
        // FrameLayout params below decide its placement. Each call adds a new button.
        View view = LayoutInflater.from(activity).inflate(IdentifierGetter.getLayoutIndentifier(activity, "oo_reward_icon"), null);
        // A null listener is passed to showReward, so this button receives no ad callbacks.
        view.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_icon_1"))
                .setOnClickListener(v -> BusinessAd.getInstance().showReward(null));
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }
}
