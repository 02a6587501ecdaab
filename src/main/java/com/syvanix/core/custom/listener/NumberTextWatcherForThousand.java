/*
 * Reformats a watched TextView with comma thousands separators as the user types and reports each
 * change to a callback. onTextChanged hands the callback the text as typed plus a copy with commas
 * removed, before any reformatting happens. afterTextChanged then detaches the watcher, fixes a
 * leading dot or zero, regroups the integer digits with getDecimalFormattedString, moves the
 * cursor to the end and reattaches. The watcher must be detached before each setText, or its own
 * edit would re-enter afterTextChanged.
 */
package com.syvanix.core.custom.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.StringTokenizer;

public class NumberTextWatcherForThousand implements TextWatcher {
    TextView textView;
    TextChangeCallback callback;

    public NumberTextWatcherForThousand(TextView textView, TextChangeCallback callback) {
        this.textView = textView;
        this.callback = callback;
    }

    /**
     * Splits on '.', then walks the integer part from its last character backwards, adding a comma
     * before every fourth digit from the right, and finally appends "." and the decimal part if it
     * is non-empty. Example: "1234567.89" gives integer "1234567" and decimal "89"; digits 7,6,5
     * are added, then a comma, then 4,3,2, a comma, and 1, giving "1,234,567.89". Only the first
     * two tokens are used, so "1.2.3" gives "1.2".
     */
    public static String getDecimalFormattedString(String value){
        StringTokenizer parts = new StringTokenizer(value, ".");
        String integerPart = "";
        String decimalPart = "";
        if (parts.countTokens() > 1)
        {
            integerPart = parts.nextToken();
            decimalPart = parts.nextToken();
        }
        else
        {
            integerPart = value;
        }
        String formatted = "";
        int digitsInGroup = 0;
        int lastIndex = integerPart.length() - 1;
        // For "12." the tokenizer yields one token, so the trailing dot stays in integerPart; it
        // is skipped here and kept in the result, so "1234." becomes "1,234.".
        if (integerPart.charAt(integerPart.length() - 1) == '.')
        {
            lastIndex--;
            formatted = ".";
        }
        for (int index = lastIndex; ; index--)
        {
            if (index < 0)
            {
                if (decimalPart.length() > 0)
                    formatted = formatted + "." + decimalPart;
                return formatted;
            }
            // The comma is added before the next digit is placed, so groups are exactly three
            // digits counted from the right.
            if (digitsInGroup == 3)
            {
                formatted = "," + formatted;
                digitsInGroup = 0;
            }
            formatted = integerPart.charAt(index) + formatted;
            digitsInGroup++;
        }
    }

    /**
     * Removes every comma, so "1,234,567" becomes "1234567"; text without commas is returned as
     * is.
     */
    public static String trimCommaOfString(String string) {
        // Check if there is any comma before
        if (string.contains(",")) {
            return string.replace(",", "");
        } else {
            return string;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        callback.onTextChanged(s.toString(), s.toString().replace(",", "").replace("\\.", ""));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Detach while rewriting the text so this watcher is not triggered recursively
            textView.removeTextChangedListener(this);
            String text = textView.getText().toString();
            if (text == null || text.equals("")) {
                textView.addTextChangedListener(this);
                return;
            }
            // ".5" is replaced by "0.", and the typed digit after the dot is dropped.
            if (text.startsWith(".")) {
                // If entered text comes with dot at first position (without integer before), then put 0 . [ZERO] automatically.
                textView.setText("0.");
            } else if (text.startsWith("0") && !text.startsWith("0.")) {
                // A leading zero not followed by a dot clears the field, so "05" becomes empty.
                textView.setText("");
            }
            // The text is read again because the branches above may have replaced it, and old
            // commas are stripped so the digits are regrouped from scratch.
            String originalString = textView.getText().toString();
            originalString = originalString.replaceAll(",", "");

            if (!text.equals("")) {
                textView.setText(getDecimalFormattedString(originalString));
            }
            // moves the cursor to the end char
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(textView.getText().toString().length());
}
            textView.addTextChangedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reattaching here keeps the watcher active even when formatting throws.
            textView.addTextChangedListener(this);
        }
    }

    public interface TextChangeCallback {
        void onTextChanged(String text, String numericText);
    }
}
