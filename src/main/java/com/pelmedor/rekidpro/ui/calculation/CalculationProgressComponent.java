/*
 * A labelled slider row that keeps a float value, a seek bar progress and an editable number field
 * in step. setProgressValue maps a value to a progress. Releasing the bar maps progress back to a
 * value. Closing the keyboard feeds the typed number back through setProgressValue. The child
 * views exist only after initView, and the rest needs initialize(config) after that.
 * ProgressConfig, filled by its Builder, supplies the range, the labels and a SlideChangeListener.
 * The shouldTriggerSliderChanged flag decides whether progress changes reach that listener.
 */
package com.pelmedor.rekidpro.ui.calculation;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvanix.core.custom.component.EventEditTextComponent;
import com.syvanix.core.custom.component.ThousandEditTextComponent;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

public class CalculationProgressComponent extends FrameLayout {
    private SeekBar seekBar;
    private TextView titleText;
    private ThousandEditTextComponent valueText;
    private TextView prefixText;
    private TextView suffixText;
    private TextView minText;
    private TextView maxText;
    private float value;
    private int progress;
    private ProgressConfig config;
    /**
     * Starts false, so onChanged is not forwarded to the listener until setProgressValue has run
     * at least once.
     */
    private boolean shouldTriggerSliderChanged = false;

    public CalculationProgressComponent(Context context) {
        super(context);
        // Only this constructor inflates the layout; with the other constructors the child fields
        // stay null until initView is called.
        initView(context);
    }

    public CalculationProgressComponent(Context context, AttributeSet attrs) {
        // Does not inflate, so a caller must call initView before initialize or setProgressValue.
        super(context, attrs);
    }

    public CalculationProgressComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation; it does
     * not inflate either.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CalculationProgressComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(Context context) {
        // inflate attaches the layout's children to this FrameLayout, so the findViewById calls
        // below search those children.
        inflate(context, R.layout.calculation_component_progress, this);

        minText = findViewById(R.id.calculationProgressRowMinText);
        maxText = findViewById(R.id.calculationProgressRowMaxText);
        titleText = findViewById(R.id.calculationProgressRowTitleText);
        valueText = findViewById(R.id.calculationProgressRowValueEdit);
        prefixText = findViewById(R.id.calculationProgressRowPrefixText);
        suffixText = findViewById(R.id.calculationProgressRowSuffixText);
        seekBar = findViewById(R.id.calculationProgressRowSeek);
    }

    /**
     * Needs initView first. A null or empty text hides its view: min, max and title collapse with
     * GONE, while prefix and suffix use INVISIBLE so they keep their space beside the value field.
     */
    public void initialize(ProgressConfig config) {
        this.config = config;

        if (TextUtils.isNotNullOrEmpty(this.config.maxText)) {
            maxText.setVisibility(VISIBLE);
            maxText.setText(this.config.maxText);
        } else {
            maxText.setVisibility(GONE);
        }

        if (TextUtils.isNotNullOrEmpty(this.config.minText)) {
            minText.setVisibility(VISIBLE);
            minText.setText(this.config.minText);
        } else {
            minText.setVisibility(GONE);
        }

        if (TextUtils.isNotNullOrEmpty(this.config.valueTextPrefix)) {
            prefixText.setVisibility(VISIBLE);
            prefixText.setText(this.config.valueTextPrefix);
        } else {
            prefixText.setVisibility(INVISIBLE);
        }

        if (TextUtils.isNotNullOrEmpty(this.config.valueTextSuffix)) {
            suffixText.setVisibility(VISIBLE);
            suffixText.setText(this.config.valueTextSuffix);
        } else {
            suffixText.setVisibility(INVISIBLE);
        }

        if (TextUtils.isNotNullOrEmpty(this.config.titleText)) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(this.config.titleText);
        } else {
            titleText.setVisibility(GONE);
        }

        // Only the field is set to minVal here; the seek bar is not moved, and value and progress
        // keep their defaults.
        if (this.config.showValueLabel) {
            valueText.setText(String.valueOf(this.config.minVal));
        }

