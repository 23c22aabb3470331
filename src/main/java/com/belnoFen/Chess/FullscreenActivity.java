/*
 * Runs the chess app's full-screen main menu, where each button plays a click sound and then opens
 * a dialog or a store page. The two name dialogs collect two player names, a side from a spinner
 * and, in quick mode, a match length. Their Play handler checks the input, shows a loading layout,
 * launches the game activity with the names (and timer) as Intent extras and finishes this one.
 * Both MediaPlayers are shared by every handler, and interruptCurrentPlaying rewinds whichever is
 * sounding first. The help dialog shows piece cards and an expandable rules list, which
 * setListViewHeight resizes to fit its content.
 */
package com.belnoFen.Chess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnItemSelectedListener so that the spinners in both name dialogs report to
 * onItemSelected, which stores the chosen side in text.
 */
public class FullscreenActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Intent extra keys for the two player names. play1 gets player 1's name unless the spinner
     * chose "black", in which case the two names are swapped.
     */
    public static final String play1 = "com.my_chess.application.belnofen.play1";
    public static final String play2 = "com.my_chess.application.belnofen.play2";

    /**
     * Gradient drawables whose radius onCreate scales to the screen height.
     */
    private GradientDrawable foregroundDrawable, help1Drawable, help2Drawable;
    private Button begginersMode, quickMode, Help, RateUs;

    private Context context;
    Dialog dialogBox;
    /**
     * The fields are rebound to the views of the newest dialog each time a dialog is built.
     * customTime is only bound by the quick-match dialog.
     */
    private EditText EditTextPlayer1, EditTextPlayer2, customTime;
    private TextView errorMessage, charcter_name, charcter_description;
    private ImageView chracter, character_track;
    /**
     * The five preset length buttons of the quick-match dialog. highlight indexes this array by
     * position 0 to 4.
     */
    private Button[] duration = new Button[5];
    /**
     * The chosen match length, where 0 means none chosen and the quick Play button refuses to
     * start. It is not reset between dialogs, so a length picked earlier still counts when the
     * dialog is opened again.
     */
    final int[] time = {0};
    /**
     * Set to true by the first valid Play tap and not cleared anywhere in this class, so later
     * taps cannot launch a second game activity.
     */
    private Boolean flag_activity_opening=false;
    /**
     * text is the spinner's selected item string; the player names are read from the fields when
     * Play is tapped.
     */
    private String text, player1Name, player2Name;

    /**
     * Both players are created once in onCreate and released in onDestroy. general_purpose sounds
     * on menu buttons and play_now on Play and on the help icons.
     */
    MediaPlayer general_purpose, play_now;

    /**
     * Builds the menu: the window flags, the sounds, the four button handlers, the gradient radii
     * and the pressed-state backgrounds.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);

        context = getBaseContext();

        general_purpose = MediaPlayer.create(FullscreenActivity.this, R.raw.sound_effect_normal);
        play_now = MediaPlayer.create(FullscreenActivity.this, R.raw.pop_reward);

        begginersMode = findViewById(R.id.m_begin);
        begginersMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rewinding any sound still playing lets start() play this click from the
                // beginning, even on rapid taps.
                interruptCurrentPlaying();
                general_purpose.start();
                showBigginersDialogBox();
            }
        });

        quickMode= findViewById(R.id.m_quick);
        quickMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                interruptCurrentPlaying();
                general_purpose.start();
                showQuickMatchDialogBox();
            }
        });

        Help= findViewById(R.id.help_button);
        Help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                interruptCurrentPlaying();
                general_purpose.start();
                showHelpDialogBox();
            }
        });

        RateUs= findViewById(R.id.rate_us_button);
        RateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                interruptCurrentPlaying();
                general_purpose.start();
                // Opens the store listing for this app's own package through a market: URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });

        ConstraintLayout layout= findViewById(R.id.fullscreenWall);
        // The radius is a fraction of the screen height, so the gradient scales with the device.
        // On a 1920 px tall screen this radius is 1920 × 0.83 = 1593.6, help_1 gets 192 and help_2
        // gets 355.2.
        foregroundDrawable=(GradientDrawable) getResources().getDrawable(R.drawable.fullscreen_foreground);
        foregroundDrawable.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.83));

        help1Drawable= (GradientDrawable) getResources().getDrawable(R.drawable.help_1);
        help1Drawable.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.1));

        help2Drawable= (GradientDrawable) getResources().getDrawable(R.drawable.help_2);
        help2Drawable.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.185));

        // The first resource is shown while the finger is down and the second after it lifts.
        buttonEffect(begginersMode, R.drawable.fullscreen_form2, R.drawable.fullscreen_form);
        buttonEffect(quickMode, R.drawable.fullscreen_form2, R.drawable.fullscreen_form);
        buttonEffect(Help, R.drawable.help_button_presssed, R.drawable.help_button);
        buttonEffect(RateUs, R.drawable.rating_button_pressed, R.drawable.rating_button);

    }

    /**
     * Releases both players before the activity goes. After release they cannot be started again,
     * so no handler may run after this.
     */
    @Override
    protected void onDestroy() {
        general_purpose.release();
        play_now.release();
        super.onDestroy();
    }

    /**
     * Uses pause plus seekTo(0) rather than stop, because a stopped MediaPlayer must be prepared
     * again before start() works. A paused one can simply restart from position 0.
     */
    public void interruptCurrentPlaying()
    {
        if(general_purpose.isPlaying())
        {
            general_purpose.pause();
            general_purpose.seekTo(0);

        }

        if(play_now.isPlaying())
        {
            play_now.pause();
            play_now.seekTo(0);
        }

    }

    /**
     * Swaps the background on touch down and touch up. Returning false leaves the event
     * unconsumed, so the view's normal click handling, and with it the OnClickListener, still
     * runs.
     */
    public static void buttonEffect(View button, final int id_pressed,final int id_normal) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        button.setBackgroundResource(id_pressed);
                        break;

                    case MotionEvent.ACTION_UP:

                        button.setBackgroundResource(id_normal);

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Gives an EditText the same pressed and normal backgrounds on touch, and on key events when
     * the field reports that it handled the key.
     */
    public static void editTextOnSelect(final EditText txtVw){
        txtVw.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        txtVw.setBackgroundResource(R.drawable.selected_normal);
                        break;

                    case MotionEvent.ACTION_UP:

                        txtVw.setBackgroundResource(R.drawable.form_blank);

                        break;
                }
                return false;
            }
        });
        txtVw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The field handles the key here, each action once, so the listener reports
                // whether it did and the field does not handle it a second time.
                boolean handled = false;
                // The assignment inside the condition stores the field's own result. The
                // background changes only when that result is true, and for any other action, such
                // as ACTION_MULTIPLE, handled stays false.
                if(event.getAction() == KeyEvent.ACTION_UP && (handled = txtVw.onKeyUp(keyCode,event)))  txtVw.setBackgroundResource(R.drawable.form_blank);
                if(event.getAction() == KeyEvent.ACTION_DOWN && (handled = txtVw.onKeyDown(keyCode, event))) txtVw.setBackgroundResource(R.drawable.selected_normal);

                return handled;
            }
        });
    }

    /**
     * Sends the names to the beginners' game. For example, with player 1 "X", player 2 "Y" and
     * text "black", play1 receives "Y" and play2 receives "X".
     */
    public void openBeginnersMode(){

        Intent begin = new Intent(this, BegginersMode.class);
        if (text.equals("black")) {

            begin.putExtra(play1, player2Name);
            begin.putExtra(play2, player1Name);
        } else {

            begin.putExtra(play1, player1Name);
            begin.putExtra(play2, player2Name);
        }
        startActivity(begin);
        // Finishing removes the menu from the back stack, so Back from the game does not return
        // here.
        finish();
    }

    /**
     * Builds a fresh name dialog on every call and points the shared fields at its views. The Play
     * handler therefore always reads the dialog that is currently showing.
     */
    public void showBigginersDialogBox(){
        dialogBox= new Dialog(this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.init_dialog);

        Spinner spinner;
        spinner = dialogBox.findViewById(R.id.spinner1);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.pieces, R.layout.spinner);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        EditTextPlayer1= dialogBox.findViewById(R.id.editTextP1);
        EditTextPlayer2= dialogBox.findViewById(R.id.editTextP2);

        editTextOnSelect(EditTextPlayer1);
        editTextOnSelect(EditTextPlayer2);

        // setPadding takes pixels, so this is a 6 px left inset with no top, right or bottom
        // padding.
        EditTextPlayer1.setPadding(6, 0, 0, 0);
        EditTextPlayer2.setPadding(6, 0, 0, 0);


        errorMessage= dialogBox.findViewById(R.id.errorMessage);

        Button select_mode= dialogBox.findViewById(R.id.modeSelect);

        buttonEffect(select_mode, R.drawable.play_now_selected, R.drawable.play_now);

        select_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
               play_now.start();
                // The names are read at tap time. TextUtils.isEmpty only rejects zero-length text,
                // so a name of spaces passes, and only the first missing name is reported.
                player1Name= EditTextPlayer1.getText().toString();
                player2Name= EditTextPlayer2.getText().toString();
                Log.d("working", "till here");

                if(TextUtils.isEmpty(player1Name))
                {
                    errorMessage.setText("**Enter 1st player's name");
                    Log.d("working", "till here2");
                }
                else if(TextUtils.isEmpty(player2Name))
                {
                    errorMessage.setText("*Enter 2nd player's name");
                }
                else{
                    Log.d("starting", "wait");
                    // The first valid tap closes the dialog, swaps in the loading layout and
                    // launches the game. Any further taps fall through doing nothing.
                    if (flag_activity_opening==false) {
                        Log.d("starting","opening");
                        flag_activity_opening=true;
                        dialogBox.cancel();
                        // Replacing the menu layout shows the loading page while the next activity
                        // starts.
                        setContentView(R.layout.loading_page_between_activity);
                        openBeginnersMode();
                    }
                }
                return;
            }
        });

        dialogBox.show();
    }

    /**
     * Same name swap as openBeginnersMode, with the length added as a String extra, so quick_time
     * 5 is sent as "5" under "timer".
     */
    public void openQuickMatchMode(int quick_time){

        Intent quick= new Intent(this, battleGround.class);


        if (text.equals("black")) {

            quick.putExtra(play1, player2Name);
            quick.putExtra(play2, player1Name);
            quick.putExtra("timer", String.valueOf(quick_time));
        } else {

            quick.putExtra(play1, player1Name);
            quick.putExtra(play2, player2Name);
            quick.putExtra("timer", String.valueOf(quick_time));
        }

        startActivity(quick);
        finish();
    }

    // highlight_previous encodes the last highlight as custom_yes_no*10 + duration_position
    public void highlight(int custom_yes_no, int duration_position, int drawable_object){
        // When something is already highlighted, it first repaints that item with idle_bg through
        // a recursive call. highlight_count is cleared before that call so the recursion stops
        // after one level. For example, with preset 3 lit (previous 3) and the custom field
        // tapped, the call repaints duration[3] idle, then paints customTime and stores 10. A
        // custom_yes_no value other than 0 or 1 paints nothing new.
        if(highlight_count==1)
        {
            highlight_count=0;
            highlight(highlight_previous/10, highlight_previous%10, R.drawable.idle_bg);
        }
        // highlight_previous 10 decodes back as 10/10 = 1 and 10%10 = 0, which means the custom
        // field.
        if(custom_yes_no==1)
        {
            customTime.setBackground(getDrawable(drawable_object));
            highlight_previous=10;
            highlight_count=1;
        }

        if(custom_yes_no==0)
        {
            duration[duration_position].setBackground(getDrawable(drawable_object));
            highlight_previous=duration_position;
            highlight_count=1;
        }
    }


    /**
     * The initial value 20 is never decoded, because highlight_count starts at 0. Both fields
     * outlive a dialog, so the first pick in a reopened dialog repaints the old index in the new
     * dialog's views.
     */
    int highlight_previous=20, highlight_count=0;

    /**
     * Builds the same name form as the beginners' dialog, plus five preset length buttons and a
     * custom length field that write time[0] and move the highlight.
     */
    public void showQuickMatchDialogBox(){
        dialogBox= new Dialog(this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.init_dialog_m_quick);

        Spinner spinner;
        spinner = dialogBox.findViewById(R.id.spinner1);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.pieces, R.layout.spinner);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        EditTextPlayer1= dialogBox.findViewById(R.id.editTextP1);
        EditTextPlayer2= dialogBox.findViewById(R.id.editTextP2);

        editTextOnSelect(EditTextPlayer1);
        editTextOnSelect(EditTextPlayer2);

        EditTextPlayer1.setPadding(6, 0, 0, 0);
        EditTextPlayer2.setPadding(6, 0, 0, 0);


        errorMessage= dialogBox.findViewById(R.id.errorMessage);
        customTime= dialogBox.findViewById(R.id.customTime);

        duration[0]= dialogBox.findViewById(R.id.time1);
        duration[1]= dialogBox.findViewById(R.id.time2);
        duration[2]= dialogBox.findViewById(R.id.time3);
        duration[3]= dialogBox.findViewById(R.id.time4);
        duration[4]= dialogBox.findViewById(R.id.time5);

        Button select_mode= dialogBox.findViewById(R.id.modeSelect);

        buttonEffect(select_mode, R.drawable.play_now_selected, R.drawable.play_now);

        // Preset lengths by button index: 0→1, 1→2, 2→3, 3→5, 4→10.
        duration[0].setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                time[0] = 1;
                highlight(0, 0, R.drawable.select_bg);
            }
        });
        duration[1].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                time[0]= 2;
                highlight(0, 1, R.drawable.select_bg);
            }
        });
        duration[2].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                time[0]= 3;
                highlight(0, 2, R.drawable.select_bg);
            }
        });
        duration[3].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                time[0]= 5;
                highlight(0, 3, R.drawable.select_bg);
            }
        });
        duration[4].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                time[0]= 10;
                highlight(0, 4, R.drawable.select_bg);
            }
        });

        // The listener runs before the field processes the key, so a key-down sees the text
        // without the new character and the following key-up sees it with it. Returning false lets
        // the field still insert the character.
        customTime.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Integer.parseInt throws NumberFormatException for text that is not a decimal
                // int, including values above 2147483647; such text leaves no length chosen. An
                // empty field keeps the previous length.
                try {
                    if(!TextUtils.isEmpty(customTime.getText().toString())) time[0]= Integer.parseInt(customTime.getText().toString());
                } catch (NumberFormatException e) {
                    time[0] = 0;
                }

                highlight(1, 0, R.drawable.select_bg);

                return false;
            }
        });

        // Tapping the field also selects custom, even when it is empty. time[0] then keeps
        // whatever length was chosen last.
        customTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(!TextUtils.isEmpty(customTime.getText().toString())) time[0]= Integer.parseInt(customTime.getText().toString());
                } catch (NumberFormatException e) {
                    time[0] = 0;
                }

                highlight(1, 0, R.drawable.select_bg);
            }
        });


        // Validation checks player 1, then player 2, then the length, and shows only the first
        // failure.
        select_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                player1Name= EditTextPlayer1.getText().toString();
                player2Name= EditTextPlayer2.getText().toString();

                if(TextUtils.isEmpty(player1Name))
                    errorMessage.setText("**Enter 1st player's name");
                else if(TextUtils.isEmpty(player2Name))
                    errorMessage.setText("*Enter 2nd player's name");
                else if (time[0] == 0)
                    errorMessage.setText("**Select match duration");
                else{
                    if (flag_activity_opening==false) {

                        flag_activity_opening=true;
                        dialogBox.cancel();
                        setContentView(R.layout.loading_page_between_activity);
                        openQuickMatchMode(time[0]);
                    }

                }
                return;
            }
        });

        dialogBox.show();
    }

    /**
     * Set each time the help dialog opens and used later by redirect to expand groups.
     */
    private ExpandableListView expandableListView;

    /**
     * Built in showHelpDialogBox from listDataHeader and listHashMap.
     */
    private ExpandableListAdapter expandableListAdapter;

    private List<String> listDataHeader;

    private HashMap<String, List<String>> listHashMap;

    /**
     * The local dialogBox shadows the field, so opening help does not replace the dialog the name
     * forms refer to.
     */
    public void showHelpDialogBox() {
        Dialog dialogBox;

        dialogBox = new Dialog(this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.help_documentation);

        // Icons by index: pawn, rook, king, knight, bishop, queen.
        ImageView[] icons = {dialogBox.findViewById(R.id.icon1), dialogBox.findViewById(R.id.icon2), dialogBox.findViewById(R.id.icon3), dialogBox.findViewById(R.id.icon4), dialogBox.findViewById(R.id.icon5), dialogBox.findViewById(R.id.icon6)};

        icons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                // Opens a separate piece card dialog on top of the help dialog.
                introduceCharacters("PAWN", R.mipmap.pawn11, "The pawn may move forward to the unoccupied square immediately in front of it on the same file,or to a square occupied by an opponent’s piece, which is diagonally in front of it on an adjacent file, capturing that piece. Sometimes, it can show 'special moves'", R.mipmap.pawn_track);
            }
        });

        icons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                introduceCharacters("ROOK", R.mipmap.rook11, "The rook may move to any square along the file or the rank on which it stands, such that rook does not move over any intervening pieces.", R.mipmap.rook_track);
            }
        });

        icons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                introduceCharacters("KING", R.mipmap.king11, "There are two different ways of moving the king: by moving to any adjoining square not attacked by one or more of the opponent’s pieces OR by 'castling'", R.mipmap.king_track);
            }
        });

        icons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                introduceCharacters("KNIGHT", R.mipmap.knight11, "The knight may move to one of the squares nearest to that on which it stands but not on the same rank, file or diagonal", R.mipmap.knight_track);
            }
        });

        icons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                introduceCharacters("BISHOP", R.mipmap.bishop11, "The bishop may move to any square along a diagonal on which it stands, such that bishop does not move over any intervening pieces.", R.mipmap.bishop_track);
            }
        });

        icons[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptCurrentPlaying();
                play_now.start();
                introduceCharacters("QUEEN", R.mipmap.queen11, "The queen may move to any square along the file, the rank or a diagonal on which it stands, such that queen does not move over any intervening pieces.", R.mipmap.queen_track);
            }
        });

        expandableListView = dialogBox.findViewById(R.id.helpList);
        // Rebuilds the header list and child map on every help opening before the adapter is
        // created from them.
        initData();

        expandableListAdapter = new ExpandableListAdapter(this, listDataHeader, listHashMap);

        expandableListView.setAdapter(expandableListAdapter);

        // The group click listener runs before the list toggles the group, so setListViewHeight is
        // told which group is about to flip. Returning false lets the default expand and collapse
        // still happen.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                setListViewHeight(expandableListView, i);
                return false;
            }
        });

        dialogBox.show();
    }

    /**
     * Sums the measured height of every group row, plus the children of each group that will be
     * open once the clicked group toggles, and sets that sum as the list's height. Width is forced
     * to the list's own width and height is left unspecified.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // A group's children count when it is open and not the clicked one, or closed and the
            // clicked one. For example, with 4 groups of 50 px, 2 px dividers and clicked closed
            // group 1 having 3 children of 40 px, the total is 200 + 120 + 6 + 6 = 332.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
                // Each child has a divider above it, below its group or the child before.
                totalHeight += listView.getDividerHeight()
                        * listAdapter.getChildrenCount(i);
            }
        }

        // There is one divider between each pair of adjacent groups, so 4 groups add 3 dividers.
        totalHeight += listView.getDividerHeight() * (listAdapter.getGroupCount() - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight;
        // Heights under 10 px fall back to 200 px. For example, 4 collapsed groups of 50 px with 2
        // px dividers give 200 + 6 = 206.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Fills a new piece card dialog with the heading, the piece image, the description and the
     * image of its moves. The card fields are rebound to this dialog's views.
     */
    private void introduceCharacters(String heading, int img, String description, int track) {
        Dialog char_demo;
        char_demo= new Dialog(this);
        char_demo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        char_demo.setContentView(R.layout.chracters_demo);


        charcter_name= char_demo.findViewById(R.id.charcter_name);
        chracter= char_demo.findViewById(R.id.character);
        charcter_description= char_demo.findViewById(R.id.character_description);
        character_track= char_demo.findViewById(R.id.character_track);

        charcter_name.setText(heading);
        chracter.setImageResource(img);
        charcter_description.setText(description);
        character_track.setImageResource(track);

        char_demo.show();
    }

    /**
     * Replaces a URLSpan with a ClickableSpan that has the same range and flags, so a tap calls
     * redirect with the href. The range is read first because it is lost once the old span is
     * removed.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final Dialog dialogBox) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Log.d("path", span.getURL());
                redirect(span.getURL(), dialogBox);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Maps the link targets "file" and "following" to groups 0 and 1 and resizes the list. Any
     * other URL only cancels the given dialog.
     */
    private void redirect(String url, Dialog dialogBox) {
        expandableListView.getLayoutParams();
        switch (url) {
            case "file":
                expandableListView.expandGroup(0, true);
                setListViewHeight(expandableListView, 0);
                break;

            case "following":
                expandableListView.expandGroup(1, true);
                setListViewHeight(expandableListView, 1);
                break;
        }
        dialogBox.cancel();
    }

    /**
     * Parses the HTML into a mutable builder, converts each link span, and sets a
     * LinkMovementMethod, which the TextView needs before taps reach a ClickableSpan.
     */
    protected void setTextViewHTML(TextView text, String html, Dialog dialogBox) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, dialogBox);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills four headers and their child rows. Empty strings are spacer rows, and some rows carry
     * anchor markup as plain text.
     */
    private void initData() {
        listDataHeader = new ArrayList<>();
        listHashMap = new HashMap<>();

        listDataHeader.add("Terms used in chess");
        listDataHeader.add("Basic Rules of Play:");
        listDataHeader.add("Game Controls");
        listDataHeader.add("Credits");

        List<String> terms = new ArrayList<>();
        List<String> rules = new ArrayList<>();
        List<String> controls = new ArrayList<>();
        List<String> credits= new ArrayList<>();

        //add child data to each header based on value
        terms.add("");
        terms.add("Files:");
        terms.add("  columns that go up and down the chessboard");
        terms.add("");
        terms.add("Ranks:");
        terms.add("are rows that go from side to side across the chessboard");
        terms.add("");
        terms.add("Diagonals:");
        terms.add("straight line of squares of the same colour, running from oneedge of the board to an adjacent edge");
        terms.add("");
        terms.add("Castling:");
        terms.add("This is a move of the king and either rook of the same colouralong the player’s first rank, counting as a single move of theking and executed as follows: the king is transferred from its original square two squares towards the rook on its original square, then that rook is transferred to the square the king has just crossed.");
        terms.add("");
        terms.add("En-passant:");
        terms.add("A pawn attacking a square crossed by an opponent’s pawn which has advanced two squares in one move from its original squaremay capture this opponent’s pawn as though the latter had beenmoved only one square. This capture is only legal on the move following this advance and is called an ‘en passant’ capture.");
        terms.add("");

        rules.add("");
        rules.add("Board Setup:");
        rules.add("The chessboard is composed of an 8 x 8 grid of 64 equal squaresalternately light (the ‘white’ squares) and dark (the ‘black’ squares).");
        rules.add("");
        rules.add("The game of chess is played between two opponents who move their pieces alternately on a square board called a ‘chessboard’. The player with the white pieces commences the game. A playeris said to ‘have the move’, when his opponent’s move has been ‘made’.");
        rules.add("");
        rules.add("The objective of each player is to place the opponent’s king‘under attack’ in such a way that the opponent has no legal move.The player who achieves this goal is said to have ‘checkmated’ theopponent’s king and to have won the game. Leaving one’s own king under attack, exposing one’s own king to attack and also ’capturing’the opponent’s king are not allowed. The opponent whose king has been checkmated has lost the game.");
        rules.add("");
        rules.add("If the position is such that neither player can possibly checkmate, the game is drawn.");
        rules.add("");
        rules.add("Special moves of pawn:");
        rules.add("Apart from usual moves of pawn; sometimes it can show special moves like en-Passant and pawn-upgrade. Also, it can move two squares forward on its opening move");
        rules.add("");
        rules.add("For detailed FIDE rules, visit: <a href=\"https://handbook.fide.com/\" title=\"LAW OF CHESS\">LAW OF CHESS</a>");
        rules.add("");

        controls.add("");
        controls.add("Begginers mode:");
        controls.add("* Click on a cell and you'll get a lot of hints through graphics and prompt messages");
        controls.add("* On clicking, approachable cells are highlighted");
        controls.add("Blue/Green - Safe cells");
        controls.add("Red/Orange - Threatened cells");
        controls.add("*You can undo last move by clicking on back button at the top of chess board-setup");
        controls.add("*No two consecutive 'undo' are allowed");
        controls.add("*'stars' won't be carried over to next game");
        controls.add("");
        controls.add("Quick Match:");
        controls.add("* Timer starts automatically for White player, on start");
        controls.add("");

        credits.add("");
        credits.add("Some of the icons used are made by:");
        credits.add("* <a href=\"https://www.flaticon.com/authors/vectors-market\" title=\"Vectors Market\">Vectors Market</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/freepik\" title=\"Freepik\">Freepik</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/sample-artist\" title=\"Sample Artist\">Sample Artist</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/artist-two\" title=\"artist-two\">artist-two</a>");
        credits.add("from <a href=\"https://www.flaticon.com/\" title=\"Flaticon\"> www.flaticon.com</a>");
        credits.add("");
        credits.add("Sound effects obtained from <a href=\"https://www.zapsplat.com/\">https://www.zapsplat.com.com</a>");
        credits.add("");

        // The map is keyed by header text, so the headers must stay distinct or one group's rows
        // would replace another's.
        listHashMap.put(listDataHeader.get(0), terms);
        listHashMap.put(listDataHeader.get(1), rules);
        listHashMap.put(listDataHeader.get(2), controls);
        listHashMap.put(listDataHeader.get(3), credits);
    }

    /**
     * The side string stored here is compared with "black" when a game is launched.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //get input from spinner
        text= parent.getItemAtPosition(position).toString();
    }



    /**
     * Leaves text unchanged when the spinner has nothing selected.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
