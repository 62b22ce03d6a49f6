/*
 * Offers two independent static helpers: one reports whether the device's active network is
 * connected, the other shows a one-button alert dialog saying there is no network connection. They
 * share no state, and neither calls the other.
 */
package com.oo.sdk.ad.topon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 检查网络链接是否已经连接
     */
    public static boolean isNetworkAvailable(Context con) {
        // getSystemService can return null, so the branch below treats a missing manager as no
        // network.
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // 0 如果这里cm为null，则返回无网络
            return false;
        } else {
            // 1如果cm不为空的话，判断是否有网络
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // 2然后就是判断是否连接了可用网络
            if (networkInfo == null) {
                return false;
            }
            // An active network that exists but is not yet connected, for example one still
            // connecting, also gives false.
            if (networkInfo.isConnected()) {
                return true;
            }
            return false;
        }

    }

    /**
     * 展示dialog 告诉用户网络没有连接
     */
    public static void showNetDialog(final Context context) {

        // AlertDialog needs a context that can host a window, such as an Activity; an application
        // context fails when show() is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);// 创建
        builder.setTitle("错误!");
        builder.setMessage("无网络连接,请检查您的网络!");
        // The click handler does nothing, so pressing the button only closes the dialog through
        // AlertDialog's default behaviour.
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Builds and displays the dialog in one step; it must run on the UI thread.
        builder.show();
    }


}
