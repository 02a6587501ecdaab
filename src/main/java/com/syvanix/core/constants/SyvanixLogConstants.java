/*
 * Prefix strings for networking log messages, grouped under a nested class.
 */
package com.syvanix.core.constants;

public class SyvanixLogConstants {
  public static class Networking {
    public static final String REQUEST_URL = "SYVANIX NETWORKING : REQUEST_URL : ";
    public static final String ERROR = "SYVANIX NETWORKING : ERROR : ";
  }
}
