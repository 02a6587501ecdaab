/*
 * Wraps a SeekBar row that maps progress onto a float range from minValue to maxValue, with a
 * disabled text field for the value. setSeekMinMaxValue must be called before setProgressValue or
 * getProgressValue, since both split that range into 100 steps. The change listener gets each new
 * value together with its difference from, and ratio to, the previous one.
 */
package com.pelmedor.rekidpro.ui.calculate;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class CalculateSliderRow extends SyvanixViewHolder {

    private EditText valueEdit;
    private TextView titleText;
    private TextView minText;
    private TextView maxText;
    private SeekBar seekBar;

    private float minValue;
    private float maxValue;
    /**
     * The last nonzero value reported, or the value given to setProgressValue. The difference and
     * ratio passed to the listener are measured against it.
     */
    private float previousValue = 0;
    private boolean singleDecimal;
    private SliderChangeListener listener;

    public CalculateSliderRow(View itemView) {
        super(itemView);

        this.seekBar = itemView.findViewById(R.id.calculationProgressRowSeek);
        this.titleText = itemView.findViewById(R.id.calculationProgressRowTitleText);
        this.valueEdit = itemView.findViewById(R.id.calculationProgressRowValueEdit);
        this.minText = itemView.findViewById(R.id.calculationProgressRowMinText);
        this.maxText = itemView.findViewById(R.id.calculationProgressRowMaxText);

        valueEdit.setEnabled(false);

    }

    public interface SliderChangeListener {
        void sliderChange(int progress, float actualProgress, float fark, float oran, boolean fromUser);
    }

    public void setMinMaxTexts(String minText, String maxText) {
        this.minText.setText(minText);
        this.maxText.setText(maxText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setValueText(String text) {
        valueEdit.setText(text);
    }

    public void setSeekMinMaxValue(float min, float max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public float getProgressValue() {
        float range = (maxValue - minValue) / 100;

        // Some locales format with a decimal comma, so it is replaced before parsing. With min 0
        // and max 4, progress 37 gives 1.48, which is formatted as 1.5.
        if (singleDecimal)
            return Float.parseFloat(String.format("%.1f", (seekBar.getProgress() * range + minValue)).replace(",", "."));
        else
            return seekBar.getProgress() * range + minValue;
    }

    public void setProgressValue(float value) {
        float range = (maxValue - minValue) / 100;
        // Inverse of getProgressValue. With min 100000 and max 500000 the step is 4000, so 200000
        // gives progress 25; the cast drops any fraction.
        float progress = (value - minValue) / range;
        previousValue = value;
        seekBar.setProgress((int) progress);
    }

    public void setSingleDecimal() {
        singleDecimal = true;
    }

    public void setProgressListener(final SliderChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.sliderChange(progress, getProgressValue(), getProgressValue() - previousValue,
                        getProgressValue() / previousValue, fromUser);
                // A zero reading does not replace previousValue, so the next call's difference and
                // ratio are measured against the last nonzero value.
                if (getProgressValue() != 0)
                    previousValue = getProgressValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

}
