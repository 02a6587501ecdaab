/*
 * Static log entry point whose body does nothing with the tag or message.
 */
package com.syvanix.core.utils;

public class SyvanixLogUtils {
    public static void log(String tag, String msg) {
    }
}
