package com.brarevio.tools.liaoqiu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
