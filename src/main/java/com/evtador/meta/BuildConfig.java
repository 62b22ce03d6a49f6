package com.evtador.meta;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.zmcpy.chzy.ymdzj";
  public static final int VERSION_CODE = 1000400;
  public static final String VERSION_NAME = "1.0.4.0";
}
