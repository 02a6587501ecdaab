package com.pelmedor.rekidpro.ui;

import android.os.Looper;

import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.syvanix.core.data.DataHelper;

import static org.robolectric.Shadows.shadowOf;

/** Opens Main's tabs as a signed-in user who has seen the tips, and reads the screens they start. */
public abstract class TabTest extends ListScreenTest {

    protected static MainActivity openTab(String phone, int tabId) {
        signIn(phone);
        DataHelper.getInstance().preferences().putBoolean("TIP_SHOWED", true);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
