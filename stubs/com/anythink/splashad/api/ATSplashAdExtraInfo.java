package com.anythink.splashad.api;

/** Stand-in for the TopOn SDK's ATSplashAdExtraInfo, written for this project: empty. */
public class ATSplashAdExtraInfo {
}
