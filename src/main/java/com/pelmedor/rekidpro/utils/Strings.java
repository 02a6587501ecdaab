/*
 * Shared constants: the server base address, the API address built from it, and the keys for
 * values kept in preferences.
 */
package com.pelmedor.rekidpro.utils;

public class Strings {

    public static final String BASE_URL = "https://company.example";
    /**
     * Ends with a slash, so a relative path resolved against it is added after "v1/" instead of
     * replacing that segment.
     */
    public static final String API_URL = BASE_URL + "/api/v1/";

    /**
     * FID, LID and EMAIL are read by CommonDialogUtils to build the register parameters.
     */
    public static final String PREF_FID = "FID";
    public static final String PREF_LID = "LID";
    public static final String PREF_EMAIL = "EMAIL";
    public static final String PREF_EXPID = "EXPID";

    /**
     * Read by CommonUtil.isInReviewMode and CommonDialogUtils.showReviewDialog.
     */
    public static final String PREF_FACEBOOK_REVIEW = "FACEBOOK_REVIEW";
    public static final String PREF_LINKEDIN_REVIEW = "LINKEDIN_REVIEW";

    public static final String PREF_FILTER_SECTION_0 = "FILTER_SEC0";
    public static final String PREF_FILTER_SECTION_1 = "FILTER_SEC1";
    public static final String PREF_FILTER_SECTION_2 = "FILTER_SEC2";

    public static final String PREF_FILTER_SECTION_TMP_0 = "FILTER_SECTMP0";
    public static final String PREF_FILTER_SECTION_TMP_1 = "FILTER_SECTMP1";
    public static final String PREF_FILTER_SECTION_TMP_2 = "FILTER_SECTMP2";

    public static final String PREF_TIP_SHOWED = "TIP_SHOWED";
    public static final String PREF_SHOW_DIALOG = "SHOW_DIALOG";

    public static final String PREF_TYPE = "TYPE";

    public static final String PREF_NETWORK_CHANGED = "NETWORK_CHANGED";
    public static final String PREF_NETWORK_LOCATION_ID = "NETWORK_LOCATION_ID";
    public static final String PREF_NETWORK_LOCATION_NAME = "NETWORK_LOCATION_NAME";

    public static final String PREF_PICTURE_URL = "PICTURE_URL";
    public static final String PREF_NAME = "NAME";

}
