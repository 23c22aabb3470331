/*
 * Runs every rule twice, once on BegginersMode and once on battleGround, through the parameterized
 * runner. Each case builds a saved-state bundle with GameTest.position, starts the screen from it,
 * plays moves by tapping cells and reads the board. Refused moves leave the board and the turn
 * unchanged, so a test can try several illegal moves in a row before a legal one. On battleGround,
 * board() returns the chessMen field itself, so an array read once follows the later moves.
 */
package com.belnoFen.Chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The rules both game screens rest on, played out on each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RulesTest extends GameTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The "{0}" name labels each run with the screen class it plays.
        return Arrays.asList(new Object[] {BegginersMode.class}, new Object[] {battleGround.class});
    }

    private final Class<? extends Activity> screen;

    public RulesTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    private Activity play(int turn, String... rows) {
        return start(screen, position(turn, rows));
    }

    private Activity play(Bundle position) {
        return start(screen, position);
    }

    /**
     * Both kings and all four rooks sit on their home cells with nothing between them, so castling
     * is open on both wings.
     */
    private static final String[] CASTLING = {
            "r...k..r",
            "........",
            "........",
            "........",
            "........",
            "........",
            "........",
            "R...K..R"};

    /** Plays white's back-rank mate on black's king, whose cell h8 lies behind it on the rook's line. */
    private Activity backRankMate() {
        Activity game = play(1,
                "......k.",
                ".....ppp",
                "........",
                "........",
                "........",
                "........",
                ".....PPP",
                "R.....K.");
        // The rook crosses the empty row 0 to check, and black's own pawns on (1,5), (1,6) and
        // (1,7) take away every escape cell.
        move(game, 7, 0, 0, 0);
        return game;
    }

    @Test
    public void eachPieceMovesByItsRuleAndIsBlocked() {
        Activity game = play(1,
                "....k...",
                "....p...",
                "........",
                "........",
                "........",
                "........",
                "P.......",
                "R..QKBN.");
        int[][] b = board(game);
        // Every move in this first batch breaks a rule: the rook is blocked by its pawn, the
        // bishop and knight try straight lines, the pawn tries three steps, the king tries two,
        // and the queen tries to land on its own king or off any line.
        move(game, 7, 0, 5, 0);
        move(game, 7, 5, 5, 5);
        move(game, 7, 6, 5, 6);
        move(game, 6, 0, 3, 0);
        move(game, 7, 4, 5, 4);
        move(game, 7, 3, 7, 4);
        move(game, 7, 3, 5, 4);
        // Piece codes are never negative, so the zero sum shows that every target cell stayed
        // empty.
        assertEquals(0, b[5][0] + b[5][5] + b[5][6] + b[3][0] + b[5][4]);
        assertEquals(102, b[7][0]);
        assertEquals(106, b[7][3]);

        // The same pieces then move legally, with black answering in between so that white keeps
        // getting the turn.
        move(game, 6, 0, 4, 0);
        assertEquals(101, b[4][0]);
        move(game, 1, 4, 2, 4);
        move(game, 7, 6, 5, 5);
        assertEquals(103, b[5][5]);
        move(game, 2, 4, 3, 4);
        move(game, 7, 5, 4, 2);
        assertEquals(104, b[4][2]);
        move(game, 0, 4, 1, 4);
        // Now that the pawn has left (6,0), the rook's path to (5,0) is clear.
        move(game, 7, 0, 5, 0);
        assertEquals(102, b[5][0]);
        move(game, 1, 4, 2, 5);
        move(game, 7, 3, 1, 3);
        assertEquals(106, b[1][3]);
    }

    @Test
    public void wrongSidesPieceAsksForTheOtherPlayer() {
        Activity game = start(screen);
        // Touching the other side's piece draws a prompt naming the player whose turn it is.
        tap(game, 1, 0);
        assertEquals(WHITE + "'s turn", prompt());
        move(game, 6, 0, 5, 0);
        tap(game, 5, 0);
        assertEquals(BLACK + "'s turn", prompt());
    }

    @Test
    public void captureCountsTheWeightedScore() {
        Activity game = play(1,
                "....k...",
                "........",
                "........",
                "...r....",
                "........",
                "........",
                "........",
                "...QK...");
        // The queen takes the rook, which counts 5 in white's score while black's stays 0.
        move(game, 7, 3, 3, 3);
        assertEquals("  Score: 5    ", text(game, R.id.scorep1));
        assertEquals("  Score: 0    ", text(game, R.id.scorep2));
    }

    @Test
    public void castlesOnBothWings() {
        Activity game = play(1, CASTLING);
        int[][] b = board(game);
        // Short castling moves the king to (7,6) and the rook to (7,5), emptying both home cells.
        move(game, 7, 4, 7, 6);
        assertEquals(105, b[7][6]);
        assertEquals(102, b[7][5]);
        assertEquals(0, b[7][7] + b[7][4]);
        // A rook cannot move diagonally, so this move is refused and black still has the turn for
        // long castling.
        move(game, 0, 0, 5, 5);
        move(game, 0, 4, 0, 2);
        assertEquals(205, b[0][2]);
        assertEquals(202, b[0][3]);
        assertEquals(0, b[0][0] + b[0][4]);
    }

    @Test
    public void castlingRefusedOnceKingOrRookMovedOrAcrossAnAttackedCell() {
        Bundle moved = position(1, CASTLING);
        // Setting whiteKing to 1 marks the king as having moved, so it can no longer castle.
        moved.putInt("whiteKing", 1);
        Activity game = play(moved);
        move(game, 7, 4, 7, 6);
        assertEquals(105, board(game)[7][4]);

        Bundle rook = position(1, CASTLING);
        // With the "808" flag set, castling is refused on the short side but still allowed on the
        // long side.
        rook.putInt("808", 1);
        game = play(rook);
        move(game, 7, 4, 7, 6);
        assertEquals(105, board(game)[7][4]);
        move(game, 7, 4, 7, 2);
        assertEquals(105, board(game)[7][2]);

        game = play(2,
                "r...k..r",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "...RK.R.");
        // White's rooks on columns 3 and 6 attack the cell the king crosses on the long side and
        // the cell it lands on for the short side, so both castlings are refused.
        move(game, 0, 4, 0, 2);
        move(game, 0, 4, 0, 6);
        assertEquals(205, board(game)[0][4]);
    }

    @Test
    public void castlingRefusedWhenItsCornerHoldsNoRook() {
        Activity game = play(1,
                "....k...",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "b...K...");
        int[][] b = board(game);
        // With a black bishop instead of a rook in the corner, castling is refused and the bishop
        // stays.
        move(game, 7, 4, 7, 2);
        assertEquals(105, b[7][4]);
        assertEquals(204, b[7][0]);
        // A single step along the same row is still allowed.
        move(game, 7, 4, 7, 3);
        assertEquals(105, b[7][3]);
    }

    @Test
    public void onlyTheKingFromItsCellCastlesAndAMovedKingKeepsToItsSteps() {
        Activity game = play(1,
                "kn..R...",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "....K..R");
        int[][] b = board(game);
        // A rook starting from the king's home cell moves two cells as an ordinary rook, and no
        // second piece is dropped on (0,5).
        move(game, 0, 4, 0, 6);
        assertEquals(102, b[0][6]);
        assertEquals(0, b[0][5]);
        // position() marks a king off its home cell as moved, so this two-cell king move is
        // refused.
        move(game, 0, 0, 2, 0);
        assertEquals(205, b[0][0]);
        assertEquals(0, b[2][0]);
    }

    @Test
    public void enPassantOnlyRightAfterTheTwoStep() {
        String[] rows = {
                "....k...",
                "...p.p..",
                "........",
                "....P...",
                "........",
                "........",
                "........",
                "....K..."};
        Activity game = play(2, rows);
        int[][] b = board(game);
        move(game, 1, 3, 3, 3);
        // Taking en passant lands on (2,3), removes the pawn on (3,3) and scores 1.
        move(game, 3, 4, 2, 3);
        assertEquals(101, b[2][3]);
        assertEquals(0, b[3][3]);
        assertEquals("  Score: 1    ", text(game, R.id.scorep1));

        game = play(2, rows);
        b = board(game);
        // Here the two-step is followed by one move from each king, so the capture is tried too
        // late and refused.
        move(game, 1, 5, 3, 5);
        move(game, 7, 4, 7, 3);
        move(game, 0, 4, 0, 3);
        move(game, 3, 4, 2, 5);
        assertEquals(0, b[2][5]);
        assertEquals(201, b[3][5]);
    }

    @Test
    public void pawnPromotesToEachChoiceOnBothSides() {
        String[] white = {"white", "PawnToQueen", "PawnToRook", "PawnToBishop", "PawnToKnight"};
        // The codes follow "prnbkq" in the same order as the button names after white[0]: 6 queen,
        // 2 rook, 4 bishop, 3 knight.
        int[] pieces = {6, 2, 4, 3};
        for (int side = 1; side <= 2; side++) {
            for (int k = 0; k < 4; k++) {
                Activity game = play(side,
                        "....k...",
                        "P.......",
                        "........",
                        "........",
                        "........",
                        "........",
                        ".......p",
                        "....K...");
                // White promotes on (0,0) and black on (7,7), and the choice dialog's button ids
                // are looked up by name, such as "blackPawnToRook".
                if (side == 1) move(game, 1, 0, 0, 0);
                else move(game, 6, 7, 7, 7);
                String name = (side == 1 ? "white" : "black") + white[k + 1];
                dialog().findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName())).performClick();
                // For example, side 2 with k 2 expects 204, a black bishop.
                assertEquals(side * 100 + pieces[k], side == 1 ? board(game)[0][0] : board(game)[7][7]);
            }
        }
    }

    @Test
    public void moveThatLeavesTheKingInCheckIsRefused() {
        Activity game = play(1,
                "k...r...",
                "........",
                "........",
                "........",
                "........",
                "........",
                "....B...",
                "....K...");
        // The bishop on (6,4) shields its king from the rook on column 4, so moving it off that
        // column is refused with a THREAT prompt and the bishop stays.
        move(game, 6, 4, 5, 3);
        assertEquals("THREAT", text(dialog(), R.id.prompt_head));
        assertEquals(104, board(game)[6][4]);
    }

    @Test
    public void checkedKingMustBeAnswered() {
        Activity game = play(1,
                "....k...",
                "p.......",
                "........",
                "........",
                "........",
                "........",
                "........",
                "....K..R");
        // The rook to (0,7) checks the king along row 0.
        move(game, 7, 7, 0, 7);
        assertEquals("Black king is under threat", prompt());
        // A pawn move that leaves the check standing is refused, while the king's step off the row
        // to (1,4) is accepted.
        move(game, 1, 0, 2, 0);
        assertEquals("THREAT", text(dialog(), R.id.prompt_head));
        assertEquals(201, board(game)[1][0]);
        move(game, 0, 4, 1, 4);
        assertEquals(205, board(game)[1][4]);
    }

    @Test
    public void checkmateWinsAndLoneKingMateIsNoDraw() {
        Activity game = backRankMate();
        assertEquals("White(" + WHITE + ") won by checkmate.... ", text(dialog(), R.id.gameOverMessage));

        game = play(1,
                ".......k",
                "........",
                ".....K..",
                "........",
                "........",
                "........",
                "........",
                "......Q.");
        // The queen on (1,6) is covered by the king on (2,5), and black is mated with only its
        // king left, which still counts as a win, not a draw.
        move(game, 7, 6, 1, 6);
        assertEquals("White(" + WHITE + ") won by checkmate.... ", text(dialog(), R.id.gameOverMessage));
    }

    @Test
    public void checkBlockedByAPawnsForwardStepIsNoMate() {
        Activity game = play(1,
                "....kb..",
                "..p.pp..",
                "........",
                "........",
                "........",
                "...B....",
                "........",
                "...R..K.");
        // The bishop checks along the diagonal through (2,2) and (1,3).
        move(game, 5, 3, 3, 1);
        assertEquals("Black king is under threat", prompt());
        // The pawn's forward step to (2,2) blocks the check, so the position is not mate and the
        // move is accepted.
        move(game, 1, 2, 2, 2);
        assertEquals(201, board(game)[2][2]);
    }

    @Test
    public void stalemateIsADraw() {
        Bundle lastPiece = position(1,
                "k.......",
                "..r.....",
                "........",
                "........",
                "........",
                "........",
                "........",
                "..Q....K");
        lastPiece.putIntArray("score2", new int[] {0, 8, 1, 2, 2, 1});
        Activity game = play(lastPiece);
        // After the queen takes on (1,2), black's lone king on (0,0) is not in check, but every
        // cell next to it is covered, which is a draw by stalemate.
        move(game, 7, 2, 1, 2);
        assertEquals("Game drawn by stalemate", text(dialog(), R.id.gameOverMessage));

        game = play(1,
                ".k......",
                "...Q....",
                "...K....",
                "........",
                "........",
                "........",
                "........",
                "........");
        // The queen checks from (1,2), and the king escapes to (0,0), so no game-over dialog
        // appears and white plays on.
        move(game, 1, 3, 1, 2);
        move(game, 0, 1, 0, 0);
        assertNull(dialog().findViewById(R.id.gameOverMessage));
        move(game, 2, 3, 3, 3);
        assertEquals(105, board(game)[3][3]);
    }

    @Test
    public void gameOverHomeReturnsToTheMenuAndQuitLeaves() {
        Activity game = backRankMate();
        // Home on the game-over dialog starts the menu and finishes the game, while exit only
        // finishes it.
        dialog().findViewById(R.id.homeButton).performClick();
        assertEquals(FullscreenActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        game = backRankMate();
        dialog().findViewById(R.id.exitApp).performClick();
        assertTrue(game.isFinishing());
    }
}
