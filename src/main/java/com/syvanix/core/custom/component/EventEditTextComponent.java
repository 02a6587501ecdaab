/*
 * An AppCompatEditText that reports Back key releases seen in onKeyPreIme, before the input method
 * handles them. It reports them through one settable listener, which receives this view and its
 * current text.
 */
package com.syvanix.core.custom.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class EventEditTextComponent extends AppCompatEditText {


  private EditTextImeBackListener mOnImeBack;

  public EventEditTextComponent(Context context) {
    super(context);
  }

  public EventEditTextComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EventEditTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      // Only the release fires the listener, so one Back press notifies once instead of on both
      // down and up.
      if (event.getAction() == KeyEvent.ACTION_UP) {
        if (mOnImeBack != null) {
          mOnImeBack.onImeBack(EventEditTextComponent.this, getText().toString());
        }
      }
    }
    // The event is still passed on, so normal Back handling is not blocked by the listener.
    return super.onKeyPreIme(keyCode, event);
  }

  public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
    mOnImeBack = listener;
  }

  public interface EditTextImeBackListener {
    public abstract void onImeBack(EventEditTextComponent ctrl, String text);
  }
}
