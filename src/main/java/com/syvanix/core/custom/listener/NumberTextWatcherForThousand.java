package com.syvanix.core.custom.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.StringTokenizer;

public class NumberTextWatcherForThousand implements TextWatcher {
    TextView textView;
    TextChangeCallback callback;

    public NumberTextWatcherForThousand(TextView et, TextChangeCallback _callback) {
        textView = et;
        callback = _callback;
    }

    public static String getDecimalFormattedString(String value){
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = "";
        String str2 = "";
        if (lst.countTokens() > 1)
        {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        else
        {
            str1 = value;
        }
        String str3 = "";
        int i = 0;
        int j = -1 + str1.length();
        if (str1.charAt(-1 + str1.length()) == '.')
        {
            j--;
            str3 = ".";
        }
        for (int k = j; ; k--)
        {
            if (k < 0)
            {
                if (str2.length() > 0)
                    str3 = str3 + "." + str2;
                return str3;
            }
            if (i == 3)
            {
                str3 = "," + str3;
                i = 0;
            }
            str3 = str1.charAt(k) + str3;
            i++;
        }
    }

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
            String str = textView.getText().toString();
            if (str == null || str.equals("")) {
                textView.addTextChangedListener(this);
                return;
            }
            if (str.startsWith(".")) {
                // If entered text comes with dot at first position (without integer before), then put 0 . [ZERO] automatically.
                textView.setText("0.");
            } else if (str.startsWith("0") && !str.startsWith("0.")) {
                textView.setText("");
            }
            String originalString = textView.getText().toString();
            originalString = originalString.replaceAll(",", "");

            if (!str.equals("")) {
                textView.setText(getDecimalFormattedString(originalString));
            }
            // moves the cursor to the end char
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(textView.getText().toString().length());
}
            textView.addTextChangedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            textView.addTextChangedListener(this);
        }
    }

    public interface TextChangeCallback {
        void onTextChanged(String text, String numericText);
    }
}
