package com.belrero.zhbz;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
