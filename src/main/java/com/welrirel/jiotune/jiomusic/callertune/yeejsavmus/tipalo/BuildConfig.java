package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 21;
    public static final String VERSION_NAME = "2.9";
}
