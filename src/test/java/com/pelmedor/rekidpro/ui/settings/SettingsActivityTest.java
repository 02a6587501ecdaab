/*
 * A Robolectric test of the notification settings screen. The switches reflect the eight "1"/"0"
 * values the stub server stores for the user. Toggling two switches and saving writes the list
 * back, and a newly started screen shows the saved state.
 */
package com.pelmedor.rekidpro.ui.settings;

import android.view.View;
import android.widget.Switch;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest extends ListScreenTest {

    /**
     * Every settings row holds its switch under the same id.
     */
    private static Switch switchOf(View row) {
        return row.findViewById(R.id.syvanixRowSwitch);
    }

    @Test
    public void switchesShowTogglesAndSaveTheStoredValues() {
        State.User user = signIn("5321234567");
        // Values map to rows by index: the save result below shows the first named row at index 0
        // and the SMS row at index 7.
        user.settings = Arrays.asList("1", "0", "1", "1", "1", "1", "1", "0");
        SettingsActivity settings = start(SettingsActivity.class, null);
        assertTrue(switchOf(row(settings, R.id.settingsRecycler, "Eşleşme bildirimleri")).isChecked());
        assertFalse(switchOf(row(settings, R.id.settingsRecycler, "Yeni ilan bildirimleri")).isChecked());
        savePng(settings, "settings");

        switchOf(row(settings, R.id.settingsRecycler, "Eşleşme bildirimleri")).performClick();
        switchOf(row(settings, R.id.settingsRecycler, "SMS bildirimleri")).performClick();
        shadowOf(settings).clickMenuItem(R.id.settings_save);
        waitUntil(settings::isFinishing);
        // Only indexes 0 and 7 changed, each flipped to its opposite.
        assertEquals(Arrays.asList("0", "0", "1", "1", "1", "1", "1", "1"), user.settings);

        SettingsActivity again = start(SettingsActivity.class, null);
        assertFalse(switchOf(row(again, R.id.settingsRecycler, "Eşleşme bildirimleri")).isChecked());
        assertTrue(switchOf(row(again, R.id.settingsRecycler, "SMS bildirimleri")).isChecked());
    }
}
