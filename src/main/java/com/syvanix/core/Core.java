/*
 * Holds one library-wide configuration in static state; only the first init call stores it, and
 * getConfig returns null before that.
 */
package com.syvanix.core;

import com.syvanix.core.config.SyvanixConfig;

public class Core {

    private static SyvanixConfig config;

    public static void init(SyvanixConfig config) {
        if (Core.config == null) {
            Core.config = config;
        }
    }

    public static SyvanixConfig getConfig() {
        return config;
    }
}