        // Only the upper bound is given to the field; nothing here stops a value below minVal.
        valueText.setMaxValue(this.config.maxVal);
        // On keyboard back the raw text, not the formatted one, is parsed and pushed through
        // setProgressValue, which moves the bar. Input that is not a float leaves the bar, value
        // and field unchanged.
        valueText.setEditTextFormattedImeBackListener(new ThousandEditTextComponent.EditTextFormattedImeBackListener() {
            @Override
            public void onImeBack(EventEditTextComponent ctrl, String text, String formattedText) {
                try {
                    float realValue = Float.parseFloat(text);
                    setProgressValue(realValue);
                } catch (NumberFormatException ignored) {

                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only records the progress. The value is recomputed once the touch ends. The
                // listener hears of changes other than those setProgressValue makes.
                CalculationProgressComponent.this.progress = progress;
                // The value passed is computed from this progress; the value field itself changes
                // only on release or through setProgressValue.
                if (shouldTriggerSliderChanged && config.slideChangeListener != null) {
                    config.slideChangeListener.onChanged(progress, config.minVal + progress * config.stepVal,
                            config.minVal, config.stepVal, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The inverse of setProgressValue: minVal plus one stepVal per progress step. For
                // example, range 12..120 (step 1.08) released at progress 50 gives 66. The field
                // and the listener get the new value.
                value = config.minVal + CalculationProgressComponent.this.progress * config.stepVal;
                valueText.setText(String.valueOf(value));
                if (config.slideChangeListener != null) {
                    config.slideChangeListener.onStopTracking(CalculationProgressComponent.this.progress, value,
                            config.minVal, config.stepVal);
                }
            }
        });
    }

    /**
     * Truncates (value - minVal) / stepVal to an int. For range 12..120 (step 1.08), 66 gives 50,
     * and 66.5 gives 54.5 / 1.08 ≈ 50.46, also 50. A value below minVal gives a negative progress.
     */
    public void setProgressValue(float value) {
        this.value = value;
        this.progress = (int) ((this.value-config.minVal)/config.stepVal);
        // Turning the flag off around setProgress keeps this programmatic move from reaching
        // onChanged whenever the bar reports it during the call. It is left on afterwards, so
        // later moves are reported.
        shouldTriggerSliderChanged = false;
        seekBar.setProgress(this.progress);
        shouldTriggerSliderChanged = true;
        // The field shows the exact value passed in, not the stepped value the bar now represents.
        valueText.setText(String.valueOf(value));
    }

    @SuppressWarnings("WeakerAccess")
    public static class ProgressConfig {
        private float minVal = 0.0f;
        private float maxVal = 100.0f;
        private String minText = "";
        private String maxText = "";
        private float stepVal = 1.0f;
        private boolean showValueLabel;
        private String titleText = "";
        private String valueTextPrefix = "";
        private String valueTextSuffix = "";
        private SlideChangeListener slideChangeListener;

        @SuppressWarnings("UnusedReturnValue")
        public static class Builder {
            /**
             * build returns this same instance, so calling setters after build changes a config
             * that may already be in use.
             */
            private ProgressConfig config = new ProgressConfig();

            /**
             * stepVal is one hundredth of the range, e.g. 12 and 120 give 1.08. Equal ends give 0,
             * and setProgressValue then divides by zero: a NaN casts to progress 0, and an
             * infinity to Integer.MAX_VALUE or MIN_VALUE.
             */
            public Builder setMinMaxVal(float minVal, float maxVal) {
                config.minVal = minVal;
                config.maxVal = maxVal;
                config.stepVal = (maxVal - minVal) / 100.0f;
                return this;
            }

            public Builder setMinText(String minText) {
                config.minText = minText;
                return this;
            }

            public Builder setMaxText(String maxText) {
                config.maxText = maxText;
                return this;
            }

            public Builder setTitleText(String titleText) {
                config.titleText = titleText;
                return this;
            }

            public Builder setValueTextPrefix(String valueTextPrefix) {
                config.valueTextPrefix = valueTextPrefix;
                return this;
            }

            public Builder setValueTextSuffix(String valueTextSuffix) {
                config.valueTextSuffix = valueTextSuffix;
                return this;
            }

            public Builder setSlideChangeListener(SlideChangeListener slideChangeListener) {
                config.slideChangeListener = slideChangeListener;
                return this;
            }

            public Builder showValueLabel(boolean showValueLabel) {
                config.showValueLabel = showValueLabel;
                return this;
            }

            public ProgressConfig build() {
                return config;
            }


        }

    }

    /**
     * index is the seek progress and value is minValue + index * stepValue. onChanged comes on
     * each progress change while the flag is set; onStopTracking comes once per release.
     */
    public interface SlideChangeListener {
        void onChanged(int index, float value, float minValue, float stepValue, boolean fromUser);

        void onStopTracking(int index, float value, float minValue, float stepValue);
    }
}
