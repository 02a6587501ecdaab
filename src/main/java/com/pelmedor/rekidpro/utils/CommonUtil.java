/*
 * Static helpers for color hex strings, sharing an ad link, the review-mode test and a
 * phone-number check.
 */
package com.pelmedor.rekidpro.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.ShareUtils;
import com.pelmedor.rekidpro.R;

public class CommonUtil {

    public static String getHexFromColorRes(Context context, int colorRes) {
        // Returns all eight ARGB hex digits. For example, 0xFF112233 gives "#ff112233" and
        // 0x00112233 gives "#00112233".
        String value = String.format("%08x", ContextCompat.getColor(context, colorRes));
        return "#" + value;
    }

    /**
     * Shares BASE_URL + "/s/" + expId through a chooser titled with all_choose; expId "42" ends
     * the link with "/s/42".
     */
    public static void shareAd(Context context, String expId) {
        ShareUtils.shareText(context, DataHelper.getInstance().getString(R.string.all_choose),
                Strings.BASE_URL + "/s/" + expId);
    }

    /**
     * True if either review flag is set, the same two flags CommonDialogUtils checks.
     */
    public static boolean isInReviewMode() {
        return PreferenceHelper.getInstance().getBoolean(Strings.PREF_FACEBOOK_REVIEW)
                || PreferenceHelper.getInstance().getBoolean(Strings.PREF_LINKEDIN_REVIEW);
    }

    public static boolean whatsappCanBeUsed(String phone) {
        // Removes every "+90", not only a leading one: "+905321234567" becomes "5321234567" and
        // gives true, "02121234567" gives false.
        return phone.replace("+90", "").startsWith("5");
    }

}
