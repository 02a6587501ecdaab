package com.syvanix.core.base;

/**
 * Base of every answer from the API: "1" is ok, "0" and other codes are failures the callers read.
 */
public class SyvanixOutput {
    private String ok;

    public String getOk() {
        return ok;
    }
}
