package com.mivevex.scstock;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.scstradepro";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 52;
    public static final String VERSION_NAME = "3.7.0";
}
