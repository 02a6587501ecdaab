/*
 * Drives the calculate tab the way a user would: tapping into input rows, dragging slider thumbs
 * with real touch events, and reading the formatted values shown in each row. The credit mode
 * links house value, down payment and loan amount. The commission mode derives the fee, the VAT at
 * 18% and the shared portion from the sale price and two sliders. Both modes keep their values
 * when the user switches between them.
 */
package com.pelmedor.rekidpro.ui.calculate;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.TabTest;
import com.pelmedor.rekidpro.ui.credit.CreditActivity;
import com.pelmedor.rekidpro.ui.credit.CreditParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculateFragmentTest extends TabTest {

    /**
     * Set by each test before any row helper runs, since every helper looks up its row in this
     * activity.
     */
    private MainActivity main;

    /**
     * Scrolls the calculate list until the row titled with this text is laid out, so its child
     * views exist.
     */
    private View line(String title) {
        return row(main, R.id.calculateRecycler, title);
    }

    /** Taps the field, which empties it, and enters the number. */
    private void type(String title, String text) {
        EditText edit = line(title).findViewById(R.id.calculateInputRowEdit);
        // Both events share one down time, and the up event comes 50 ms later, so the field sees a
        // single tap.
        long t = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        edit.setText(text);
    }

    private String input(String title) {
        return ((TextView) line(title).findViewById(R.id.calculateInputRowEdit)).getText().toString();
    }

    private String slider(String title) {
        return ((TextView) line(title).findViewById(R.id.calculationProgressRowValueEdit)).getText().toString();
    }

    private String pair(String title) {
        return ((TextView) line(title).findViewById(com.syvanix.core.R.id.syvanixRowPairValueText)).getText().toString();
    }

    /** Drags the slider's thumb to the given share of its track. */
    private void drag(String title, float share) {
        SeekBar seek = line(title).findViewById(R.id.calculationProgressRowSeek);
        // The target x is the share of the track width between the paddings, plus the left
        // padding, so 0.5 lands on the middle of the track.
        float x = seek.getPaddingLeft() + share * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
        // The down point sits two pixels farther left than the touch slop, so the move counts as a
        // drag instead of a possible scroll inside the list.
        float y = seek.getHeight() / 2f, start = x - ViewConfiguration.get(main).getScaledTouchSlop() - 2;
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void creditTabKeepsItsSlidersLinkedAndFindsCredit() {
        main = openTab("5321234567", R.id.calculateFragment);
        // The defaults split 500,000 into a 20% down payment of 100,000 and a loan of 400,000.
        assertEquals("500,000", input("Konut Değeri"));
        assertEquals("₺100,000", slider("Peşin Ödeme"));
        assertEquals("₺400,000", slider("Kredi Miktarı"));
        assertEquals("120 Ay", slider("Kredi Vadesi"));
        savePng(main, "calculate");

        type("Konut Değeri", "750000");
        assertEquals("750,000", input("Konut Değeri"));
        // A new house value keeps the 20% split: 750,000 gives 150,000 down and 600,000 of loan.
        assertEquals("₺150,000", slider("Peşin Ödeme"));
        assertEquals("₺600,000", slider("Kredi Miktarı"));

        drag("Peşin Ödeme", 0.5f);
        // Halfway along the track gives 150,000 + 0.5 × 600,000 = 450,000 down, which leaves a
        // 300,000 loan, so the loan slider reads 50.
        assertEquals("₺450,000", slider("Peşin Ödeme"));
        assertEquals("₺300,000", slider("Kredi Miktarı"));
        assertEquals(50, ((SeekBar) line("Kredi Miktarı").findViewById(R.id.calculationProgressRowSeek)).getProgress());
        drag("Kredi Miktarı", 0.25f);
        // A loan at a quarter of 600,000 is 150,000, so the down payment rises to 600,000.
        assertEquals("₺600,000", slider("Peşin Ödeme"));
        drag("Kredi Vadesi", 0.5f);
        // Halfway between 12 and 120 months is 12 + 0.5 × 108 = 66.
        assertEquals("66 Ay", slider("Kredi Vadesi"));

        main.findViewById(R.id.calculateFindCreditButton).performClick();
        Intent credit = nextStartedActivity();
        assertEquals(CreditActivity.class.getName(), credit.getComponent().getClassName());
        CreditParam param = extraOf(credit);
        // The parameters carry the loan of 150,000 and the 66-month term set above.
        assertEquals("150000,71", param.getVals());
        assertEquals("150000", param.getAmount());
        assertEquals("66", param.getInstallment());
    }

    @Test
    public void commissionTabScalesItsAmountsAndKeepsThemAcrossTabs() {
        main = openTab("5321234567", R.id.calculateFragment);
        main.findViewById(R.id.calculateComissionRadio).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.calculateFindCreditLinear).getVisibility());
        assertEquals("%2.0", slider("Komisyon Oranı"));
        // At 2%, the default sale price gives a fee of 10,000.
        assertEquals("₺10,000", pair("Hizmet Bedeli"));

        type("Satış Bedeli", "750000");
        // Fee 750,000 × 2% = 15,000, VAT 2,700 at 18%, total 17,700; half of that goes to the E.D.
        // share: 7,500 + 1,350 = 8,850.
        assertEquals("₺15,000", pair("Hizmet Bedeli"));
        assertEquals("₺2,700", pair("Hizmet Bedeli (KDV)"));
        assertEquals("₺17,700", pair("Hizmet Bedeli Toplam"));
        assertEquals("₺7,500", pair("E.D. Pay Toplamı"));
        assertEquals("₺1,350", pair("E.D. Pay KDV"));
        assertEquals("₺8,850", pair("E.D. Fatura Toplamı"));

        drag("Komisyon Oranı", 0.75f);
        assertEquals("%3.0", slider("Komisyon Oranı"));
        // At 3% the fee becomes 22,500, and its total with VAT is 26,550, half of which is the
        // 13,275 invoice.
        assertEquals("₺22,500", pair("Hizmet Bedeli"));
        assertEquals("₺26,550", pair("Hizmet Bedeli Toplam"));
        assertEquals("₺13,275", pair("E.D. Fatura Toplamı"));
        drag("E.D. Paylaşım Yüzdesi", 0.4f);
        assertEquals("₺22,500", pair("Hizmet Bedeli"));
        // A 40% share of 22,500 gives 9,000, with 1,620 VAT and 10,620 in total, while the fee
        // itself stays unchanged.
        assertEquals("₺9,000", pair("E.D. Pay Toplamı"));
        assertEquals("₺1,620", pair("E.D. Pay KDV"));
        assertEquals("₺10,620", pair("E.D. Fatura Toplamı"));
        savePng(main, "calculate_commission");

        main.findViewById(R.id.calculateCreditRadio).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.calculateFindCreditLinear).getVisibility());
        // The credit values are the defaults, so the sale price typed in commission mode did not
        // change the house value.
        assertEquals("₺400,000", slider("Kredi Miktarı"));
        main.findViewById(R.id.calculateComissionRadio).performClick();
        assertEquals("750,000", input("Satış Bedeli"));
        assertEquals("₺9,000", pair("E.D. Pay Toplamı"));
    }

    @Test
    public void aTypedDecimalPointOrTooLongANumberGivesTheValueShownToTheFollowingRows() {
        main = openTab("5321234567", R.id.calculateFragment);
        type("Konut Değeri", ".");
        // A bare decimal point is shown as "0.".
        assertEquals("0.", input("Konut Değeri"));
        EditText edit = line("Konut Değeri").findViewById(R.id.calculateInputRowEdit);
        edit.setText("1750000");
        edit.append(".");
        edit.append("5");
        // The fraction is kept in the field, but the rows below use 1,750,000, giving 350,000 down
        // and 1,400,000 of loan.
        assertEquals("1,750,000.5", input("Konut Değeri"));
        assertEquals("₺350,000", slider("Peşin Ödeme"));
        assertEquals("₺1,400,000", slider("Kredi Miktarı"));

        edit.setText("10000000");
        // Eight digits are capped at 9,999,999; its 20% share of 1,999,999.8 is shown as
        // 1,999,999.
        assertEquals("9,999,999", input("Konut Değeri"));
        assertEquals("₺1,999,999", slider("Peşin Ödeme"));
    }
}
