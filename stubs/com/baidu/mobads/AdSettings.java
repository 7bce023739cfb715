/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): ad targeting keywords, which
 * the stand-in ignores.
 */
package com.baidu.mobads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Nothing to target: no ad is served. */
    public static void setKey(String[] keys) {
    }
}
