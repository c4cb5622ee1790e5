/*
 * Robolectric tests of the theme picker: each builds the activity, taps rows of its list, presses
 * apply and reads the theme number saved in shared preferences.
 */
package com.torbetra.musicplayer;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private final themesactivity themes = Robolectric.buildActivity(themesactivity.class).setup().get();
    private final ListView rows = themes.findViewById(R.id.listviewcostum);

    private int applied() {
        themes.findViewById(R.id.btnApplyTheme).performClick();
        assertTrue(themes.isFinishing());
        // The default 0 matches no expected value, so a test passes only if apply actually wrote
        // the key.
        return themes.getSharedPreferences("DCS_MusicMusic", Context.MODE_PRIVATE).getInt("thememusicplayer", 0);
    }

    private boolean checked(int row) {
        return ((CheckBox) rows.getChildAt(row).findViewById(R.id.checkBox1)).isChecked();
    }

    @Test
    public void tappedRowIsStoredAndOnlyItStaysChecked() {
        // Row 0 is tapped first so the test can show that the later tap clears its check box.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        assertFalse(checked(0));
        assertTrue(checked(2));
        // Tapping row index 2 yields 3, so the stored number is the row position plus one.
        assertEquals(3, applied());
    }

    @Test
    public void applyWithoutTapStoresFirstTheme() {
        assertEquals(1, applied());
    }
}
