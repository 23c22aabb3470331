/*
 * Plays the beginners' screen through GameTest's helpers, which tap cells by row and column and
 * read the board from the screen's saved state. Board values are side times 100 plus the piece's
 * place in "prnbkq", so 101 is a white pawn, 206 a black queen. Several tests use the video
 * dialog, where a play adds one star and the back button spends one star to undo the last move.
 * The recreation tests rebuild the activity through the same controller and check that board,
 * score, captured-piece legend, stars and the game-over dialog all come back.
 */
package com.belnoFen.Chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BeginnersModeTest extends GameTest {

    /**
     * Reports the drawable resource a view's background was created from, as Robolectric's shadow
     * recorded it, so highlight states can be compared by resource id.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Cells are numbered 1 to 64 row by row, so row 3, column 4 gives 8*3+4+1 = 29 and the view
     * cellView29.
     */
    private static View cell(BegginersMode game, int r, int c) {
        return game.findViewById(game.getResources().getIdentifier("cellView" + (8 * r + c + 1), "id", game.getPackageName()));
    }

    @Test
    public void tappedPieceMarksItsReachableCellsSafeOrThreatened() {
        BegginersMode game = start(BegginersMode.class);
        assertEquals(WHITE, text(game, R.id.textViewP1));
        assertTrue(game.findViewById(R.id.adViewBeginner) instanceof AdView);
        // After white's e-pawn two-step and black's d-pawn two-step, the white pawn on (4,4) faces
        // the black pawn on (3,3).
        move(game, 6, 4, 4, 4);
        move(game, 1, 3, 3, 3);
        tap(game, 4, 4);
        // The step straight ahead to (3,4) is marked safe, while taking on (3,3) is marked danger
        // because the black queen on (0,3) now sees down the open column.
        assertEquals(R.drawable.cell_approachable_safe, background(cell(game, 3, 4)));
        assertEquals(R.drawable.cell_approachable_danger, background(cell(game, 3, 3)));
    }

    @Test
    public void leavingTheKingClearsBothCastlingCells() {
        // Turn 1 with both kings and all four rooks on their home cells, so the king's tap offers
        // castling cells.
        BegginersMode game = start(BegginersMode.class, position(1,
                "r...k..r", "........", "........", "........", "........", "........", "........", "R...K..R"));
        tap(game, 7, 4);
        assertEquals(R.drawable.cell_approachable_safe, background(cell(game, 7, 2)));
        // Selecting another white piece must return the castling cell (7,2) to its plain dark-tone
        // colour rather than leave the highlight behind.
        tap(game, 7, 7);
        assertEquals(game.getColor(R.color.darkTone), ((ColorDrawable) cell(game, 7, 2).getBackground()).getColor());
    }

    @Test
    public void undoNeedsAStarFromTheVideoAndTakesTheMoveBack() {
        ActivityController<BegginersMode> controller = Robolectric.buildActivity(BegginersMode.class, intent(BegginersMode.class)).setup();
        BegginersMode game = controller.get();
        move(game, 6, 4, 4, 4);
        game.findViewById(R.id.videoCommercial).performClick();
        Dialog ad = dialog();
        View back = ad.findViewById(R.id.ad_back);
        // With no stars the back button is drawn at half alpha, and clicking it leaves the moved
        // pawn where it is.
        assertEquals(0.5f, back.getAlpha(), 0);
        back.performClick();
        assertEquals(101, board(game)[4][4]);

        // One play adds one star and lifts the button to full alpha.
        ad.findViewById(R.id.ad_play).performClick();
        assertEquals("1", text(ad, R.id.star_count));
        assertEquals(1f, back.getAlpha(), 0);
        assertTrue(ad.findViewById(R.id.adViewDialog) instanceof AdView);

        // Spending the star takes the pawn back to (6,4), empties (4,4), drops the count to 0 and
        // dims the button again.
        back.performClick();
        assertEquals(0, board(game)[4][4]);
        assertEquals(101, board(game)[6][4]);
        assertEquals("0", text(ad, R.id.star_count));
        assertEquals(0.5f, back.getAlpha(), 0);
        // Repeating white's move succeeds, which shows the undo also gave the turn back to white.
        move(game, 6, 4, 4, 4);
        assertEquals(101, board(game)[4][4]);
    }

    /** Black mates in two moves. */
    private static void foolsMate(BegginersMode game) {
        // In row and column terms: f-pawn one step, e-pawn two steps, g-pawn two steps, and the
        // queen from (0,3) to (4,7), mating white.
        move(game, 6, 5, 5, 5);
        move(game, 1, 4, 3, 4);
        move(game, 6, 6, 4, 6);
        move(game, 0, 3, 4, 7);
    }

    @Test
    public void gameOverDialogOffersTheUndoDialog() {
        BegginersMode game = start(BegginersMode.class);
        foolsMate(game);
        Dialog over = dialog();
        assertEquals("Black(" + BLACK + ") won by checkmate.... ", text(over, R.id.gameOverMessage));
        // The ad box on the game-over dialog opens the same star dialog, and the undo there closes
        // the game-over dialog and returns the queen (206) to (0,3).
        over.findViewById(R.id.ad_box_from_over).performClick();
        Dialog ad = dialog();
        ad.findViewById(R.id.ad_play).performClick();
        ad.findViewById(R.id.ad_back).performClick();
        assertFalse(over.isShowing());
        assertEquals(206, board(game)[0][3]);
    }

    @Test
    public void recreationKeepsTheGame() {
        ActivityController<BegginersMode> controller = Robolectric.buildActivity(BegginersMode.class, intent(BegginersMode.class)).setup();
        BegginersMode game = controller.get();
        move(game, 6, 4, 4, 4);
        move(game, 1, 3, 3, 3);
        // The white pawn takes on (3,3) before the star is bought, so there is a capture for the
        // recreated screen to restore.
        move(game, 4, 4, 3, 3);
        star(game);
        String score = text(game, R.id.scorep1);

        // recreate() runs the save-and-restore path, and idle() lets work posted during the
        // restore finish before anything is read.
        game = controller.recreate().get();
        idle();
        assertEquals(101, board(game)[3][3]);
        assertEquals(score, text(game, R.id.scorep1));
        assertEquals(R.mipmap.black_pawn, legend(game, R.id.bc1));
        // Tapping a white pawn draws the prompt for black's turn, which shows that the turn
        // survived as well.
        tap(game, 6, 0);
        assertEquals(BLACK + "'s turn", prompt());
        game.findViewById(R.id.videoCommercial).performClick();
        Dialog ad = dialog();
        assertEquals("1", text(ad, R.id.star_count));
        ad.findViewById(R.id.ad_back).performClick();
        // The star survived too: spending it undoes the capture, putting the black pawn on (3,3)
        // and the white pawn on (4,4).
        assertEquals(201, board(game)[3][3]);
        assertEquals(101, board(game)[4][4]);
    }

    @Test
    public void recreationShowsTheGameOverAgain() {
        ActivityController<BegginersMode> controller = Robolectric.buildActivity(BegginersMode.class, intent(BegginersMode.class)).setup();
        BegginersMode game = controller.get();
        foolsMate(game);
        game = controller.recreate().get();
        idle();
        // A game already won before recreation shows its game-over message again.
        assertEquals("Black(" + BLACK + ") won by checkmate.... ", text(dialog(), R.id.gameOverMessage));
    }

    @Test
    public void helpOpensFromTheGame() {
        BegginersMode game = start(BegginersMode.class);
        game.findViewById(R.id.help_begginner).performClick();
        Dialog help = dialog();
        // The help dialog opened from the game has the same four groups as the menu's help, and
        // its piece icons open a card for that piece.
        assertEquals(4, ((android.widget.ExpandableListView) help.findViewById(R.id.helpList)).getExpandableListAdapter().getGroupCount());
        help.findViewById(R.id.icon1).performClick();
        assertEquals("PAWN", text(dialog(), R.id.charcter_name));
    }

    /**
     * Each call opens a new video dialog and plays once, returning that dialog so the caller can
     * press its back button.
     */
    private static Dialog star(BegginersMode game) {
        game.findViewById(R.id.videoCommercial).performClick();
        Dialog ad = dialog();
        ad.findViewById(R.id.ad_play).performClick();
        return ad;
    }

    /**
     * Captured pieces appear as the foreground image of legend slots such as bc1, so the slot's
     * resource id names the piece shown.
     */
    private static int legend(BegginersMode game, int id) {
        return shadowOf(((android.widget.ImageView) game.findViewById(id)).getForeground()).getCreatedFromResId();
    }

    @Test
    public void undoOfACaptureGivesBackScoreAndLegendOnlyOnce() {
        BegginersMode game = start(BegginersMode.class);
        move(game, 6, 4, 4, 4);
        move(game, 1, 3, 3, 3);
        move(game, 4, 4, 3, 3);
        // A pawn capture is worth 1 in the score.
        assertEquals("  Score: 1    ", text(game, R.id.scorep1));
        assertEquals(R.mipmap.black_pawn, legend(game, R.id.bc1));
        // Two stars are bought, so a second undo would have a star to spend.
        star(game);
        Dialog ad = star(game);
        ad.findViewById(R.id.ad_back).performClick();
        assertEquals(101, board(game)[4][4]);
        assertEquals(201, board(game)[3][3]);
        assertEquals("  Score: 0    ", text(game, R.id.scorep1));
        // The undo removes the capture's point and empties the legend slot back to the transparent
        // background.
        assertEquals(R.drawable.transparentbg, legend(game, R.id.bc1));

        // A second undo finds no move left to take back, so the board stays put and the second
        // star is kept.
        ad.findViewById(R.id.ad_back).performClick();
        assertEquals(101, board(game)[4][4]);
        assertEquals("1", text(ad, R.id.star_count));
    }

    @Test
    public void undoOfEnPassantPutsThePawnBack() {
        // Turn 2 lets black make the two-step that white can then take en passant.
        BegginersMode game = start(BegginersMode.class, position(2,
                "....k...",
                "...p....",
                "........",
                "....P...",
                "........",
                "........",
                "........",
                "....K..."));
        move(game, 1, 3, 3, 3);
        // The white pawn goes diagonally from (3,4) to the empty (2,3), taking the black pawn
        // beside it.
        move(game, 3, 4, 2, 3);
        star(game).findViewById(R.id.ad_back).performClick();
        assertEquals(201, board(game)[3][3]);
        assertEquals(101, board(game)[3][4]);
        // Undo must restore both pawns and leave the passing cell empty, not just reverse the
        // mover.
        assertEquals(0, board(game)[2][3]);
        assertEquals("  Score: 0    ", text(game, R.id.scorep1));
    }

    @Test
    public void undoOfCastlingPutsKingAndRookBack() {
        // Black's rook on (0,3) is placed so that, once the white king is back on its cell, a rook
        // move to column 4 checks it.
        BegginersMode game = start(BegginersMode.class, position(1,
                "k..r....",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "....K..R"));
        // White castles short, from (7,4) to (7,6).
        move(game, 7, 4, 7, 6);
        star(game).findViewById(R.id.ad_back).performClick();
        assertEquals(105, board(game)[7][4]);
        assertEquals(102, board(game)[7][7]);
        // Piece codes are never negative, so a zero sum means both cells the castling filled are
        // empty again.
        assertEquals(0, board(game)[7][5] + board(game)[7][6]);
        move(game, 7, 7, 6, 7);
        // The black rook's move to (0,4) checks the king on (7,4) down the open column, proving
        // the king really is back on its home cell.
        move(game, 0, 3, 0, 4);
        assertEquals("White king is under threat", prompt());
    }
}
