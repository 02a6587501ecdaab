package com.pelmedor.rekidpro.ui.calculation;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.syvanix.core.custom.component.ThousandEditTextComponent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CalculationProgressComponentTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConfiguredTextsAndKeepsTheValueItIsGiven() {
        CalculationProgressComponent progress = new CalculationProgressComponent(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        progress.initialize(new CalculationProgressComponent.ProgressConfig.Builder()
                .setMinMaxVal(12, 120).setTitleText("Kredi Vadesi").setMinText("12 Ay").setValueTextSuffix(" Ay").build());

        assertTrue(progress.findViewById(R.id.calculationProgressRowValueEdit) instanceof ThousandEditTextComponent);
        assertEquals("Kredi Vadesi", text(progress, R.id.calculationProgressRowTitleText));
        assertEquals("12 Ay", text(progress, R.id.calculationProgressRowMinText));
        assertEquals(" Ay", text(progress, R.id.calculationProgressRowSuffixText));
        assertEquals(View.GONE, progress.findViewById(R.id.calculationProgressRowMaxText).getVisibility());
        assertEquals(View.INVISIBLE, progress.findViewById(R.id.calculationProgressRowPrefixText).getVisibility());

        progress.setProgressValue(66);
        assertEquals("66.0", text(progress, R.id.calculationProgressRowValueEdit));
    }
}
