/*
 * Opens the main menu fresh before each test, fills a mode dialog's name fields and side spinner,
 * presses play and reads the intent the menu started through Robolectric's shadow activity. The
 * tests cover the screen and names passed for each mode, the errors for missing input, the
 * match-length picker with its custom entry, the help dialog's groups, cards and resizing, and the
 * rate button.
 */
package com.belnoFen.Chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MenuTest extends GameTest {

    private FullscreenActivity menu;

    @Before
    public void openMenu() {
        menu = start(FullscreenActivity.class);
    }

    /**
     * Idles after the click so the dialog's posted setup runs, then returns the latest dialog.
     */
    private Dialog open(int button) {
        menu.findViewById(button).performClick();
        idle();
        return dialog();
    }

    /**
     * The spinner index is 1 for "black" and 0 for anything else.
     */
    private void fill(Dialog d, String p1, String p2, String side) {
        ((EditText) d.findViewById(R.id.editTextP1)).setText(p1);
        ((EditText) d.findViewById(R.id.editTextP2)).setText(p2);
        ((Spinner) d.findViewById(R.id.spinner1)).setSelection(side.equals("black") ? 1 : 0);
        idle();
    }

    /**
     * Returns null when pressing play started no activity, as happens when the input is refused.
     */
    private Intent play(Dialog d) {
        d.findViewById(R.id.modeSelect).performClick();
        idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void beginnersPlayOpensTheGameOnceWithNamesInBoardOrder() {
        Dialog d = open(R.id.m_begin);
        // Ann takes black here, so the started intent must carry Bob as play1 and Ann as play2.
        fill(d, "Ann", "Bob", "black");
        Intent game = play(d);
        assertEquals(BegginersMode.class.getName(), game.getComponent().getClassName());
        assertEquals("Bob", game.getStringExtra(FullscreenActivity.play1));
        assertEquals("Ann", game.getStringExtra(FullscreenActivity.play2));
        // A second press starts nothing more, so the screen is launched only once.
        d.findViewById(R.id.modeSelect).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void eitherEmptyNameShowsItsError() {
        Dialog d = open(R.id.m_begin);
        EditText name = d.findViewById(R.id.editTextP1);
        // Key events reach the name field, so it takes typed input.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("a", name.getText().toString());
        // Each empty name is refused with its own message and no screen starts.
        fill(d, "", "Bob", "white");
        assertNull(play(d));
        assertEquals("**Enter 1st player's name", text(d, R.id.errorMessage));
        fill(d, "Ann", "", "white");
        assertNull(play(d));
        assertEquals("*Enter 2nd player's name", text(d, R.id.errorMessage));
    }

    @Test
    public void quickMatchNeedsALengthAndPassesIt() {
        Dialog d = open(R.id.m_quick);
        fill(d, "Ann", "Bob", "white");
        // A quick match with names but no length is refused.
        assertNull(play(d));
        assertEquals("**Select match duration", text(d, R.id.errorMessage));

        // After time4 and then time2 are pressed, only time2 keeps the selected background.
        d.findViewById(R.id.time4).performClick();
        d.findViewById(R.id.time2).performClick();
        int chosen = shadowOf(d.findViewById(R.id.time2).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.select_bg, chosen);
        assertEquals(R.drawable.idle_bg, shadowOf(d.findViewById(R.id.time4).getBackground()).getCreatedFromResId());

        Intent game = play(d);
        assertEquals(battleGround.class.getName(), game.getComponent().getClassName());
        assertEquals("Ann", game.getStringExtra(FullscreenActivity.play1));
        // The time2 button passes "2" as the timer extra to battleGround.
        assertEquals("2", game.getStringExtra("timer"));
    }

    @Test
    public void customLengthReplacesThePreset() {
        Dialog d = open(R.id.m_quick);
        fill(d, "Ann", "Bob", "white");
        // time5 is pressed first, so the refusal that follows shows that an eleven-digit custom
        // entry is refused even with a preset chosen before it.
        d.findViewById(R.id.time5).performClick();
        EditText custom = d.findViewById(R.id.customTime);
        custom.setText("99999999999");
        custom.performClick();
        custom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_9));
        assertNull(play(d));
        assertEquals("**Select match duration", text(d, R.id.errorMessage));
        // A valid custom value is passed as typed, and clicking the field clears the preset's
        // highlight.
        custom.setText("7");
        custom.performClick();
        assertEquals(R.drawable.idle_bg, shadowOf(d.findViewById(R.id.time5).getBackground()).getCreatedFromResId());
        assertEquals("7", play(d).getStringExtra("timer"));
    }

    @Test
    public void helpShowsPiecesAndFourGroupsThatResize() {
        Dialog help = open(R.id.help_button);
        ExpandableListView list = help.findViewById(R.id.helpList);
        // These are the four groups the ExpandableListAdapter counts from its headers.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());

        help.findViewById(R.id.icon4).performClick();
        Dialog card = dialog();
        assertEquals("KNIGHT", text(card, R.id.charcter_name));

        // Row 2 of group 3 is built straight from the adapter: its HTML shows as plain text
        // carrying one URL span.
        android.widget.TextView credit = (android.widget.TextView) list.getExpandableListAdapter().getChildView(3, 2, false, null, list);
        android.text.Spanned shown = (android.text.Spanned) credit.getText();
        assertEquals("* Vectors Market", shown.toString());
        assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.URLSpan.class).length);

        int before = list.getLayoutParams().height;
        // With every group collapsed, flat position 3 is group 3, so this click expands it and the
        // list's height grows to fit.
        list.performItemClick(null, 3, 3);
        idle();
        assertTrue(list.isGroupExpanded(3));
        assertTrue(list.getLayoutParams().height > before);
        int expanded = list.getLayoutParams().height;
        // A second click collapses the group and shrinks the height again.
        list.performItemClick(null, 3, 3);
        assertFalse(list.isGroupExpanded(3));
        assertTrue(list.getLayoutParams().height < expanded);
    }

    @Test
    public void rateUsOpensTheStorePage() {
        menu.findViewById(R.id.rate_us_button).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened by an ACTION_VIEW intent carrying the app's package id.
        assertEquals("market://details?id=com.belnoFen.Chess", store.getDataString());
    }
}
