// Stand-in for com.santalu.widget.MaskEditText (not served by any registry): an EditText that
// formats what is typed by the layout attribute app:mask, in which each '#' takes one digit and
// every other character is shown as written (for example "(###) ### ## ##"). getRawText() gives
// the digits alone.
package com.santalu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskEditText extends AppCompatEditText {

    private String mask;
    private boolean formatting;

    public MaskEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mask = readMask(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mask == null || formatting) {
                    return;
                }
                formatting = true;
                String formatted = format(digitsOf(s));
                if (!formatted.contentEquals(s)) {
                    s.replace(0, s.length(), formatted);
                }
                Selection.setSelection(s, s.length());
                formatting = false;
            }
        });
    }

    /** The attribute is found by its name, so no styleable is needed. */
    private static String readMask(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mask".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** The digits typed, at most as many as the mask has '#'; without a mask, the whole text. */
    public String getRawText() {
        CharSequence text = getText() == null ? "" : getText();
        return mask == null ? text.toString() : digitsOf(text);
    }

    /**
     * Reads the text along the mask: characters that repeat the mask's own characters are
     * skipped, other digits fill the '#' places in turn.
     */
    private String digitsOf(CharSequence text) {
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '#') {
                slots++;
            }
        }
        StringBuilder digits = new StringBuilder();
        int m = 0;
        for (int i = 0; i < text.length() && digits.length() < slots; i++) {
            char c = text.charAt(i);
            if (m < mask.length() && mask.charAt(m) != '#' && mask.charAt(m) == c) {
                m++;
            } else if (Character.isDigit(c)) {
                digits.append(c);
                while (m < mask.length() && mask.charAt(m) != '#') {
                    m++;
                }
                m++;
            }
        }
        return digits.toString();
    }

    /** Fills the mask up to the last digit, e.g. "53212" gives "(532) 12". */
    private String format(String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == '#' ? digits.charAt(next++) : c);
        }
        return out.toString();
    }
}
