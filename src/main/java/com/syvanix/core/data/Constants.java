/*
 * Shared string keys: PREF names the stored preference entries, and API holds parameter names
 * along with the "?", "&" and "=" characters used to assemble a query string.
 */
package com.syvanix.core.data;

public class Constants {
    /**
     * DataHelper reads and writes the credential and launch state under these keys.
     */
    public static class PREF {
        public final static String KEY = "KEY";
        public final static String TOKEN = "TOKEN";
        public final static String FCM_TOKEN = "FCMTOKEN";
        public final static String OPENED_BEFORE = "OPENEDBEFORE";
        public final static String PASSWORD = "PASSWORD";
        public static final String USERNAME = "USERNAME";
    }

    public static class API {
        public static final String KEY = "key";
        public static final String TOKEN = "token";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        /**
         * "?" starts the query string, "&" separates pairs, and "=" joins each name to its value.
         */
        public static final String START_DELIMITER = "?";
        public static final String DELIMTER = "&";
        public static final String ASSIGN = "=";
    }

}
