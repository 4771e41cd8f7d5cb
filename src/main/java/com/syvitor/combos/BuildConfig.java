package com.syvitor.combos;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
