package com.belnoFen.Chess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Drives the game screens as a player does: taps on cells and dialogs, reads what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    static final String WHITE = "Ann", BLACK = "Bob";

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The intent the menu builds, with a five-minute match length for the quick match. */
    static Intent intent(Class<? extends Activity> screen) {
        return new Intent().setClassName("com.belnoFen.Chess", screen.getName())
                .putExtra(FullscreenActivity.play1, WHITE)
                .putExtra(FullscreenActivity.play2, BLACK)
                .putExtra("timer", "5");
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, intent(screen)).setup().get();
    }

    /** Starts the screen as it is recreated from a saved position. */
    static <T extends Activity> T start(Class<T> screen, Bundle saved) {
        return Robolectric.buildActivity(screen, intent(screen)).setup(saved).get();
    }

    /**
     * The saved state of a position, in the keys both screens write. Rows are given from row 0
     * (black's back row) down; white pieces are upper case, black lower case (p r n b k q), '.' is
     * empty.
     */
    static Bundle position(int turn, String... rows) {
        Bundle b = new Bundle();
        int[] lost = new int[2];
        for (int r = 0; r < 8; r++) {
            int[] row = new int[8];
            for (int c = 0; c < 8; c++) {
                char ch = rows[r].charAt(c);
                if (ch == '.') continue;
                int side = Character.isUpperCase(ch) ? 1 : 2;
                row[c] = side * 100 + "prnbkq".indexOf(Character.toLowerCase(ch)) + 1;
                if (row[c] % 100 == 5) {
                    String k = side == 1 ? "whiteKing" : "blackKing";
                    b.putInt(k + "X", r);
                    b.putInt(k + "Y", c);
                    b.putInt(k, r == (side == 1 ? 7 : 0) && c == 4 ? 0 : 1);
                } else {
                    lost[side - 1]++;
                }
            }
            b.putIntArray("array[" + r + "]", row);
        }
        b.putInt("turn", turn);
        b.putIntArray("score1", new int[6]);
        b.putIntArray("score2", new int[6]);
        b.putInt("t1", 15 - lost[0]);
        b.putInt("t2", 15 - lost[1]);
        b.putIntArray("history", new int[6]);
        b.putBoolean("rt1", true);
        b.putLong("tl1", 300000);
        b.putLong("tl2", 300000);
        return b;
    }

    static void tap(Activity a, int r, int c) {
        a.findViewById(a.getResources().getIdentifier("cellView" + (8 * r + c + 1), "id", a.getPackageName())).performClick();
        idle();
    }

    static void move(Activity a, int r1, int c1, int r2, int c2) {
        tap(a, r1, c1);
        tap(a, r2, c2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The board as the screen saves it. */
    static int[][] board(Activity a) {
        if (a instanceof battleGround) return ((battleGround) a).chessMen;
        Bundle b = new Bundle();
        ((BegginersMode) a).onSaveInstanceState(b);
        int[][] board = new int[8][];
        for (int r = 0; r < 8; r++) board[r] = b.getIntArray("array[" + r + "]");
        return board;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest prompt's message, or "" when none has shown. */
    static String prompt() {
        Dialog d = dialog();
        return d == null || d.findViewById(R.id.prompt_text) == null ? "" : text(d, R.id.prompt_text);
    }
}
