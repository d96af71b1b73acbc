/*
 * Unit tests of the game rules on boards built by Play.position, run without Android. isLegalMove
 * is expected to give 0 for an illegal move, 1 for a step and 2 for a capture. The tests also
 * cover move lists, promotion, flying kings, wins, the evaluation H and Bunch. Config is static,
 * so setUp resets it with defaults before each test, and each change of forceJump or flyingKings
 * stays within its own test.
 */
package game.checkers;

import org.junit.Before;
import org.junit.Test;

import static game.checkers.Play.defaults;
import static game.checkers.Play.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest {

    private static final int W = Board.WHITE, B = Board.BLACK;
    private GameRules rules;

    @Before
    public void setUp() {
        defaults();
        rules = new GameRules();
    }

    @Test
    public void legalMoveCodes() {
        // A black man at (1, 0), white men at (4, 3) and (3, 4), and a white king at (6, 5). White
        // moves toward row 0 and black toward the last row.
        Board b = position(
                ".b......",
                "........",
                "........",
                "....w...",
                "...w....",
                "......W.");
        assertEquals(1, rules.isLegalMove(b, 3, 4, 2, 3, W, true));
        assertEquals(1, rules.isLegalMove(b, 1, 0, 2, 1, B, true));
        assertEquals(0, rules.isLegalMove(b, 3, 4, 2, 5, W, true));//a man backwards
        assertEquals(1, rules.isLegalMove(b, 6, 5, 7, 6, W, true));//a king backwards
        assertEquals(0, rules.isLegalMove(b, 3, 4, 4, 3, W, true));//onto a piece
        assertEquals(0, rules.isLegalMove(b, 1, 0, 2, 1, W, true));//the other side's piece

        // White's man at (3, 4) can jump black's man at (2, 3) to (1, 2).
        b = position(
                "........",
                "........",
                "........",
                "..b.....",
                "...w....",
                "........",
                ".....w..");
        assertEquals(2, rules.isLegalMove(b, 3, 4, 1, 2, W, true));
        assertEquals(0, rules.isLegalMove(b, 5, 6, 4, 5, W, true));//a capture is forced
        Config.forceJump = false;
        assertEquals(1, rules.isLegalMove(b, 5, 6, 4, 5, W, true));
    }

    @Test
    public void moveListFollowsAJumpChain() {
        // From (5, 6), white jumps (4, 5) to (3, 4), then (2, 3) to (1, 2). The list must hold the
        // board at the chain's end, with black gone.
        Board b = position(
                "........",
                "........",
                "........",
                "..b.....",
                "........",
                "....b...",
                ".....w..");
        boolean chainEnd = false;
        for (BoardNode n = rules.getMoveList(b, 5, 6, null).getHead(); n != null; n = n.getNext())
            chainEnd |= n.getBoard().getBlack() == 0 && n.getBoard().isWhite(1, 2) && n.jumped();
        assertTrue(chainEnd);
        // A square with no piece gives null, not an empty list.
        assertNull(rules.getMoveList(b, 0, 0, null));
    }

    @Test
    public void menOnTheFarRowBecomeKings() {
        Board b = position(
                "........",
                "..b...w.",
                "...w....",
                "........",
                "........",
                "....b...",
                ".b.w....");
        // On each side one man reaches the far row by a step and one by a capture, and each
        // capture takes the other side's third man. Each side ends with no men and two kings.
        b.move(6, 1, 7, 0);
        b.jumpMove(3, 2, 1, 0);
        b.move(1, 6, 0, 7);
        b.jumpMove(4, 5, 2, 7);
        assertEquals("0 2 0 2", b.getBlack() + " " + b.getBlackKings() + " " + b.getWhite() + " " + b.getWhiteKings());
        assertTrue(b.isWhiteKing(7, 0) && b.isWhiteKing(1, 0) && b.isBlackKing(0, 7) && b.isBlackKing(2, 7));
    }

    @Test
    public void flyingKingsMoveAndCaptureFromAfar() {
        Config.flyingKings = true;
        Config.forceJump = false;
        // A white king at (0, 7) on the long diagonal, with a black man at (3, 4) on it and
        // another at its end, (7, 0).
        String[] rows = {".......b", "........", "........", "........", "...b....", "........", "........", "W......."};
        Board b = position(rows);
        assertEquals(1, rules.isLegalMove(b, 0, 7, 2, 5, W, true));
        assertEquals(0, rules.isLegalMove(b, 0, 7, 2, 5, W, false));
        // The king flies over the empty squares, takes (3, 4) and lands beyond it at (5, 2).
        assertEquals(2, rules.isLegalMove(b, 0, 7, 5, 2, W, true));
        b.flyingKingJumpMove(0, 7, 5, 2);
        assertEquals(1, b.getBlack());
        assertTrue(b.isEmpty(3, 4) && b.isWhiteKing(5, 2));

        // A second man at (4, 3), right behind (3, 4), makes that capture illegal.
        rows[3] = "....b...";//two in a row
        Board twoInARow = position(rows);
        assertEquals(0, rules.isLegalMove(twoInARow, 0, 7, 5, 2, W, true));
        Config.forceJump = true;
        assertEquals(1, rules.isLegalMove(twoInARow, 0, 7, 2, 5, W, true));//no capture to force
        // Black's man at (3, 2) can jump (4, 3) to (5, 4). The king at (7, 6) sees (4, 3) on its
        // diagonal, but (3, 2) behind it is taken, so the king has no capture of its own.
        Board captureElsewhere = position("........", "........", "...b....", "....w...", "........", "........", ".......B");
        assertTrue(rules.getMoveList(captureElsewhere, 7, 6, null).isEmpty());//so the king may not slide
        rows[3] = "........";
        rows[6] = ".w......";//an own piece in the way
        assertEquals(0, rules.isLegalMove(position(rows), 0, 7, 2, 5, W, true));
    }

    @Test
    public void gameIsWonWithNoPiecesOrNoMovesLeft() {
        assertEquals(0, new Board().isWon(W));
        assertEquals(W, position("........", "........", "........", "........", "....w...").isWon(B));
        // Black's only man, at (0, 3), is blocked: white holds its step square (1, 4), and the
        // landing square (2, 5) is taken too.
        Board blocked = position(
                "........",
                "........",
                "........",
                "b.......",
                ".w......",
                "..w.....");
        assertEquals(W, blocked.isWon(W));
    }

    @Test
    public void evaluationFavoursMoreMaterial() {
        String[] rows = {".b.b.b.b", "b.b.b.b.", ".b.b.b.b", "........", "........", "w.w.w.w.", ".w.w.w.w", "w.w.w.w."};
        // H rises when white loses a man and falls when black does, so it scores the board in
        // black's favour.
        int opening = rules.H(position(rows));
        rows[5] = "..w.w.w.";
        int whiteDown = rules.H(position(rows));
        rows[5] = "w.w.w.w.";
        rows[2] = "...b.b.b";
        assertTrue(whiteDown > opening && opening > rules.H(position(rows)));
    }

    @Test
    public void bunchingSteersTowardTheLoneWhitePiece() {
        Bunch bunch = new Bunch();
        assertFalse(bunch.shouldBunch(new Board()));
        Board b = position(
                ".b.b.b.b",
                "........",
                "........",
                "........",
                "........",
                "........",
                ".w.....w",
                "w.......");
        assertTrue(bunch.shouldBunch(b));
        Point lone = bunch.bunchAround(b);
        // The white piece apart from the others is chosen. A step from (3, 0) to (4, 1) nears it
        // and the reverse does not, and with no point nothing counts as closer.
        assertEquals("7 6", lone.getX() + " " + lone.getY());
        assertTrue(bunch.isCloser(3, 0, 4, 1, lone));
        assertFalse(bunch.isCloser(4, 1, 3, 0, lone));
        assertFalse(bunch.isCloser(3, 0, 4, 1, null));
    }
}
