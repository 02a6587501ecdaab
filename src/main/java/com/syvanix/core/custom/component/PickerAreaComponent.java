/*
 * A LinearLayout that owns a MyOptionsPickerView wheel picker built from a PickerConfig. init
 * reads the config and sets up one, two or three linked option lists, depending on which lists are
 * set. It then applies the title, button texts, visibility, colors, cyclic mode, starting
 * selection and listeners. showPicker, or a tap on the layout when auto-trigger is on, opens the
 * picker. Neither can show anything until init has run.
 */
package com.syvanix.core.custom.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

public class PickerAreaComponent extends LinearLayout {

  /**
   * Null until init runs; showPicker checks for this.
   */
  private MyOptionsPickerView singlePicker;

  public PickerAreaComponent(Context context) {
    super(context);
  }

  public PickerAreaComponent(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PickerAreaComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public PickerAreaComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Each call creates a new picker and replaces any earlier one. An auto-trigger click listener
   * reads the field, so it always opens the newest picker.
   */
  public void init(@NonNull Context context, @NonNull final PickerConfig config) {
    singlePicker = new MyOptionsPickerView(context);
    // The most complete set wins. All three lists give three wheels, and the first two give two.
    // Only options1 gives a single list. If options1 is null, no options are set at all, and
    // options3 without options2 is ignored.
    if (config.options1 != null && config.options2 != null && config.options3 != null) {
      singlePicker.setPicker(config.options1, config.options2, config.options3, false);
      singlePicker.setLabels(config.label1, config.label2, config.label3);
    } else if (config.options1 != null && config.options2 != null) {
      singlePicker.setPicker(config.options1, config.options2, false);
      singlePicker.setLabels(config.label1, config.label2);
    } else if (config.options1 != null) {
      singlePicker.setPicker(config.options1);
      singlePicker.setLabels(config.label1);
    }
    // Title and button texts are always passed, as empty strings when never set on the builder.
    singlePicker.setTitle(config.title);
    singlePicker.setCustomFont(Typeface.DEFAULT);
    if (config.hideCancelButton) {
      singlePicker.hideCancelButton();
    }
    if (config.hideSubmitButton) {
      singlePicker.hideSubmitButton();
    }
    singlePicker.setCancelButtonText(config.cancelTitle);
    singlePicker.setSubmitButtonText(config.submitTitle);
    singlePicker.setCyclic(config.cyclic);

    // Only one starting index is passed, 0 unless the builder set another.
    singlePicker.setSelectOptions(config.selectOptions);

    // The picker's selection callback is only installed when a listener is given; it forwards all
    // three wheel indices unchanged.
    if (config.optionSelectionListener != null) {
      singlePicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int option1, int option2, int option3) {
          config.optionSelectionListener.onSelect(option1, option2, option3);
        }
      });
    }
    if (config.dismissListener != null) {
      singlePicker.setOnDismissListener(new OnDismissListener() {
        @Override
        public void onDismiss(Object o) {
          config.dismissListener.onDismiss();
        }
      });
    }

    // 0 means no color was chosen, since 0 is never a valid resource id. A nonzero id is resolved
    // against the context given to init. The library's cancel view must be a Button or the cast
    // throws.
    if (config.cancelButtonColor != 0) {
      Button cancelBtn = (Button) singlePicker.getBtnCancel();
      cancelBtn.setTextColor(ContextCompat.getColor(context, config.cancelButtonColor));
    }

    if (config.submitButtonColor != 0) {
      Button submitBtn = (Button) singlePicker.getBtnSubmit();
      submitBtn.setTextColor(ContextCompat.getColor(context, config.submitButtonColor));
    }
    // When this is off, tapping the layout does nothing, and callers open the picker with
    // showPicker.
    if (config.autoTriggerOnClick) {
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          singlePicker.show();
        }
      });
    }

  }

  /**
   * Does nothing if init has not been called yet.
   */
  public void showPicker() {
    if (singlePicker != null) {
      singlePicker.show();
    }
  }

  /**
   * Plain holder of picker settings. Its fields are private and only its Builder writes them, so
   * instances come from PickerConfig.Builder.
   */
  public static class PickerConfig {
    private ArrayList<String> options1;
    private ArrayList<String> options2;
    private ArrayList<String> options3;

    private String label1 = "";
    private String label2 = "";
    private String label3 = "";
    private String title = "";
    private boolean hideCancelButton;
    private String cancelTitle = "";
    private boolean hideSubmitButton;
    private String submitTitle = "";
    private boolean cyclic;
    private int selectOptions = 0;
    private OptionSelectionListener optionSelectionListener;
    private DismissListener dismissListener;
    private boolean autoTriggerOnClick;
    /**
     * 0 keeps the picker's own button color, because init only recolors for nonzero ids.
     */
    private int cancelButtonColor = 0;
    private int submitButtonColor = 0;


    /**
     * Receives the three indices the picker reports on selection.
     */
    public interface OptionSelectionListener {
      void onSelect(int option1, int option2, int option3);
    }

    public interface DismissListener {
      void onDismiss();
    }


    /**
     * Setters write straight into one PickerConfig, and build returns that same instance. Reusing
     * a builder after build therefore changes a config already handed to init.
     */
    public static class Builder {
      private PickerConfig config;

      public Builder() {
        this.config = new PickerConfig();
      }

      public Builder setOptions1(ArrayList<String> options1) {
        this.config.options1 = options1;
        return this;
      }

      public Builder setOptions2(ArrayList<String> options2) {
        this.config.options2 = options2;
        return this;
      }

      public Builder setOptions3(ArrayList<String> options3) {
        this.config.options3 = options3;
        return this;
      }

      public Builder setLabel1(String label1) {
        this.config.label1 = label1;
        return this;
      }

      public Builder setLabel2(String label2) {
        this.config.label2 = label2;
        return this;
      }

      public Builder setLabel3(String label3) {
        this.config.label3 = label3;
        return this;
      }

      public Builder setTitle(String title) {
        this.config.title = title;
        return this;
      }

      public Builder setCancelTitle(String cancelTitle) {
        this.config.cancelTitle = cancelTitle;
        return this;
      }

      public Builder setSubmitTitle(String submitTitle) {
        this.config.submitTitle = submitTitle;
        return this;
      }

      public Builder setHideCancelButton(boolean hideCancelButton) {
        this.config.hideCancelButton = hideCancelButton;
        return this;
      }

      public Builder setHideSubmitButton(boolean hideSubmitButton) {
        this.config.hideSubmitButton = hideSubmitButton;
        return this;
      }

      public Builder setCyclic(boolean cyclic) {
        this.config.cyclic = cyclic;
        return this;
      }

      public Builder setSelectOptions(int selectOptions) {
        this.config.selectOptions = selectOptions;
        return this;
      }

      public Builder setOptionSelectionListener(OptionSelectionListener optionSelectionListener) {
        this.config.optionSelectionListener = optionSelectionListener;
        return this;
      }

      public Builder setDismissListener(DismissListener dismissListener) {
        this.config.dismissListener = dismissListener;
        return this;
      }

      /**
       * Takes a color resource id, not a color value; init resolves it with ContextCompat.
       */
      public Builder setCancelButtonColor(@ColorRes int color) {
        this.config.cancelButtonColor = color;
        return this;
      }

      public Builder setSubmitButtonColor(@ColorRes int color) {
        this.config.submitButtonColor = color;
        return this;
      }

      /**
       * Enables opening the picker by tapping the component itself.
       */
      public Builder setAutoTrigger(boolean trigger) {
        this.config.autoTriggerOnClick = trigger;
        return this;
      }

      public PickerConfig build() {
        return this.config;
      }
    }
  }
}
