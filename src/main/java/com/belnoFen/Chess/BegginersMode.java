/*
 * Runs a two-player chess game on an 8x8 grid of buttons: a first tap picks a piece and a second
 * tap tries to move it, with beginner hints that colour each reachable cell by whether the
 * opponent attacks it. The board lives in chessMen as integer piece codes. onClick feeds taps
 * through identifier and update into the picked and target cells, and swap then checks the move
 * with checkCurrentValid, checkPossible and checkCastle. swap writes the board, keeps a one-move
 * undo record in history and flips playerTurn. After each move trackForCastle updates the king and
 * rook trackers, and checkFinish runs stalemate, checkmate and stallCheck, which all rest on
 * checkApproach. Captures feed a weighted score tally and legend icons; a rewarded video grants
 * stars that pay for one undo through retake; board, trackers, tally and undo record are saved to
 * and rebuilt from the instance-state Bundle.
 */
package com.belnoFen.Chess;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for all 64 board cells and as the listener for rewarded-video
 * events, so board taps arrive in onClick(View) and ad results in onRewarded and
 * onRewardedVideoAdClosed; the other buttons use their own anonymous listeners.
 */
@SuppressWarnings("ALL")
public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Index 0 holds White's name and index 1 Black's, both read from the launching Intent;
     * checkPreviousValid reads it as playerNames[playerTurn - 1] and checkFinish uses it in the
     * win message.
     */
    private String[] playerNames;
    /**
     * buttons[row][col] mirrors chessMen cell for cell; row 0 is Black's back rank and row 7
     * White's, as initConfig lays the pieces out.
     */
    private Button[][] buttons;


    /**
     * After any capture, Score2 shows the value of White pieces taken (scoreTally[0][0]) and
     * Score1 the value of Black pieces taken (scoreTally[1][0]), as tally_update, reUpdateTally
     * and enPassant write them.
     */
    private TextView TextViewPlayer1, TextViewPlayer2, Score1, Score2; //views
    /**
     * play and back are looked up inside adDialog by adVideo, not in the activity layout; back
     * spends one star on an undo, play shows the rewarded video.
     */
    private Button play,back,helpBegginners; //View component
    private Button videoCommercial;
    /**
     * adDialog is built once in adVideo and reused for every star and undo request; gameDialog is
     * rebuilt by each gameOver call and cancelled by the undo path while isgameOvershowing is
     * true.
     */
    private Dialog adDialog, gameDialog; //pop up dialog boxes
    private ImageView character_track;
    /**
     * Boxed Boolean set true by gameOver and saved with the instance state, so
     * onRestoreInstanceState can bring the game-over dialog back after the screen is rebuilt.
     */
    private Boolean isgameOvershowing;

    /**
     * The six sound players are created together in onCreate, paused and rewound together by
     * interruptCurrentSoundEffect, and released together by deleteAllMediaPlayer.
     */
    private MediaPlayer onPrevClicked; //sound effect
    private MediaPlayer onLegalMove; //sound effect on legal move
    private MediaPlayer error; //sound effect for error
    private MediaPlayer general_purpose; //general sound effect for buttons
    private MediaPlayer reward_pop; //sound effect for receive lifes
    private MediaPlayer game_over; //sound effect for game over

    /**
     * Stars earned by watching a rewarded video: onRewarded adds one, the back button's undo takes
     * one, and back is greyed to half alpha and made unclickable while the count is 0.
     */
    private int lifes; //player's lifes

    /**
     * List inside the help dialog; setListViewHeight resizes it each time a group header is
     * tapped.
     */
    private ExpandableListView expandableListView; //reference to expandableListView
    private ExpandableListAdapter expandableListAdapter; //reference to expandableListAdapter
    private List<String> listDataHeader; //reference to listDataHeader
    /**
     * Maps each header string in listDataHeader to its child rows; initData keys it by header
     * text, so the lookup only works while the header strings differ.
     */
    private HashMap<String, List<String>> listHashMap; //reference to listHashMap
    /**
     * These character-card views are rebound on each introduceCharacters call, so they always
     * point at the views of the newest card dialog.
     */
    private ImageView chracter; //reference to chracter
    private TextView charcter_name, charcter_description; //reference to charcter_name and charcter_description

    /**
     * Both live in adDialog: the star picture switches to a solid star and the count text follows
     * lifes once a reward arrives.
     */
    private ImageView starRewardImg;
    private TextView starCount;

    /**
     * One rewarded-ad instance obtained in onCreate; this activity is its listener, and onPause,
     * onResume and onDestroy forward the lifecycle to it.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Asks for a new rewarded video only while none is loaded, so calls from onCreate,
     * onRewardedVideoAdClosed and onRestoreInstanceState skip the request when a video is already
     * waiting.
     */
    private void loadRewardedVideoAd() { //load a video
        if(!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    /**
     * Pausing and then rewinding each playing sound makes the next start() play the clip from its
     * beginning instead of resuming mid-clip; callers run this before start() so a new effect cuts
     * off any running one.
     */
    private void interruptCurrentSoundEffect() { //pause and reset all sound effect if any is currently running
        if(onPrevClicked.isPlaying()) {
            onPrevClicked.pause();
            onPrevClicked.seekTo(0);
        }
        if(onLegalMove.isPlaying()) {
            onLegalMove.pause();
            onLegalMove.seekTo(0);
        }
        if(error.isPlaying()) {
            error.pause();
            error.seekTo(0);
        }
        if(general_purpose.isPlaying()) {
            general_purpose.pause();
            general_purpose.seekTo(0);
        }
        if(reward_pop.isPlaying()) {
            reward_pop.pause();
            reward_pop.seekTo(0);
        }
        if(game_over.isPlaying()) {
            game_over.pause();
            game_over.seekTo(0);
        }

    }



    /**
     * Piece codes are 100 * colour + type: colour 1 is White and 2 Black; type 1 pawn, 2 rook, 3
     * knight, 4 bishop, 5 king, 6 queen; 0 is an empty cell. So code / 100 gives the owner and
     * code % 100 the kind, e.g. 204 is a Black bishop and 106 a White queen.
     */
    private int[][] chessMen; //chess map



    //hint matrix
    private Boolean hint[][];
    /**
     * Castling cells are painted directly by the hint_king method without setting their hint flag,
     * so this value is the only record resetField has of them.
     */
    private int hint_king;


    //threat matrix
    private int[][] threatening_piece;
    /**
     * Cell of the piece currently picked; hint paints it in the clicked colour and resetField
     * repaints it separately because it carries no hint flag. threatening_piece, declared above,
     * is cleared and filled by checkApproach when asked to mark threats, holding the attacker's
     * type number (1 to 6) at the attacker's cell.
     */
    private int current_hint_complementary_x,current_hint_complementary_y;


    /**
     * prevClicked is the button of the first tap (the piece) and currentClicked the button of the
     * second tap (the target); swap clears the first's image and setImage draws on the second.
     */
    private Button prevClicked, currentClicked;
    /**
     * Tap phase: 0 waits for a piece to pick and 1 waits for a target; swap sets it back to 0 on
     * every path it takes.
     */
    private int index;

    /**
     * Zero-based coordinates of the picked piece and of the target, written by update; x is the
     * row and y the column, matching the indices of chessMen and buttons.
     */
    private int prevCell_x, prevCell_y, currentCell_x, currentCell_y;

    /**
     * 1 for White and 2 for Black, with White moving first. It is flipped with 3 - playerTurn
     * after each completed move and flipped back by retake.
     */
    private int playerTurn;


    /**
     * track_black_king becomes 1 once the Black king has moved or castled, which rules castling
     * out; the x/y pair is the Black king's cell, starting at (0, 4), read by the check tests
     * whenever the king itself is not the piece being moved.
     */
    private int track_black_king;
    private int track_black_king_x, track_black_king_y;

    /**
     * The same trackers for the White king, which starts at (7, 4).
     */
    private int track_white_king;
    private int track_white_king_x, track_white_king_y;

    /**
     * Per-rook moved flags named after one-based corner cells: 101 and 108 are Black's rooks at
     * (0, 0) and (0, 7), 801 and 808 White's at (7, 0) and (7, 7). A value of 1 blocks castling on
     * that side.
     */
    private int track_101, track_108, track_801, track_808;

    /**
     * Column 0 holds the weighted total and columns 1 to 5 count pawns, rooks, knights, bishops
     * and queens lost. Row 0 counts White pieces taken, shown as Black's score, and row 1 counts
     * Black pieces taken, shown as White's score.
     */
    private int[][] scoreTally; //first row is player 1 (player_one), and second row is player 2(player_two)
    /**
     * Row 0 holds icons of White pieces captured and row 1 of Black pieces, fifteen slots each,
     * one per non-king piece, filled left to right at index total - 1.
     */
    private ImageView[][] tallyLegend; //for tally legend
    /**
     * Number of White (total1) and Black (total2) non-king pieces captured; 15 means that side has
     * only its king left, which is what stalemate looks for.
     */
    private int total1, total2;

    /**
     * flag_en_passant[0][c] is set when a Black pawn has just made its two-step into column c, and
     * [1][c] for a White pawn; the capturing side reads the other side's row. These are boxed
     * Booleans, null until onCreate fills them.
     */
    private Boolean flag_en_passant[][]; //for en_passant

    //king in threat
    private Boolean king_in_threat[]; //used to track when a king is in threat
    /**
     * For a plain move, [0] is the mover, [1] what stood on the target, and [2] origin and [3]
     * target packed as row * 100 + column, e.g. 604 for (6, 4). En passant adds the taken pawn in
     * [4] and its cell in [5]; castling uses the slots differently, as update_history_tag lays
     * out.
     */
    private int history[]; //used in keeping history in past move

    //type of the last recorded move
    private int history_type;



    /**
     * Runs before onCreate, so it can only size the arrays and set start values; views, sounds and
     * the starting board are attached in onCreate. The king trackers start on the home cells (0,
     * 4) and (7, 4).
     */
    public BegginersMode() { //constructor
        chessMen = new int[8][8];
        // Boolean[][] elements start as null; the loop in onCreate sets each to false before any
        // read, since unboxing a null would throw.
        hint = new Boolean[8][8];
        hint_king = 0;
        threatening_piece = new int[8][8];
        current_hint_complementary_x = 0;
        current_hint_complementary_y = 0;
        buttons = new Button[8][8];
        index = 0;
        playerTurn = 1;

        track_black_king = 0;
        track_black_king_x = 0;
        track_black_king_y = 4;

        track_white_king = 0;
        track_white_king_x = 7;
        track_white_king_y = 4;

        track_101 = track_108 = track_801 = track_808 = 0;

        // Two rows by six columns: the weighted score followed by five piece counters for each
        // side.
        scoreTally = new int[2][6];
        // Fifteen legend slots per side, one for each piece other than the king.
        tallyLegend = new ImageView[2][15];

        playerNames = new String[2]; //players
        total1 = total2 = 0;

        flag_en_passant = new Boolean[2][8]; //for en_passant
        king_in_threat = new Boolean[2];

        // Six slots fit the largest record, a castle, which stores two piece codes and four cells.
        history = new int[6];
        history_type = 0;
        // Stars start at 0, so the back button is built disabled when adVideo creates the dialog.
        lifes = 0;
        isgameOvershowing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why the title is
        // dropped and fullscreen set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //traditional code to hide the status bar of the activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_begginers_mode);
        TextViewPlayer1 = findViewById(R.id.textViewP1);
        TextViewPlayer2 = findViewById(R.id.textViewP2);
        Score1 = findViewById(R.id.scorep1);
        Score2 = findViewById(R.id.scorep2);


        //retrieve passed value from intent
        playerNames[0] = getIntent().getStringExtra(FullscreenActivity.play1);//player 1
        // getStringExtra gives null when the extra is missing; the keys are the constants shared
        // with FullscreenActivity.
        playerNames[1] = getIntent().getStringExtra(FullscreenActivity.play2);//player 2

        //assign to text views
        TextViewPlayer1.setText(playerNames[0]);
        TextViewPlayer2.setText(playerNames[1]);



        // Cell views are numbered row by row as cellView(8 * row + column + 1), so cellView1 is
        // (0, 0), cellView37 is (4, 4) and cellView64 is (7, 7); identifier relies on the same
        // numbering.
        buttons[0][0] = findViewById(R.id.cellView1);
        buttons[0][1] = findViewById(R.id.cellView2);
        buttons[0][2] = findViewById(R.id.cellView3);
        buttons[0][3] = findViewById(R.id.cellView4);
        buttons[0][4] = findViewById(R.id.cellView5);
        buttons[0][5] = findViewById(R.id.cellView6);
        buttons[0][6] = findViewById(R.id.cellView7);
        buttons[0][7] = findViewById(R.id.cellView8);

        buttons[1][0] = findViewById(R.id.cellView9);
        buttons[1][1] = findViewById(R.id.cellView10);
        buttons[1][2] = findViewById(R.id.cellView11);
        buttons[1][3] = findViewById(R.id.cellView12);
        buttons[1][4] = findViewById(R.id.cellView13);
        buttons[1][5] = findViewById(R.id.cellView14);
        buttons[1][6] = findViewById(R.id.cellView15);
        buttons[1][7] = findViewById(R.id.cellView16);

        buttons[2][0] = findViewById(R.id.cellView17);
        buttons[2][1] = findViewById(R.id.cellView18);
        buttons[2][2] = findViewById(R.id.cellView19);
        buttons[2][3] = findViewById(R.id.cellView20);
        buttons[2][4] = findViewById(R.id.cellView21);
        buttons[2][5] = findViewById(R.id.cellView22);
        buttons[2][6] = findViewById(R.id.cellView23);
        buttons[2][7] = findViewById(R.id.cellView24);

        buttons[3][0] = findViewById(R.id.cellView25);
        buttons[3][1] = findViewById(R.id.cellView26);
        buttons[3][2] = findViewById(R.id.cellView27);
        buttons[3][3] = findViewById(R.id.cellView28);
        buttons[3][4] = findViewById(R.id.cellView29);
        buttons[3][5] = findViewById(R.id.cellView30);
        buttons[3][6] = findViewById(R.id.cellView31);
        buttons[3][7] = findViewById(R.id.cellView32);

        buttons[4][0] = findViewById(R.id.cellView33);
        buttons[4][1] = findViewById(R.id.cellView34);
        buttons[4][2] = findViewById(R.id.cellView35);
        buttons[4][3] = findViewById(R.id.cellView36);
        buttons[4][4] = findViewById(R.id.cellView37);
        buttons[4][5] = findViewById(R.id.cellView38);
        buttons[4][6] = findViewById(R.id.cellView39);
        buttons[4][7] = findViewById(R.id.cellView40);

        buttons[5][0] = findViewById(R.id.cellView41);
        buttons[5][1] = findViewById(R.id.cellView42);
        buttons[5][2] = findViewById(R.id.cellView43);
        buttons[5][3] = findViewById(R.id.cellView44);
        buttons[5][4] = findViewById(R.id.cellView45);
        buttons[5][5] = findViewById(R.id.cellView46);
        buttons[5][6] = findViewById(R.id.cellView47);
        buttons[5][7] = findViewById(R.id.cellView48);

        buttons[6][0] = findViewById(R.id.cellView49);
        buttons[6][1] = findViewById(R.id.cellView50);
        buttons[6][2] = findViewById(R.id.cellView51);
        buttons[6][3] = findViewById(R.id.cellView52);
        buttons[6][4] = findViewById(R.id.cellView53);
        buttons[6][5] = findViewById(R.id.cellView54);
        buttons[6][6] = findViewById(R.id.cellView55);
        buttons[6][7] = findViewById(R.id.cellView56);

        buttons[7][0] = findViewById(R.id.cellView57);
        buttons[7][1] = findViewById(R.id.cellView58);
        buttons[7][2] = findViewById(R.id.cellView59);
        buttons[7][3] = findViewById(R.id.cellView60);
        buttons[7][4] = findViewById(R.id.cellView61);
        buttons[7][5] = findViewById(R.id.cellView62);
        buttons[7][6] = findViewById(R.id.cellView63);
        buttons[7][7] = findViewById(R.id.cellView64);

        // wc1 to wc15 are the White captured-piece slots and bc1 to bc15 the Black ones, filled in
        // capture order.
        tallyLegend[0][0] = findViewById(R.id.wc1);
        tallyLegend[0][1] = findViewById(R.id.wc2);
        tallyLegend[0][2] = findViewById(R.id.wc3);
        tallyLegend[0][3] = findViewById(R.id.wc4);
        tallyLegend[0][4] = findViewById(R.id.wc5);
        tallyLegend[0][5] = findViewById(R.id.wc6);
        tallyLegend[0][6] = findViewById(R.id.wc7);
        tallyLegend[0][7] = findViewById(R.id.wc8);
        tallyLegend[0][8] = findViewById(R.id.wc9);
        tallyLegend[0][9] = findViewById(R.id.wc10);
        tallyLegend[0][10] = findViewById(R.id.wc11);
        tallyLegend[0][11] = findViewById(R.id.wc12);
        tallyLegend[0][12] = findViewById(R.id.wc13);
        tallyLegend[0][13] = findViewById(R.id.wc14);
        tallyLegend[0][14] = findViewById(R.id.wc15);

        tallyLegend[1][0] = findViewById(R.id.bc1);
        tallyLegend[1][1] = findViewById(R.id.bc2);
        tallyLegend[1][2] = findViewById(R.id.bc3);
        tallyLegend[1][3] = findViewById(R.id.bc4);
        tallyLegend[1][4] = findViewById(R.id.bc5);
        tallyLegend[1][5] = findViewById(R.id.bc6);
        tallyLegend[1][6] = findViewById(R.id.bc7);
        tallyLegend[1][7] = findViewById(R.id.bc8);
        tallyLegend[1][8] = findViewById(R.id.bc9);
        tallyLegend[1][9] = findViewById(R.id.bc10);
        tallyLegend[1][10] = findViewById(R.id.bc11);
        tallyLegend[1][11] = findViewById(R.id.bc12);
        tallyLegend[1][12] = findViewById(R.id.bc13);
        tallyLegend[1][13] = findViewById(R.id.bc14);
        tallyLegend[1][14] = findViewById(R.id.bc15);

        // One pass over all 64 cells clears hint, the board and the threat matrix, sets the en
        // passant flags for rows 0 and 1 and the 2x6 tally, and registers this activity as each
        // cell's listener; the board is filled by initConfig afterwards.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                hint[i][j] = false;
                if(i<2){
                    flag_en_passant[i][j] = false;
                }
                if(i<2 && j<6){
                    scoreTally[i][j] = 0;
                }

                hint[i][j] = false;
                chessMen[i][j] = 0;
                threatening_piece[i][j] = 0;

                //add click listener for each button
                buttons[i][j].setOnClickListener(this);
            }
        }
        // Boxed flags, set here so swap can unbox them without a null.
        king_in_threat[1] = false;
        king_in_threat[0] = false;
        // history_type stays 0 from the constructor, so retake and the back button do nothing
        // until a move has been made.
        history[5] = history[4] = history[3] = history[2] = history[1] = history[0] = 0;

//初始化音频
        onPrevClicked = MediaPlayer.create(this, R.raw.on_prev_clicked);
        // MediaPlayer.create returns a prepared player, so start() can be called on it directly
        // later.
        onLegalMove = MediaPlayer.create(this, R.raw.with_legal_move);
        error = MediaPlayer.create(this, R.raw.error_tone);
        general_purpose = MediaPlayer.create(this, R.raw.sound_effect_normal);
        reward_pop = MediaPlayer.create(this,R.raw.pop_reward);
        game_over = MediaPlayer.create(this,R.raw.game_over);


        //Init Score
        Score1.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
        // Both labels start at 0; after captures, tally_update writes White's losses to Score2 and
        // Black's to Score1.
        Score2.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");


        //video ad integration
        videoCommercial = findViewById(R.id.videoCommercial);
        // Opens the ad dialog; adDialog is assigned later in onCreate by adVideo, but this
        // listener only reads it on a tap, after onCreate has finished.
        videoCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //sound effects
                interruptCurrentSoundEffect();
                general_purpose.start();
                adDialog.show();
            }
        });
        //end of Ad click

        //for help section
        helpBegginners = findViewById(R.id.help_begginner);
        // Plays the button sound and builds a fresh help dialog on each tap.
        helpBegginners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                general_purpose.start();
                showHelpDialogBox();
            }
        });
        //help section end

        initConfig();//ini chess

        //banner ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization callback is left empty; the banner and rewarded ads are requested
            // right after without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Banner in the board layout; the same AdRequest is reused for the banner inside adDialog
        // below.
        AdView begginners_ad = findViewById(R.id.adViewBeginner); //Integrate

        AdRequest adRequest = new AdRequest.Builder().build();

        begginners_ad.loadAd(adRequest); //load ad
        //------==banner ad end==------

        //-------==RewardedVideoAd Ad Start==------
        adVideo();
        // adVideo() has just built adDialog, whose banner is looked up at the end of onCreate, and
        // the star views that onRewarded writes to; it must stay before both.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives the rewarded-ad callbacks, among them onRewarded and
        // onRewardedVideoAdClosed.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //-----==RewardedVideoAd End===------

        AdView begginners_ad_dialog = adDialog.findViewById(R.id.adViewDialog); //Integrate

        begginners_ad_dialog.loadAd(adRequest); //loaded Ad


    }

    /**
     * Places the 32 starting pieces into chessMen without drawing them. Row 1 gets Black pawns
     * (201) and row 6 White pawns (101); each back row reads rook, knight, bishop, queen, king,
     * bishop, knight, rook from column 0, so the kings sit at (0, 4) and (7, 4) as the trackers
     * assume.
     */
    public void initConfig() { //initializes the chess board
        //init pawns
        for (int j = 0; j < 8; j++) {
            chessMen[1][j] = 201;
            chessMen[6][j] = 101;
        }
        //black back row
        chessMen[0][0] = chessMen[0][7] = 202;
        chessMen[0][1] = chessMen[0][6] = 203;
        chessMen[0][2] = chessMen[0][5] = 204;
        chessMen[0][3] = 206;
        chessMen[0][4] = 205;

        //white back row
        chessMen[7][0] = chessMen[7][7] = 102;
        chessMen[7][1] = chessMen[7][6] = 103;
        chessMen[7][2] = chessMen[7][5] = 104;
        chessMen[7][3] = 106;
        chessMen[7][4] = 105;
    }

    /**
     * Builds the reusable star and undo dialog once, from onCreate. Its back button spends a star
     * to undo the last move through retake; its play button shows the rewarded video if one is
     * loaded. The enabled state chosen here is later changed by onRewarded and by the back handler
     * itself.
     */
    public void adVideo() { // this pop up window holds the video ad button
        adDialog = new Dialog(BegginersMode.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.play_video_to_return); //integrate layout file
        back = adDialog.findViewById(R.id.ad_back); //integrate
        play = adDialog.findViewById(R.id.ad_play); //integrate
        if (lifes == 0) { //if no life diactivate back button
            back.setClickable(false);
            back.setAlpha((float) 0.5);
        } else {
            back.setClickable(true);
            back.setAlpha((float) 1);
        }
        // Three outcomes: with no stars the star display is reset; with stars and a recorded move
        // the move is undone and one star spent; with no recorded move the dialog just closes, and
        // no star is spent.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lifes == 0) {
                    starRewardImg.setImageResource(R.drawable.star_border);
                    starCount.setText("0");
                } else if(history_type != 0){
                    //undo the last move
                    retake();
                    lifes--;
                    starCount.setText(lifes + "");
                    if (lifes == 0) { //disable back button
                        back.setClickable(false);
                        back.setAlpha((float) 0.5);
                    }
                    //sounds effect
                    interruptCurrentSoundEffect();
                    general_purpose.start();
                    adDialog.cancel();
                    // If the undone move had ended the game, the game-over dialog is closed so
                    // play can go on.
                    if(isgameOvershowing){
                        gameDialog.cancel();
                    }
                }
                // Also reached right after a successful undo, because retake has just set
                // history_type to 0.
                if(history_type==0){
                    adDialog.cancel();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //sound effects
                interruptCurrentSoundEffect();
                general_purpose.start();

                // Without a loaded video the tap only plays the sound; a video is requested in
                // onCreate and again after each close.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }

            }
        });

        starRewardImg = adDialog.findViewById(R.id.star_reward);
        starCount = adDialog.findViewById(R.id.star_count);
    }

    /**
     * Plays the reward sound and asks for the next video, so a later play tap has one to show.
     */
    @Override
    public void onRewardedVideoAdClosed() { //called after video Ad is done
        interruptCurrentSoundEffect();
        reward_pop.start();
        loadRewardedVideoAd();
    }

    /**
     * Adds exactly one star whatever amount the RewardItem carries, then shows the solid star and
     * re-enables back.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) { //call when user complete viewing reward ad
        lifes++;
        starCount.setText(lifes + "");
        if (lifes > 0) {
            starRewardImg.setImageResource(R.drawable.star_solid);
            back.setClickable(true);
            back.setAlpha((float) 1);
        }
    }

    /**
     * The rewarded ad follows the activity lifecycle, so pause, resume and destroy are passed on
     * to it. The sounds are released at destroy.
     */
    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        deleteAllMediaPlayer();
        super.onDestroy();
    }

    /**
     * Builds a new help dialog on each call: six icons each open a piece card through
     * introduceCharacters, and the list is filled by initData and resized by setListViewHeight
     * before each group toggles.
     */
    public void showHelpDialogBox(){

        final Dialog helpDialog=new Dialog(BegginersMode.this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.help_documentation);


        // Icon order is pawn, rook, king, knight, bishop, queen, as the listeners below wire them.
        ImageView icon[]=new ImageView[6];



        icon[0]=helpDialog.findViewById(R.id.icon1);
        icon[1]=helpDialog.findViewById(R.id.icon2);
        icon[2]=helpDialog.findViewById(R.id.icon3);
        icon[3]=helpDialog.findViewById(R.id.icon4);
        icon[4]=helpDialog.findViewById(R.id.icon5);
        icon[5]=helpDialog.findViewById(R.id.icon6);

        icon[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("PAWN", R.mipmap.pawn11,"The pawn may move forward to the unoccupied square immediately in front of it on the same file,or to a square occupied by an opponent’s piece, which is diagonally in front of it on an adjacent file, capturing that piece. Sometimes, it can show 'special moves'",R.mipmap.pawn_track);

            }
        });

        icon[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("ROOK", R.mipmap.rook11, "The rook may move to any square along the file or the rank on which it stands, such that rook does not move over any intervening pieces.",R.mipmap.rook_track);

            }
        });

        icon[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("KING", R.mipmap.king11, "There are two different ways of moving the king: by moving to any adjoining square not attacked by one or more of the opponent’s pieces OR by 'castling'",R.mipmap.king_track);

            }
        });

        icon[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("KNIGHT", R.mipmap.knight11, "The knight may move to one of the squares nearest to that on which it stands but not on the same rank, file or diagonal",R.mipmap.knight_track);

            }
        });

        icon[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("BISHOP", R.mipmap.bishop11, "The bishop may move to any square along a diagonal on which it stands, such that bishop does not move over any intervening pieces.",R.mipmap.bishop_track);

            }
        });

        icon[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interruptCurrentSoundEffect();
                reward_pop.start();
                BegginersMode.this.introduceCharacters("QUEEN",R.mipmap.queen11,"The queen may move to any square along the file, the rank or a diagonal on which it stands, such that queen does not move over any intervening pieces.",R.mipmap.queen_track);
            }
        });




        expandableListView =helpDialog.findViewById(R.id.helpList);
        // initData rebuilds listDataHeader and listHashMap, so the adapter gets fresh lists each
        // time the dialog opens.
        initData();
        expandableListAdapter=new ExpandableListAdapter(this,listDataHeader,listHashMap);
        expandableListView.setAdapter(expandableListAdapter);
        // The height is set before the default handler toggles the group; returning false lets the
        // list expand or collapse the group as usual.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setListViewHeight(expandableListView,groupPosition);
                return false;
            }
        });
        helpDialog.show();

    }

    /**
     * Sets the list height to fit its content as it will look after the tapped group toggles.
     * Example: four groups of 100 px, a 2 px divider, and a collapsed group tapped with three
     * children of 50 px gives 400 + 150 + 3 * 2 + 3 * 2 = 562 px.
     */
    private void setListViewHeight(ExpandableListView listView,int group){
        ExpandableListAdapter adapter= (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight=0;
        // Rows are measured at the list's current width so wrapped text gets its real height, with
        // the height left unbounded.
        int desiredWidth= View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.EXACTLY);
        for (int i=0; i< adapter.getGroupCount();i++){
            // Group and child views are inflated fresh with no view to reuse, and serve only for
            // measuring.
            View groupItem=adapter.getGroupView(i,false,null,listView);
            groupItem.measure(desiredWidth,View.MeasureSpec.UNSPECIFIED);



            totalHeight+=groupItem.getMeasuredHeight();
            // count children of groups that will be expanded after this click
            if(((listView.isGroupExpanded(i))&&(i!=group))||((!listView.isGroupExpanded(i))&&(i==group)))
            {
                for (int j=0; j<adapter.getChildrenCount(i);j++){
                    View listItem=adapter.getChildView(i,j,false,null,listView);
                    listItem.measure(desiredWidth,View.MeasureSpec.UNSPECIFIED);

                    totalHeight+=listItem.getMeasuredHeight();

                }
                    // each child has a divider above it, below its group or the child before
                    totalHeight+=listView.getDividerHeight()*adapter.getChildrenCount(i);


            }

        }
        // n groups have n - 1 dividers between them.
        totalHeight+=listView.getDividerHeight()*(adapter.getGroupCount()-1);
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        int height=totalHeight;
        // Any total under 10 px is replaced by 200 px, so the list keeps a visible height.
        if (height<10)
        {
            height=200;
        }
        params.height=height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Shows a new card dialog with the piece's name, picture, rules text and movement diagram; the
     * fields it writes are shared, so after several calls they point at the newest card.
     */
    private void introduceCharacters(String heading, int img,String description,int track){

        final Dialog character_demo=new Dialog(BegginersMode.this);
        character_demo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        character_demo.setContentView(R.layout.chracters_demo);

        charcter_name =character_demo.findViewById(R.id.charcter_name);
        chracter =character_demo.findViewById(R.id.character);
        charcter_description=character_demo.findViewById(R.id.character_description);
        character_track=character_demo.findViewById(R.id.character_track);

        charcter_name.setText(heading);
        chracter.setImageResource(img);
        charcter_description.setText(description);
        character_track.setImageResource(track);



        character_demo.show();

    }

    /**
     * Builds the four help sections in header order. Each child string is one row of the list;
     * empty strings sit between entries, and some rows carry HTML anchor markup that is passed to
     * the adapter as plain text.
     */
    private void initData(){
        listDataHeader = new ArrayList<>();
        listHashMap = new HashMap<>();


        // Adding parent data
        listDataHeader.add("Terms used in chess");
        listDataHeader.add("Basic Rules of Play");
        listDataHeader.add("Game Controls");
         listDataHeader.add("Credits");



        List<String> term = new ArrayList<>();
        term.add("");
        term.add("Files:");
        term.add("  columns that go up and down the chessboard");
        term.add("");
        term.add("Ranks:");
        term.add("are rows that go from side to side across the chessboard");
        term.add("");
        term.add("Diagonals:");
        term.add("straight line of squares of the same colour, running from one" +
                "edge of the board to an adjacent edge");
        term.add("");
        term.add("Castling:");
        term.add("This is a move of the king and either rook of the same colour" +
                "along the player’s first rank, counting as a single move of the" +
                "king and executed as follows: the king is transferred from its original square two squares towards the rook on its original square, then that rook is transferred to the square the king has just crossed.");
        term.add("");
        term.add("En-passant:");
        term.add("A pawn attacking a square crossed by an opponent’s pawn which has advanced two squares in one move from its original square" +
                "may capture this opponent’s pawn as though the latter had been" +
                "moved only one square. This capture is only legal on the move following this advance and is called an ‘en passant’ capture.");
        term.add("");


         List<String> setup = new ArrayList<>();
        setup.add("");
        setup.add("Board Setup:");
        setup.add("The chessboard is composed of an 8 x 8 grid of 64 equal squares" +
                "alternately light (the ‘white’ squares) and dark (the ‘black’ squares).");
        setup.add("");
        setup.add("The game of chess is played between two opponents who move their pieces alternately on a square board called a ‘chessboard’. The player with the white pieces commences the game. A player" +
                "is said to ‘have the move’, when his opponent’s move has been ‘made’.");
        setup.add("");
        setup.add("The objective of each player is to place the opponent’s king" +
                "‘under attack’ in such a way that the opponent has no legal move." +
                "The player who achieves this goal is said to have ‘checkmated’ the" +
                "opponent’s king and to have won the game. Leaving one’s own king under attack, exposing one’s own king to attack and also ’capturing’" +
                "the opponent’s king are not allowed. The opponent whose king has been checkmated has lost the game.");
        setup.add("");
        setup.add("If the position is such that neither player can possibly checkmate, the game is drawn.");
        setup.add("");
        setup.add("Special moves of pawn:");
        setup.add("Apart from usual moves of pawn; sometimes it can show special moves like en-Passant and pawn-upgrade. Also, it can move two squares forward on its opening move");
        setup.add("");
        setup.add("For detailed FIDE rules, visit: <a href=\"https://handbook.fide.com/\" title=\"LAW OF CHESS\">LAW OF CHESS</a>");
        setup.add("");

        // Describes the beginner hints: the safe and threatened colours are the two cell
        // backgrounds that checkCell and paintCell choose between.
        List<String> setting=new ArrayList<>();
        setting.add("");
        setting.add("Begginers mode:");
        setting.add("* Click on a cell and you'll get a lot of hints through graphics and prompt messages");
        setting.add("* On clicking, approachable cells are highlighted");

        setting.add("Blue/Green - Safe cells");
        setting.add("Red/Orange - Threatened cells");

        setting.add("*You can undo last move by clicking on back button at the top of chess board-setup");
        setting.add("*No two consecutive 'undo' are allowed");
        setting.add("*'stars' won't be carried over to next game");
        setting.add("");
        setting.add("Quick Match:");
        setting.add("* Timer starts automatically for White player, on start");
        setting.add("");

        List<String> credits =new ArrayList<>();
        credits.add("");
        credits.add("Some of the icons are made by:");
        credits.add("* <a href=\"https://www.flaticon.com/authors/vectors-market\" title=\"Vectors Market\">Vectors Market</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/freepik\" title=\"Freepik\">Freepik</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/alex-sample\" title=\"Alex Sample\">Alex Sample</a>");
        credits.add("* <a href=\"https://www.flaticon.com/authors/iconmaker42\" title=\"iconmaker42\">iconmaker42</a>");
        credits.add("from <a href=\"https://www.flaticon.com/\" title=\"Flaticon\"> www.flaticon.com</a>");
        credits.add("");
        credits.add("Sound effects obtained from <a href=\"https://www.zapsplat.com/\">https://www.zapsplat.com.com</a>");
        credits.add("");

        // Keys are the header strings themselves, so each section is found by the same text the
        // header shows.
        listHashMap.put(listDataHeader.get(0),term);
        listHashMap.put(listDataHeader.get(1),setup);
        listHashMap.put(listDataHeader.get(2),setting);
        listHashMap.put(listDataHeader.get(3),credits);


    }

    /**
     * Draws a captured piece's icon as the foreground of one legend slot; codes without a case
     * leave the slot as it was.
     */
    public void setLegend(int label, ImageView tally){
        switch (label){
            case 101:
                tally.setForeground(getDrawable(R.mipmap.white_pawn));
                break;
            case 102:
                tally.setForeground(getDrawable(R.mipmap.white_rook));
                break;
            case 103:
                tally.setForeground(getDrawable(R.mipmap.white_knight));
                break;
            case 104:
                tally.setForeground(getDrawable(R.mipmap.white_bishop));
                break;
            case 105:
                tally.setForeground(getDrawable(R.mipmap.white_king));
                break;
            case 106:
                tally.setForeground(getDrawable(R.mipmap.white_queen));
                break;
            case 201:
                tally.setForeground(getDrawable(R.mipmap.black_pawn));
                break;
            case 202:
                tally.setForeground(getDrawable(R.mipmap.black_rook));
                break;
            case 203:
                tally.setForeground(getDrawable(R.mipmap.black_knight));
                break;
            case 204:
                tally.setForeground(getDrawable(R.mipmap.black_bishop));
                break;
            case 205:
                tally.setForeground(getDrawable(R.mipmap.black_king));
                break;
            case 206:
                tally.setForeground(getDrawable(R.mipmap.black_queen));
                break;
            default:
                break;
        }
    }

    /**
     * Counts the piece standing on the target before the move overwrites it, so swap must call it
     * before writing chessMen. player is the mover: 2 puts the icon in White's row 0, 1 in Black's
     * row 1. Weights are pawn 1, rook 5, knight and bishop 3, queen 9. Example: Black has taken
     * two pawns and a knight, so scoreTally[0][0] = 2 + 3 = 5, total1 = 3, and the knight icon
     * goes to slot 2.
     */
    public void tally_update(int player){
        int cell=chessMen[currentCell_x][currentCell_y];

        switch (cell){
            case 101:
                scoreTally[0][1]++;
                break;
            case 102:
                scoreTally[0][2]++;
                break;
            case 103:
                scoreTally[0][3]++;
                break;
            case 104:
                scoreTally[0][4]++;
                break;
            // A captured king adds to no counter.
            case 105:

                break;
            case 106:
                scoreTally[0][5]++;
                break;

            case 201:
                scoreTally[1][1]++;
                break;
            case 202:
                scoreTally[1][2]++;
                break;
            case 203:
                scoreTally[1][3]++;
                break;
            case 204:
                scoreTally[1][4]++;
                break;
            case 205:

                break;
            case 206:
                scoreTally[1][5]++;
                break;
            default:
                break;
        }


        scoreTally[0][0]=(scoreTally[0][1])+(scoreTally[0][2]*5)+(scoreTally[0][3]*3)+(scoreTally[0][4]*3)+(scoreTally[0][5]*9);
        scoreTally[1][0]=(scoreTally[1][1])+(scoreTally[1][2]*5)+(scoreTally[1][3]*3)+(scoreTally[1][4]*3)+(scoreTally[1][5]*9);

        // Unweighted counts of captured pieces, used as the next legend slot and by stalemate.
        total1=(scoreTally[0][1])+(scoreTally[0][2])+(scoreTally[0][3])+(scoreTally[0][4])+(scoreTally[0][5]);
        total2=(scoreTally[1][1])+(scoreTally[1][2])+(scoreTally[1][3])+(scoreTally[1][4])+(scoreTally[1][5]);

        Score2.setText("  Score: "+String.valueOf(scoreTally[0][0])+"    ");
        Score1.setText("  Score: "+String.valueOf(scoreTally[1][0])+"    ");

        // The slot is total - 1 because the counter already includes this capture, so the first
        // capture fills slot 0.
        if(player==2){
            setLegend(cell,tallyLegend[0][total1-1]);

        }

        else if(player==1){
            setLegend(cell,tallyLegend[1][total2-1]);

        }


    }


    /**
     * Shows a new message dialog with the error tone; show() returns at once, so callers carry on
     * while the message is open.
     */
    public void prompter(String head,String text){
        interruptCurrentSoundEffect();
        error.start();
        final Dialog prompt=new Dialog(BegginersMode.this);
        prompt.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prompt.setContentView(R.layout.prompt_screen);

        TextView Head=prompt.findViewById(R.id.prompt_head);
        TextView Text=prompt.findViewById(R.id.prompt_text);

        Head.setText(head);
        Text.setText(text);

        prompt.show();
    }

    /**
     * Paints a cell the picked piece can reach: danger if the opponent (3 - player) attacks it,
     * safe otherwise, and flags it in hint for resetField. Off-board coordinates are ignored.
     * Unlike paintCell it does not skip the player's own pieces, so the rook, bishop, king and
     * pawn scans filter those before calling it.
     */
    public void checkCell(int x,int y, int player){

        // The gradient radius is 5% of the display height, e.g. 100 px on a 2000 px tall screen.
        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_danger);
        background.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        GradientDrawable background2 = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_safe);
        background2.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        if(x>=0&&x<=7&&y>=0&&y<=7) {

            // 3 - player turns the mover into the attacker: player 1 gives 2 and player 2 gives 1.
            if (checkApproach(x, y, 3 - player, false))
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_danger));
            else
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_safe));

            hint[x][y] = true;
        }

    }

    /**
     * Same as checkCell but returns early on the player's own piece; it serves knight jumps, which
     * need no line scan and may land anywhere.
     */
    public void paintCell(int x,int y, int player){
         GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_danger);
        background.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        GradientDrawable background2 = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_safe);
        background2.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        if(x>=0&&x<=7&&y>=0&&y<=7) {
            // skip cells occupied by the player's own pieces
            if(chessMen[x][y]/100==player)
                return;
            if (checkApproach(x, y, 3 - player, false))
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_danger));
            else
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_safe));

            hint[x][y] = true;
        }

    }

    /**
     * White pawns (turn 1) move towards row 0 and Black pawns towards row 7. The start rows 6 and
     * 1 add the two-step, rows 3 and 4 add en passant targets, and every row offers one step
     * forward onto an empty cell plus diagonal captures.
     */
    public void hint_pawn(int x,int y,int turn){
        /*THis function generates live hints for pawn*/
        if(turn==1){

            // From row 6 the two-step to row 4 needs rows 5 and 4 empty in that column. Example: a
            // pawn on (6, 4) lights (4, 4) and (5, 4) when both are empty.
            if(x==6){
                if(chessMen[4][y]/100==0&&chessMen[5][y]==0) checkCell(4,y,turn);
                if(chessMen[5][y]/100==0) checkCell(5,y,turn);
                if((y+1)<8&&chessMen[5][y+1]/100==2)checkCell(5,y+1,turn);
                if(y>0&&chessMen[5][y-1]/100==2) checkCell(5,y-1,turn);
            }else if(x==3){
                // Row 3 is where a White pawn can take en passant: a Black pawn beside it whose
                // two-step flag is set, with the diagonal cell behind it empty, lights that
                // diagonal.
                if(y>0){
                    if(chessMen[x-1][y-1]/100==2) checkCell(x-1,y-1,turn);
                    if(chessMen[x][y-1]==201&&flag_en_passant[0][y-1]&&chessMen[x-1][y-1]==0) checkCell(x-1,y-1,turn);
                }
                if((y+1)<8){
                    if(chessMen[x-1][y+1]/100==2) checkCell(x-1,y+1,turn);
                    if(chessMen[x][y+1]==201&&flag_en_passant[0][y+1]&&chessMen[x-1][y+1]==0) checkCell(x-1,y+1,turn);
                }
                if(chessMen[x-1][y]/100==0) checkCell(x-1,y,turn);
            }else{
                if(y>0&&chessMen[x-1][y-1]/100==2) checkCell(x-1,y-1,turn);
                if(y<7&&chessMen[x-1][y+1]/100==2) checkCell(x-1,y+1,turn);
                if(chessMen[x-1][y]/100==0) checkCell(x-1,y,turn);
            }
        }
        else{
            // Black mirrors White: start row 1, and en passant from row 4 against White pawns
            // flagged in row 1 of flag_en_passant.
            if(x==1){
                if(chessMen[3][y]/100==0&&chessMen[2][y]==0) checkCell(3,y,turn);
                if(chessMen[2][y]/100==0) checkCell(2,y,turn);
                if((y+1)<8&&chessMen[2][y+1]/100==1)checkCell(2,y+1,turn);
                if(y>0&&chessMen[2][y-1]/100==1) checkCell(2,y-1,turn);
            }else if(x==4){
                if(y>0){
                    if(chessMen[x+1][y-1]/100==1) checkCell(x+1,y-1,turn);
                    if(chessMen[x][y-1]==101&&flag_en_passant[1][y-1]&&chessMen[x+1][y-1]==0) checkCell(x+1,y-1,turn);
                }
                if((y+1)<8){
                    if(chessMen[x+1][y+1]/100==1) checkCell(x+1,y+1,turn);
                    if(chessMen[x][y+1]==101&&flag_en_passant[1][y+1]&&chessMen[x+1][y+1]==0) checkCell(x+1,y+1,turn);
                }
                if(chessMen[x+1][y]==0) checkCell(x+1,y,turn);
            }else{
                if(y>0&&chessMen[x+1][y-1]/100==1) checkCell(x+1,y-1,turn);
                if(y<7&&chessMen[x+1][y+1]/100==1) checkCell(x+1,y+1,turn);
                if(chessMen[x+1][y]==0) checkCell(x+1,y,turn);
            }
        }
    }
    /**
     * Walks each of the four lines outward from the rook, lighting empty cells and stopping at the
     * first occupied one; an enemy piece there is lit as a capture, an own piece stops the line
     * unlit. Example: a rook on (7, 0) with (7, 1) empty and an own knight on (7, 2) lights only
     * (7, 1) along the row.
     */
    public void hint_rook(int x,int y,int turn){
        /*THis function generates live hints for rook*/
        int count=1;
        while(count<8){
            // The bounds test comes first, so the array read on the right of && never leaves the
            // board.
            if(((y+count)<8)&&((chessMen[x][y+count])/100)!=turn) checkCell(x,y+count,turn);
            else break;
            if(chessMen[x][y+count]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((y-count)>=0)&&((chessMen[x][y-count])/100)!=turn) checkCell(x,y-count,turn);
            else break;
            if(chessMen[x][y-count]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((x+count)<8)&&((chessMen[x+count][y])/100)!=turn) checkCell(x+count,y,turn);
            else break;
            if(chessMen[x+count][y]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((x-count)>=0)&&((chessMen[x-count][y])/100)!=turn)
                checkCell(x-count,y,turn);
            else break;
            if(chessMen[x-count][y]!=0)break;
            else count++;
        }
    }
    /**
     * Tries all eight L-shaped jumps; paintCell drops those off the board or onto own pieces, so
     * no bounds test is needed here.
     */
    public void hint_knight(int x,int y,int turn){
        /*THis function generates live hints for knight*/
        paintCell(x-1,y+2,turn);
        paintCell(x-1,y-2,turn);
        paintCell(x+1,y+2,turn);
        paintCell(x+1,y-2,turn);

        paintCell(x-2,y+1,turn);
        paintCell(x-2,y-1,turn);
        paintCell(x+2,y+1,turn);
        paintCell(x+2,y-1,turn);

    }
    /**
     * Same walk as hint_rook, along the four diagonals.
     */
    public void hint_bishop(int x,int y,int turn){
        /*THis function generates live hints for bishop*/
        int count=1;
        while(count<8){
            if(((x+count)<8)&&((y+count)<8)&&chessMen[x+count][y+count]/100!=turn){
                checkCell(x+count,y+count,turn);
            }else break;
            if(chessMen[x+count][y+count]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((x-count)>=0)&&((y-count)>=0)&&chessMen[x-count][y-count]/100!=turn){
                checkCell(x-count,y-count,turn);
            }else break;
            if(chessMen[x-count][y-count]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((x+count)<8)&&((y-count)>=0)&&chessMen[x+count][y-count]/100!=turn){
                checkCell(x+count,y-count,turn);
            }else break;
            if(chessMen[x+count][y-count]!=0)break;
            else count++;
        }
        count=1;
        while(count<8){
            if(((x-count)>=0)&&(y+count)<8&&chessMen[x-count][y+count]/100!=turn){
                checkCell(x-count,y+count,turn);
            }else break;
            if(chessMen[x-count][y+count]!=0)break;
            else count++;
        }
    }
    /**
     * Lights the up to eight neighbours not holding own pieces, then, when the king stands in
     * column 4, the castling targets whose conditions hold. Those cells are painted directly, and
     * their packed cell kept in the hint_king field for resetField.
     */
    public void hint_king(int x,int y,int turn){
        /*THis function generates live hints for king*/
        GradientDrawable gradientDrawable_danger = (GradientDrawable)getResources().getDrawable(R.drawable.cell_approachable_danger);
        gradientDrawable_danger.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        GradientDrawable gradientDrawable_safe = (GradientDrawable)getResources().getDrawable(R.drawable.cell_approachable_safe);
        gradientDrawable_safe.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));


        int i,j;
        for(i=-1;i<2;i++){
            for(j=-1;j<2;j++){
                // Off-board neighbours are skipped before indexing, so a king in a corner looks at
                // three cells and one on an edge at five.
                if((x+i)>7||(x+i)<0||(y+j)>7||(y+j)<0)continue;
                if((i!=0||j!=0)&&(chessMen[x+i][y+j]/100!=turn)){
                    checkCell(x+i,y+j,turn);
                }
            }
        }
        // turn % 2 + 1 is the opponent: 1 gives 2 and 2 gives 1.
        if(y==4){
            if(turn==1){
                // Castling needs the king unmoved (tracker 0) and its home cell not attacked.
                if(track_white_king==0&&!checkApproach(7,4,turn%2+1,false)){
                    // Queenside also needs the tracker of the rook on the a-side to be 0, that
                    // rook on its corner and both squares the king passes to be unreached; column
                    // 1 only has to be empty.
                    if(track_801==0&&chessMen[7][0]==102&&!checkApproach(7,3,turn%2+1,false)&&!checkApproach(7,2,turn%2+1,false)){
                        if(chessMen[7][1]/100==0&&chessMen[7][2]/100==0&&chessMen[7][3]==0) {
                            if(checkApproach(7,2,turn%2+1,false))buttons[7][2].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[7][2].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=702;

                        }
                    }
                    // Kingside needs rook tracker 0, a rook on (7, 7), and (7, 5) and (7, 6) both
                    // unattacked and empty.
                    if(track_808==0&&chessMen[7][7]==102&&!checkApproach(7,5,turn%2+1,false)&&!checkApproach(7,6,turn%2+1,false)){
                        if(chessMen[7][5]/100==0&&chessMen[7][6]/100==0) {
                            if(checkApproach(7,6,turn%2+1,false))buttons[7][6].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[7][6].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=706;

                        }
                    }
                }
            }else{
                // Black's castling mirrors White's on row 0; since the row is 0, the packed
                // targets are the plain column numbers 2 and 6.
                if(track_black_king==0&&!checkApproach(0,4,turn%2+1,false)){
                    if(track_101==0&&chessMen[0][0]==202&&!checkApproach(0,3,turn%2+1,false)&&!checkApproach(0,2,turn%2+1,false)){
                        if(chessMen[0][1]/100==0&&chessMen[0][2]/100==0&&chessMen[0][3]==0) {
                            if(checkApproach(0,2,turn%2+1,false))buttons[0][2].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[0][2].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=2;

                        }
                    }
                    if(track_108==0&&chessMen[0][7]==202&&!checkApproach(0,5,turn%2+1,false)&&!checkApproach(0,6,turn%2+1,false)){
                        if(chessMen[0][5]/100==0&&chessMen[0][6]/100==0) {
                            if(checkApproach(0,6,turn%2+1,false))buttons[0][6].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[0][6].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=6;

                        }
                    }
                }
            }
        }
    }
    /**
     * A queen's reach is the union of the rook and bishop lines, so both walks run from the same
     * cell.
     */
    public void hint_queen(int x,int y,int turn){
        /*THis function generates live hints for queen*/
        hint_rook(x,y,turn);
        hint_bishop(x,y,turn);
    }
    /**
     * type is the piece kind (code % 100) of the picked piece. The picked cell is painted as
     * clicked, danger if the opponent attacks it now, and remembered for resetField; the hint
     * method for that kind then lights the targets. Out-of-range cells do nothing.
     */
    public void hint(int type,int x,int y,int turn){
        /*THis function displays hints on the basis of active cell*/
        GradientDrawable gradientDrawable_danger = (GradientDrawable)getResources().getDrawable(R.drawable.cell_clicked_danger);
        gradientDrawable_danger.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        GradientDrawable gradientDrawable_safe = (GradientDrawable)getResources().getDrawable(R.drawable.cell_clicked_safe);
        gradientDrawable_safe.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        if(x<0||x>7||y<0||y>7)return;
        if(checkApproach(x,y,turn%2+1,false))buttons[x][y].setBackground(getDrawable(R.drawable.cell_clicked_danger));
        else buttons[x][y].setBackground(getDrawable(R.drawable.cell_clicked_safe));

        current_hint_complementary_x = x;
        current_hint_complementary_y = y;
        switch (type){
            case 1: hint_pawn(x,y,turn);
            break;
            case 2: hint_rook(x,y,turn);
            break;
            case 3: hint_knight(x,y,turn);
            break;
            case 4: hint_bishop(x,y,turn);
            break;
            case 5: hint_king(x,y,turn);
            break;
            case 6: hint_queen(x,y,turn);
            break;
        }
    }
    /**
     * Repaints only the cells flagged in hint, plus the picked cell and the castling cells, to the
     * checkerboard tones, then clears hint. A cell is light when row and column are both even or
     * both odd, e.g. (0, 0) and (3, 5) are light and (0, 1) dark.
     */
    public void resetField(){
        /*THis function resets the board giving it basic background color*/
        int i,j;
        for(i=0;i<8;i++){
            for(j=0;j<8;j++){
                if(hint[i][j]){
                    if(i%2==0){
                        if(j%2==0)buttons[i][j].setBackgroundColor(getColor(R.color.lightTone));
                        else buttons[i][j].setBackgroundColor(getColor(R.color.darkTone));
                    }else{
                        if(j%2==0)buttons[i][j].setBackgroundColor(getColor(R.color.darkTone));
                        else buttons[i][j].setBackgroundColor(getColor(R.color.lightTone));
                    }
                }
                hint[i][j]=false;
            }
        }
        // The picked cell carries no hint flag, so it is repainted on its own; before any pick
        // this is (0, 0).
        if(current_hint_complementary_x%2==0){
            if(current_hint_complementary_y%2==0)buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.lightTone));
            else buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.darkTone));
        }else{
            if(current_hint_complementary_y%2==0)buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.darkTone));
            else buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.lightTone));
        }
        // hint_king packs the castling target as row*100+column, so 702 decodes to row 7, column 2
        // and 6 to row 0, column 6; 0 means no castling cell is highlighted. It keeps only the
        // last target, so both castling cells of its row are restored.
        int x=hint_king/100;
        if(hint_king!=0) for(int y=2;y<=6;y+=4) {
            if(x%2==0){
                if(y%2==0)buttons[x][y].setBackgroundColor(getColor(R.color.lightTone));
                else buttons[x][y].setBackgroundColor(getColor(R.color.darkTone));
            }else{
                if(y%2==0)buttons[x][y].setBackgroundColor(getColor(R.color.darkTone));
                else buttons[x][y].setBackgroundColor(getColor(R.color.lightTone));
            }
        }
    }
    /**
     * Reverses one capture during an undo. turn is the side to move after the undone move, the
     * opponent of its mover: turn 1 clears the last White legend slot, because Black moved and
     * took a White piece. The slot is cleared before the counts drop, while total - 1 still points
     * at it. Kings (105/205) change no counter.
     */
    public void reUpdateTally(int piecekilled,int turn){
        /*THis functions takes piece killed and assigns the cell of tally to remove foreground*/
        if(turn==1)tallyLegend[0][total1-1].setForeground(getDrawable(R.drawable.transparentbg));
        else if(turn==2)tallyLegend[1][total2-1].setForeground(getDrawable(R.drawable.transparentbg));
        switch (piecekilled){
            case 101:scoreTally[0][1]--;
            break;
            case 102:scoreTally[0][2]--;
            break;
            case 103:scoreTally[0][3]--;
            break;
            case 104:scoreTally[0][4]--;
            break;
            case 106:scoreTally[0][5]--;
            break;
            case 201:scoreTally[1][1]--;
            break;
            case 202:scoreTally[1][2]--;
            break;
            case 203:scoreTally[1][3]--;
            break;
            case 204:scoreTally[1][4]--;
            break;
            case 206:scoreTally[1][5]--;
            break;
        }
        // Totals are recomputed from the counters with the same weights as tally_update, so both
        // stay in step.
        scoreTally[0][0] = scoreTally[0][1]*1+scoreTally[0][2]*5+scoreTally[0][3]*3+scoreTally[0][4]*3+scoreTally[0][5]*9;
        scoreTally[1][0] = scoreTally[1][1]*1+scoreTally[1][2]*5+scoreTally[1][3]*3+scoreTally[1][4]*3+scoreTally[1][5]*9;

        total1 = scoreTally[0][1]+scoreTally[0][2]+scoreTally[0][3]+scoreTally[0][4]+scoreTally[0][5];
        total2 = scoreTally[1][1]+scoreTally[1][2]+scoreTally[1][3]+scoreTally[1][4]+scoreTally[1][5];

        Score2.setText("  Score: "+String.valueOf(scoreTally[0][0])+"    ");
        Score1.setText("  Score: "+String.valueOf(scoreTally[1][0])+"    ");
    }
    /**
     * Draws the image for a code on the given button, with 0 clearing it; retake needs it because
     * it restores cells other than currentClicked. Codes without a case leave the button as it
     * was.
     */
    public void updateImage(int val, Button btn){
        /*update image to the cell*/
        switch (val){
            case 0: btn.setForeground(getDrawable(R.drawable.transparentbg));
                break;
            case 101: btn.setForeground(getDrawable(R.mipmap.white_pawn));
                break;
            case 102: btn.setForeground(getDrawable(R.mipmap.white_rook));
                break;
            case 103: btn.setForeground(getDrawable(R.mipmap.white_knight));
                break;
            case 104: btn.setForeground(getDrawable(R.mipmap.white_bishop));
                break;
            case 105: btn.setForeground(getDrawable(R.mipmap.white_king));
                break;
            case 106: btn.setForeground(getDrawable(R.mipmap.white_queen));
                break;
            case 201: btn.setForeground(getDrawable(R.mipmap.black_pawn));
                break;
            case 202: btn.setForeground(getDrawable(R.mipmap.black_rook));
                break;
            case 203: btn.setForeground(getDrawable(R.mipmap.black_knight));
                break;
            case 204: btn.setForeground(getDrawable(R.mipmap.black_bishop));
                break;
            case 205: btn.setForeground(getDrawable(R.mipmap.black_king));
                break;
            case 206: btn.setForeground(getDrawable(R.mipmap.black_queen));
                break;
        }
    }

    /**
     * Undoes the trackers a castle set: the king becomes unmoved, and the rook flag for the corner
     * whose column path % 100 names, 0 or 7, is cleared. Example: path 700 gives column 0 and
     * clears track_801; path 7 gives column 7 and clears track_108 for Black.
     */
    public void resetForCastle(int piece, int path) {
        if(piece==105)
        {
            track_white_king=0;
            int y=path%100;
            if(y==0)
                track_801=0;
            if(y==7)
                track_808=0;
        }
        if(piece==205)
        {
            track_black_king=0;
            int y=path%100;
            if(y==0)
                track_101=0;
            if(y==7)
                track_108=0;
        }
    }

    /**
     * Undoes the single move held in history: writes each recorded cell back through updateImage,
     * reverses any capture in the tally, restores the king tracker, clears the record and hands
     * the turn back. It does nothing when history_type is 0.
     */
    public void retake() {
        if (history_type == 0)
            return;
        switch (history_type) {
            case 1:
                // Target first, then origin: the target gets back what stood there (0 or the
                // captured piece) and the origin gets the mover.
                chessMen[history[3] / 100][history[3] % 100] = history[1];
                updateImage(history[1], buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[2] / 100][history[2] % 100] = history[0];
                updateImage(history[0], buttons[history[2] / 100][history[2] % 100]);
                // Only a real capture changes the tally; an empty target was stored as 0.
                if (history[1] != 0)
                    reUpdateTally(history[1], playerTurn);
                break;
            case 2:
                // en passant: the captured pawn is put back as well
                chessMen[history[3] / 100][history[3] % 100] = history[1];
                updateImage(history[1], buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[2] / 100][history[2] % 100] = history[0];
                updateImage(history[0], buttons[history[2] / 100][history[2] % 100]);
                chessMen[history[5] / 100][history[5] % 100] = history[4];
                updateImage(history[4], buttons[history[5] / 100][history[5] % 100]);
                // The taken pawn sits in history[4], so its count is reversed without a test.
                reUpdateTally(history[4], playerTurn);
                break;
            case 3:
                // castling: king and rook go back to their cells
                chessMen[history[2] / 100][history[2] % 100] = history[1];
                updateImage(history[1], buttons[history[2] / 100][history[2] % 100]);
                chessMen[history[3] / 100][history[3] % 100] = 0;
                updateImage(0, buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[4] / 100][history[4] % 100] = history[0];
                updateImage(history[0], buttons[history[4] / 100][history[4] % 100]);
                chessMen[history[5] / 100][history[5] % 100] = 0;
                updateImage(0, buttons[history[5] / 100][history[5] % 100]);
                // history[4] is the rook's origin cell, whose column picks which rook flag to
                // clear.
                resetForCastle(history[1],history[4]);
                break;
            case 4:
                chessMen[history[3] / 100][history[3] % 100] = history[1];
                updateImage(history[1], buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[2] / 100][history[2] % 100] = history[0];
                updateImage(history[0], buttons[history[2] / 100][history[2] % 100]);
                if (history[1] != 0)
                    reUpdateTally(history[1], playerTurn);
                // Type 4 marks a move that lifted a check, so undoing it puts the mover's threat
                // flag back. playerTurn is still the opponent here, so 2 - playerTurn is the
                // mover's index: White moved, playerTurn is 2, index 0.
                king_in_threat[(2 - playerTurn)] = true;
                break;
            default:
                break;
        }
        // An undone king move or castle puts the tracked king cell back too.
        int king = history_type == 3 ? history[1] : history[0];
        if (king == 105) {
            track_white_king_x = history[2] / 100;
            track_white_king_y = history[2] % 100;
        } else if (king == 205) {
            track_black_king_x = history[2] / 100;
            track_black_king_y = history[2] % 100;
        }
        // Logs the restored board before the record is wiped.
        chessBoardLog();
        history_type = 0;
        int i = 0;
        while (i < 6)
            history[i++] = 0;
        // Clears any hint colours left on the board before the turn goes back.
        resetField();
        // The undone move had flipped the turn, so it flips back to the side that made it.
        playerTurn = 3 - playerTurn;
    }

    /**
     * type picks the record type and step picks which slots to fill. Castling (type=2) is filled
     * in several calls, and the slots read from chessMen take whatever is on the board at the
     * moment of the call. The caller therefore has to order each call against the board writes.
     */
    public void update_history_tag(int i, int j,int type,int step) {
        // history_type is type + 1, leaving 0 for "nothing to undo": plain move 1, en passant 2,
        // castle 3, move out of check 4.
        history_type=type+1;
        switch (type) {
            // A plain move reads both cells from the board, so this must run before swap writes
            // them.
            case 0: {
                if(step==0){
                    history[3] = 100 * currentCell_x + currentCell_y;
                    history[2] = 100 * prevCell_x + prevCell_y;
                    history[1] = chessMen[currentCell_x][currentCell_y];
                    history[0] = chessMen[prevCell_x][prevCell_y];
                }
                break;
            }
            // En passant: step 1, from enPassant, stores the pawn about to be removed, and step 0
            // the move itself; both run before their board writes.
            case 1: {
                switch (step){
                    case 0:{
                        history[3] = 100 * currentCell_x + currentCell_y;
                        history[2] = 100 * prevCell_x + prevCell_y;
                        history[1] = chessMen[currentCell_x][currentCell_y];
                        history[0] = chessMen[prevCell_x][prevCell_y];
                        break;
                    }
                    case 1:{
                        history[4] = chessMen[i][j];
                        history[5]=100*i+j;
                        break;
                    }
                }
                break;
            }
            // Castle layout: [2] king origin, [3] king target with [1] the king, [4] rook origin,
            // [5] rook target with [0] the rook. Steps 2 and 4 read a board that checkCastle has
            // already rearranged, so they find the moved king and rook. Example for White castling
            // queenside: [2] 704, [3] 702, [1] 105, [4] 700, [5] 703, [0] 102.
            case 2: {
                switch (step){
                    case 1:{
                        history[2] = 100 * i + j;
                        break;
                    }
                    case 2:{
                        history[3] = 100 * i + j;
                        history[1] = chessMen[i][j];
                        break;
                    }
                    case 3:{
                        history[4] = 100 * i + j;
                        break;
                    }
                    case 4:{
                        history[0] = chessMen[i][j];
                        history[5]=100*i+j;
                        break;
                    }
                }
                break;
            }
            // Same record as type 0; only history_type differs, which tells retake to restore the
            // threat flag.
            case 3: {
                history[3] = 100 * currentCell_x + currentCell_y;
                history[2] = 100 * prevCell_x + prevCell_y;
                history[1] = chessMen[currentCell_x][currentCell_y];
                history[0] = chessMen[prevCell_x][prevCell_y];
                break;
            }
        }
    }

    /**
     * Acts on the target tap. It returns 3 to tell onClick to skip its after-move work and 0
     * otherwise; a refused target (own piece or unlit cell) also returns 0, with the turn
     * unchanged.
     */
    public int swap() {
        Boolean threatTag = false;
        switch (checkCurrentValid()) {
            case 0: {
                break;
            }
            case 2: {
                // castling: the rook has already been moved, place the king
                if (currentCell_x == 0)
                    chessMen[currentCell_x][currentCell_y] = 205;
                if (currentCell_x == 7)
                    chessMen[currentCell_x][currentCell_y] = 105;
                chessMen[prevCell_x][prevCell_y] = 0;
                // Step 2 before step 1 is harmless because they fill different slots.
                update_history_tag(currentCell_x, currentCell_y, 2, 2);
                update_history_tag(prevCell_x, prevCell_y, 2, 1);
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                setImage(chessMen[currentCell_x][currentCell_y]);
                interruptCurrentSoundEffect();
                onLegalMove.start();
                // The turn flips here because this case returns before the shared flip further
                // down.
                playerTurn = 3 - playerTurn;
                index = 0;
                return 0;
            }
            case 3:
                index = 0;
                return 0;
            case 4:
                index = 0;
                return 3;
            case 1:
            default: {
                // A flagged check on the mover is tested again for this very move: a move that
                // leaves the king attacked is refused, while one that frees it clears the flag and
                // is recorded as type 3 so an undo can set the flag again.
                if (king_in_threat[playerTurn - 1]) {
                    if (!checkPossible()) {
                        prompter("THREAT", "You can't move another pieces freely when your king is under threat");
                        index = 0;
                        return 3;
                    } else {
                        king_in_threat[playerTurn - 1] = false;
                        threatTag = true;
                    }
                }
                // An enemy piece on the target is a capture, and it has to be counted now while
                // chessMen still holds it.
                if (chessMen[currentCell_x][currentCell_y] / 100 != playerTurn && chessMen[currentCell_x][currentCell_y] != 0) {
                    if (playerTurn == 1) {
                        tally_update(1);
                    } else if (playerTurn == 2) {
                        tally_update(2);
                    }
                }
                // Runs before enPassant so the mover's old two-step flags are cleared and any new
                // one set; enPassant reads only the opponent's row, which this leaves alone.
                toggleEnPassantFlag();
                Boolean enP = false;
                // % 100 == 1 picks out a pawn; only the mover's own pieces get this far.
                if(chessMen[prevCell_x][prevCell_y]%100==1) {
                    if(enPassant())
                        enP=true;
                }
                // The move is recorded before the board changes; after the write below the
                // captured piece would be lost. An en passant record keeps its captured pawn.
                if (threatTag && !enP)
                    update_history_tag(0, 0, 3, 0);
                else if (enP)
                    update_history_tag(0, 0, 1, 0);
                else
                    update_history_tag(0, 0, 0, 0);
                // The move itself: the mover goes to the target and its origin empties.
                chessMen[this.currentCell_x][this.currentCell_y] = chessMen[prevCell_x][prevCell_y];
                chessMen[prevCell_x][prevCell_y] = 0;
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                setImage(chessMen[this.currentCell_x][this.currentCell_y]);
                interruptCurrentSoundEffect();
                onLegalMove.start();
                // A pawn on the far row opens the promotion dialog; the chosen piece is written
                // later by message, after the turn below has flipped.
                if (currentCell_x == 0 && chessMen[this.currentCell_x][this.currentCell_y] == 101)
                    tranformPawn();
                else if (currentCell_x == 7 && chessMen[this.currentCell_x][this.currentCell_y] == 201)
                    tranformPawn();
                playerTurn = 3 - playerTurn;
                break;
            }
        }
        index = 0;
        return 0;
    }

    /**
     * Classifies the target tap: 0 own piece, 3 an unlit cell or a failed castle, 4 the move would
     * leave the king attacked, 2 castle done, 1 ordinary legal move. For a castle it also moves
     * the rook on board and screen and records it, since checkCastle has already placed both
     * pieces in chessMen.
     */
    public int checkCurrentValid() {
        if (chessMen[currentCell_x][currentCell_y] / 100 == playerTurn)
            return 0;
        // a king may still castle onto a cell that carries no hint
        Boolean castleTry = false;
        // Castling cells are painted by hint_king without a hint flag, so an unlit target is let
        // through only when the mover is a king.
        if (!hint[currentCell_x][currentCell_y]) {
            if (chessMen[prevCell_x][prevCell_y] % 100 == 5)
                castleTry = true;
            else
                return 3;
        }
        // Trial move: refused with 4 if the own king would stand attacked afterwards, with
        // prompter showing why.
        if (!checkPossible()) {
            prompter("THREAT", "You can't move another pieces freely when your king is under threat");
            return 4;
        }
        // Any move starting on a king's home cell is tried as a castle; checkCastle confirms the
        // piece is the mover's king.
        if (prevCell_y == 4 && (prevCell_x == 0 || prevCell_x == 7)) {
            if (checkCastle() == 1) {
                if (currentCell_y == 2) {
                    // The rook's origin is recorded before the corner is emptied; step 4 then
                    // reads the rook on its new cell in column 3.
                    update_history_tag(currentCell_x,0,2,3);
                    chessMen[currentCell_x][0] =0;
                    if (currentCell_x == 0) {
                        buttons[currentCell_x][3].setForeground(getDrawable(R.mipmap.black_rook));
                        // A castle sets both the king and rook flags, so neither side of this row
                        // can castle again unless the move is undone.
                        track_black_king = 1;
                        track_101 = 1;
                        chessMen[currentCell_x][3] = 202;
                        update_history_tag(currentCell_x, 3,2,4);
                    }
                    if (currentCell_x == 7) {
                        buttons[currentCell_x][3].setForeground(getDrawable(R.mipmap.white_rook));
                        track_white_king = 1;
                        track_801 = 1;
                        chessMen[currentCell_x][3] = 102;
                        update_history_tag(currentCell_x, 3,2,4);
                    }
                    buttons[currentCell_x][0].setForeground(getDrawable(R.drawable.transparentbg));
                }
                if (currentCell_y == 6) {
                    update_history_tag(currentCell_x,7,2,3);
                    chessMen[currentCell_x][7] =0;
                    if (currentCell_x == 0) {
                        buttons[currentCell_x][5].setForeground(getDrawable(R.mipmap.black_rook));
                        track_black_king = 1;
                        track_108 = 1;
                        chessMen[currentCell_x][5] = 202;
                        update_history_tag(currentCell_x, 5,2,4);
                    }
                    if (currentCell_x == 7) {
                        buttons[currentCell_x][5].setForeground(getDrawable(R.mipmap.white_rook));
                        track_white_king = 1;
                        track_808 = 1;
                        chessMen[currentCell_x][5] = 102;
                        update_history_tag(currentCell_x, 5,2,4);
                    }
                    buttons[currentCell_x][7].setForeground(getDrawable(R.drawable.transparentbg));
                }
                // Return 2: swap then places the king image and finishes the turn.
                return 2;
            } else if (castleTry) {
                return 3;
            }
        }
        // An unhinted king target is only good for a castle from the king's start cell.
        return castleTry ? 3 : 1;
    }

    /**
     * Returns 1 and rearranges the row only when all of the following hold. The mover's king moves
     * along its row from column 4, neither it nor that rook has moved, and the rook still stands on
     * its corner. The king is not reached by the opponent (the third argument). The cells it
     * passes are not reached either. Columns 1-3 (or 5-6) are empty.
     */
    public int checkCastle() {
        if (prevCell_x != currentCell_x)
            return 0;
        // The piece has to be the mover's own king: 105 for White, 205 for Black.
        if (prevCell_y != 4 || chessMen[prevCell_x][prevCell_y] != 100 * playerTurn + 5)
            return 0;
        if (playerTurn == 1) {
            if (track_white_king == 1)
                return 0;
           // The king's tracked cell is tested, which is (prevCell_x, 4) while the king has not
           // moved.
           if(checkApproach(track_white_king_x,track_white_king_y,2,false))
            return 0;
        }
        else {
            if (track_black_king == 1)
                return 0;
            if(checkApproach(track_black_king_x,track_black_king_y,1,false))
                return 0;
        }
        // Only target columns 2 and 6 are castles; any other column returns 0 and leaves the board
        // untouched.
        switch (currentCell_y) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2: {
                if (playerTurn == 1) {
                    if (track_801 == 1 || chessMen[7][0] != 102)
                        return 0;
                    if(checkApproach(7,2,2,false)||checkApproach(7,3,2,false))
                        return 0;
                } else {
                    if (track_101 == 1 || chessMen[0][0] != 202)
                        return 0;
                    if(checkApproach(0,2,1,false)||checkApproach(0,3,1,false))
                        return 0;
                }
                // On success the castle is written into chessMen right here, king 4 to 2 and rook
                // 0 to 3, so callers receive a board that already holds the result.
                if (chessMen[prevCell_x][1] == 0 && chessMen[prevCell_x][2] == 0 && chessMen[prevCell_x][3] == 0) {
                    chessMen[prevCell_x][2] = chessMen[prevCell_x][4];
                    chessMen[prevCell_x][4] = 0;
                    chessMen[prevCell_x][3] = chessMen[prevCell_x][0];
                    chessMen[prevCell_x][0] = 0;
                } else
                    return 0;
                break;
            }
            case 3:
                return 0;
            case 4:
                return 0;
            case 5:
                return 0;
            case 6: {
                if (playerTurn == 1) {
                    if (track_808 == 1 || chessMen[7][7] != 102)
                        return 0;
                    if(checkApproach(7,5,2,false)||checkApproach(7,6,2,false))
                        return 0;
                } else {
                    if (track_108 == 1 || chessMen[0][7] != 202)
                        return 0;
                    if(checkApproach(0,5,1,false)||checkApproach(0,6,1,false))
                        return 0;
                }
                // Kingside: king 4 to 6 and rook 7 to 5; only columns 5 and 6 must be empty.
                if (chessMen[prevCell_x][5] == 0 && chessMen[prevCell_x][6] == 0) {
                    chessMen[prevCell_x][6] = chessMen[prevCell_x][4];
                    chessMen[prevCell_x][4] = 0;
                    chessMen[prevCell_x][5] = chessMen[prevCell_x][7];
                    chessMen[prevCell_x][7] = 0;
                } else
                    return 0;
                break;
            }
            case 7:
                return 0;
        }
        return 1;
    }

    /**
     * Runs after swap has flipped the turn, so playerTurn 2 means White just moved and 1 means
     * Black. A king on the target is marked moved and its cell tracked, and a move leaving a rook
     * corner marks that rook moved. After a castle the king is on the target, so its new cell is
     * tracked here too.
     */
    public void trackForCastle() {
        if (playerTurn == 2) {
            if (this.chessMen[currentCell_x][currentCell_y] == 105) {
                track_white_king = 1;
                track_white_king_x = currentCell_x;
                track_white_king_y = currentCell_y;
            }
            if (prevCell_x == 7 && prevCell_y == 0)
                track_801 = 1;
            if (prevCell_x == 7 && prevCell_y == 7)
                track_808 = 1;
        }
        if (playerTurn == 1) {
            if (this.chessMen[currentCell_x][currentCell_y] == 205) {
                track_black_king = 1;
                track_black_king_x = currentCell_x;
                track_black_king_y = currentCell_y;
            }
        }
        // A black move leaving cell 0,0 or 0,7 marks that corner's rook as moved. A refused move
        // leaves the turn unchanged and marks nothing.
        if (playerTurn == 1 && prevCell_x == 0 && prevCell_y == 0)
            track_101 = 1;
        if (playerTurn == 1 && prevCell_x == 0 && prevCell_y == 7)
            track_108 = 1;
    }

    /**
     * Completes an en passant capture when this pawn move is one: White from row 3 to row 2, or
     * Black from row 4 to row 5, with an enemy pawn beside the origin in the target column whose
     * two-step flag is set. It records and removes that pawn, then updates tally, scores and
     * legend itself, because tally_update only counts what stands on the target, which is empty
     * here. Example: White pawn (3, 4) to (2, 5) takes the Black pawn on (3, 5).
     */
    public Boolean enPassant() {
        Boolean suc = false;
        switch (playerTurn) {
            case 1:
                if (currentCell_x == 2 && prevCell_x == 3 && chessMen[prevCell_x][currentCell_y] == 201) {
                    if ((flag_en_passant[0][currentCell_y])) {
                        // Recorded before the pawn is cleared, so the record keeps its code rather
                        // than an empty cell.
                        update_history_tag(prevCell_x, currentCell_y, 1, 1);
                        chessMen[prevCell_x][currentCell_y] = 0;
                        buttons[prevCell_x][currentCell_y].setForeground(getDrawable(R.drawable.transparentbg));
                        scoreTally[1][1]++;
                        suc = true;
                    }
                }
                break;
            case 2:
                if (currentCell_x == 5 && prevCell_x == 4 && chessMen[prevCell_x][currentCell_y] == 101) {
                    if ((flag_en_passant[1][currentCell_y])) {
                        update_history_tag(prevCell_x, currentCell_y, 1, 1);
                        chessMen[prevCell_x][currentCell_y] = 0;
                        buttons[prevCell_x][currentCell_y].setForeground(getDrawable(R.drawable.transparentbg));
                        scoreTally[0][1]++;
                        suc = true;
                    }
                }
                break;
        }
        if (suc==true) {
            scoreTally[0][0] = scoreTally[0][1] + scoreTally[0][2] * 5 + scoreTally[0][3] * 3 + scoreTally[0][4]
                    * 3 + scoreTally[0][5] * 9;
            scoreTally[1][0] = scoreTally[1][1] + scoreTally[1][2] * 5 + scoreTally[1][3] * 3 + scoreTally[1][4]
                    * 3 + scoreTally[1][5] * 9;
            total1 = scoreTally[0][1] + scoreTally[0][2] + scoreTally[0][3] + scoreTally[0][4] + scoreTally[0][5];
            total2 = scoreTally[1][1] + scoreTally[1][2] + scoreTally[1][3] + scoreTally[1][4] + scoreTally[1][5];
            Score2.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
            Score1.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");
            // The mover decides the legend row: Black (2) took a White pawn, which goes in row 0.
            switch (playerTurn) {
                case 2:
                    setLegend(101, tallyLegend[0][total1 - 1]);
                    break;
                case 1:
                    setLegend(201, tallyLegend[1][total2 - 1]);
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps flag_en_passant current for the move being made. Example: White pawn (6, 3) to (4, 3)
     * clears row 1 of the flags and sets flag_en_passant[1][3], which a Black pawn on (4, 2) or
     * (4, 4) can use on its next move only, since White's next move clears the row again.
     */
    public void toggleEnPassantFlag() {
        // A two-step may be taken en passant only on the very next move, so the mover's own flags
        // from its previous turn expire now.
        Arrays.fill(flag_en_passant[2 - playerTurn], false);
        // Only the mover's own pawn changes flags; 100 * playerTurn + 1 is 101 or 201.
        if (chessMen[prevCell_x][prevCell_y] == 100 * playerTurn + 1) {
            if (prevCell_y == currentCell_y) {
                switch (playerTurn) {
                    case 1:
                        if(prevCell_x==6 && currentCell_x==4){
                            flag_en_passant [1][currentCell_y] = true;
                        }
                        return;
                    case 2:
                        if(prevCell_x==1 && currentCell_x==3){
                            flag_en_passant [0][currentCell_y] = true;
                        }
                        return;
                }
            }
            switch (playerTurn) {
                case 1:
                    if (prevCell_x == 4){
                        flag_en_passant [1][prevCell_y] = false;
                    }
                    break;
                case 2:
                    if (prevCell_x == 3){
                        flag_en_passant [0][prevCell_y] = false;
                    }
                    break;
            }
        }
    }

    /**
     * Trial-moves the picked piece onto the target, tests whether the mover's king would be
     * attacked, and puts both cells back before returning. The king's cell is the target when the
     * king itself moves, otherwise its tracked cell. Returns true when the king would be safe.
     */
    public Boolean checkPossible() {
        int i, j, placeholder;
        placeholder = chessMen[currentCell_x][currentCell_y];
        chessMen[currentCell_x][currentCell_y] = chessMen[prevCell_x][prevCell_y];
        chessMen[prevCell_x][prevCell_y] = 0;
        switch (playerTurn) {
            case 1:
                if (chessMen[currentCell_x][currentCell_y] == 105) {
                    i = currentCell_x;
                    j = currentCell_y;
                } else {
                    i = track_white_king_x;
                    j = track_white_king_y;
                }
                break;
            case 2:
                if (chessMen[currentCell_x][currentCell_y] == 205) {
                    i = currentCell_x;
                    j = currentCell_y;
                } else {
                    i = track_black_king_x;
                    j = track_black_king_y;
                }
                break;
            default:
                i = 0;
                j = 0;
        }
        // Both paths restore origin and target the same way, so callers always see the board
        // unchanged.
        if (checkApproach(i, j, 3 - playerTurn, false)) {

            chessMen[prevCell_x][prevCell_y] = chessMen[currentCell_x][currentCell_y];
            chessMen[currentCell_x][currentCell_y] = placeholder;
            return false;
        } else {
            chessMen[prevCell_x][prevCell_y] = chessMen[currentCell_x][currentCell_y];
            chessMen[currentCell_x][currentCell_y] = placeholder;
            return true;
        }
    }

    /**
     * Draws on currentClicked, the target button, so it only suits a code just written to the
     * current cell; codes without a case leave the image as it was.
     */
    public void setImage(int piece) {
        switch (piece) {
            case 101:
                currentClicked.setForeground(getDrawable(R.mipmap.white_pawn));
                break;
            case 102:
                currentClicked.setForeground(getDrawable(R.mipmap.white_rook));
                break;
            case 103:
                currentClicked.setForeground(getDrawable(R.mipmap.white_knight));
                break;
            case 104:
                currentClicked.setForeground(getDrawable(R.mipmap.white_bishop));
                break;

            case 105:
                currentClicked.setForeground(getDrawable(R.mipmap.white_king));
                break;
            case 106:
                currentClicked.setForeground(getDrawable(R.mipmap.white_queen));
                break;
            case 201:
                currentClicked.setForeground(getDrawable(R.mipmap.black_pawn));
                break;
            case 202:
                currentClicked.setForeground(getDrawable(R.mipmap.black_rook));
                break;
            case 203:
                currentClicked.setForeground(getDrawable(R.mipmap.black_knight));
                break;
            case 204:
                currentClicked.setForeground(getDrawable(R.mipmap.black_bishop));
                break;
            case 205:
                currentClicked.setForeground(getDrawable(R.mipmap.black_king));
                break;
            case 206:
                currentClicked.setForeground(getDrawable(R.mipmap.black_queen));
                break;
        }


    }

    /**
     * Applies the promotion choice to the current cell and runs checkFinish again, because the
     * check after the move ran while the pawn was still on the cell.
     */
    public void message(int passedValue) {
        chessMen[currentCell_x][currentCell_y] = passedValue;
        setImage(chessMen[currentCell_x][currentCell_y]);
        checkFinish();
    }

    /**
     * Shows the promotion dialog of the side that just moved; swap calls it before flipping
     * playerTurn, so 1 gives White's choices and 2 Black's. Cancelling is turned off, so a piece
     * must be picked, and each choice passes its code to message.
     */
    public void dropdown() {


        if (playerTurn == 1) {
            Dialog dialog1 = new Dialog(this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.white_pawn_upgrade_choice);
            dialog1.show();
            dialog1.setCancelable(false);
            ImageView drop_rook = dialog1.findViewById(R.id.whitePawnToRook);
            ImageView drop_knight = dialog1.findViewById(R.id.whitePawnToKnight);
            ImageView drop_bishop = dialog1.findViewById(R.id.whitePawnToBishop);
            ImageView drop_queen = dialog1.findViewById(R.id.whitePawnToQueen);
            drop_rook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(102);
                    Log.d("msg", "white rook");
                }
            });
            drop_knight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(103);
                    Log.d("msg", "white knight");
                }
            });
            drop_bishop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(104);
                    Log.d("msg", "white bishop");
                }
            });
            drop_queen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(106);
                    Log.d("msg", "white queen");
                }
            });


        }
        if (playerTurn == 2) {
            Dialog dialog2 = new Dialog(this);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.pawn_upgrade_choice);
            dialog2.show();

            ImageView drop_rook = dialog2.findViewById(R.id.blackPawnToRook);
            ImageView drop_knight = dialog2.findViewById(R.id.blackPawnToKnight);
            ImageView drop_bishop = dialog2.findViewById(R.id.blackPawnToBishop);
            ImageView drop_queen = dialog2.findViewById(R.id.blackPawnToQueen);
            dialog2.setCancelable(false);
            drop_rook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(202);
                    Log.d("msg", "black rook");
                }
            });
            drop_knight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(203);
                    Log.d("msg", "black knight");
                }
            });
            drop_bishop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(204);
                    Log.d("msg", "black bishop");
                }
            });
            drop_queen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(206);
                    Log.d("msg", "black queen");
                }
            });


        }
    }

    /**
     * Tests the promotion condition again and opens the dialog when a White pawn is on row 0 or a
     * Black pawn on row 7.
     */
    public void tranformPawn() {
        if (currentCell_x == 0 && chessMen[currentCell_x][currentCell_y] == 101) {
            dropdown();
        }
        if (currentCell_x == 7 && chessMen[currentCell_x][currentCell_y] == 201) {
            dropdown();
        }


    }

    /**
     * True if a pawn of pieceColor attacks (x, y). A White pawn (101) attacks from one row below,
     * at x + 1, and a Black pawn (201) from x - 1. With toset, the attacker's cell is marked 1 in
     * threatening_piece.
     */
    public Boolean checkPawn(int x, int y, int pieceColor, Boolean toset) {


        if (pieceColor == 1) {

            if (((x + 1) < 8) && ((y + 1) < 8) && (chessMen[x + 1][y + 1] == 101)) {
                if (toset) {
                    threatening_piece[x + 1][y + 1] = 1;
                }
                return true;
            }

            if (((x + 1) < 8) && ((y - 1) > -1) && (chessMen[x + 1][y - 1] == 101)) {
                if (toset) {
                    threatening_piece[x + 1][y - 1] = 1;
                }
                return true;
            }

            // en passant after a two-square pawn advance
            if (x == 3 && prevCell_x == 1 && prevCell_y == y && chessMen[1][prevCell_y] == 201 && chessMen[2][prevCell_y] == 0 ) {
                if ((y - 1) > -1 && chessMen[x][y - 1] == 101) {
                    if(toset) {
                        threatening_piece[x][y - 1] = 1;
                    }
                    return true;
                } else if ((y + 1) < 8 && chessMen[x][y + 1] == 101) {
                    if(toset) {
                        threatening_piece[x][y + 1] = 1;
                    }
                    return true;
                }
            }

        } else {


            if (((x - 1) > -1) && ((y + 1) < 8) && (chessMen[x - 1][y + 1] == 201)) {
                if (toset) {
                    threatening_piece[x - 1][y + 1] = 1;
                }
                return true;
            }
            if (((x - 1) > -1) && ((y - 1) > -1) && (chessMen[x - 1][y - 1] == 201)) {
                if (toset) {
                    threatening_piece[x - 1][y - 1] = 1;
                }
                return true;
            }

            // Black's mirror: picked origin (6, y) holding a White pawn with (5, y) empty, and a
            // Black pawn beside (4, y).
            if (x == 4 && prevCell_x == 6 && prevCell_y == y && chessMen[6][prevCell_y] == 101 && chessMen[5][prevCell_y] == 0) {
                if ((y - 1) > -1 && chessMen[x][y - 1] == 201) {
                    if(toset) {
                        threatening_piece[x][y - 1] = 1;
                    }
                    return true;
                } else if ((y + 1) < 8 && chessMen[x][y + 1] == 201) {
                    if(toset) {
                        threatening_piece[x][y + 1] = 1;
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * True if a rook of pieceColor sees (x, y) along a row or column. Each scan stops at the board
     * edge, at a piece of the other colour, or at any own piece that is not a rook.
     */
    public Boolean checkRook(int x, int y, int pieceColor, Boolean toset) {

        for (int dir_y = 1; dir_y < 8; dir_y++) {    // scans +y, -y, +x, -x in turn until blocked

            if ((y + dir_y) > 7) {
                break;
            } else if ((chessMen[x][y + dir_y] / 100) == (3 - pieceColor)) {
                break;
            } else if (chessMen[x][y + dir_y] == 100 * pieceColor + 2) {
                if (toset) {
                    threatening_piece[x][y + dir_y] = 2;
                }
                return true;
            } else if (chessMen[x][y + dir_y] / 100 != 0) {
                break;
            }

        }
        for (int dir_y = 1; dir_y < 8; dir_y++) {
            if ((y - dir_y) < 0) {
                break;
            } else if ((chessMen[x][y - dir_y] / 100) == (3 - pieceColor)) {
                break;
            } else if (chessMen[x][y - dir_y] == 100 * pieceColor + 2) {
                if (toset) {
                    threatening_piece[x][y - dir_y] = 2;
                }
                return true;
            } else if (chessMen[x][y - dir_y] / 100 != 0) {
                break;
            }

        }
        for (int dir_x = 1; dir_x < 8; dir_x++) {
            if ((x + dir_x) > 7) {
                break;
            } else if ((chessMen[x + dir_x][y] / 100) == (3 - pieceColor)) {
                break;
            } else if (chessMen[x + dir_x][y] == 100 * pieceColor + 2) {
                if (toset) {
                    threatening_piece[x + dir_x][y] = 2;
                }
                return true;
            } else if (chessMen[x + dir_x][y] / 100 != 0) {
                break;
            }

        }
        for (int dir_x = 1; dir_x < 8; dir_x++) {
            if ((x - dir_x) < 0) {
                break;
            } else if ((chessMen[x - dir_x][y] / 100) == (3 - pieceColor)) {
                break;
            } else if (chessMen[x - dir_x][y] == 100 * pieceColor + 2) {
                if (toset) {
                    threatening_piece[x - dir_x][y] = 2;
                }
                return true;
            } else if (chessMen[x - dir_x][y] / 100 != 0) {
                break;
            }

        }
        return false;
    }

    /**
     * Knight probe: true if (x, y) is on the board and holds a knight of pieceColor; the bounds
     * test guards the array read.
     */
    public Boolean checkBound(int x, int y, int pieceColor, Boolean toset) {

        if (x >= 0 && x <= 7 && y >= 0 && y <= 7) {
            if (chessMen[x][y] == 100 * pieceColor + 3) {
                if (toset) {
                    threatening_piece[x][y] = 3;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the eight cells a knight could attack from; the first hit returns, so with toset only
     * that knight is marked.
     */
    public Boolean checkKnight(int x, int y, int pieceColor, Boolean toset) {

        if (checkBound(x + 2, y + 1, pieceColor, toset)) return true;
        else if (checkBound(x + 2, y - 1, pieceColor, toset)) return true;
        else if (checkBound(x - 2, y + 1, pieceColor, toset)) return true;
        else if (checkBound(x - 2, y - 1, pieceColor, toset)) return true;
        else if (checkBound(x + 1, y + 2, pieceColor, toset)) return true;
        else if (checkBound(x + 1, y - 2, pieceColor, toset)) return true;
        else if (checkBound(x - 1, y + 2, pieceColor, toset)) return true;
        else if (checkBound(x - 1, y - 2, pieceColor, toset)) return true;


        return false;
    }

    /**
     * Diagonal counterpart of checkRook, marking a found bishop as 4.
     */
    public Boolean checkBishop(int x, int y, int player, Boolean markThreats){

        Boolean Threat = false;
        for (int i=1;i<8;i++){
            if (((x+i>7) || y+i>7)){break;}
            if (chessMen[x+i][y+i]/100 == 3-player){ break; }

            if (chessMen[x+i][y+i] == player*100+4){
                Threat = true; if (markThreats) { threatening_piece[x + i][y + i] = 4; }
                return Threat;
            }
            if (chessMen[x+i][y+i]/100 != 0){ break; }
        }//SE Axis

        for (int i=1;i<8;i++){
            if ((x-i<0) || (y-i<0)){break;}
            if (chessMen[x-i][y - i]/100 == 3-player ){ break;}

            if (chessMen[x - i][y- i] == player*100+4){
                Threat = true; if (markThreats) { threatening_piece[x - i][y- i] = 4; }
                return Threat;
            }
            if (chessMen[x-i][y- i]/100 != 0){ break; }
        }//NW Axis

        for (int i=1;i<8;i++){
            if ((x+i>7) || y-i<0){break;}
            if (chessMen[x+i][y - i]/100 == 3-player ){ break; }

            if (chessMen[x + i][y - i] == player*100+4){
                if (markThreats) { threatening_piece[x + i][y - i] = 4; }
                Threat = true;
                return Threat;
            }
            if (chessMen[x+i][y - i]/100 != 0){ break; }
        }//NE Axis

        for (int i=1;i<8;i++){
            if ((x-i<0) || y+i>7){break;}
            if (chessMen[x-i][y + i]/100 == 3-player ) { break; }

            if (chessMen[x - i][y + i] == player*100+4){
                Threat = true; if (markThreats) { threatening_piece[x - i][y + i] = 4; }
                return Threat;
            }
            if (chessMen[x-i][y + i]/100 != 0){ break; }
        }//SW Axis

        return false;
    }

    /**
     * True if the king of player stands on one of the up to eight neighbouring cells.
     */
    public Boolean checkKing(int x, int y, int player, Boolean markThreats){

        for (int i = -1; i<2;i++){
            for (int j=-1; j<2;j++){
                if ((x+i) > 7 || (x+i) <0){continue;}
                if ((y+j) > 7 || (y+j) <0){continue;}
                if (i == 0 && j == 0 ){continue;}

                if (chessMen[x+i][y+j] == player*100+5){
                    if (markThreats) { threatening_piece[x + i][y + j] = 5; }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans all eight lines the way checkRook and checkBishop do, looking for a queen (player *
     * 100 + 6) and marking it as 6.
     */
    public Boolean checkQueen(int x, int y, int player, Boolean markThreats){

        int i;
        for (i = 1; i <8 ; i++) {   // S AXIS
            if ((y + i > 7) ) {
                break;}
            if (chessMen[x][y + i] / 100 == 3 - player) {
                break;}
            if (chessMen[x][y + i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x][y + i] = 6; }
                return true;}
            if (chessMen[x][y + i] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // N AXIS
            if ((y - i < 0) ) {
                break;}
            if (chessMen[x][y - i] / 100 == 3 - player) {
                break;}
            if (chessMen[x][y - i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x][y - i] = 6; }
                return true;}
            if (chessMen[x][y - i] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // E AXIS
            if ((x + i > 7) ) {
                break; }
            if (chessMen[x + i][y] / 100 == 3 - player) {
                break;}
            if (chessMen[x + i][y] == player * 100 + 6){
                if (markThreats) { threatening_piece[x + i][y] = 6; }
                return true;}
            if (chessMen[x + i][y] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // W AXIS
            if ((x - i < 0) ) {
                break;}
            if (chessMen[x - i][y] / 100 == 3 - player) {
                break;}
            if (chessMen[x - i][y] == player * 100 + 6){
                if (markThreats) { threatening_piece[x - i][y] = 6; }
                return true;}
            if (chessMen[x - i][y] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // SE AXIS
            if ((x + i > 7||y + i >7) ) {
                break;}
            if (chessMen[x + i][y + i] / 100 == 3 - player) {
                break;}
            if (chessMen[x + i][y + i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x + i][y + i] = 6; }
                return true;}
            if (chessMen[x + i][y + i] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // NW AXIS
            if ((x - i < 0 || y-i <0) ) {
                break;}
            if (chessMen[x - i][y - i] / 100 == 3 - player) {
                break;}
            if (chessMen[x - i][y - i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x - i][y - i] = 6; }
                return true;}
            if (chessMen[x - i][y - i] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // NE AXIS
            if ((x + i > 7 || y-i <0) ) {
                break;}
            if (chessMen[x + i][y - i] / 100 == 3 - player) {
                break;}
            if (chessMen[x + i][y - i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x + i][y - i] = 6; }
                return true;}
            if (chessMen[x + i][y - i] / 100 != 0) {
                break; }
        }

        for (i = 1; i <8 ; i++) {   // SW AXIS
            if ((x - i < 0 || y +i >7) ) {
                break;}
            if (chessMen[x - i][y + i] / 100 == 3 - player) {
                break;}
            if (chessMen[x - i][y + i] == player * 100 + 6){
                if (markThreats) { threatening_piece[x - i][y + i] = 6; }
                return true;}
            if (chessMen[x - i][y + i] / 100 != 0) {
                break; }
        }

        return false;
    }

    /**
     * True if any piece of player attacks (x, y) on the current board. The tests run pawn, rook,
     * knight, bishop, king, queen and stop at the first hit, so with markThreats only one attacker
     * is marked, after the matrix is cleared. The target cell's own content is not read, so
     * callers can test empty cells and king cells alike.
     */
    public Boolean checkApproach(int x, int y, int player, Boolean markThreats){

        if (markThreats) {
            int i, j;
            for (i = 0; i < 8; i++) {
                for (j = 0; j < 8; j++) {
                    threatening_piece[i][j] = 0;
                }
            }
        }
        if (checkPawn(x,y,player, markThreats)){
            return true;
        }
        if (checkRook(x,y,player, markThreats)){
            return true;
        }
        if (checkKnight(x,y,player, markThreats)){
            return true;
        }
        if (checkBishop(x,y,player, markThreats)){
            return true;
        }
        if (checkKing(x,y,player, markThreats)){
            return true;
        }
        if (checkQueen(x,y,player, markThreats)){
            return true;
        }

        return false;
    }

    // 1 or 2: mate, 3 or 4: check, 0: neither
    public int checkmate(){
        // Kings are read from the trackers, so those must be current. White is tested first, and
        // Black is looked at only when White is not attacked.
        int whiteKingY = track_white_king_y;
        int whiteKingX = track_white_king_x;
        int blackKingY = track_black_king_y;
        int blackKingX = track_black_king_x;
        int threat = 0;
        int totalmoves = 0;
        Boolean markThreats = false;

        if (checkApproach(whiteKingX,whiteKingY,2, markThreats)){
            // The king is lifted off its cell while its escapes are tested, so a cell behind it
            // on the attacker's line counts as attacked.
            chessMen[whiteKingX][whiteKingY] = 0;
            for (int i = -1; i<=1; i++){
                for (int j = -1; j<=1; j++){
                    if (whiteKingX+i >= 0 && whiteKingX+i <8){
                        if (whiteKingY+j >=0 && whiteKingY+j<8){
                            if (i == 0 && j==0 ){continue;}
                            // An escape cell is one that is empty or holds a Black piece; threat
                            // counts how many of them are attacked. Example: king on (7, 7) with
                            // (6, 6), (6, 7) and (7, 6) empty and all attacked gives 3 of 3,
                            // result 1.
                            if (chessMen[whiteKingX+i][whiteKingY+j] == 0 || chessMen[whiteKingX+i][whiteKingY+j]/100 == 2){
                                totalmoves += 1;
                                if (checkApproach(whiteKingX+i,whiteKingY+j,2, markThreats)){
                                    threat += 1;
                                }
                            }
                        }
                    }
                }
            }
            // The king code goes back on its cell before either return.
            chessMen[whiteKingX][whiteKingY] = 105;

            // If every neighbour holds a White piece, totalmoves stays 0 and the answer is plain
            // check, 3.
            if (threat == totalmoves && threat != 0) {
                return 1;
            }

            else {
                return 3;
            }
        }
        else if (checkApproach(blackKingX,blackKingY,1, markThreats)){
            chessMen[blackKingX][blackKingY] = 0;
            for (int i = -1; i<=1; i++){
                for (int j = -1; j<=1;j++){
                    if (blackKingX+i >= 0 && blackKingX+i <8){
                        if (blackKingY+j >=0 && blackKingY+j<8){
                            if (i == 0 && j==0 ){continue;}
                            // For Black, any neighbour not holding a Black piece counts, empty or
                            // White.
                            if (chessMen[blackKingX+i][blackKingY+j]/100 != 2){
                                totalmoves += 1;
                                if (checkApproach(blackKingX+i,blackKingY+j,1, markThreats)){
                                    threat += 1;
                                }
                            }
                        }
                    }
                }
            }
            chessMen[blackKingX][blackKingY] = 205;
            if (threat == totalmoves && threat != 0){
                return 2;
            }
            else {
                return 4;
            }
        }
        else{
            return 0;
        }
    }

    /**
     * Returns 1 for the side to move, 0 otherwise. It is tested only when its counter is 15 and its
     * king is not attacked by the other side. The answer is 1 when every neighbour not holding one
     * of its own pieces is attacked.
     */
    public int stalemate(){
        int whiteKingY = track_white_king_y;
        int whiteKingX = track_white_king_x;
        int blackKingY = track_black_king_y;
        int blackKingX = track_black_king_x;

        int threat = 0;
        int totalmoves = 0;
        Boolean markThreats = false;

        // total1 counts White's captured pieces, so 15 leaves White with the king alone, and
        // playerTurn 1 means White must move.
        if (total1 == 15 && playerTurn == 1){
            // The king stays on its cell while its neighbours are tested.
            if (!checkApproach(whiteKingX,whiteKingY,2, markThreats)){
                for (int i = -1; i<=1; i++) {
                    for (int j = -1; j <= 1; j++) {
                        if (whiteKingX + i >= 0 && whiteKingX + i < 8) {
                            if (whiteKingY + j >= 0 && whiteKingY + j < 8) {
                                if (i == 0 && j == 0) {
                                    continue;
                                }
                                if (chessMen[whiteKingX + i][whiteKingY + j]/100 != 1) {
                                    totalmoves += 1;
                                    if (checkApproach(whiteKingX + i, whiteKingY + j, 2, markThreats)) {
                                        threat += 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (threat == totalmoves && totalmoves != 0) {
                return 1;}
        }
        // Counters are reset so the Black test starts fresh.
        threat = 0;
        totalmoves = 0;
        if (total2 == 15 && playerTurn == 2){
            if (!checkApproach(blackKingX,blackKingY,1, markThreats)){
                for (int i = -1; i<=1; i++) {
                    for (int j = -1; j <= 1; j++) {
                        if (blackKingX + i >= 0 && blackKingX + i < 8) {
                            if (blackKingY + j >= 0 && blackKingY + j < 8) {
                                if (i == 0 && j == 0) {
                                    continue;
                                }
                                if (chessMen[blackKingX + i][blackKingY + j]/100 != 2) {
                                    totalmoves += 1;
                                    if (checkApproach(blackKingX + i, blackKingY + j, 1, markThreats)) {
                                        threat += 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (threat == totalmoves && totalmoves != 0) {
                return 1;}
        }
        return 0;
    }

    /**
     * Same trial as checkPossible for any move (x, y) to (new x, new y), used to ask whether a
     * defender may land on a blocking or capturing cell. Returns true when player's king would
     * then be safe, and restores both cells either way.
     */
    public Boolean checkStallPossible(int x, int y, int new_loc_of_selected_piece_x, int new_loc_of_selected_piece_y, int player){

        int k, l;
        Boolean markThreats = false;
        int temp_save_1;
        // Try the move, test whether the own king is still attacked, then undo it
        temp_save_1 = chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y];
        chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] = chessMen[x][y];
        chessMen[x][y] = 0;

        switch (player){
            case 1:
                // When the moved piece is the king, its new square is tested instead of the tracked
                // king position.
                if (chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] == 105){
                    k = new_loc_of_selected_piece_x;
                    l = new_loc_of_selected_piece_y;
                }
                else {
                    k = track_white_king_x;
                    l = track_white_king_y;
                }
                break;
            case 2:
                if (chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] == 205){
                    k = new_loc_of_selected_piece_x;
                    l = new_loc_of_selected_piece_y;
                }
                else {
                    k = track_black_king_x;
                    l = track_black_king_y;
                }
                break;
            default:
                k = 0;l=0;
                break;
        }

        if (checkApproach(k,l,3-player, markThreats)){
            chessMen[x][y] = chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y];
            chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] = temp_save_1;
            return false;
        }
        else {
            chessMen[x][y] = chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y];
            chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] = temp_save_1;
            return true;
        }
    }

    /**
     * Returns true if a pawn of `player` can reach (x, y) and leave its own king safe: by a
     * diagonal step onto a piece, or by its forward step onto an empty cell. A white pawn (101)
     * comes from x + 1 and a black pawn (201) from x - 1. For target (4, 3), White looks at (5, 4)
     * and (5, 2).
     */
    public Boolean stall_using_pawn(int x, int y, int player){
        // On an empty cell a pawn arrives only by its forward step: one cell, or two from its
        // starting row over an empty cell.
        if (chessMen[x][y] == 0) {
            int d = player == 1 ? 1 : -1;
            if (x + d >= 0 && x + d < 8 && chessMen[x + d][y] == player * 100 + 1)
                return checkStallPossible(x + d, y, x, y, player);
            // Two-step: White may reach row 4 only from row 6 over an empty row 5, and Black row 3
            // only from row 1. Example: White target (4, 2) needs (5, 2) empty and a White pawn on
            // (6, 2).
            return x == (player == 1 ? 4 : 3) && chessMen[x + d][y] == 0 && chessMen[x + 2 * d][y] == player * 100 + 1
                    && checkStallPossible(x + 2 * d, y, x, y, player);
        }
        if (player == 1)
        {
            if ((x + 1 < 8) && (y + 1 < 8)){
                if (chessMen[x+1][ y+1] == 101 && checkStallPossible(x + 1, y + 1, x, y, player ) ){
                    return true; }
            }
            if (((x + 1) < 8) && (y - 1) >=0 ){
                if (chessMen[x+1][ y-1] == 101 && checkStallPossible(x + 1, y-1 , x, y, player ) ){
                    return true; }
            }
        }
        else{
            if ((x - 1) >= 0 && (y + 1) < 8){
                if (chessMen[x-1][ y+1] == 201 && checkStallPossible(x - 1, y + 1, x, y, player ) ){
                    return true; }
            }
            if ((x - 1) >= 0 && (y - 1) >= 0){
                if (chessMen[x-1][ y-1] == 201 && checkStallPossible(x - 1 , y - 1, x, y, player ) ){
                    return true; }
            }
        }
        return false;
    }

    /**
     * Looks outward from the target along each line for the player's rook that could move there,
     * stopping where the line is blocked, and accepts it only if checkStallPossible says the king
     * would be safe.
     */
    public Boolean stall_using_rook(int x, int y, int player){
        int i;
        for (i =1; i < 8; i++){
            if (y+i > 7){ break;}
            if (chessMen[x][y+i]/100 == 3 - player){ break;}
            if (chessMen[x][y+i] == player*100+2 && checkStallPossible(x,y+i,x,y,player)) {return true;}
            if (chessMen[x][y+i]/100 != 0){ break;}
        }
        for (i=1; i<8; i++){
            if (y-i < 0){break;}
            if (chessMen[x][y-i]/100 == 3 - player){ break;}
            if (chessMen[x][y-i] == player*100+2 && checkStallPossible(x,y-i,x,y,player)) {return true;}
            if (chessMen[x][y-i]/100 != 0){ break;}
        }
        for (i=1; i<8; i++){
            if ((x+i > 7)){ break;}
            if (chessMen[x+i][y]/100 == 3 - player){ break;}
            if (chessMen[x+i][y] == player*100+2 && checkStallPossible(x+i,y,x,y,player)) {return true;}
            if (chessMen[x+i][y]/100 != 0){ break;}
        }
        for (i=1; i<8; i++){
            if ((x-i < 0)){ break;}
            if (chessMen[x-i][y]/100 == 3 - player){ break;}
            if (chessMen[x-i][y] == player*100+2 && checkStallPossible(x-i,y,x,y,player)) {return true;}
            if (chessMen[x-i][y]/100 != 0){ break;}
        }
        return false;
    }

    /**
     * Knight helper: true if (x, y) is on the board, holds the player's knight, and moving it to
     * (i, j) keeps the king safe.
     */
    public Boolean checkStallBound(int x, int y, int i, int j, int player){
        Boolean Threat = false;
        if (!(x < 0 || x>7 || y < 0 || y>7)) {
            if (chessMen[x][y] == player * 100 + 3
                    && (checkStallPossible(x, y, i, j, player))) {
                return true;
            }
        }
        return Threat;
    }

    /**
     * Checks the eight knight cells from which a jump could land on the target.
     */
    public Boolean stall_using_knight(int x, int y, int player){

        if (checkStallBound(x + 2, y + 1, x, y, player)){ return true; }
        if (checkStallBound(x + 2, y - 1, x, y, player)){ return true; }
        if (checkStallBound(x - 2, y + 1, x, y, player)){ return true; }
        if (checkStallBound(x - 2, y - 1, x, y, player)){ return true; }

        if (checkStallBound(x + 1, y + 2, x, y, player)){ return true; }
        if (checkStallBound(x + 1, y - 2, x, y, player)){ return true; }
        if (checkStallBound(x - 1, y + 2, x, y, player)){ return true; }
        if (checkStallBound(x - 1, y - 2, x, y, player)){ return true; }

        return false;
    }

    /**
     * Diagonal counterpart of stall_using_rook.
     */
    public Boolean stall_using_bishop(int x, int y, int player){
        int i;
        for (i=1 ;i<8; i++){
            if (x+i > 7){break;}
            if (y+i > 7){break;}
            if (chessMen[x+i][y+i]/100 == 3-player){ break; }

            if (chessMen[x+i][y+i] == player*100+4 && checkStallPossible(x + i, y + i, x, y, player)){
                return true;
            }
            if (chessMen[x+i][y+i]/100 != 0){ break; }
        }//SE Axis

        for (i=1;i<8;i++){
            if (x-i<0 || y-i<0){break;}
            if (chessMen[x-i][y - i]/100 == 3-player ){ break;}

            if (chessMen[x - i][y- i] == player*100+4 && checkStallPossible(x - i, y - i, x, y, player)){
                return true;
            }
            if (chessMen[x-i][y- i]/100 != 0){ break; }
        }//NW Axis

        for (i=1;i<8;i++){
            if (x+i>7 || y-i<0){break;}
            if (chessMen[x+i][y - i]/100 == 3-player ){ break; }

            if (chessMen[x + i][y - i] == player*100+4 && checkStallPossible(x + i, y - i, x, y, player)){
                return true;
            }
            if (chessMen[x+i][y - i]/100 != 0){ break; }

        }//NE Axis

        for (i=1;i<8;i++){
            if (x-i<0 || y+i>7){break;}
            if (chessMen[x-i][y + i]/100 == 3-player ) { break; }

            if (chessMen[x - i][y + i] == player*100+4 && checkStallPossible(x - i, y + i, x, y, player)){
                return true;
            }
            if (chessMen[x-i][y + i]/100 != 0){ break; }
        }//SW Axis

        return false;
    }

    // checks whether a queen of the given side can reach (x, y) along a free line to stop the check
    public Boolean stall_using_queen(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int i;

        // Eight scans, rook lines first and then diagonals; the first queen whose move keeps the
        // king safe answers true.
        for(i = 1; i < 8; i++){
            if(temp_y + i > 7) break;
            if(chessMen[x][temp_y + i] / 100 == 3 - black_or_white) break;
            if(chessMen[x][temp_y + i] == black_or_white * 100 + 6 && checkStallPossible(x, temp_y + i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[x][temp_y + i] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_y - i < 0) break;
            if(chessMen[x][temp_y - i] / 100 == 3 - black_or_white) break;
            if(chessMen[x][temp_y - i] == black_or_white * 100 + 6 && checkStallPossible(x, temp_y - i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[x][temp_y - i] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x + i > 7) break;
            if(chessMen[temp_x + i][y] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x + i][y] == black_or_white * 100 + 6 && checkStallPossible(temp_x + i, y, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x + i][y] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x - i < 0) break;
            if(chessMen[temp_x - i][y] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x - i][y] == black_or_white * 100 + 6 && checkStallPossible(temp_x - i, y, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x - i][y] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x + i > 7 || temp_y + i > 7) break;
            if(chessMen[temp_x + i][temp_y + i] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x + i][temp_y + i] == black_or_white * 100 + 6 && checkStallPossible(temp_x + i, temp_y + i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x + i][temp_y + i] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x - i < 0 || temp_y - i < 0) break;
            if(chessMen[temp_x - i][temp_y - i] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x - i][temp_y - i] == black_or_white * 100 + 6 && checkStallPossible(temp_x - i, temp_y - i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x - i][temp_y - i] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x + i > 7 || temp_y - i < 0) break;
            if(chessMen[temp_x + i][temp_y - i] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x + i][temp_y - i] == black_or_white * 100 + 6 && checkStallPossible(temp_x + i, temp_y - i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x + i][temp_y - i] / 100 != 0) break;
        }

        for(i = 1; i < 8; i++){
            if(temp_x - i < 0 || temp_y + i > 7) break;
            if(chessMen[temp_x - i][temp_y + i] / 100 == 3 - black_or_white) break;
            if(chessMen[temp_x - i][temp_y + i] == black_or_white * 100 + 6 && checkStallPossible(temp_x - i, temp_y + i, temp_x, temp_y, black_or_white)) return true;
            if(chessMen[temp_x - i][temp_y + i] / 100 != 0) break;
        }


        return false;
    }

    /**
     * Asks whether the player's own king stands next to the target and may take there;
     * checkStallPossible tests the king on its new cell.
     */
    public Boolean stall_using_king(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        for(int iter_x = -1; iter_x < 2; iter_x++){
            for(int iter_y = -1; iter_y < 2; iter_y++){
                if(temp_x + iter_x > 7 || temp_x + iter_x < 0) continue;
                if(temp_y + iter_y > 7 || temp_y + iter_y < 0) continue;
                if(iter_x == 0 && iter_y == 0) continue;

                if(chessMen[temp_x + iter_x][temp_y + iter_y] == black_or_white * 100 + 5 && checkStallPossible(temp_x + iter_x, temp_y + iter_y, temp_x, temp_y, black_or_white)) return true;
            }
        }

        return false;
    }


    /**
     * A pawn's check can only be answered by taking the pawn, so each of the player's piece kinds
     * is tried on the pawn's cell.
     */
    public Boolean stallPawn(int x, int y, int black_or_white){
        if(stall_using_pawn(x, y, black_or_white)) return true;
        if(stall_using_rook(x, y, black_or_white)) return true;
        if(stall_using_knight(x, y, black_or_white)) return true;
        if(stall_using_bishop(x, y, black_or_white)) return true;
        if(stall_using_queen(x, y, black_or_white)) return true;
        if(stall_using_king(x, y, black_or_white)) return true;

        return false;
    }

    /**
     * Tries each cell from the rook up to, but not including, the king on their shared row or
     * column: taking on the rook's cell (i = 0) or blocking in between. Example: rook (2, 4), king
     * (7, 4): y == king_y and x < king_x, so (2, 4) to (6, 4) are tried.
     */
    public Boolean stallRook(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int king_x, king_y;
        if(black_or_white == 1){
            king_x = track_white_king_x;
            king_y = track_white_king_y;
        }
        else {
            king_x = track_black_king_x;
            king_y = track_black_king_y;
        }


        int i;
        if(x == king_x){
            if(y < king_y){
                for(i = 0; i < king_y - y; i++){
                    if(stall_using_pawn(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x, temp_y + i, black_or_white)) return true;
                }
            }

            else {
                for(i = 0; i < y - king_y; i++) {
                    if(stall_using_pawn(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x, temp_y - i, black_or_white)) return true;
                }
            }
        }

        if(y == king_y){
            if(x < king_x){
                for(i = 0; i < king_x - x; i++) {
                    if(stall_using_pawn(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < x - king_x; i++) {
                    if(stall_using_pawn(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y, black_or_white)) return true;
                }
            }
        }

        return false;
    }

    /**
     * A knight's check jumps, so only a capture on the knight's cell is tried.
     */
    public Boolean stallKnight(int x, int y, int black_or_white){
        if(stall_using_pawn(x, y, black_or_white)) return true;
        if(stall_using_rook(x, y, black_or_white)) return true;
        if(stall_using_knight(x, y, black_or_white)) return true;
        if(stall_using_bishop(x, y, black_or_white)) return true;
        if(stall_using_queen(x, y, black_or_white)) return true;
        if(stall_using_king(x, y, black_or_white)) return true;

        return false;
    }


    /**
     * Covers the two diagonals through the king. When x - king_x equals y - king_y the bishop
     * shares one diagonal and the cells from it toward the king are tried; when it equals king_y -
     * y, the other. Example: bishop (4, 1), king (7, 4): both differences are -3, so (4, 1), (5,
     * 2) and (6, 3) are tried.
     */
    public Boolean stallBishop(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int king_x, king_y;
        if(black_or_white == 1){
            king_x = track_white_king_x;
            king_y = track_white_king_y;
        }
        else {
            king_x = track_black_king_x;
            king_y = track_black_king_y;
        }


        int i;
        if(x - king_x == y - king_y){
            if(x < king_x){
                for(i = 0; i < king_y - y; i++) {
                    if(stall_using_pawn(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y + i, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < y - king_y; i++) {
                    if(stall_using_pawn(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y - i, black_or_white)) return true;
                }
            }
        }

        if(x - king_x == king_y - y){
            if(x < king_x){
                for(i = 0; i < y - king_y; i++) {
                    if(stall_using_pawn(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y - i, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < king_y - y; i++){
                    if(stall_using_pawn(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y + i, black_or_white)) return true;
                }
            }
        }

        return false;
    }

    /**
     * Only a capture on the attacking king's cell is tried.
     */
    public Boolean stallKing(int x, int y, int black_or_white){
        if(stall_using_pawn(x, y, black_or_white)) return true;
        if(stall_using_rook(x, y, black_or_white)) return true;
        if(stall_using_knight(x, y, black_or_white)) return true;
        if(stall_using_bishop(x, y, black_or_white)) return true;
        if(stall_using_queen(x, y, black_or_white)) return true;
        if(stall_using_king(x, y, black_or_white)) return true;

        return false;
    }

    /**
     * Combines the line walks of stallRook and stallBishop, since a queen may give check along
     * either kind of line.
     */
    public Boolean stallQueen(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int king_x, king_y;
        if(black_or_white == 1){
            king_x = track_white_king_x;
            king_y = track_white_king_y;
        }
        else {
            king_x = track_black_king_x;
            king_y = track_black_king_y;
        }

        int i;
        if(x == king_x){
            if(y < king_y){
                for(i = 0; i < king_y - y; i++){
                    if(stall_using_pawn(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x, temp_y + i, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < y - king_y; i++){
                    if(stall_using_pawn(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x, temp_y - i, black_or_white)) return true;
                }
            }
        }

        if(y == king_y){
            if(x < king_x){
                for(i = 0; i < king_x - x; i++){
                    if(stall_using_pawn(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < x - king_x; i++){
                    if(stall_using_pawn(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y, black_or_white)) return true;
                }
            }
        }


        // if queen's diagonally placed to the king, same stuffs as bishop up there

        if(x - king_x == y - king_y){
            if(x < king_x){
                for(i = 0; i < king_y - y; i++) {
                    if(stall_using_pawn(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y + i, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < y - king_y; i++) {
                    if(stall_using_pawn(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y - i, black_or_white)) return true;
                }
            }
        }

        if(x - king_x == king_y - y){
            if(x < king_x){
                for(i = 0; i < y - king_y; i++) {
                    if(stall_using_pawn(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_rook(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_knight(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_queen(temp_x + i, temp_y - i, black_or_white)) return true;
                    if(stall_using_king(temp_x + i, temp_y - i, black_or_white)) return true;
                }
            }
            else {
                for(i = 0; i < king_y - y; i++){
                    if(stall_using_pawn(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_rook(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_knight(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_bishop(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_queen(temp_x - i, temp_y + i, black_or_white)) return true;
                    if(stall_using_king(temp_x - i, temp_y + i, black_or_white)) return true;
                }
            }
        }


        return false;
    }


    // false as soon as one threatening piece's check cannot be blocked or captured
    public Boolean stallCheck(int player) {

        int temp_x, temp_y;

        int king_x, king_y;

        Boolean result = true;

        if (player == 1) {
            king_x = track_white_king_x;
            king_y = track_white_king_y;
        } else {
            king_x = track_black_king_x;
            king_y = track_black_king_y;
        }
        // Passing result (true) as markThreats clears threatening_piece and marks the first
        // attacker found by its type number, 1 to 6.
        checkApproach(king_x, king_y, 3 - player, result);


        // Scans the whole matrix for marked cells; each one is answered by the stall routine for
        // its piece type.
        for (temp_x = 0; temp_x < 8; temp_x++) {
            for (temp_y = 0; temp_y < 8; temp_y++) {
                switch(threatening_piece[temp_x][temp_y]) {
                    case 1:
                        if(!stallPawn(temp_x, temp_y, player))
                            return false;
                        break;
                    case 2:
                        if(!stallRook(temp_x, temp_y, player))
                            return false;
                        break;
                    case 3:
                        if(!stallKnight(temp_x, temp_y, player))
                            return false;
                        break;
                    case 4:
                        if(!stallBishop(temp_x, temp_y, player))
                            return false;
                        break;
                    case 5:
                        if(!stallKing(temp_x, temp_y, player))
                            return false;
                        break;
                    case 6:
                        if(!stallQueen(temp_x, temp_y, player))
                            return false;
                        break;
                }
            }
        }

        return true;

    }

    /**
     * Decides what follows a move: stalemate ends the game as a draw (2), a mate that stallCheck
     * cannot answer ends it with the other side winning (1), and any other check only warns and
     * sets king_in_threat so the next swap insists on a way out (0).
     */
    public int checkFinish() {
        if (stalemate() == 1)
        {
            gameOver("DRAW", "Game drawn by stalemate", R.mipmap.splash1);
            return 2;
        }
        switch (checkmate()) {
            case 1:
                // checkmate's result 1 counts only king escapes; stallCheck adds blocks and
                // captures by other pieces, so both must fail before the game ends.
                if (!this.stallCheck(1)) {
                    gameOver("GAME OVER", "Black(" + this.playerNames[1] + ") won by checkmate.... ", R.mipmap.win_black);
                    return 1;
                }
                prompter("", "White king is under threat");
                this.king_in_threat[0] = true;
                return 0;
            case 2:
                if (!this.stallCheck(2)) {
                    gameOver("GAME OVER", "White(" + this.playerNames[0] + ") won by checkmate.... ", R.mipmap.win_white);
                    return 1;
                }
                prompter("", "Black king is under threat");
                this.king_in_threat[1] = true;
                return 0;
            case 3:
                prompter("", "White king is under threat");
                this.king_in_threat[0] = true;
                return 0;
            case 4:
                prompter("", "Black king is under threat");
                this.king_in_threat[1] = true;
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Frees the players' native resources; none of them can be started after this.
     */
    public void deleteAllMediaPlayer() {
        this.onLegalMove.release();
        this.onPrevClicked.release();
        this.error.release();
        this.general_purpose.release();
        this.game_over.release();
        this.reward_pop.release();
    }

    /**
     * Shows a non-cancellable end dialog with a title, message and picture, plus home, exit and a
     * button that reopens adDialog, so a star can still buy an undo of the final move.
     */
    public void gameOver(String windowTitle, String gameOverStatus, int photo) {
        interruptCurrentSoundEffect();
        this.game_over.start();
        this.isgameOvershowing = true;
        TextView titleHead;
        this.gameDialog = new Dialog(this);
        // The feature has to be requested before setContentView.
        this.gameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.gameDialog.setContentView(R.layout.game_over_dialog_beginner);
        ImageView detail = this.gameDialog.findViewById(R.id.gameOverImage);
        TextView view = this.gameDialog.findViewById(R.id.gameOverMessage);
        titleHead = this.gameDialog.findViewById(R.id.gameOverHead);
        Button home = this.gameDialog.findViewById(R.id.homeButton);
        Button exit = this.gameDialog.findViewById(R.id.exitApp);
        Button buy_lifes = this.gameDialog.findViewById(R.id.ad_box_from_over);
        detail.setForeground(getDrawable(photo));
        view.setText(gameOverStatus);
        titleHead.setText(windowTitle);
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home releases the sounds, closes this screen and starts FullscreenActivity.
                BegginersMode.this.deleteAllMediaPlayer();
                BegginersMode.this.finish();
                BegginersMode.this.finish();
                BegginersMode.this.startActivity(new Intent(BegginersMode.this, FullscreenActivity.class));
            }
        });
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BegginersMode.this.deleteAllMediaPlayer();
                BegginersMode.this.finish();
                BegginersMode.this.finish();
            }
        });
        buy_lifes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BegginersMode.this.adDialog.show();
            }
        });
        // Back presses and outside taps cannot close it; only its buttons, or the undo path in
        // adDialog, do.
        this.gameDialog.setCancelable(false);
        this.gameDialog.show();
    }

    //the onClick method for the chessBoard_view whichever click on the chess_board_view will trigger this method and then the respective case will be executed

    @Override
    public void onClick(View view) {
        // Plays the tap sound and stores the tapped cell in the slot chosen by index before acting
        // on it.
        interruptCurrentSoundEffect();
        this.onPrevClicked.start();
        identifier(view.getId(), this.index);
        switch (this.index) {
            case 0:
                this.prevClicked = findViewById(view.getId());
                // Empty cells and the opponent's pieces are refused; index stays 0 and a new first
                // tap is awaited.
                if (checkPreviousValid() == 0) {
                    this.index = 0;
                    return;
                }
                this.index = 1;
                // code % 100 is the piece kind that hint dispatches on.
                hint(this.chessMen[this.prevCell_x][this.prevCell_y] % 100, this.prevCell_x, this.prevCell_y, this.playerTurn);
                return;
            case 1:
                this.currentClicked = findViewById(view.getId());
                // Tapping the picked piece again does nothing and keeps it picked.
                if (this.currentClicked != this.prevClicked) {
                    int track = swap();
                    // 3 means a move refused because the own king would be left attacked: only the
                    // hints are cleared, and the turn stays.
                    if (track == 3) {
                        resetField();
                        return;
                    }
                    chessBoardLog();
                    resetField();
                    // Order matters: board and turn are final before trackForCastle reads them,
                    // and the trackers are current before checkFinish reads the king cells.
                    trackForCastle();
                    checkFinish();
                }
                return;
            default:
                return;
        }
    }

    //QA-purpose method to display the whole data structure in log cat;

    public void chessBoardLog() {
        // Each row is logged as one line of tab-separated codes under the tags row1 to row8,
        // followed by the undo record.
        String[] initChessLog = new String[8];
        for (int i = 0; i < 8; i++) {
            initChessLog[i] = "(";
            for (int j = 0; j < 8; j++) {
                initChessLog[i] = initChessLog[i] + String.valueOf(this.chessMen[i][j]) + "\t+\t";
            }
            Log.d("row" + String.valueOf(i + 1), initChessLog[i]);
        }
        Log.d("history_type", String.valueOf(this.history_type));
        for (int i = 0; i < 6; i++) {
            Log.d("history[" + String.valueOf(i) + "]", String.valueOf(this.history[i]));
        }
    }

    //as the name suggests, this method checks weather the previous cell clicked is valid or not where validity means whether there is any chess present on the
    // cell clicked. If it is present then it is it's turn or is the player allowed to make any move at all.

    public int checkPreviousValid() {
        // An empty first tap is ignored without a message.
        if (this.chessMen[this.prevCell_x][this.prevCell_y] == 0) {
            return 0;
        }
        // / 100 gives the piece colour, 1 for white and 2 for black (as in setImageOnRestore). It
        // must equal playerTurn, which also indexes playerNames as playerTurn-1.
        if (this.chessMen[this.prevCell_x][this.prevCell_y] / 100 != this.playerTurn) {
            this.index = 0;
            prompter("Error", this.playerNames[this.playerTurn - 1] + "'s turn");
            return 0;
        }
        return 1;
    }

//identifier for the cell clicked. This stores the respective x and y coordinate for the cell clicked, as the previous or the current cell

    public void identifier(int id, int index) {
        // Maps each cell view id to a two-digit code, tens = row + 1 and units = column + 1, and
        // hands it to update; ids of other views are ignored.
        switch (id) {
            case R.id.cellView1:
                update(index, 11);
                return;
            case R.id.cellView2:
                update(index, 12);
                return;
            case R.id.cellView3:
                update(index, 13);
                return;
            case R.id.cellView4:
                update(index, 14);
                return;
            case R.id.cellView5:
                update(index, 15);
                return;
            case R.id.cellView6:
                update(index, 16);
                return;
            case R.id.cellView7:
                update(index, 17);
                return;
            case R.id.cellView8:
                update(index, 18);
                return;
            case R.id.cellView9:
                update(index, 21);
                return;
            case R.id.cellView10:
                update(index, 22);
                return;
            case R.id.cellView11:
                update(index, 23);
                return;
            case R.id.cellView12:
                update(index, 24);
                return;
            case R.id.cellView13:
                update(index, 25);
                return;
            case R.id.cellView14:
                update(index, 26);
                return;
            case R.id.cellView15:
                update(index, 27);
                return;
            case R.id.cellView16:
                update(index, 28);
                return;
            case R.id.cellView17:
                update(index, 31);
                return;
            case R.id.cellView18:
                update(index, 32);
                return;
            case R.id.cellView19:
                update(index, 33);
                return;
            case R.id.cellView20:
                update(index, 34);
                return;
            case R.id.cellView21:
                update(index, 35);
                return;
            case R.id.cellView22:
                update(index, 36);
                return;
            case R.id.cellView23:
                update(index, 37);
                return;
            case R.id.cellView24:
                update(index, 38);
                return;
            case R.id.cellView25:
                update(index, 41);
                return;
            case R.id.cellView26:
                update(index, 42);
                return;
            case R.id.cellView27:
                update(index, 43);
                return;
            case R.id.cellView28:
                update(index, 44);
                return;
            case R.id.cellView29:
                update(index, 45);
                return;
            case R.id.cellView30:
                update(index, 46);
                return;
            case R.id.cellView31:
                update(index, 47);
                return;
            case R.id.cellView32:
                update(index, 48);
                return;
            case R.id.cellView33:
                update(index, 51);
                return;
            case R.id.cellView34:
                update(index, 52);
                return;
            case R.id.cellView35:
                update(index, 53);
                return;
            case R.id.cellView36:
                update(index, 54);
                return;
            case R.id.cellView37:
                update(index, 55);
                return;
            case R.id.cellView38:
                update(index, 56);
                return;
            case R.id.cellView39:
                update(index, 57);
                return;
            case R.id.cellView40:
                update(index, 58);
                return;
            case R.id.cellView41:
                update(index, 61);
                return;
            case R.id.cellView42:
                update(index, 62);
                return;
            case R.id.cellView43:
                update(index, 63);
                return;
            case R.id.cellView44:
                update(index, 64);
                return;
            case R.id.cellView45:
                update(index, 65);
                return;
            case R.id.cellView46:
                update(index, 66);
                return;
            case R.id.cellView47:
                update(index, 67);
                return;
            case R.id.cellView48:
                update(index, 68);
                return;
            case R.id.cellView49:
                update(index, 71);
                return;
            case R.id.cellView50:
                update(index, 72);
                return;
            case R.id.cellView51:
                update(index, 73);
                return;
            case R.id.cellView52:
                update(index, 74);
                return;
            case R.id.cellView53:
                update(index, 75);
                return;
            case R.id.cellView54:
                update(index, 76);
                return;
            case R.id.cellView55:
                update(index, 77);
                return;
            case R.id.cellView56:
                update(index, 78);
                return;
            case R.id.cellView57:
                update(index, 81);
                return;
            case R.id.cellView58:
                update(index, 82);
                return;
            case R.id.cellView59:
                update(index, 83);
                return;
            case R.id.cellView60:
                update(index, 84);
                return;
            case R.id.cellView61:
                update(index, 85);
                return;
            case R.id.cellView62:
                update(index, 86);
                return;
            case R.id.cellView63:
                update(index, 87);
                return;
            case R.id.cellView64:
                update(index, 88);
                return;
            default:
                return;
        }
    }

/**
 * Splits the code back into zero-based coordinates: 85 gives (7, 4), White's king cell. option 0
 * fills the picked cell and 1 the target; other values change nothing.
 */
public void update(int option, int cell) {
        //converts the integer being passed to identifier into the row and the column components of the clicked cell
        if (option == 0) {
            this.prevCell_x = (cell / 10) - 1;
            this.prevCell_y = (cell % 10) - 1;
        }
        if (option == 1) {
            this.currentCell_x = (cell / 10) - 1;
            this.currentCell_y = (cell % 10) - 1;
        }
    }


    /*onSaveInstanceState bundles up the game data (for example when the orientation changes) and onRestoreInstanceState
     retrieves it again. We need to setImage manually because there is no way to serialize Drawable to a bundle.
     All the key data structures are stored in the bundle and restored from it.
    */

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each board row goes in as its own int[] under array[0] to array[7]; the en passant flags
        // are Boolean objects, so they are stored one by one with putBoolean. index, the picked
        // cells and hint are not saved.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putIntArray("array[0]", chessMen[0]);
        savedInstanceState.putIntArray("array[1]", chessMen[1]);
        savedInstanceState.putIntArray("array[2]", chessMen[2]);
        savedInstanceState.putIntArray("array[3]", chessMen[3]);
        savedInstanceState.putIntArray("array[4]", chessMen[4]);
        savedInstanceState.putIntArray("array[5]", chessMen[5]);
        savedInstanceState.putIntArray("array[6]", chessMen[6]);
        savedInstanceState.putIntArray("array[7]", chessMen[7]);
        savedInstanceState.putInt("turn", playerTurn);
        savedInstanceState.putInt("blackKing", this.track_black_king);
        savedInstanceState.putInt("blackKingX", track_black_king_x);
        savedInstanceState.putInt("blackKingY", track_black_king_y);
        savedInstanceState.putInt("whiteKing", this.track_white_king);
        savedInstanceState.putInt("whiteKingX", track_white_king_x);
        savedInstanceState.putInt("whiteKingY", track_white_king_y);
        savedInstanceState.putInt("101", track_101);
        savedInstanceState.putInt("108", track_108);
        savedInstanceState.putInt("801", track_801);
        savedInstanceState.putInt("808", track_808);
        savedInstanceState.putIntArray("score1", scoreTally[0]);
        savedInstanceState.putIntArray("score2", scoreTally[1]);
        savedInstanceState.putInt("t1", total1);
        savedInstanceState.putInt("t2", total2);
        savedInstanceState.putBoolean("en-black1", this.flag_en_passant[0][0]);
        savedInstanceState.putBoolean("en-black2", this.flag_en_passant[0][1]);
        savedInstanceState.putBoolean("en-black3", this.flag_en_passant[0][2]);
        savedInstanceState.putBoolean("en-black4", this.flag_en_passant[0][3]);
        savedInstanceState.putBoolean("en-black5", this.flag_en_passant[0][4]);
        savedInstanceState.putBoolean("en-black6", this.flag_en_passant[0][5]);
        savedInstanceState.putBoolean("en-black7", this.flag_en_passant[0][6]);
        savedInstanceState.putBoolean("en-black8", this.flag_en_passant[0][7]);
        savedInstanceState.putBoolean("en-white1", this.flag_en_passant[1][0]);
        savedInstanceState.putBoolean("en-white2", this.flag_en_passant[1][1]);
        savedInstanceState.putBoolean("en-white3", this.flag_en_passant[1][2]);
        savedInstanceState.putBoolean("en-white4", this.flag_en_passant[1][3]);
        savedInstanceState.putBoolean("en-white5", this.flag_en_passant[1][4]);
        savedInstanceState.putBoolean("en-white6", this.flag_en_passant[1][5]);
        savedInstanceState.putBoolean("en-white7", this.flag_en_passant[1][6]);
        savedInstanceState.putBoolean("en-white8", this.flag_en_passant[1][7]);
        savedInstanceState.putBoolean("track_king1", king_in_threat[0]);
        savedInstanceState.putBoolean("track_king2", king_in_threat[1]);
        // The undo record is saved too, so a star can still undo the last move after a restore.
        savedInstanceState.putIntArray("history", history);
        savedInstanceState.putInt("hist_state", history_type);
        savedInstanceState.putInt("reward", lifes);
        savedInstanceState.putBoolean("gameOverDialog", isgameOvershowing);
    }

    //the regulars code for setting the images when retrieving data

    public void setImageOnRestore(int row, int col) {
        switch (this.chessMen[row][col]) {
            case 101:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_pawn));
                return;
            case 102:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_rook));
                return;
            case 103:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_knight));
                return;
            case 104:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_bishop));
                return;
            case 105:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_king));
                return;
            case 106:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.white_queen));
                return;
            case 201:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_pawn));
                return;
            case 202:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_rook));
                return;
            case 203:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_knight));
                return;
            case 204:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_bishop));
                return;
            case 205:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_king));
                return;
            case 206:
                this.buttons[row][col].setForeground(getDrawable(R.mipmap.black_queen));
                return;
            default:
                this.buttons[row][col].setForeground(getDrawable(R.drawable.transparentbg));
                return;
        }
    }
    //uses the data stored in the bundle to restore all the original entities like the board, the score tally etc to their original value


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has built the views, the starting board and adDialog, then
        // overwrites board and trackers with the saved values and redraws images, legend and
        // scores.
        super.onRestoreInstanceState(savedInstanceState);
        // Each row reference is replaced by the array read from the Bundle.
        chessMen[0] = savedInstanceState.getIntArray("array[0]");
        chessMen[1] = savedInstanceState.getIntArray("array[1]");
        chessMen[2] = savedInstanceState.getIntArray("array[2]");
        chessMen[3] = savedInstanceState.getIntArray("array[3]");
        chessMen[4] = savedInstanceState.getIntArray("array[4]");
        chessMen[5] = savedInstanceState.getIntArray("array[5]");
        chessMen[6] = savedInstanceState.getIntArray("array[6]");
        chessMen[7] = savedInstanceState.getIntArray("array[7]");
        playerTurn = savedInstanceState.getInt("turn");
        this.track_black_king = savedInstanceState.getInt("blackKing");
        track_black_king_x = savedInstanceState.getInt("blackKingX");
        track_black_king_y = savedInstanceState.getInt("blackKingY");
        this.track_white_king = savedInstanceState.getInt("whiteKing");
        track_white_king_x = savedInstanceState.getInt("whiteKingX");
        track_white_king_y = savedInstanceState.getInt("whiteKingY");
        track_101 = savedInstanceState.getInt("101");
        track_108 = savedInstanceState.getInt("108");
        track_801 = savedInstanceState.getInt("801");
        track_808 = savedInstanceState.getInt("808");
        scoreTally[0] = savedInstanceState.getIntArray("score1");
        scoreTally[1] = savedInstanceState.getIntArray("score2");
        total1 = savedInstanceState.getInt("t1");
        total2 = savedInstanceState.getInt("t2");
        // The legend is redrawn from the restored counts, in piece order.
        for (int side = 0; side < 2; side++) {
            int slot = 0;
            for (int type = 1; type < 6; type++) {
                for (int n = 0; n < scoreTally[side][type]; n++) {
                    // scoreTally column 5 counts queens, so type 5 maps to code 6; e.g. side 1
                    // with one bishop and one queen taken fills slots 0 and 1 with 204 and 206.
                    setLegend(100 * (side + 1) + (type == 5 ? 6 : type), tallyLegend[side][slot++]);
                }
            }
        }
        this.Score2.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
        this.Score1.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");
        // Every cell is redrawn from the restored board, and empty ones are cleared.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                setImageOnRestore(i, j);
            }
        }
        this.flag_en_passant[0][0] = savedInstanceState.getBoolean("en-black1");
        this.flag_en_passant[0][1] = savedInstanceState.getBoolean("en-black2");
        this.flag_en_passant[0][2] = savedInstanceState.getBoolean("en-black3");
        this.flag_en_passant[0][3] = savedInstanceState.getBoolean("en-black4");
        this.flag_en_passant[0][4] = savedInstanceState.getBoolean("en-black5");
        this.flag_en_passant[0][5] = savedInstanceState.getBoolean("en-black6");
        this.flag_en_passant[0][6] = savedInstanceState.getBoolean("en-black7");
        this.flag_en_passant[0][7] = savedInstanceState.getBoolean("en-black8");
        this.flag_en_passant[1][0] = savedInstanceState.getBoolean("en-white1");
        this.flag_en_passant[1][1] = savedInstanceState.getBoolean("en-white2");
        this.flag_en_passant[1][2] = savedInstanceState.getBoolean("en-white3");
        this.flag_en_passant[1][3] = savedInstanceState.getBoolean("en-white4");
        this.flag_en_passant[1][4] = savedInstanceState.getBoolean("en-white5");
        this.flag_en_passant[1][5] = savedInstanceState.getBoolean("en-white6");
        this.flag_en_passant[1][6] = savedInstanceState.getBoolean("en-white7");
        this.flag_en_passant[1][7] = savedInstanceState.getBoolean("en-white8");
        this.king_in_threat[0] = savedInstanceState.getBoolean("track_king1");
        this.king_in_threat[1] = savedInstanceState.getBoolean("track_king2");
        this.history = savedInstanceState.getIntArray("history");
        this.history_type = savedInstanceState.getInt("hist_state");
        this.lifes = savedInstanceState.getInt("reward");
        // The star views exist because adVideo ran in onCreate; back is re-enabled here because
        // the dialog was just built with 0 stars and therefore disabled.
        starCount.setText(lifes + "");
        if (lifes > 0) {
            starRewardImg.setImageResource(R.drawable.star_solid);
            back.setClickable(true);
            back.setAlpha((float) 1);
        }
        loadRewardedVideoAd();
        this.isgameOvershowing = savedInstanceState.getBoolean("gameOverDialog");
        // The game-over dialog is shown again for the restored board.
        if (isgameOvershowing) {
            // Evaluating the restored position again calls gameOver, which rebuilds the end
            // dialog.
            checkFinish();
        }
    }


    // the following methods are required to implement rewardedVideoAdListener

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * No action on a failed load; loadRewardedVideoAd is called again only from
     * onRewardedVideoAdClosed and onRestoreInstanceState.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
