package com.belnoFen.Chess;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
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

import java.util.HashMap;
import java.util.List;

public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    private static final String msg = "com.my_chess.application.belnofen.play1";
    private String[] p;
    private Button[][] buttons;


    private TextView TextViewPlayer1, TextViewPlayer2, Score1, Score2; //views
    private Button play,back,helpBegginners; //View component
    private Button videoCommercial;
    private Dialog adDialog, gameDialog; //pop up dialog boxes
    private ImageView character_track;
    private Boolean isgameOvershowing;

    private MediaPlayer onPrevClicked; //sound effect
    private MediaPlayer onLegalMove; //sound effect on legal move
    private MediaPlayer error; //sound effect for error
    private MediaPlayer general_purpose; //general sound effect for buttons
    private MediaPlayer reward_pop; //sound effect for receive lifes
    private MediaPlayer game_over; //sound effect for game over

    private int lifes; //player's lifes

    private ExpandableListView expandableListView; //reference to expandableListView
    private ExpandableListAdapter expandableListAdapter; //reference to expandableListAdapter
    private List<String> listDataHeader; //reference to listDataHeader
    private HashMap<String, List<String>> listHashMap; //reference to listHashMap
    private ImageView chracter; //reference to chracter
    private TextView charcter_name, charcter_description; //reference to charcter_name and charcter_description

    private ImageView starRewardImg;
    private TextView starCount;

    private RewardedVideoAd mRewardedVideoAd;

    private void loadRewardedVideoAd() { //load a video
        // Skips the request while an ad is already loaded, so calls from onCreate and
        // onRewardedVideoAdClosed don't start a second load.
        if(!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    private void interruptCurrentSoundEffect() { //pause and reset all sound effect if any is currently running
        // Rewinding with seekTo(0) makes the next start() of an effect play from the beginning
        // instead of resuming midway.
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



    private int[][] chessMen; //chess map



    //hint matrix
    private Boolean hint[][];
    private int hint_king;


    //threat matrix
    private int[][] threatening_piece;
    private int current_hint_complementary_x,current_hint_complementary_y;


    private Button prevClicked, currentClicked;
    private int index;

    private int prevCell_x, prevCell_y, currentCell_x, currentCell_y;

    private int playerTurn;


    private int track_black_king;
    private int track_black_king_x, track_black_king_y;

    private int track_white_king;
    private int track_white_king_x, track_white_king_y;

    private int track_101, track_108, track_801, track_808;

    private int[][] scoreTally; //first row is player 1 (player_one), and second row is player 2(player_two)
    private ImageView[][] tallyLegend; //for tally legend
    private int total1, total2;

    private Boolean flag_en_passant[][]; //for en_passant

    //king in threat
    private Boolean king_in_threat[]; //used to track when a king is in threat
    private int history[]; //used in keeping history in past move

    //type of the last recorded move
    private int history_type;



    public BegginersMode() { //constructor
        chessMen = new int[8][8];
        hint = new Boolean[8][8];
        hint_king = 0;
        threatening_piece = new int[8][8];
        current_hint_complementary_x = 0;
        current_hint_complementary_y = 0;
        buttons = new Button[8][8];
        index = 0;
        playerTurn = 1;

        // The starting king coordinates (0,4) and (7,4) match where initConfig places 205 and 105.
        // Change them together.
        track_black_king = 0;
        track_black_king_x = 0;
        track_black_king_y = 4;

        track_white_king = 0;
        track_white_king_x = 7;
        track_white_king_y = 4;

        track_101 = track_108 = track_801 = track_808 = 0;

        scoreTally = new int[2][6];
        tallyLegend = new ImageView[2][15];

        p = new String[2]; //players
        total1 = total2 = 0;

        flag_en_passant = new Boolean[2][8]; //for en_passant
        // Boolean arrays start with null elements, and onCreate fills them with false.
        king_in_threat = new Boolean[2];

        history = new int[6];
        // history_type 0 means no move is recorded, which the back button checks before undoing.
        history_type = 0;
        lifes = 0;
        isgameOvershowing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //traditional code to hide the status bar of the activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_begginers_mode);
        TextViewPlayer1 = findViewById(R.id.textViewP1);
        TextViewPlayer2 = findViewById(R.id.textViewP2);
        Score1 = findViewById(R.id.scorep1);
        Score2 = findViewById(R.id.scorep2);


        //retrieve passed value from intent
        p[0] = getIntent().getStringExtra(msg);//player 1
        p[1] = getIntent().getStringExtra("com.my_chess.application.belnofen.play2");//player 2

        //assign to text views
        TextViewPlayer1.setText(p[0]);
        TextViewPlayer2.setText(p[1]);



        // buttons[i][j] is cellView number 8*i + j + 1, e.g. buttons[2][3] is cellView20.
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

        // tallyLegend[0][k] is wc(k+1) and tallyLegend[1][k] is bc(k+1), with 15 slots per side.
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

        // Every Boolean cell must get a value here, since unset Boolean elements are null and
        // would throw when unboxed in a condition. flag_en_passant has only 2 rows and scoreTally
        // only 6 columns, hence the i<2 and j<6 guards.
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
        king_in_threat[1] = false;
        king_in_threat[0] = false;
        history[5] = history[4] = history[3] = history[2] = history[1] = history[0] = 0;

//初始化音频
        onPrevClicked = MediaPlayer.create(this, R.raw.on_prev_clicked);
        onLegalMove = MediaPlayer.create(this, R.raw.with_legal_move);
        error = MediaPlayer.create(this, R.raw.error_tone);
        general_purpose = MediaPlayer.create(this, R.raw.sound_effect_normal);
        reward_pop = MediaPlayer.create(this,R.raw.pop_reward);
        game_over = MediaPlayer.create(this,R.raw.game_over);


        //Init Score
        Score1.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
        Score2.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");


        //video ad integration
        videoCommercial = findViewById(R.id.videoCommercial);
        // adDialog is still null when this listener is attached. It is assigned by adVideo later
        // in onCreate, before any click can arrive.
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
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        new AdView(this);

        AdView begginners_ad = findViewById(R.id.adViewBeginner); //Integrate

        AdRequest adRequest = new AdRequest.Builder().build();

        begginners_ad.loadAd(adRequest); //load ad
        //------==banner ad end==------

        //-------==RewardedVideoAd Ad Start==------
        adVideo();
        // The rewarded ad instance is assigned before loadRewardedVideoAd, which calls isLoaded on
        // it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //-----==RewardedVideoAd End===------

        new AdView(this);

        AdView begginners_ad_dialog = adDialog.findViewById(R.id.adViewDialog); //Integrate

        begginners_ad_dialog.loadAd(adRequest); //loaded Ad


    }

    /**
     * Codes in the 100s go on rows 6 and 7 (white) and codes in the 200s on rows 0 and 1 (black).
     * All other cells stay 0 as set in onCreate.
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

    public void adVideo() { // this pop up window holds the video ad button
        adDialog = new Dialog(BegginersMode.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.play_video_to_return); //integrate layout file
        back = adDialog.findViewById(R.id.ad_back); //integrate
        play = adDialog.findViewById(R.id.ad_play); //integrate
        // The back button state is read from lifes when the dialog is built. lifes is 0 from the
        // constructor, so it starts dimmed at half alpha.
        if (lifes == 0) { //if no life diactivate back button
            back.setClickable(false);
            back.setAlpha((float) 0.5);
        } else {
            back.setClickable(true);
            back.setAlpha((float) 1);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lifes is checked again at click time, so with no lifes nothing is spent and only
                // the star display is reset. A life is spent only when history_type shows a
                // recorded move. With history_type 0 the dialog just closes.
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
                    // An undo also dismisses the game-over dialog when it is showing.
                    if(isgameOvershowing){
                        gameDialog.cancel();
                    }
                }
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

                // With no ad loaded yet, the click only plays the button sound.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }

            }
        });

        starRewardImg = adDialog.findViewById(R.id.star_reward);
        starCount = adDialog.findViewById(R.id.star_count);
    }

    @Override
    public void onRewardedVideoAdClosed() { //called after video Ad is done
        interruptCurrentSoundEffect();
        reward_pop.start();
        // A rewarded ad is shown once, so the next one is requested as soon as this one closes.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) { //call when user complete viewing reward ad
        lifes++;
        starCount.setText(lifes + "");
        // A reward brings back the solid star and re-enables the back button that was dimmed when
        // lifes reached 0.
        if (lifes > 0) {
            starRewardImg.setImageResource(R.drawable.star_solid);
            back.setClickable(true);
            back.setAlpha((float) 1);
        }
    }

    /**
     * The rewarded ad follows the activity lifecycle, so pause, resume and destroy are passed on
     * to it.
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
        super.onDestroy();
    }

}
