package com.lorravo.Royal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
