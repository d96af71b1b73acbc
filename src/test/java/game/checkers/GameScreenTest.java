/*
 * Drives the game screen with taps and its OK, undo, draw and restart buttons, both in two-player
 * games and in games against the engine. Boards are compared as Play.show strings, and the status
 * line is read as text. In a two-player game a first tap starts play, and black moves first.
 * answer() works each confirmation dialog through to its OK.
 */
package game.checkers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static game.checkers.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static String board() {
        return show(UIActivity.getBoard().getBoard());
    }

    /** Clicks a button that opens a dialog; returns the dialog's message after clicking its OK. */
    private static String answer(UIActivity ui, int button) {
        ui.findViewById(button).performClick();
        // Runs work posted to the main thread, so the dialog is showing before it is read; the
        // second idle lets the OK's effects settle before the caller checks them.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void twoPlayersTakeTurns() {
        UIActivity ui = game(R.id.com);
        tap(0, 0);
        assertEquals(" Color: black", text(ui));
        move(ui, 1, 2, 2, 3);
        assertEquals(" Color: white", text(ui));
        move(ui, 0, 5, 1, 4);
        // Black's man at (2, 3) can now jump white's man at (1, 4) to the emptied (0, 5), so the
        // screen demands the capture.
        assertEquals(" Need to jump", text(ui));
        String before = board();
        // A plain step while a capture is forced leaves the board as it was, even before OK.
        tap(3, 2, 4, 3);
        assertEquals(before, board());
        move(ui, 2, 3, 0, 5);
        assertEquals(" Color: white", text(ui));
        assertEquals(11, UIActivity.getBoard().getBoard().getWhite());

        UIActivity.getBoard().changeBoard(position(WHITE_TAKES_LAST));
        move(ui, 3, 4, 1, 2, 0, 1);//no step after a capture
        assertEquals(" White won", text(ui));
        assertTrue(UIActivity.getBoard().getBoard().isWhite(1, 2));
        assertTrue(Config.end);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void landscapeBoardFitsTheScreensHeight() {
        UIActivity ui = game(R.id.com);
        // With 8 rows that is 320 / 12 = 26 px a square; taps sized as in portrait would land on
        // the wrong squares, and OK would not pass the turn to white.
        int size = 320 / (Config.height + 4);//the height holds the rows, the counters and the buttons
        tapSized(size, 0, 0, 1, 2, 2, 3);
        ui.findViewById(R.id.OK).performClick();
        assertEquals(" Color: white", text(ui));
    }

    @Test
    public void undoGoesBackToTheLastConfirmedMove() throws InterruptedException {
        UIActivity ui = game(R.id.com);
        tap(0, 0);
        move(ui, 1, 2, 0, 3);
        move(ui, 2, 5, 3, 4);
        String confirmed = board();
        tap(3, 2, 4, 3);
        // Undo drops black's unconfirmed taps and restores the board as it stood after white's
        // confirmed move.
        ui.findViewById(R.id.undo).performClick();
        assertEquals(confirmed, board());

        ui = game(R.id.easy);
        move(ui, 2, 5, 3, 4);
        awaitEngine(ui);
        confirmed = board();
        tap(4, 5, 5, 4);
        // Against the engine, undo keeps the engine's answer and goes back only to the board as it
        // stood after it.
        ui.findViewById(R.id.undo).performClick();
        assertEquals(confirmed, board());
    }

    @Test
    public void harmlessMistakesChangeNothing() {
        UIActivity ui = game(R.id.com);
        tap(0, 0);
        // OK with nothing tapped, taps from an empty square, and a tap on white's piece on black's
        // turn must all leave the board, status and current colour as they were.
        ui.findViewById(R.id.OK).performClick();
        assertEquals(" Color: black", text(ui));
        String before = board();
        tap(0, 3, 1, 4);//an empty square, then a square beyond
        tap(0, 5, 1, 4);//white's piece on black's turn
        ui.findViewById(R.id.OK).performClick();
        assertEquals(before, board());
        assertEquals(" Color: black", text(ui));
        assertEquals(Board.BLACK, UIActivity.getBoard().getCurColor());
    }

    @Test
    public void drawIsAskedAndRefusedWhenAhead() {
        UIActivity ui = game(R.id.com);
        assertEquals("Are you sure you want to draw?", answer(ui, R.id.draw));
        Intent menu = shadowOf(ui).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // Both flags must be set, whatever others the intent carries, so the menu opens in a fresh
        // task.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, menu.getFlags() & fresh);

        ui = game(R.id.easy);
        // Black, the engine, has six men to white's one, so it refuses the draw and starts no
        // screen, and play goes on.
        UIActivity.getBoard().changeBoard(position(
                ".b.b.b..",
                "b.b.b...",
                "........",
                "........",
                "........",
                "........",
                "........",
                "......w."));
        assertTrue(answer(ui, R.id.draw).startsWith("The app is unwilling to draw"));
        assertNull(shadowOf(ui).getNextStartedActivity());
        tap(6, 7, 5, 6);
        assertTrue(UIActivity.getBoard().moved());
    }

    @Test
    public void restartStartsTheSameKindOfGameAfresh() {
        UIActivity ui = game(R.id.com);
        tap(0, 0);
        move(ui, 1, 2, 0, 3);
        // Ends the game first, so restart is checked from a finished game.
        UIActivity.doWin(Board.BLACK);
        assertEquals("Are you sure you want to restart the game?", answer(ui, R.id.restart));
        assertTrue(ui.isFinishing());
        assertFalse(Config.end);
        // Restart keeps the kind of game, here two-player. The new screen starts from the opening
        // position and again waits for a tap before black moves.
        assertFalse(Config.com);
        Intent restart = shadowOf(ui).getNextStartedActivity();
        assertEquals(UIActivity.class.getName(), restart.getComponent().getClassName());
        ui = Robolectric.buildActivity(UIActivity.class, restart).setup().get();
        assertEquals(show(new Board()), board());
        tap(0, 0);
        assertEquals(" Color: black", text(ui));
    }
}
