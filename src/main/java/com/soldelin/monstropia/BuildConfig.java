package com.soldelin.monstropia;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.soldelin.monstropia";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "arm";
    public static final int VERSION_CODE = 41;
    public static final String VERSION_NAME = "";
}
