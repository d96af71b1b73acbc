/*
 * Plays games against the engine on the game screen, where the user holds white. Each test opens a
 * game from a menu button, moves with taps and OK, and waits in awaitEngine until the status
 * leaves its thinking message. It then checks the board and the status line. Config is static and
 * shared, and the menu click sets some of its fields, so depth, watchDog and forceJump are changed
 * only after game() has opened the screen.
 */
package game.checkers;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static game.checkers.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComputerGameTest {

    /** Checks that the engine has answered with one black piece moved and handed the turn back. */
    private static void assertAnswered(UIActivity ui, Board before) {
        // before must be a copy taken after the player's move. Unchanged totals for both sides
        // rule out a capture either way. Men and kings are summed, so a promotion still counts as
        // the same piece.
        Board after = UIActivity.getBoard().getBoard();
        assertEquals(" Color: white", text(ui));
        assertEquals(1, blackMoved(before, after));
        assertEquals(before.getBlack() + before.getBlackKings(), after.getBlack() + after.getBlackKings());
        assertEquals(before.getWhite() + before.getWhiteKings(), after.getWhite() + after.getWhiteKings());
    }

    @Test
    public void engineAnswersThePlayersMove() throws InterruptedException {
        for (int button : new int[]{R.id.easy, R.id.medium}) {
            UIActivity ui = game(button);
            move(ui, 0, 5, 1, 4);
            // A copy, since the engine's answer changes the live board.
            Board before = new Board(UIActivity.getBoard().getBoard());
            awaitEngine(ui);
            assertAnswered(ui, before);
            // Reads the view's private progress field by reflection. It must be back to 0 here,
            // and the player's next two taps must then register as a move.
            assertEquals(0, (int) ReflectionHelpers.getField(UIActivity.getBoard(), "progress"));
            tap(2, 5, 3, 4);
            assertTrue(UIActivity.getBoard().moved());
        }
    }

    @Test
    public void computerStartsOnTheFirstTap() throws InterruptedException {
        // commit() writes at once, so the menu that game() opens reads the setting; the screen
        // then waits for a tap and the engine moves first.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putBoolean("com", true).commit();
        UIActivity ui = game(R.id.easy);
        assertEquals(" Tap screen to start:", text(ui));
        Board before = new Board(UIActivity.getBoard().getBoard());
        tap(0, 0);
        awaitEngine(ui);
        assertAnswered(ui, before);
    }

    @Test
    public void watchDogStopsALongSearch() throws InterruptedException {
        UIActivity ui = game(R.id.hard);
        // Clicking hard set depth 7. Depth 30 with a 2 second watch dog makes the search run until
        // the watch dog stops it.
        Config.depth = 30;
        Config.watchDog = 2;
        move(ui, 0, 5, 1, 4);
        Board before = new Board(UIActivity.getBoard().getBoard());
        long start = System.currentTimeMillis();
        awaitEngine(ui);
        long took = System.currentTimeMillis() - start;
        // At least 2000 ms shows the search ran until the watch dog; under 20000 ms shows it was
        // cut off there.
        assertTrue(took + " ms", took >= 2000 && took < 20000);
        assertAnswered(ui, before);
    }

    @Test
    public void engineTakesAFreeCapture() throws InterruptedException {
        UIActivity ui = game(R.id.medium);
        Config.forceJump = false;//the capture is chosen, not forced
        UIActivity.getBoard().changeBoard(position(
                ".....b.b",
                "........",
                "........",
                "..b.....",
                "........",
                "....w...",
                ".......w",
                "w......."));
        // White steps next to black's man at (2, 3), which can then jump it to the emptied (4, 5),
        // leaving white 2 of its 3 pieces.
        move(ui, 4, 5, 3, 4);
        awaitEngine(ui);
        assertEquals(2, UIActivity.getBoard().getBoard().getWhite());
        assertTrue(UIActivity.getBoard().getBoard().isBlack(4, 5));
    }

    @Test
    public void gamesAreWonByEitherSide() throws InterruptedException {
        UIActivity ui = game(R.id.easy);
        UIActivity.getBoard().changeBoard(position(WHITE_TAKES_LAST));
        move(ui, 3, 4, 1, 2);
        assertEquals(" Player won", text(ui));
        assertTrue(Config.end);
        String finished = show(UIActivity.getBoard().getBoard());
        tap(1, 2, 0, 1);
        assertEquals(finished, show(UIActivity.getBoard().getBoard()));

        ui = game(R.id.easy);
        UIActivity.getBoard().changeBoard(position(
                "........",
                "........",
                "........",
                "..b.....",
                "........",
                "....w...",
                "........",
                "........"));
        move(ui, 4, 5, 3, 4);
        awaitEngine(ui);
        assertEquals(" Computer won", text(ui));
        assertTrue(Config.end);
        assertTrue(UIActivity.getBoard().getBoard().isBlack(4, 5));
    }
}
