package com.leon.iphonecalculator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
