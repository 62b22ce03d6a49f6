/*
 * Builds and shows a title-less dialog with a title text, a WebView loading the given URL and a
 * close button, each located by resource name. The shown Dialog is returned so the caller can
 * dismiss it later.
 */
package com.oo.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.oo.sdk.utils.IdentifierGetter;

/**
 * 投诉弹窗：标题、投诉页面和关闭按钮
 */
public class DialogComplaint {

    public static Dialog show(Activity activity, String url, String title) {
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(IdentifierGetter.getLayoutIndentifier(activity, "dialog_tousu_show"));
        TextView titleView = dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "tv_title"));
        titleView.setText(title);
        WebView webView = dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "wv_tousu"));
        // 页面内的跳转留在弹窗中
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "tousu_close"))
                .setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
