package com.syvanix.core.base;

import java.io.Serializable;

/**
 * Base type for data passed into a SyvanixActivity as an extra.
 * The received extra is stored in the view model and handed to onExtraReceived.
 */
public class SyvanixParam implements Serializable {

}
