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
        // unchanged. start is the length of the masked text the digit was typed after.
        if (count >= before) {
          if (count > 0 && start < 8) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue() + s.charAt(s.length() - 1);
            // Index 5 skips the five characters of "+90 (". Example: "+90 (5" gives actual "5".
            actualValue = maskedValue.substring(5);
          } else if (start > 7 && start < 13) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue().substring(0, 3) + CLOSE_PARAN + SPACE +
              getActualValue().substring(3) + s.charAt(s.length() - 1);
            actualValue = maskedValue.substring(5, 8) + maskedValue.substring(10);
          } else if (start > 12) {
            maskedValue = TURKEY_PREFIX + SPACE + OPEN_PARAN + getActualValue().substring(0, 3) + CLOSE_PARAN + SPACE +
              getActualValue().substring(3, 6) + SPACE + getActualValue().substring(6) + s.charAt(s.length() - 1);
            actualValue = maskedValue.substring(5, 8) + maskedValue.substring(10, 13) + maskedValue.substring(14);
          }
          // The watcher is off while the masked text is set, so it does not mask its own text
          // again; the cursor goes back to the end for the next digit.
          removeTextChangedListener(this);
          setText(maskedValue);
          setSelection(maskedValue.length());
          addTextChangedListener(this);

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
