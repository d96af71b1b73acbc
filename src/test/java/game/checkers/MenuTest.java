/*
 * Checks that each menu button starts its screen and sets Config for its kind of game, and that
 * the help screen's text names the rules and controls.
 */
package game.checkers;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Returns the intent that the click started, taken from Robolectric's record of started
     * activities.
     */
    private Intent click(MainActivity menu, int button) {
        Config.end = true;//left over from a finished game
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity menu = Play.menu();
        int[] buttons = {R.id.easy, R.id.medium, R.id.hard};
        // Easy, medium and hard set search depths 0, 5 and 7, and each turns on play against the
        // computer.
        int[] depths = {0, 5, 7};
        for (int i = 0; i < 3; i++) {
            assertEquals(UIActivity.class.getName(), click(menu, buttons[i]).getComponent().getClassName());
            assertTrue(Config.com);
            assertEquals(depths[i], Config.depth);
            assertFalse(Config.end);
        }
        // The com button starts a two-player game, so Config.com is false.
        assertEquals(UIActivity.class.getName(), click(menu, R.id.com).getComponent().getClassName());
        assertFalse(Config.com);
        assertFalse(Config.end);
        assertEquals(HelpActivity.class.getName(), click(menu, R.id.help).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(),
                click(menu, R.id.settingsMain).getComponent().getClassName());
    }

    @Test
    public void helpTellsTheRulesAndControls() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // Takes the first view inside the help layout's root as the text, so the layout must keep
        // it first.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        String shown = text.getText().toString();
        for (String word : new String[]{"diagonally", "king", "Force Jump", "Flying Kings", "Undo", "Restart"})
            assertTrue(word, shown.contains(word));
    }
}
