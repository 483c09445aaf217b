package com.callanix.Halloween.wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
