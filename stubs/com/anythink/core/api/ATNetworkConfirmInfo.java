package com.anythink.core.api;

/** Stand-in for the TopOn SDK's ATNetworkConfirmInfo, written for this project: empty, only passed as a parameter. */
public class ATNetworkConfirmInfo {
}
