package com.torvivel.prewatch;

/**
 * Automatic returns a flag indicating whether the current build is debug or
 * release.
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
