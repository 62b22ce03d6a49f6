package com.anythink.core.api;

/** Stand-in for the TopOn SDK's device info callback, written for this project: answered by ATSDK.testModeDeviceInfo. */
public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
