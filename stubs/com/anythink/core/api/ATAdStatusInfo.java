package com.anythink.core.api;

/** Stand-in for the TopOn SDK's ATAdStatusInfo, written for this project: whether an ad is ready or loading. */
public class ATAdStatusInfo {

    private final boolean ready;
    private final boolean loading;

    public ATAdStatusInfo(boolean ready, boolean loading) {
        this.ready = ready;
        this.loading = loading;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return loading;
    }
}
