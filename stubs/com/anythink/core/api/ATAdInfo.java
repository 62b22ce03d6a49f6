package com.anythink.core.api;

/** Stand-in for the TopOn SDK's ATAdInfo, written for this project: plain, no network. */
public class ATAdInfo {

    private final int networkFirmId;
    private final String adNetworkType;

    public ATAdInfo(int networkFirmId, String adNetworkType) {
        this.networkFirmId = networkFirmId;
        this.adNetworkType = adNetworkType;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }
}
