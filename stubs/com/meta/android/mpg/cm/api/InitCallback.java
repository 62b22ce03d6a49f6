package com.meta.android.mpg.cm.api;

/** Stand-in for the 233 ad SDK's InitCallback, written for this project: told how init went. */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
