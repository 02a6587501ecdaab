/*
 * Builds one slider row on its own and checks that its configured title, minimum text and suffix
 * reach their views while unset labels stay hidden. A drag reported through the SeekBar listener
 * must map progress onto the configured range and reach both the value field and the stop
 * callback. A value set from code must also show in the field.
 */
package com.pelmedor.rekidpro.ui.calculation;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.syvanix.core.custom.component.ThousandEditTextComponent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculationProgressComponentTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConfiguredTextsKeepsTheValueItIsGivenAndReadsADrag() {
        // The theme wrapper gives the row the app's styles, which its layout needs when inflated
        // outside an activity.
        CalculationProgressComponent progress = new CalculationProgressComponent(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A one-element array lets the anonymous listener write the value; -1 marks that the stop
        // callback never ran.
        float[] stopped = {-1};
        progress.initialize(new CalculationProgressComponent.ProgressConfig.Builder()
                .setMinMaxVal(12, 120).setTitleText("Kredi Vadesi").setMinText("12 Ay").setValueTextSuffix(" Ay")
                .setSlideChangeListener(new CalculationProgressComponent.SlideChangeListener() {
                    @Override
                    public void onChanged(int index, float value, float minValue, float stepValue, boolean fromUser) {
                    }

                    @Override
                    public void onStopTracking(int index, float value, float minValue, float stepValue) {
                        stopped[0] = value;
                    }
                }).build());

        assertTrue(progress.findViewById(R.id.calculationProgressRowValueEdit) instanceof ThousandEditTextComponent);
        assertEquals("Kredi Vadesi", text(progress, R.id.calculationProgressRowTitleText));
        assertEquals("12 Ay", text(progress, R.id.calculationProgressRowMinText));
        assertEquals(" Ay", text(progress, R.id.calculationProgressRowSuffixText));
        // No max text or prefix was configured, so the max label is removed from the layout while
        // the prefix still keeps its space.
        assertEquals(View.GONE, progress.findViewById(R.id.calculationProgressRowMaxText).getVisibility());
        assertEquals(View.INVISIBLE, progress.findViewById(R.id.calculationProgressRowPrefixText).getVisibility());

        // A drag from the start of the track to its middle.
        SeekBar seek = progress.findViewById(R.id.calculationProgressRowSeek);
        // Calling the registered listener around setProgress reproduces the start, change and stop
        // order of a real drag.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(50);
        drag.onStopTrackingTouch(seek);
        // Progress 50 on a 12 to 120 range maps to 12 + 0.5 × 108 = 66.
        assertEquals("66.0", text(progress, R.id.calculationProgressRowValueEdit));
        assertEquals(66f, stopped[0], 0.001f);

        progress.setProgressValue(90);
        assertEquals("90.0", text(progress, R.id.calculationProgressRowValueEdit));
    }
}
