/*
 * Static null-tolerant string checks, plus the fixed "1"/"0" flags that mark server success, the
 * empty string, and the lira symbol.
 */
package com.syvanix.core.utils;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.annotations.Nullable;

public class TextUtils {
    public static boolean isNotNullOrEmpty(@Nullable String text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(@Nullable String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Only the exact string "1" counts as ok. Null, "01", " 1" and "true" all return false.
     */
    public static boolean isOk(String isOkFlag) {
        return isOkFlag != null && isOkFlag.equals("1");
    }

    /**
     * Applies the same rule to the output's ok field. A null output or a null field gives false
     * instead of throwing.
     */
    public static boolean isOk(SyvanixOutput syvanixOutput) {
        return syvanixOutput != null && syvanixOutput.getOk() != null && syvanixOutput.getOk().equals("1");
    }

    public static String getEmpty() {
        return "";
    }

    public static String getNokFlag() {
        return "0";
    }

    public static String getOkFlag() {
        return "1";
    }

    public static String getTlSymbol() {
        return "₺";
    }
}
