/*
 * Checks the settings screen against the static Config. When opened, the screen shows Config as it
 * stands, and its switches and seek bar change both Config and the labels. OK saves the choices,
 * and the menu loads them again. With nothing saved, the menu loads defaults. open() starts the
 * screen from the menu's own intent.
 */
package game.checkers;

import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static game.checkers.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * LABELS follows the order in which labels() joins them; SWITCHES matches the first five.
     */
    private static final int[] LABELS = {R.id.comText, R.id.pauseText, R.id.sizeText, R.id.forceText,
            R.id.flyingText, R.id.watchDogText};
    private static final int[] SWITCHES = {R.id.com, R.id.pause, R.id.sizeSwitch, R.id.forceSwitch,
            R.id.flyingSwitch};

    /** Opens the settings screen from the menu, with Config as the menu loaded it. */
    private static SettingsActivity open(MainActivity menu) {
        menu.findViewById(R.id.settingsMain).performClick();
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static String labels(SettingsActivity settings) {
        StringBuilder s = new StringBuilder();
        for (int label : LABELS)
            s.append(((TextView) settings.findViewById(label)).getText()).append('|');
        return s.toString();
    }

    private static String config() {
        return Config.comStart + " " + Config.wait + " " + Config.width + "x" + Config.height + " "
                + Config.forceJump + " " + Config.flyingKings + " " + Config.watchDog;
    }

    @Test
    public void screenShowsTheCurrentConfig() {
        // The menu is opened first, since opening it loads the saved settings into Config and
        // would undo the values set next.
        MainActivity menu = menu();
        Config.comStart = Config.flyingKings = true;
        Config.wait = Config.forceJump = false;
        Config.width = Config.height = 10;
        Config.watchDog = 9;
        SettingsActivity settings = open(menu);
        assertEquals(" App Starts| Pause: off| Board Size: 10X10| Force Jump: off| Flying Kings: on|"
                + " Watch Dog:   9 seconds|", labels(settings));
        boolean[] checked = {true, false, true, false, true};
        for (int i = 0; i < SWITCHES.length; i++)
            assertEquals(checked[i], ((Switch) settings.findViewById(SWITCHES[i])).isChecked());
        // The seek bar holds the watch dog's seconds less 2, so 9 seconds is progress 7; the next
        // test's progress 7 and 8 give 9 and 10 seconds.
        assertEquals(7, ((SeekBar) settings.findViewById(R.id.watchDog)).getProgress());
    }

    @Test
    public void changesAreSavedAndReloadedByTheMenu() {
        SettingsActivity settings = open(menu());
        // Each click flips a switch from its default: computer starts, pause off, 10x10, force
        // jump off, flying kings on.
        for (int id : SWITCHES)
            settings.findViewById(id).performClick();
        SeekBar seekBar = settings.findViewById(R.id.watchDog);
        seekBar.setProgress(7);
        assertEquals(" Watch Dog:   9 seconds", ((TextView) settings.findViewById(R.id.watchDogText)).getText());
        seekBar.setProgress(8);
        assertEquals(" App Starts| Pause: off| Board Size: 10X10| Force Jump: off| Flying Kings: on|"
                + " Watch Dog: 10 seconds|", labels(settings));
        String chosen = config();
        assertEquals("true false 10x10 false true 10", chosen);

        settings.findViewById(R.id.OK).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // defaults() overwrites Config with other values, so a match after the menu reloads shows
        // that the choices were saved.
        defaults();
        menu();
        assertEquals(chosen, config());
    }

    @Test
    public void menuLoadsDefaultsWhenNothingIsSaved() {
        // These values differ from the defaults, so the check shows the menu replaced them when
        // nothing was saved.
        Config.comStart = Config.flyingKings = true;
        Config.wait = Config.forceJump = false;
        Config.width = Config.height = Config.watchDog = 10;
        menu();
        assertEquals("false true 8x8 true false 30", config());
    }

    @Test
    public void tenByTenGameIsPlayed() throws InterruptedException {
        SettingsActivity settings = open(menu());
        settings.findViewById(R.id.sizeSwitch).performClick();
        settings.findViewById(R.id.OK).performClick();
        UIActivity ui = game(R.id.easy);
        // On 10x10 each side starts with 20 men, with white at the bottom, one of them at (8, 9).
        Board board = UIActivity.getBoard().getBoard();
        assertTrue(board.isWhite(8, 9));
        assertEquals(20, board.getBlack());
        assertEquals(20, board.getWhite());

        // White steps from (1, 6) to (2, 5). The engine answers by moving one black piece, and the
        // game is not over.
        move(ui, 1, 6, 2, 5);
        Board before = new Board(UIActivity.getBoard().getBoard());
        assertTrue(before.isWhite(2, 5));
        awaitEngine(ui);
        assertEquals(" Color: white", text(ui));
        assertEquals(1, blackMoved(before, UIActivity.getBoard().getBoard()));
        assertFalse(Config.end);
    }
}
