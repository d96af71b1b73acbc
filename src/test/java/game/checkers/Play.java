package game.checkers;

import android.view.MotionEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens the app's screens and plays on them as a user would, and sets up positions.
 */
final class Play {

    /** White to take black's last piece, from (3, 4) over (2, 3) to (1, 2). */
    static final String[] WHITE_TAKES_LAST = {"........", "........", "........", "..b.....", "...w...."};

    /**
     * Config is static and shared, so a value set by one test would leak into the next without
     * this reset.
     */
    static void defaults() {
        Config.width = Config.height = 8;
        Config.forceJump = true;
        Config.flyingKings = Config.comStart = Config.wait = Config.end = false;
        Config.watchDog = 30;
    }

    /** A board from rows of '.', 'b', 'B', 'w' and 'W', the first row being y = 0. */
    static Board position(String... rows) {
        Board board = new Board();
        // Squares are indexed [x][y], column first. Rows or columns not given stay empty.
        int[][] squares = new int[Config.width][Config.height];
        int[] counts = new int[5];
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++) {
                int piece = ".bBwW".indexOf(rows[y].charAt(x));
                // '.' gives index 0, an empty square; a letter outside ".bBwW" gives -1 and
                // throws.
                squares[x][y] = new int[]{0, Board.BLACK, Board.BLACK_KING, Board.WHITE, Board.WHITE_KING}[piece];
                counts[piece]++;
            }
        // Board keeps its piece counts apart from the squares, so both are set here and must
        // agree.
        ReflectionHelpers.setField(board, "board", squares);
        ReflectionHelpers.setField(board, "black", counts[1]);
        ReflectionHelpers.setField(board, "blackKings", counts[2]);
        ReflectionHelpers.setField(board, "white", counts[3]);
        ReflectionHelpers.setField(board, "whiteKings", counts[4]);
        // Sets the jump flags, as after a move
        ReflectionHelpers.callInstanceMethod(board, "finishMove",
                ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        return board;
    }

    /** The board as rows of the letters that position takes. */
    static String show(Board board) {
        StringBuilder s = new StringBuilder();
        // Each row ends with '\n', so two equal strings mean two equal boards of Config's size.
        for (int y = 0; y < Config.height; y++, s.append('\n'))
            for (int x = 0; x < Config.width; x++)
                s.append(".bBwW".charAt(new int[]{4, 3, 0, 1, 2}[board.get(x, y) + 2]));
        return s.toString();
    }

    /** How many of black's pieces have left their squares. */
    static int blackMoved(Board before, Board after) {
        int moved = 0;
        for (int x = 0; x < Config.width; x++)
            for (int y = 0; y < Config.height; y++)
                if (before.isBlack(x, y) && !after.isBlack(x, y)) moved++;
        return moved;
    }

    static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a menu button and opens the game screen that it starts. */
    static UIActivity game(int button) {
        MainActivity menu = menu();
        menu.findViewById(button).performClick();
        UIActivity ui = Robolectric.buildActivity(UIActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        Config.wait = false;//the engine answers without its pause
        return ui;
    }

    /** Taps the squares (x, y) given in pairs; the board's squares start 1.5 squares down. */
    static void tap(int... xy) {
        // This assumes a screen 320 pixels wide: a board of 8 gives 40 pixel squares.
        tapSized(320 / Config.width, xy);
    }

    /** Taps the squares on a board whose squares are size pixels wide. */
    static void tapSized(int size, int... xy) {
        // An odd number of coordinates throws on the last one.
        for (int i = 0; i < xy.length; i += 2)
            UIActivity.getBoard().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    xy[i] * size + size / 2, (float) ((xy[i + 1] + 1.5) * size + size / 2), 0));
    }

    /** Taps the squares and presses OK. */
    static void move(UIActivity ui, int... xy) {
        tap(xy);
        ui.findViewById(R.id.OK).performClick();
    }

    static String text(UIActivity ui) {
        return ((TextView) ui.findViewById(R.id.tellUser)).getText().toString();
    }

    /** Lets the engine's search run and its results reach the screen, for a minute at most. */
    static void awaitEngine(UIActivity ui) throws InterruptedException {
        // 1200 polls of 50 ms make the minute, and the loop stops as soon as the text changes.
        for (int i = 0; i < 1200 && text(ui).equals(" This may take a moment..."); i++) {
            Thread.sleep(50);
            // This runs what the engine's thread posted to the main thread.
            ShadowLooper.idleMainLooper();
        }
    }
}
