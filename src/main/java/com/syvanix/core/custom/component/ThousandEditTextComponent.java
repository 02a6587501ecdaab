/*
 * An event edit text that, when built from XML attributes, attaches a thousands-separator watcher
 * and keeps the latest raw and formatted number. Each non-empty change is parsed, clamped to
 * optional max and min bounds, and passed to an optional listener. The formatted Back-key listener
 * hands out the stored raw and formatted values. The one- and three-argument constructors attach
 * no watcher, so in those cases these values are never filled in.
 */
package com.syvanix.core.custom.component;

import android.content.Context;
import android.util.AttributeSet;

import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.utils.TextUtils;

public class ThousandEditTextComponent extends EventEditTextComponent {

  /**
   * 0 disables the upper bound, so a limit of exactly 0 has no effect.
   */
  private float maxValue = 0;

  /**
   * This exact value disables the lower bound; any other value is enforced.
   */
  private float minValue = -100000000;

  private String formatted = "";

  private String actual = "";

  private TextChangeListener textChangeListener;

  public ThousandEditTextComponent(Context context) {
    super(context);
  }

  public ThousandEditTextComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(new NumberTextWatcherForThousand(this, new NumberTextWatcherForThousand.TextChangeCallback() {
      @Override
      public void onTextChanged(String formattedNum, String actualNum) {
        if (TextUtils.isNotNullOrEmpty(actualNum)) {
          actual = actualNum;
          formatted = formattedNum;
          try {
            float num = Float.parseFloat(actualNum);
            // Example: with maxValue 500, typing 750 sets the text to "500.0" and reports actual
            // "500.0". formattedNum still holds the formatting of the typed 750.
            if (num > maxValue && maxValue != 0) {
              setText(String.valueOf(maxValue));
              actualNum = String.valueOf(maxValue);
              actual = actualNum;
            }
            if (num < minValue && minValue != -100000000) {
              setText(String.valueOf(minValue));
              actualNum = String.valueOf(minValue);
              actual = actualNum;
            }
            if (textChangeListener != null) {
              textChangeListener.onTextChanged(actualNum, formattedNum);
            }
          } catch (NumberFormatException e) {

          }
        }
      }
    }));
  }

  public ThousandEditTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
  }

  public void setTextChangeListener(TextChangeListener textChangeListener) {
    this.textChangeListener = textChangeListener;
  }

  public void setEditTextFormattedImeBackListener(final EditTextFormattedImeBackListener listener) {
    setOnEditTextImeBackListener(new EditTextImeBackListener() {
      @Override
      public void onImeBack(EventEditTextComponent ctrl, String text) {
        // Passes the values stored by the watcher, not the raw text argument.
        listener.onImeBack(ctrl, actual, formatted);
      }
    });
  }

  public interface EditTextFormattedImeBackListener {
    void onImeBack(EventEditTextComponent ctrl, String actual, String formatted);
  }

  public interface TextChangeListener {
    void onTextChanged(String actual, String formatted);
  }
}
