/*
 * Plays the timed screen, battleGround, by advancing Robolectric's main-looper clock with wait()
 * and reading both clock displays. Tapping a clock hands the running time to the other side.
 * Running out of time ends the game, and a ticking sound starts in the last seconds. Back pauses
 * the game and offers resume, home or quit. Recreation keeps the board, the scores and the clock
 * that was running.
 */
package com.belnoFen.Chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class QuickMatchTest extends GameTest {

    /**
     * n equal to 1 reads white's display, and any other n reads black's.
     */
    private static String clock(battleGround game, int n) {
        return text(game, n == 1 ? R.id.disp_time1 : R.id.disp_time2);
    }

    @Test
    public void whiteClockRunsAndTappingItHandsTheTurnOver() {
        battleGround game = start(battleGround.class);
        assertTrue(game.findViewById(R.id.adViewQuickM) instanceof AdView);
        // The five-minute extra from intent() shows as 05:00.
        assertEquals("05:00", clock(game, 2));
        wait(3000);
        String white = clock(game, 1);
        // After 3 seconds white's clock reads 04:5x while black's stays at 05:00, so only white's
        // runs at the start.
        assertTrue(white.startsWith("04:5"));
        assertEquals("05:00", clock(game, 2));

        // Tapping white's clock stops it and starts black's, and tapping black's later hands the
        // time back to white.
        game.findViewById(R.id.timer1).performClick();
        wait(2000);
        assertEquals(white, clock(game, 1));
        String black = clock(game, 2);
        assertTrue(black.startsWith("04:5"));
        game.findViewById(R.id.timer2).performClick();
        wait(2000);
        assertEquals(black, clock(game, 2));
        assertFalse(white.equals(clock(game, 1)));
    }

    @Test
    public void lastSecondsTickAndZeroEndsTheGameByTime() {
        // A one-minute game, so the last seconds come quickly.
        battleGround game = Robolectric.buildActivity(battleGround.class, intent(battleGround.class).putExtra("timer", "1")).setup().get();
        // The ticking player is the private field timeleft, read by reflection.
        MediaPlayer ticking = ReflectionHelpers.getField(game, "timeleft");
        wait(45000);
        // It is silent with 15 seconds left and playing by the time 7 remain, then white's zero at
        // 61 seconds ends the game by time.
        assertFalse(ticking.isPlaying());
        wait(8000);
        assertTrue(ticking.isPlaying());
        wait(8000);
        assertEquals("White(" + WHITE + ") lost by time.... ", text(dialog(), R.id.gameOverMessage));
    }

    @Test
    public void backPausesBothClocksAndOkResumesTheOneThatRan() {
        battleGround game = start(battleGround.class);
        wait(2000);
        game.onBackPressed();
        Dialog paused = dialog();
        String white = clock(game, 1);
        wait(5000);
        // Neither clock moves while the pause dialog is open.
        assertEquals(white, clock(game, 1));
        // OK resumes only white's clock, which was running before, while black's stays at 05:00.
        paused.findViewById(R.id.BG_ok).performClick();
        wait(3000);
        assertFalse(white.equals(clock(game, 1)));
        assertEquals("05:00", clock(game, 2));
    }

    @Test
    public void backOffersHomeAndQuit() {
        battleGround game = start(battleGround.class);
        game.onBackPressed();
        // Home starts the menu and finishes the game, while quit just finishes.
        dialog().findViewById(R.id.BG_home).performClick();
        assertEquals(FullscreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        game = start(battleGround.class);
        game.onBackPressed();
        dialog().findViewById(R.id.BG_quit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void recreationKeepsBoardScoresAndTheRunningClock() {
        ActivityController<battleGround> controller = Robolectric.buildActivity(battleGround.class, intent(battleGround.class)).setup();
        battleGround game = controller.get();
        move(game, 6, 4, 4, 4);
        move(game, 1, 3, 3, 3);
        move(game, 4, 4, 3, 3);
        // White taps the clock after capturing, so black's clock is the one running when the
        // screen is recreated.
        game.findViewById(R.id.timer1).performClick();
        wait(4000);
        String score = text(game, R.id.scorep1);

        game = controller.recreate().get();
        idle();
        assertEquals(101, game.chessMen[3][3]);
        assertEquals(score, text(game, R.id.scorep1));
        // A non-null foreground on bc1 means the captured pawn still shows in the legend.
        assertTrue(((android.widget.ImageView) game.findViewById(R.id.bc1)).getForeground() != null);
        String white = clock(game, 1), black = clock(game, 2);
        // Black's clock keeps running after recreation and white's stays still.
        assertTrue(black.startsWith("04:5"));
        wait(3000);
        assertEquals(white, clock(game, 1));
        assertFalse(black.equals(clock(game, 2)));
        // A black pawn move is accepted, so the turn was restored as black's too.
        move(game, 1, 4, 2, 4);
        assertEquals(201, game.chessMen[2][4]);
    }
}
