/*
 * Keeps only the main image, click and close views, fewer than the SDK's ATNativePrepareInfo,
 * which also takes views such as title, icon and call-to-action.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the TopOn SDK's ATNativePrepareInfo, written for this project: the views NativeAd.prepare wires up. */
public class ATNativePrepareInfo {

    private View mainImageView;
    private List<View> clickViewList = new ArrayList<>();
    private View closeView;

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public View getMainImageView() {
        return mainImageView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList == null ? new ArrayList<>() : clickViewList;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }
}
