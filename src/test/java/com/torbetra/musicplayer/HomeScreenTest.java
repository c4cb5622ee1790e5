/*
 * Drives the home screen under Robolectric: each test builds MainActivity, draws its hex grid,
 * touches cell centres through Screens.touchCell and checks which activity starts, through
 * Screens.startedActivity, or which listener method runs. One test checks HexGridCell click
 * rectangles on their own, with no activity, and one checks that a stored theme sets the
 * background while the mini-player stays hidden with no service bound. Cell numbers follow the
 * three-column layout of HexGridCell, where cell i sits in column i % 3 and row i / 3.
 */
package com.torbetra.musicplayer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The grid is drawn once before any touch because, as Screens.draw notes, the hex views set up
     * their cells while drawing; touching an undrawn grid would find no cells.
     */
    private MainActivity start() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.draw(home.get().findViewById(R.id.selectlisttip));
        return home.get();
    }

    @Test
    public void hexButtonsOpenTheirLists() {
        MainActivity home = start();
        View grid = home.findViewById(R.id.selectlisttip);
        // These six cells are the ring around centre cell 4 named in HexGridCell, and each pairs
        // with the screen class at the same index, so cell 8 (column 2, row 2) must open
        // playlistlist and cell 1 songlist.
        int[] cells = {8, 1, 5, 6, 3, 7};
        Class<?>[] screens = {playlistlist.class, songlist.class, artists.class, mediadizin.class,
                albums.class, genres.class};
        for (int i = 0; i < cells.length; i++) {
            // startedActivity pops the intent it reads, so each pass sees only the start caused by
            // its own touch.
            Screens.touchCell(grid, cells[i]);
            assertEquals(screens[i].getName(), Screens.startedActivity(home));
        }
        // peekNextStartedActivity leaves the intent queued; cell 1 must open songlist with
        // listetip 4, the value that LibraryTest pairs with the whole library.
        Screens.touchCell(grid, 1);
        assertEquals(4, shadowOf(home).peekNextStartedActivity().getIntExtra("listetip", 0));
    }

    @Test
    public void themesMenuOpensThemes() {
        MainActivity home = start();
        shadowOf(home).clickMenuItem(R.id.action_themes);
        assertEquals(themesactivity.class.getName(), Screens.startedActivity(home));
    }

    @Test
    public void storedThemeSetsBackgroundAndMiniPlayerHidesWithoutService() {
        // commit writes synchronously, so the theme number is stored before setup reads it; theme
        // 4 is expected to give the drawable bck4.
        RuntimeEnvironment.getApplication().getSharedPreferences("DCS_MusicMusic", Context.MODE_PRIVATE)
                .edit().putInt("thememusicplayer", 4).commit();
        MainActivity home = start();
        // One second of main-looper time lets posted and delayed work run before the mini-player
        // is checked; no service is bound in this test, so it must be INVISIBLE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RelativeLayout main = home.findViewById(R.id.mainlay);
        assertEquals(R.drawable.bck4, shadowOf(main.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.miniplaycontmain).getVisibility());
    }

    @Test
    public void noTwoClickRectanglesOverlap() {
        // Twelve cells of radius 82 form four rows of three. Cell 0 has centre (82, 71.01) and
        // clickRect x 44 to 120, y 6 to 136; cell 1, one column right and half a cell lower, has x
        // 167 to 243, y 77 to 207. withLabel changes only the icon square, not clickRect.
        HexGridCell[] cells = new HexGridCell[12];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new HexGridCell(82);
            cells[i].setCellIndex(i % 3, i / 3);
            cells[i].computeCorners(i % 2 == 1);
            for (int j = 0; j < i; j++) {
                // Each new cell is compared with every earlier one, so every pair is checked
                // exactly once; Rect.intersects does not count rectangles that only share an edge.
                assertTrue(i + " overlaps " + j,
                        !Rect.intersects(cells[i].getClickRect(), cells[j].getClickRect()));
            }
        }
    }

    @Test
    public void touchAtButtonCentreReachesOnlyThatButton() {
        MainActivity home = start();
        seleclisttip grid = home.findViewById(R.id.selectlisttip);
        final StringBuilder calls = new StringBuilder();
        // Assigning mlistener directly replaces the activity's listener, so touches are recorded
        // here instead of starting screens.
        grid.mlistener = new seleclisttip.mselecttipListener() {
            public void playlistclicked() { calls.append("playlist "); }
            public void folderclicked() { calls.append("folder "); }
            public void songsclisked() { calls.append("songs "); }
            public void artistclicked() { calls.append("artist "); }
            public void abumsclicked() { calls.append("albums "); }
            public void genresclicked() { calls.append("genres "); }
        };
        for (int cell = 0; cell < 12; cell++) {
            Screens.touchCell(grid, cell);
        }
        // The expected string has one call per button cell, in index order 1, 3, 5, 6, 7, 8, so
        // touches of cells 0, 2, 4, 9, 10 and 11 must reach no listener method.
        assertEquals("songs albums artist folder genres playlist ", calls.toString());
    }
}
