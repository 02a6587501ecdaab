package com.syvanix.core.custom.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class PhoneNumEditComponent extends AppCompatEditText {

  private String actualValue = "";

  private String maskedValue = "";

  /**
   * Fixed prefix. With the following " (" it makes the first five characters of every masked
   * value.
   */
  private static final String TURKEY_PREFIX = "+90";

  private static final String HINT = "+90 (---) --- ----";

  private static final String OPEN_PARAN = "(";

  private static final String CLOSE_PARAN = ")";

  private static final String SPACE = " ";

  public PhoneNumEditComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHint(HINT);

    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only growth or same-length replacement is handled. Deletions leave both stored values
        // unchanged.
        if (count >= before) {
          if (count > 0 && count < 8) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue() + s.charAt(s.length() - 1);
            // Index 5 skips the five characters of "+90 (". Example: "+90 (5" gives actual "5".
            actualValue = maskedValue.substring(5);
          } else if (count > 7 && count < 13) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue().substring(0, 2) + CLOSE_PARAN + SPACE +
              getActualValue().substring(3) + s.charAt(s.length() - 1);
            actualValue = maskedValue.substring(5, 7) + maskedValue.substring(10);
          } else if (count > 12) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue().substring(0, 2) + CLOSE_PARAN + SPACE +
              getActualValue().substring(3, 5) + SPACE + getActualValue().substring(6) + s.charAt(s.length() - 1);
            actualValue = maskedValue.substring(5, 7) + maskedValue.substring(10, 12) + maskedValue.substring(14);
          }
          // setText runs the text watchers again with the masked text.
          setText(maskedValue);

        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Starts empty and is rewritten only by the watcher above.
   */
  public String getActualValue() {
    return actualValue;
  }
}
