/*
 * Static helpers that each build an Intent and hand it to start, which adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity.
 */
package com.syvanix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands texts, numbers and links to the apps that handle them.
 */
public class ShareUtils {

    public static void shareText(Context context, String chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, chooserTitle));
    }

    public static void callPhoneNum(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    public static void openWhatsAppConversation(Context context, String phoneNum, String text) {
        // Example: "(555) 010-2030" becomes "5550102030", then "905550102030"; a null number
        // leaves the number in the link empty.
        String digits = phoneNum == null ? "" : phoneNum.replaceAll("[^0-9]", "");
        // A ten-digit mobile number without its country code (as detail/ gives it) is Turkish.
        if (digits.length() == 10 && digits.startsWith("5")) digits = "90" + digits;
        // Uri.encode escapes spaces and characters such as & so the text stays one query value.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits + "?text=" + Uri.encode(text))));
    }

    public static void openEmailConversation(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    public static void openUrlInBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context without this flag makes startActivity throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no installed app handles the intent, this throws ActivityNotFoundException, which is
        // not caught here.
        context.startActivity(intent);
    }
}
