package com.syvanix.core.base;

import java.io.Serializable;

/**
 * Base type for serializable data returned from an activity.
 */
public class SyvanixResult implements Serializable {

}
