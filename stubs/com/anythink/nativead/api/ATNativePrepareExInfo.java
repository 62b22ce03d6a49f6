package com.anythink.nativead.api;

/** Stand-in for the TopOn SDK's ATNativePrepareExInfo, written for this project: nothing beyond ATNativePrepareInfo. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
}
