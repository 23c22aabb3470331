package com.belnoFen.Chess;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Locale;

/**
 * The activity is itself the click listener for all 64 board cells; the timer buttons and every
 * dialog button get their own anonymous listeners instead.
 */
public class battleGround extends AppCompatActivity implements View.OnClickListener{

    /*
        Piece codes: 100*player + type
        100-199 -> white pieces
        200-299 -> black pieces
        type: 1 pawn, 2 rook, 3 knight, 4 bishop, 5 king, 6 queen

        Cells are coded as row*10 + column, both counted from 1
        track_* flags: 0 -> not moved, 1 -> moved
     */

    //reference of the tallies and their type
    private TextView Score1;
    /**
     * Later writes pair Score1 with scoreTally[1][0] and Score2 with scoreTally[0][0], so each
     * label shows the value of the pieces that side has taken from the other.
     */
    private TextView Score2;
    private TextView TextViewPlayer1;
    private TextView TextViewPlayer2;

    //background of the timers
    private Button timer_btn1;
    /**
     * Each player's timer button hands the clock to the opponent: a tap on timer_btn1 starts
     * c_timer2, and a tap on timer_btn2 starts c_timer1. Board moves never switch the clocks; only
     * these buttons, the back dialog and a restore start them.
     */
    private Button timer_btn2;

    //Countdown timer variable
    private CountDownTimer c_timer1;
    /**
     * c_timer1 is white's clock and c_timer2 black's. Whichever one starts cancels the other at
     * its first tick. A clock is never resumed: every restart builds a new CountDownTimer from
     * timeleft1 or timeleft2.
     */
    private CountDownTimer c_timer2;
    private TextView timer_disp1;
    private TextView timer_disp2;

    /**
     * interruptCurrentSoundEffect pauses and rewinds the first four players before another effect
     * starts; timeleft and game_over are started and stopped separately by the clock and game-over
     * code.
     */
    private MediaPlayer onPrevClicked;      //play sound onChessBoard click
    private MediaPlayer onLegalMove;        //play sound onLegalMove
    private MediaPlayer error;              //play sound for error alert
    private MediaPlayer general_purpose;    //sound for general purposes
    private MediaPlayer game_over;          //sound effect for gameOver
    private MediaPlayer timeleft;           //use as tictic some seconds left

    ////////////////PIECES-POSITION TRACE/////////////////////////////////////////

    public int[][] chessMen = new int[8][8];
    /**
     * hint[r][c] is true when the selected piece may reach cell (r,c). The hint_* methods fill it
     * on the first tap, checkCurrentValid reads it on the second, and resetField clears it. It
     * does not consider whether the move would expose the mover's own king; checkPossible judges
     * that at move time.
     */
    private Boolean[][] hint =new Boolean[8][8];
    /**
     * threatening_piece is written only when checkApproach runs with flag_setThreat true. It is
     * first zeroed, then the attacker found is marked at its own cell with its type code, 1 pawn
     * to 6 queen. stallCheck scans it to learn which attacker must be captured or blocked.
     */
    private int[][] threatening_piece = new int[8][8];
    /**
     * The cell that last got the selected background. resetFieldColor repaints it at the start of
     * every board tap; the starting (0,0) makes the first repaint simply restore that corner's own
     * colour.
     */
    private int previous_select_x=0,previous_select_y=0;
    /**
     * buttons[row][col] uses the same 0-based indices as chessMen. Row 0 is black's back rank and
     * row 7 white's, as initConfig shows.
     */
    private Button[][] buttons=new Button[8][8];
    /**
     * prevClicked is the button of the first tap (the source) and currentClicked that of the
     * second (the target); setImage always draws on currentClicked.
     */
    public Button currentClicked;
    public Button prevClicked;
    /**
     * index is the tap phase: 0 waits for a source and 1 for a target. identifier writes
     * prevCell_x/y in phase 0 and currentCell_x/y in phase 1, both as 0-based row and column.
     */
    public int index=0,currentCell_x,currentCell_y,prevCell_x,prevCell_y;
    /**
     * The owner of a piece is its code divided by 100, so it compares directly with playerTurn.
     * swap flips the turn with 3-playerTurn, and the same expression names the opponent throughout
     * the attack checks.
     */
    public int playerTurn=1;        //1->white 2-> black
    /**
     * The king coordinates start at (0,4) for black and (7,4) for white, and most threat tests
     * find a king only through them, so they must follow every king move; trackForCastle updates
     * them. track_101 and track_108 guard black's rook corners (0,0) and (0,7), and track_801 and
     * track_808 guard white's corners (7,0) and (7,7).
     */
    public int track_black_king=0,track_black_king_x=0,track_black_king_y=4,track_white_king=0,track_white_king_x=7,track_white_king_y=4,track_101=0,track_108=0,track_801=0,track_808=0;

    /**
     * Both start values equal the minutes from the timer extra times 60000. After onCreate they
     * are not changed again; the running values live in timeleft1 and timeleft2.
     */
    private static long START_TIME_IN_MILLIS1,START_TIME_IN_MILLIS2;
    /**
     * Remaining milliseconds of white's and black's clocks. onTick writes them each second, and
     * every restart builds a new CountDownTimer from them.
     */
    private long timeleft1,timeleft2;
    /**
     * scoreTally[0] counts white pieces captured and scoreTally[1] black ones. Columns 1 to 5
     * count pawns, rooks, knights, bishops and queens, and column 0 holds the weighted sum with
     * weights 1, 5, 3, 3 and 9. Kings are never counted.
     */
    private int[][] scoreTally=new int[2][6];
    /**
     * Fifteen legend slots per side, one per non-king piece. The n-th captured piece of a side is
     * drawn in slot n-1, and since promotion replaces a pawn, a side never has more than 15
     * non-king pieces to lose.
     */
    private ImageView[][] tallyLegend =new ImageView[2][15];
    /**
     * r_timer1 and r_timer2 say which clock has a live CountDownTimer. startTimer* uses them to
     * ignore a second start, and the pause paths cancel a timer while leaving its flag set so it
     * can be rebuilt later.
     */
    private boolean r_timer1=false,r_timer2=false;
    /**
     * playerNames[0] is white's name and playerNames[1] black's; index playerTurn-1 picks the side
     * to move for error and end-of-game messages.
     */
    private String[] playerNames=new String[2];
    /**
     * Numbers of white and black pieces captured. stalemate reads a count of 15 as a side with
     * only its king left.
     */
    private int total1=0,total2=0;
    /**
     * flag_en_passant[0][col] is set when a black pawn has just made its two-step in that column,
     * and flag_en_passant[1][col] for a white pawn. toggleEnPassantFlag clears the mover's own row
     * at each move, so a flag lasts only through the opponent's next move.
     */
    private Boolean[][] flag_en_passant=new Boolean[2][8];
    /**
     * king_in_threat[0] is white and [1] black. checkFinish sets a flag after a check, and swap
     * clears it once that side makes a move that leaves its king unattacked.
     */
    private Boolean[] king_in_threat=new Boolean[2];

    /**
     * Builds the whole game: reads the names and clock length from the intent, binds the 64 cells
     * and 30 legend views, clears the arrays, loads the sounds, starts white's clock, places the
     * pieces and loads a banner ad. When the activity is recreated, onRestoreInstanceState runs
     * after this and overwrites the fresh state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or the framework throws;
        // together with FLAG_FULLSCREEN it removes the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_battle_ground);

        //show names on the screen
        TextViewPlayer1=findViewById(R.id.textViewP1);
        TextViewPlayer2=findViewById(R.id.textViewP2);

        //score views of PLAYER 1 & PLAYER 2
        Score1=findViewById(R.id.scorep1);
        Score2= findViewById(R.id.scorep2);
        // A missing extra leaves null in playerNames, and string concatenation in later messages
        // prints it as null.
        playerNames[0]=getIntent().getStringExtra(FullscreenActivity.play1);
        playerNames[1]=getIntent().getStringExtra(FullscreenActivity.play2);
        TextViewPlayer1.setText(playerNames[0]);
        TextViewPlayer2.setText(playerNames[1]);

        //Set Timer
        START_TIME_IN_MILLIS1 = Integer.parseInt(getIntent().getStringExtra("timer"))*60000;
        // The minute count parsed just above is multiplied by 60000 in int before widening to
        // long, so it stays exact up to 35791 minutes. A missing or non-numeric extra makes
        // parseInt throw NumberFormatException. Example: "5" gives 300000 ms, shown as 05:00, for
        // both clocks.
        START_TIME_IN_MILLIS2=START_TIME_IN_MILLIS1;
        timeleft2=START_TIME_IN_MILLIS1;
        timeleft1=START_TIME_IN_MILLIS1;
        //assign buttons on chessboard
        buttons[0][0]=findViewById(R.id.cellView1);
        // Cells are bound row by row: cellViewN goes to row (N-1)/8 and column (N-1)%8. This is
        // the same mapping identifier uses when it turns a tapped id into a cell code, e.g.
        // cellView13 lands on (1,4).
        buttons[0][1]=findViewById(R.id.cellView2);
        buttons[0][2]=findViewById(R.id.cellView3);
        buttons[0][3]=findViewById(R.id.cellView4);
        buttons[0][4]=findViewById(R.id.cellView5);
        buttons[0][5]=findViewById(R.id.cellView6);
        buttons[0][6]=findViewById(R.id.cellView7);
        buttons[0][7]=findViewById(R.id.cellView8);
        buttons[1][0]=findViewById(R.id.cellView9);
        buttons[1][1]=findViewById(R.id.cellView10);
        buttons[1][2]=findViewById(R.id.cellView11);
        buttons[1][3]=findViewById(R.id.cellView12);
        buttons[1][4]=findViewById(R.id.cellView13);
        buttons[1][5]=findViewById(R.id.cellView14);
        buttons[1][6]=findViewById(R.id.cellView15);
        buttons[1][7]=findViewById(R.id.cellView16);
        buttons[2][0]=findViewById(R.id.cellView17);
        buttons[2][1]=findViewById(R.id.cellView18);
        buttons[2][2]=findViewById(R.id.cellView19);
        buttons[2][3]=findViewById(R.id.cellView20);
        buttons[2][4]=findViewById(R.id.cellView21);
        buttons[2][5]=findViewById(R.id.cellView22);
        buttons[2][6]=findViewById(R.id.cellView23);
        buttons[2][7]=findViewById(R.id.cellView24);
        buttons[3][0]=findViewById(R.id.cellView25);
        buttons[3][1]=findViewById(R.id.cellView26);
        buttons[3][2]=findViewById(R.id.cellView27);
        buttons[3][3]=findViewById(R.id.cellView28);
        buttons[3][4]=findViewById(R.id.cellView29);
        buttons[3][5]=findViewById(R.id.cellView30);
        buttons[3][6]=findViewById(R.id.cellView31);
        buttons[3][7]=findViewById(R.id.cellView32);
        buttons[4][0]=findViewById(R.id.cellView33);
        buttons[4][1]=findViewById(R.id.cellView34);
        buttons[4][2]=findViewById(R.id.cellView35);
        buttons[4][3]=findViewById(R.id.cellView36);
        buttons[4][4]=findViewById(R.id.cellView37);
        buttons[4][5]=findViewById(R.id.cellView38);
        buttons[4][6]=findViewById(R.id.cellView39);
        buttons[4][7]=findViewById(R.id.cellView40);
        buttons[5][0]=findViewById(R.id.cellView41);
        buttons[5][1]=findViewById(R.id.cellView42);
        buttons[5][2]=findViewById(R.id.cellView43);
        buttons[5][3]=findViewById(R.id.cellView44);
        buttons[5][4]=findViewById(R.id.cellView45);
        buttons[5][5]=findViewById(R.id.cellView46);
        buttons[5][6]=findViewById(R.id.cellView47);
        buttons[5][7]=findViewById(R.id.cellView48);
        buttons[6][0]=findViewById(R.id.cellView49);
        buttons[6][1]=findViewById(R.id.cellView50);
        buttons[6][2]=findViewById(R.id.cellView51);
        buttons[6][3]=findViewById(R.id.cellView52);
        buttons[6][4]=findViewById(R.id.cellView53);
        buttons[6][5]=findViewById(R.id.cellView54);
        buttons[6][6]=findViewById(R.id.cellView55);
        buttons[6][7]=findViewById(R.id.cellView56);
        buttons[7][0]=findViewById(R.id.cellView57);
        buttons[7][1]=findViewById(R.id.cellView58);
        buttons[7][2]=findViewById(R.id.cellView59);
        buttons[7][3]=findViewById(R.id.cellView60);
        buttons[7][4]=findViewById(R.id.cellView61);
        buttons[7][5]=findViewById(R.id.cellView62);
        buttons[7][6]=findViewById(R.id.cellView63);
        buttons[7][7]=findViewById(R.id.cellView64);


        //assign the view objects on the tally legend
        tallyLegend[0][0]=findViewById(R.id.wc1);
        // tallyLegend[0] takes the wc1 to wc15 views, where tally_update draws captured white
        // pieces; tallyLegend[1] takes the bc views, for captured black pieces.
        tallyLegend[0][1]=findViewById(R.id.wc2);
        tallyLegend[0][2]=findViewById(R.id.wc3);
        tallyLegend[0][3]=findViewById(R.id.wc4);
        tallyLegend[0][4]=findViewById(R.id.wc5);
        tallyLegend[0][5]=findViewById(R.id.wc6);
        tallyLegend[0][6]=findViewById(R.id.wc7);
        tallyLegend[0][7]=findViewById(R.id.wc8);
        tallyLegend[0][8]=findViewById(R.id.wc9);
        tallyLegend[0][9]=findViewById(R.id.wc10);
        tallyLegend[0][10]=findViewById(R.id.wc11);
        tallyLegend[0][11]=findViewById(R.id.wc12);
        tallyLegend[0][12]=findViewById(R.id.wc13);
        tallyLegend[0][13]=findViewById(R.id.wc14);
        tallyLegend[0][14]=findViewById(R.id.wc15);
        tallyLegend[1][0]=findViewById(R.id.bc1);
        tallyLegend[1][1]=findViewById(R.id.bc2);
        tallyLegend[1][2]=findViewById(R.id.bc3);
        tallyLegend[1][3]=findViewById(R.id.bc4);
        tallyLegend[1][4]=findViewById(R.id.bc5);
        tallyLegend[1][5]=findViewById(R.id.bc6);
        tallyLegend[1][6]=findViewById(R.id.bc7);
        tallyLegend[1][7]=findViewById(R.id.bc8);
        tallyLegend[1][8]=findViewById(R.id.bc9);
        tallyLegend[1][9]=findViewById(R.id.bc10);
        tallyLegend[1][10]=findViewById(R.id.bc11);
        tallyLegend[1][11]=findViewById(R.id.bc12);
        tallyLegend[1][12]=findViewById(R.id.bc13);
        tallyLegend[1][13]=findViewById(R.id.bc14);
        tallyLegend[1][14]=findViewById(R.id.bc15);



        //initialize the score tally
        for(int i=0;i<8;i++){
            // One 8x8 pass also initialises the smaller arrays, guarded by i<2 and j<6: scoreTally
            // is 2x6 and flag_en_passant is 2x8. hint and flag_en_passant hold Boolean objects,
            // which start as null and would throw on unboxing if left unset.
            for(int j=0;j<8;j++){
                if(i<2 && j<6)  //for score tally initialization
                    scoreTally[i][j]=0;
                if(i<2)
                    flag_en_passant[i][j]=false;
                chessMen[i][j]=0;       //initiate the chessBoard with no pieces
                hint[i][j]=false;
                threatening_piece[i][j]=0;  //initialize threatening piece
                // All 64 cells share this activity as listener; onClick tells them apart by view
                // id.
                buttons[i][j].setOnClickListener(this);     //set cell onclick
            }
        }
        // Boolean array elements start as null, so both flags must be set before swap reads them.
        king_in_threat[1]=false;
        king_in_threat[0]=false;
        timer_disp1=findViewById(R.id.disp_time1);
        timer_disp2=findViewById(R.id.disp_time2);
        // Both displays start at the full time, e.g. 10 minutes shows 10:00.
        updateDisplayCounter(START_TIME_IN_MILLIS1,timer_disp1);
        updateDisplayCounter(START_TIME_IN_MILLIS2,timer_disp2);

        //initialize the media players
        onPrevClicked=MediaPlayer.create(this,R.raw.on_prev_clicked);   //play sound onChessBoard click
        onLegalMove=MediaPlayer.create(this,R.raw.with_legal_move);     //play sound onLegalMove
        error=MediaPlayer.create(this,R.raw.error_tone);                //play sound for error alert
        general_purpose=MediaPlayer.create(this,R.raw.sound_effect_normal);
        timeleft=MediaPlayer.create(this,R.raw.ticking_timer);           //use as tictic some seconds left
        game_over=MediaPlayer.create(this,R.raw.game_over);             //game over

        //initialize timer button
        timer_btn1=findViewById(R.id.timer1);
        timer_btn2=findViewById(R.id.timer2);
        // buttonEffect only adds touch feedback. startTimer1 then starts white's clock, so white
        // moves first with its own clock running.
        buttonEffect();
        startTimer1(false);
        // A tap on white's button passes the clock to black. startTimer2(false) ignores the tap if
        // black's clock is already running, but it still repaints both buttons.
        timer_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //button sound
                general_purpose.start();

                startTimer2(false);
            }
        });
        // A tap on black's button passes the clock back to white under the same rule.
        timer_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //button sound
                general_purpose.start();

                startTimer1(false);
            }
        });
        // Both values are 0 at this point. Later writes pair Score1 with scoreTally[1][0] and
        // Score2 with scoreTally[0][0].
        Score1.setText("  Score: " + String.valueOf(scoreTally[0][0])+"    ");
        Score2.setText("  Score: " + String.valueOf(scoreTally[1][0])+"    ");

        //initialize the pieces position
        initConfig();

        //start admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //show the Ad banner
        AdView adView=findViewById(R.id.adViewQuickM);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Pauses and rewinds each of the four effect players that is playing, so their next start()
     * plays from the beginning instead of resuming mid-sound. The clock ticking and game-over
     * players are not touched here.
     */
    private void interruptCurrentSoundEffect(){
       if(onPrevClicked.isPlaying()){
            onPrevClicked.pause();
            onPrevClicked.seekTo(0);
        }
        if(onLegalMove.isPlaying()){
            onLegalMove.pause();
            onLegalMove.seekTo(0);
        }
        if(error.isPlaying()){
            error.pause();
            error.seekTo(0);
        }
        if(general_purpose.isPlaying()){
            general_purpose.pause();
            general_purpose.seekTo(0);
        }
    }

    /**
     * Places the standard start position: black in rows 0 and 1, white in rows 6 and 7, queens on
     * column 3 and kings on column 4, which matches the starting king coordinates. It writes
     * chessMen only and draws nothing.
     */
    public void initConfig(){
        for(int i=0;i<8;i++){
            chessMen[1][i]=201;
            chessMen[6][i]=101;
        }
        chessMen[0][7]=chessMen[0][0]=202;
        chessMen[0][6]=chessMen[0][1]=203;
        chessMen[0][5]=chessMen[0][2]=204;
        chessMen[0][3]=206;
        chessMen[0][4]=205;
        chessMen[7][7]=chessMen[7][0]=102;
        chessMen[7][6]=chessMen[7][1]=103;
        chessMen[7][5]=chessMen[7][2]=104;
        chessMen[7][3]=106;
        chessMen[7][4]=105;
    }

    /**
     * Formats milliseconds as minutes:seconds. min first holds whole seconds and hours holds whole
     * minutes, so 125000 ms gives min 125 and hours 2, then min 5, displayed as 02:05. Minutes do
     * not wrap, so 90 minutes shows 90:00.
     */
    public void updateDisplayCounter(long i,TextView display){
        int min=(int)(i/1000);      //find seconds
        int hours=min/60;           //Find minutes
        min=min%60;                 //seconds left in current minute
        display.setText(String.format(Locale.getDefault(),"%02d:%02d",hours,min));
    }

    /**
     * Makes white's clock the live one. The buttons are repainted even when the call returns
     * early. With active false, a clock that is already running is left alone, so repeated taps do
     * not stack timers; otherwise a new one-second CountDownTimer starts from timeleft1, and each
     * tick saves and shows the remaining time.
     */
    public void startTimer1(Boolean active){

        timer_btn1.setBackgroundResource(R.drawable.timer_btn);
        timer_btn2.setBackgroundResource(R.drawable.timer_btn_idle);

        // active true skips this guard. The restart paths in onBackPressed and timerRestore clear
        // r_timer1 first, so there either value gets through.
        if(!active && r_timer1)
            return;

        // Ticking left over from the other side's last seconds is stopped and rewound, so it does
        // not carry into this clock.
        if(timeleft.isPlaying()){
            timeleft.pause();
            timeleft.seekTo(0);
        }
        c_timer1=new CountDownTimer(timeleft1,1000){

            @Override
            public void onTick(long l) {
                timeleft1=l;
                updateDisplayCounter(timeleft1,timer_disp1);
                // Black's clock is cancelled here, at this clock's first tick, rather than before
                // start; CountDownTimer delivers that first tick right after start(), so the
                // handover is immediate.
                if(r_timer2){
                    c_timer2.cancel();
                    r_timer2=false;
                }
                // Below ten seconds the ticking sound starts and is not restarted while it is
                // playing; at 9999 ms, for example, it begins.
                if(timeleft1<10000){
                    if(!timeleft.isPlaying())
                        timeleft.start();
                }
            }

            @Override
            public void onFinish() {
                // White's time has run out, so the dialog reports white's loss with the black-win
                // image.
                timeleft.pause();   //pause the sfx of the last 10 seconds
                gameOver("GAME OVER","White("+playerNames[0]+") lost by time.... ",R.mipmap.win_black);
            }
        }.start();
        r_timer1=true;
    }

    /**
     * Mirror of startTimer1 for black: it paints timer_btn2 as active, keeps the same r_timer2
     * guard, and its ticks cancel white's clock and update timeleft2.
     */
    public void startTimer2(Boolean active){

        timer_btn1.setBackgroundResource(R.drawable.timer_btn_idle);
        timer_btn2.setBackgroundResource(R.drawable.timer_btn);

        if(!active && r_timer2)
            return;

        if(timeleft.isPlaying()){
            timeleft.pause();
            timeleft.seekTo(0);
        }

        c_timer2=new CountDownTimer(timeleft2,1000){
            @Override
            public void onTick(long l) {
                timeleft2=l;
                updateDisplayCounter(timeleft2,timer_disp2);
                if(r_timer1){
                    c_timer1.cancel();
                    r_timer1=false;
                }
                if(timeleft2<10000){
                    if(!timeleft.isPlaying())
                        timeleft.start();
                }
            }

            @Override
            public void onFinish() {

                timeleft.pause();   //pause the sfx of the last 10 seconds
                //show game-over
                gameOver("GAME OVER","Black("+playerNames[1]+") lost by time.... ",R.mipmap.win_white);
            }
        }.start();

        r_timer2=true;
    }

    /**
     * Gives each timer button a pressed look: on finger down it shows the pressed form of its
     * current state (running or idle), and on finger up the normal form. Returning false leaves
     * the event unconsumed, so the click listeners set in onCreate still fire.
     */
    public void buttonEffect(){
        timer_btn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //Do Something on touch when finger press down
                        if(r_timer1)
                            timer_btn1.setBackgroundResource(R.drawable.timer_btn_pressed);
                        else
                            timer_btn1.setBackgroundResource(R.drawable.timer_btn_idle_pressed);
                    }break;
                    case MotionEvent.ACTION_UP:
                        //Do Something on finger leave
                        if(r_timer1)
                            timer_btn1.setBackgroundResource(R.drawable.timer_btn);
                        else
                            timer_btn1.setBackgroundResource(R.drawable.timer_btn_idle);
                        break;
                }
                return false;
            }
        });
        timer_btn2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //Do Something on touch when finger press down
                        if(r_timer2)
                            timer_btn2.setBackgroundResource(R.drawable.timer_btn_pressed);
                        else
                            timer_btn2.setBackgroundResource(R.drawable.timer_btn_idle_pressed);
                    }break;
                    case MotionEvent.ACTION_UP:
                        //Do Something on finger leave
                        if(r_timer2)
                            timer_btn2.setBackgroundResource(R.drawable.timer_btn);
                        else
                            timer_btn2.setBackgroundResource(R.drawable.timer_btn_idle);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Pauses both clocks and offers Quit, Home or Ok. The clocks are cancelled, but r_timer1 and
     * r_timer2 keep their values; that is how Ok knows which clock to rebuild from timeleft1 or
     * timeleft2.
     */
    @Override
    public void onBackPressed() {
        if(r_timer1)
            c_timer1.cancel();
        if(r_timer2)
            c_timer2.cancel();
        Dialog dialog=new Dialog(this);       //window what pop-up comes

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.on_backpressed_battleground); //widget(layout)

        Button QuitB=dialog.findViewById(R.id.BG_quit);     //Quit button reference
        Button HomeB=dialog.findViewById(R.id.BG_home);     //Home button reference
        Button OkB=dialog.findViewById(R.id.BG_ok);     //Ok button reference

        QuitB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the flags cleared, deleteAllMediaPlayer only releases the sounds; the
                // clocks were already cancelled on entry.
                dialog.cancel();
                r_timer1=false;
                r_timer2=false;
                deleteAllMediaPlayer();
                finish();
            }
        });

        HomeB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                r_timer1=false;
                r_timer2=false;
                deleteAllMediaPlayer();
                finish();
                // finish() does not end this method, so the home activity is still started after
                // this one is marked as finishing.
                startActivity(new Intent(battleGround.this,FullscreenActivity.class));
            }
        });

        OkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //resume the timer if it is paused
                if(r_timer1){
                    r_timer1=false;
                    startTimer1(false);
                }
                if(r_timer2){
                    r_timer2=false;
                    startTimer2(false);
                }

                dialog.cancel();
            }
        });

        dialog.show();      //show the dialog
    }

    /**
     * Draws the image for a piece code as the foreground of one legend slot. Code 0, or any code
     * not listed, leaves the slot as it was.
     */
    public void setLegend(int image_type,ImageView image){
        switch (image_type){
            case 101:
                image.setForeground(getDrawable(R.mipmap.white_pawn));
                break;
            case 102:
                image.setForeground(getDrawable(R.mipmap.white_rook));
                break;
            case 103:
                image.setForeground(getDrawable(R.mipmap.white_knight));
                break;
            case 104:
                image.setForeground(getDrawable(R.mipmap.white_bishop));
                break;
            case 106:
                image.setForeground(getDrawable(R.mipmap.white_queen));
                break;
            case 105:
                image.setForeground(getDrawable(R.mipmap.white_king));
                break;
            case 201:
                image.setForeground(getDrawable(R.mipmap.black_pawn));
                break;
            case 202:
                image.setForeground(getDrawable(R.mipmap.black_rook));
                break;
            case 203:
                image.setForeground(getDrawable(R.mipmap.black_knight));
                break;
            case 204:
                image.setForeground(getDrawable(R.mipmap.black_bishop));
                break;
            case 206:
                image.setForeground(getDrawable(R.mipmap.black_queen));
                break;
            case 205:
                image.setForeground(getDrawable(R.mipmap.black_king));
                break;
            case 0:
                break;
        }
    }

    /**
     * Must run while the target cell still holds the captured piece; swap ensures this by calling
     * it before moving the mover. It counts that piece by owner and type, recomputes both weighted
     * scores and capture totals, updates the labels and draws the piece in the next free slot of
     * its side's legend. taker is the capturing player, 1 white or 2 black.
     */
    public void tally_update(int taker){
            // type is the captured piece's code; e.g. 203, a black knight, adds 1 to
            // scoreTally[1][3].
            int type=chessMen[currentCell_x][currentCell_y];
            switch (type){
                case 101:
                    scoreTally[0][1]+=1;
                    break;
                case 102:
                    scoreTally[0][2]+=1;
                    break;
                case 103:
                    scoreTally[0][3]+=1;
                    break;
                case 104:
                    scoreTally[0][4]+=1;
                    break;
                case 106:
                    scoreTally[0][5]+=1;
                    break;
                // Kings are matched here but add nothing to the tally.
                case 105:
                    break;
                case 201:
                    scoreTally[1][1]+=1;
                    break;
                case 202:
                    scoreTally[1][2]+=1;
                    break;
                case 203:
                    scoreTally[1][3]+=1;
                    break;
                case 204:
                    scoreTally[1][4]+=1;
                    break;
                case 206:
                    scoreTally[1][5]+=1;
                    break;
                case 205:
                    break;
                case 0:
                    break;
            }
            // Example: black has taken one white rook and two white pawns, so scoreTally[0]
            // becomes 7, 2, 1, 0, 0, 0 and Score2 shows 7.
            scoreTally[0][0]=scoreTally[0][1]+(5)*scoreTally[0][2]+(3)*scoreTally[0][3]+(3)*scoreTally[0][4]+(9)*scoreTally[0][5];
            scoreTally[1][0]=scoreTally[1][1]+(5)*scoreTally[1][2]+(3)*scoreTally[1][3]+(3)*scoreTally[1][4]+(9)*scoreTally[1][5];

            // total1 counts captured white pieces and indexes tallyLegend[0], so the k-th capture
            // goes into slot k-1.
            total1=scoreTally[0][1]+scoreTally[0][2]+scoreTally[0][3]+scoreTally[0][4]+scoreTally[0][5];
            total2=scoreTally[1][1]+scoreTally[1][2]+scoreTally[1][3]+scoreTally[1][4]+scoreTally[1][5];
            // Score2 shows the value white has lost, which is black's gain, and Score1 the value
            // black has lost.
            Score2.setText("  Score: " + String.valueOf(scoreTally[0][0])+"    ");
            Score1.setText("  Score: " + String.valueOf(scoreTally[1][0])+"    ");
            // taker 2 means black captured a white piece, which goes into the white legend row;
            // taker 1 puts a black piece into the black row.
            if(taker==2)
                setLegend(type,tallyLegend[0][total1-1]);
            else if (taker==1)
                setLegend(type,tallyLegend[1][total2-1]);
    }

    /**
     * Shows a dialog with a heading and text after stopping any playing effect and sounding the
     * error tone. It changes no game state; callers return their own failure codes.
     */
    public void prompter(String type,String message){
        interruptCurrentSoundEffect();
        error.start();
        Dialog dialog=new Dialog(this);       //window what pop-up comes
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prompt_screen); //widget(layout)

        TextView promptH=dialog.findViewById(R.id.prompt_head);
        TextView prompt=dialog.findViewById(R.id.prompt_text);

        promptH.setText(type);
        prompt.setText(message);
        dialog.show();
    }

    //test for hint checking -> valid or not
    public void checkCell(int i,int j,int turn){
        // checkCell marks any in-board cell without looking at what it holds; the callers have
        // already decided the cell is empty or capturable, and turn is not read. Off-board
        // coordinates are ignored, so callers may pass j-1 or i+2 unchecked.
        if(i<0 || i>7 || j<0 || j>7)
            return;

        hint[i][j]=true;
    }

    /**
     * Like checkCell, but also refuses a cell holding one of the mover's own pieces, which is all
     * a knight jump needs since nothing can block it. Example: from the start, a white knight on
     * (7,1) gets (5,0) and (5,2) but not (6,3), which holds a white pawn.
     */
    public void paintCell(int i,int j,int turn){
        if(i<0 || i>7 || j<0 || j>7)
            return;

        // code/100 is the owner: 1 white, 2 black, 0 empty.
        if((chessMen[i][j]/100)==turn)  //cannot move on same type of piece
            return;
        hint[i][j]=true;
    }

    /**
     * Marks pawn moves for the side in turn: white pawns advance toward row 0 and black toward row
     * 7. From the start row, the two-step needs both cells ahead empty. Diagonal cells are marked
     * only when they hold an enemy piece. From row 3 for white or row 4 for black, an enemy pawn
     * beside it whose en passant flag is set also opens the empty cell behind that pawn.
     */
    public void hint_pawn(int i,int j,int turn){  //pawn
        if(turn==1){
            if(i==6){
                // Example: a white pawn on (6,2) reaches (4,2) only if both (5,2) and (4,2) hold
                // 0.
                if(chessMen[4][j]/100==0 && chessMen[5][j]==0)  //if no dead-lock
                    checkCell(4,j,turn);    //check only if not dead lock
                if(chessMen[5][j]/100==0)
                    checkCell(5,j,turn);
                // The column guards protect the chessMen reads themselves; checkCell's bound test
                // comes too late to stop an ArrayIndexOutOfBoundsException.
                if(j+1<8) {
                    if (chessMen[5][j + 1] / 100 == 2)
                        checkCell(5, j+1, turn);
                }
                if(j-1>-1){
                    if(chessMen[5][j-1]/100==2)
                        checkCell(5,j-1,turn);
                }
            }
            else if(i==3){
                if(j-1>-1){
                    if(chessMen[i-1][j-1]/100==2)
                        checkCell(i-1,j-1,turn);    //paint only if it will eat
                    // En passant for white: the black pawn beside it must be flagged in
                    // flag_en_passant[0], meaning its two-step was black's last move, and the cell
                    // behind it on row 2 must be empty. The captured pawn is removed later by
                    // enPassant.
                    if(chessMen[3][j-1]==201 && flag_en_passant[0][j-1] && chessMen[2][j-1]==0)
                        checkCell(2,j-1,turn);
                }
                if(j+1<8){
                    if(chessMen[i-1][j+1]/100==2)
                        checkCell(i-1,j+1,turn);
                    if(chessMen[3][j+1]==201 && flag_en_passant[0][j+1] && chessMen[2][j+1]==0)
                        checkCell(2,j+1,turn);
                }
                if(chessMen[i-1][j]/100==0)
                    checkCell(i-1,j,turn);      //checkCell valid only if blank
            }
            else{
                if(j-1>-1){
                    if(chessMen[i-1][j-1]/100==2)
                        checkCell(i-1,j-1,turn);    //paint only if it will eat
                }
                if(j+1<8){
                    if(chessMen[i-1][j+1]/100==2)
                        checkCell(i-1,j+1,turn);
                }
                if(chessMen[i-1][j]/100==0)
                    checkCell(i-1,j,turn);
            }
        }
        else{
            // Black's start row is 1. Its two-step reaches row 3 only when rows 2 and 3 of that
            // column are empty.
            if(i==1){
                if(chessMen[3][j]/100==0 && chessMen[2][j]==0)  //if no dead-lock
                    checkCell(3,j,turn);    //check only if not dead lock
                if(chessMen[2][j]/100==0)
                    checkCell(2,j,turn);
                if(j+1<8){
                    if(chessMen[2][j+1]/100==1)
                        checkCell(2, j+1, turn);
                }
                if(j-1>-1){
                    if(chessMen[2][j-1]/100==1)
                        checkCell(2,j-1,turn);
                }
            }
            else if(i==4){
                if(j-1>-1){
                    if(chessMen[i+1][j-1]/100==1)
                        checkCell(i+1,j-1,turn);    //paint only if it will eat
                    // Black's en passant reads the white flags in flag_en_passant[1] and lands on
                    // row 5.
                    if(chessMen[4][j-1]==101 && flag_en_passant[1][j-1] && chessMen[5][j-1]==0)
                        checkCell(5,j-1,turn);
                }
                if(j+1<8){
                    if(chessMen[i+1][j+1]/100==1)
                        checkCell(i+1,j+1,turn);
                    if(chessMen[4][j+1]==101 && flag_en_passant[1][j+1] && chessMen[5][j+1]==0)
                        checkCell(5,j+1,turn);
                }
                // Black's forward step compares the cell with 0 directly; white's branch tests
                // code/100 == 0, which gives the same result for every valid code.
                if(chessMen[i+1][j]==0)
                    checkCell(i+1,j,turn);      //checkCell valid only if blank
            }
            else{
                if(j-1>-1){
                    if(chessMen[i+1][j-1]/100==1)
                        checkCell(i+1,j-1,turn);    //paint only if it will eat
                }
                if(j+1<8){
                    if(chessMen[i+1][j+1]/100==1)
                        checkCell(i+1,j+1,turn);
                }
                if(chessMen[i+1][j]==0)
                    checkCell(i+1,j,turn);
            }
        }
    }

    /**
     * Slides along the row and column from (i,j). Each ray stops before a piece of turn's side; an
     * enemy piece is marked and ends the ray, so captures are included and jumps are not.
     */
    public void hint_rook(int i,int j,int turn){  //rook
        for(int k=1;k<8;k++){
            if(j+k>7)
                break;
            else if(chessMen[i][j+k]/100==turn)
                break;
            else{
                checkCell(i,j+k,turn);
                // An enemy piece was just marked, so nothing beyond it is reachable.
                if(chessMen[i][j+k]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(j-k<0)
                break;
            else if(chessMen[i][j-k]/100==turn)
                break;
            else{
                checkCell(i,j-k,turn);
                if(chessMen[i][j-k]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(i+k>7)
                break;
            else if(chessMen[i+k][j]/100==turn)
                break;
            else{
                checkCell(i+k,j,turn);
                if(chessMen[i+k][j]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(i-k<0)
                break;
            else if(chessMen[i-k][j]/100==turn)
                break;
            else{
                checkCell(i-k,j,turn);
                if(chessMen[i-k][j]!=0) //block check
                    break;
            }
        }
    }

    /**
     * All eight L-shaped jumps go through paintCell, which drops off-board cells and own pieces;
     * pieces in between do not matter.
     */
    public void hint_knight(int i,int j,int turn){      //knight
        paintCell(i-1,j+2,turn);
        paintCell(i-1,j-2,turn);
        paintCell(i+1,j+2,turn);
        paintCell(i+1,j-2,turn);
        paintCell(i-2,j+1,turn);
        paintCell(i-2,j-1,turn);
        paintCell(i+2,j+1,turn);
        paintCell(i+2,j-1,turn);
    }

    /**
     * Same ray rule as hint_rook, on the four diagonals. Example: a white bishop on (7,2) at the
     * start meets white pawns on (6,1) and (6,3) at once, so it marks nothing.
     */
    public void hint_bishop(int i,int j,int turn){   //bishop
        for(int k=1;k<8;k++){
            if(i+k>7)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i+k][j+k]/100==turn)
                break;
            else{
                checkCell(i+k,j+k,turn);
                if(chessMen[i+k][j+k]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(i-k<0)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i-k][j-k]/100==turn)
                break;
            else{
                checkCell(i-k,j-k,turn);
                if(chessMen[i-k][j-k]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(i+k>7)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i+k][j-k]/100==turn)
                break;
            else{
                checkCell(i+k,j-k,turn);
                if(chessMen[i+k][j-k]!=0) //block check
                    break;
            }
        }
        for(int k=1;k<8;k++){
            if(i-k<0)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i-k][j+k]/100==turn)
                break;
            else{
                checkCell(i-k,j+k,turn);
                if(chessMen[i-k][j+k]!=0) //block check
                    break;
            }
        }
    }

    /**
     * Marks up to eight neighbouring cells not held by turn's own pieces. Whether they are
     * attacked is left to checkPossible. Castling targets are never marked here; checkCurrentValid
     * lets a king through to them instead.
     */
    public void hint_king(int i,int j,int turn){    //king
        for(int k=-1;k<2;k++){
            for(int l=-1;l<2;l++){
                if(i+k<=7 && i+k>=0){
                    if(j+l<=7 && j+l>=0 && !(k==0 && l==0)){
                        if(chessMen[i+k][j+l]/100!=turn)
                            checkCell(i+k,j+l,turn);
                    }
                }
            }
        }
    }

    /**
     * A queen's moves are the union of the rook and bishop moves from the same cell, so both fill
     * the same hint array.
     */
    public void hint_queen(int i,int j,int turn){    //queen
        hint_rook(i,j,turn);
        hint_bishop(i,j,turn);
    }

    //does not check validity, call is made after testing
    public void hint(int type,int i,int j,int turn){
        // type is the piece code modulo 100. Any other value marks nothing, which leaves every
        // target unhinted.
        switch (type){
            case 1:
                hint_pawn(i,j,turn);
                break;
            case 2:
                hint_rook(i,j,turn);
                break;
            case 3:
                hint_knight(i,j,turn);
                break;
            case 4:
                hint_bishop(i,j,turn);
                break;
            case 5:
                hint_king(i,j,turn);
                break;
            case 6:
                hint_queen(i,j,turn);
                break;
        }
    }

    /**
     * Repaints the last selected cell in its board colour: cells whose row plus column is even get
     * lightTone and odd ones darkTone, e.g. (0,0) is light and (7,4) dark.
     */
    public void resetFieldColor(){
        if(previous_select_x%2==0){
            if(previous_select_y%2==0){
                buttons[previous_select_x][previous_select_y].setBackgroundColor(getColor(R.color.lightTone));
            }
            else{
                buttons[previous_select_x][previous_select_y].setBackgroundColor(getColor(R.color.darkTone));
            }

        }
        else{
            if(previous_select_y%2==0) {
                buttons[previous_select_x][previous_select_y].setBackgroundColor(getColor(R.color.darkTone));
            }
            else{
                buttons[previous_select_x][previous_select_y].setBackgroundColor(getColor(R.color.lightTone));
            }
        }
    }

    /**
     * Clears every hint after a move attempt, so marks from one selection can never make the next
     * selection's target valid.
     */
    public void resetField(){   //returns the field to initial state
        //clear all the hints if any in the previous step
        for(int i=0;i<8;i++){
            for(int j=0;j<8;j++)
                hint[i][j]=false;
        }
    }

    /**
     * Carries out the second tap. checkCurrentValid picks the case. For a normal move it checks
     * any pending check, tallies a capture, updates en passant state, moves the piece in chessMen
     * and on screen, plays the move sound, opens promotion if needed and passes the turn. It
     * returns 3 when the move is refused because of the mover's own king, so onClick skips the log
     * and end-of-move checks; otherwise it returns 0, plain refusals included.
     */
    public int swap(){
        int move_lookahead=0,Move_eval=0;
        //checkValidity of the two cells
        move_lookahead=checkCurrentValid();
        switch (move_lookahead){
            case 0:     //invalid move ->
                index=0;
                break;
            case 3:     //no hint for the target cell
                index=0;
                break;
            case 4:     //move would leave the own king under threat
                index=0;
                return 3;
            case 1:     //valid move
                // This move has already passed checkPossible inside checkCurrentValid, and nothing
                // has changed the board since, so with the flag set the move answers the check and
                // the flag is cleared.
                if(king_in_threat[playerTurn-1]){   //check the threat of the king
                    if(!checkPossible()){
                        prompter("THREAT","You can't move another pieces freely when your king is under threat");
                        index=0;
                        return 3;
                    }
                    else
                        king_in_threat[playerTurn-1]=false; //king_clear from threat
                }
                //capture -> update the tally
                Move_eval=chessMen[currentCell_x][currentCell_y];
                if(Move_eval/100 != playerTurn && Move_eval!=0)
                    if(playerTurn==1)
                        tally_update(1);
                    else if (playerTurn==2)
                        tally_update(2);

                //testing en passant
                toggleEnPassantFlag();
                // Only a pawn move can capture en passant; a code modulo 100 equal to 1 covers
                // pawns of both colours.
                if(chessMen[prevCell_x][prevCell_y]%100 == 1)
                    enPassant();
                //update board
                chessMen[currentCell_x][currentCell_y]=chessMen[prevCell_x][prevCell_y];
                chessMen[prevCell_x][prevCell_y]=0;
                //clear the source cell
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                // setImage draws the moved piece on currentClicked, the target button.
                setImage(chessMen[currentCell_x][currentCell_y]);
                //sound for valid move
                interruptCurrentSoundEffect();
                // Promotion opens before playerTurn flips below, because dropdown chooses the
                // white or black choice dialog from playerTurn; the chosen piece arrives later
                // through message.
                onLegalMove.start();
                //if pawn transforms
                if(currentCell_x==0 && chessMen[currentCell_x][currentCell_y]==101)
                    tranformPawn();
                else if(currentCell_x==7 && chessMen[currentCell_x][currentCell_y]==201)
                    tranformPawn();

                //swap turns
                playerTurn=3-playerTurn;
                index=0;
                break;
            // checkCastle has already moved king and rook in chessMen, and checkCurrentValid has
            // redrawn the rook, so this only confirms the king code, clears the source and draws
            // the king. A white king-side castle, for example, ends with 105 on (7,6) and 102 on
            // (7,5).
            case 2:     //castle
                if(currentCell_x==0){
                    chessMen[currentCell_x][currentCell_y]=205;
                }
                if(currentCell_x==7){
                    chessMen[currentCell_x][currentCell_y]=105;
                }
                //update board
                chessMen[prevCell_x][prevCell_y]=0;
                //clear the source cell
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                setImage(chessMen[currentCell_x][currentCell_y]);
                //sound for valid move
                interruptCurrentSoundEffect();
                onLegalMove.start();

                //swap turn
                playerTurn=3-playerTurn;
                index=0;
                break;
        }
        return 0;
    }

    //0 -> invalid, 1 -> valid move, 2 -> castled, 3 -> no hint, 4 -> own king would be threatened
    public int checkCurrentValid(){

        //cannot take own piece
        if((chessMen[currentCell_x][currentCell_y]/100)==playerTurn){
            // No hint method marks a cell holding the mover's own piece, so this test matters
            // mainly for a king, whose unhinted targets pass the next test. The move is refused
            // with a message and 0.
            prompter("","You are killing your own piece");
            return 0;
        }

        //hint not found --> not a valid move, unless the king may be castling
        if(!hint[currentCell_x][currentCell_y]){
            // A king may aim at an unhinted cell because castling targets are never hinted. Any
            // other piece is refused here with 3, without a message.
            if(chessMen[prevCell_x][prevCell_y]%100 == 5)
                ;
            else
                return 3;
        }

        // checkPossible plays the move on the board, tests the mover's king and undoes the move. A
        // move that leaves or puts that king under attack is refused with 4 and a message; for a
        // castle attempt this tests the king's landing cell.
        if(!checkPossible()){
            prompter("THREAT","You can't move another pieces freely when your king is under threat");
            return 4;
        }

        // Only a piece starting on (0,4) or (7,4) is tried as a castle. checkCastle returns 0
        // unless that piece is the mover's king, and the hint test below then decides.
        if(prevCell_y==4 && (prevCell_x==0 || prevCell_x==7)){
            if(checkCastle()==1){
                //pattern matched for wanting to castle --> solved and true
                if(currentCell_y==2){
                    //queenSide castle
                    chessMen[currentCell_x][0]=0;
                    // The rook image is drawn here because checkCastle has already moved the rook
                    // in chessMen and swap redraws only the king. All three tracking flags for
                    // that side are set, which rules out any later castle.
                    if(currentCell_x==0){
                        //black
                        buttons[currentCell_x][3].setForeground(getDrawable(R.mipmap.black_rook));
                        track_black_king=1;
                        track_101=1;
                        track_108=1;
                        chessMen[currentCell_x][3]=202;
                    }
                    if(currentCell_x==7){
                        //white
                        buttons[currentCell_x][3].setForeground(getDrawable(R.mipmap.white_rook));
                        track_white_king=1;
                        track_801=1;
                        track_808=1;
                        chessMen[currentCell_x][3]=102;
                    }
                    buttons[currentCell_x][0].setForeground(getDrawable(R.drawable.transparentbg));
                }
                if(currentCell_y==6){
                    //king side castle
                    chessMen[currentCell_x][7]=0;
                    if(currentCell_x==0){
                        //black
                        buttons[currentCell_x][5].setForeground(getDrawable(R.mipmap.black_rook));
                        track_black_king=1;
                        track_101=1;
                        track_108=1;
                        chessMen[currentCell_x][5]=202;
                    }
                    if(currentCell_x==7){
                        //white
                        buttons[currentCell_x][5].setForeground(getDrawable(R.mipmap.white_rook));
                        track_white_king=1;
                        track_801=1;
                        track_808=1;
                        chessMen[currentCell_x][5]=102;
                    }
                    buttons[currentCell_x][7].setForeground(getDrawable(R.drawable.transparentbg));
                }
                // 2 tells swap to finish the castle; it clears and redraws the king's source and
                // target buttons.
                return 2;
            }
            else{
                // The castle test failed, so a hinted target is an ordinary move and an unhinted
                // one is ignored.
                if(hint[currentCell_x][currentCell_y])
                    return 1;
                else
                    return 3;   //fakeCurrent
            }
        }
        // an unhinted king target is only good for a castle from the king's start cell
        return hint[currentCell_x][currentCell_y]?1:3;
    }

    /**
     * Succeeds only when all of these hold: source and target share a row; the source is column 4
     * and holds the mover's king; the king has not moved and is not attacked now; the target is
     * column 2 or 6; that side's rook has not moved and still stands on its corner; the two cells
     * the king crosses or lands on are not attacked; and the cells between king and rook are
     * empty. On success it moves king and rook inside chessMen before returning; the caller only
     * redraws.
     */
    public int checkCastle(){   //1 -> castle sucessful     0 -> fails
        // Example: white tapping (7,4) then (7,6) needs track_white_king 0, the king not attacked,
        // track_808 0, 102 on (7,7), and (7,5) and (7,6) both unattacked by black and both empty.
        // The king then goes to (7,6) and the rook to (7,5).
        Boolean flag_setThreat=false;   //threat squares are not recorded

        //flags check for castling
        if(prevCell_x!=currentCell_x)
            return 0;
        // The source must be column 4 and hold 105 for white or 205 for black, which also rules
        // out any other piece standing on the king's start cell.
        if(prevCell_y!=4 || chessMen[prevCell_x][prevCell_y]!=100*playerTurn+5)
            return 0;
        //track check
        if(playerTurn==1){
            // The king must not have moved, and castling out of check is refused by testing the
            // tracked king cell against the opponent.
            if(track_white_king==1)
                return 0;
            else if(checkApproach(track_white_king_x,track_white_king_y,2,flag_setThreat))
                return 0;
        }
        else{
            if(track_black_king==1)
                return 0;
            else if(checkApproach(track_black_king_x,track_black_king_y,1,flag_setThreat))
                return 0;
        }

        if(currentCell_y==0 || currentCell_y==1 || currentCell_y==3 || currentCell_y==4 || currentCell_y==5 || currentCell_y==7)   //only columns 2 and 6 are castling targets
            return 0;
        if(currentCell_y==2){
            if(playerTurn==1){
                //track check for white
                if(track_801==1 || chessMen[7][0]!=102)
                    return 0;
                //squares the king passes must not be attacked
                else if(checkApproach(7,2,2,flag_setThreat))
                    return 0;
                else if(checkApproach(7,3,2,flag_setThreat))
                    return 0;
            }
            else{
                //track check for black
                if(track_101==1 || chessMen[0][0]!=202)
                    return 0;
                //squares the king passes must not be attacked
                else if(checkApproach(0,2,1,flag_setThreat))
                    return 0;
                else if(checkApproach(0,3,1,flag_setThreat))
                    return 0;
            }
            //check for obstacles
            if(chessMen[prevCell_x][1]==0 && chessMen[prevCell_x][2]==0 && chessMen[prevCell_x][3]==0){
                // King from column 4 to 2 and rook from 0 to 3, both in chessMen;
                // checkCurrentValid then clears the old rook image and draws the new one.
                chessMen[prevCell_x][2]=chessMen[prevCell_x][4];
                chessMen[prevCell_x][4]=0;
                chessMen[prevCell_x][3]=chessMen[prevCell_x][0];
                chessMen[prevCell_x][0]=0;
                return 1;
            }
            else
                return 0;
        }
        if(currentCell_y==6){
            if(playerTurn==1){
                //track check for white
                if(track_808==1 || chessMen[7][7]!=102)
                    return 0;
                    //squares the king passes must not be attacked
                else if(checkApproach(7,5,2,flag_setThreat))
                    return 0;
                else if(checkApproach(7,6,2,flag_setThreat))
                    return 0;
            }
            else{
                //track check for black
                if(track_108==1 || chessMen[0][7]!=202)
                    return 0;
                    //squares the king passes must not be attacked
                else if(checkApproach(0,5,1,flag_setThreat))
                    return 0;
                else if(checkApproach(0,6,1,flag_setThreat))
                    return 0;
            }
            //check for obstacles
            if(chessMen[prevCell_x][5]==0 && chessMen[prevCell_x][6]==0){
                // King-side: the king goes from column 4 to 6 and the rook from 7 to 5, after
                // columns 5 and 6 have been found empty.
                chessMen[prevCell_x][6]=chessMen[prevCell_x][4];
                chessMen[prevCell_x][4]=0;
                chessMen[prevCell_x][5]=chessMen[prevCell_x][7];
                chessMen[prevCell_x][7]=0;
                return 1;
            }
            else
                return 0;
        }
        return 1;
    }

    /**
     * Runs after swap has already flipped playerTurn, so playerTurn 2 here means white just moved.
     * It keeps the king coordinates that every threat test reads up to date. A king landing
     * anywhere marks it as moved, and a move leaving a rook corner marks that corner.
     */
    public void trackForCastle(){
        // Example: after a white king-side castle the target (7,6) holds 105, so
        // track_white_king_x and track_white_king_y become 7 and 6. Any white move that starts on
        // (7,7) sets track_808.
        if(playerTurn==2){
            if(chessMen[currentCell_x][currentCell_y]==105){
                track_white_king=1;
                //white king's position
                track_white_king_x=currentCell_x;
                track_white_king_y=currentCell_y;
            }
            //white QSC
            if(prevCell_x==7 && prevCell_y==0)
                track_801=1;
            //white KSC
            if(prevCell_x==7 && prevCell_y==7)
                track_808=1;
        }
        // Example: after black plays (0,7) to (0,5), playerTurn is 1 here and track_108 is set
        // below, so black can no longer castle king-side.
        if(playerTurn==1){
            if(chessMen[currentCell_x][currentCell_y]==205){
                track_black_king=1;
                //black king's position
                track_black_king_x=currentCell_x;
                track_black_king_y=currentCell_y;
            }
        }
        //black QSC, only after black has moved: a refused move leaves the turn unchanged
        if(playerTurn==1 && prevCell_x==0 && prevCell_y==0)
            track_101=1;
        //black KSC
        if(playerTurn==1 && prevCell_x==0 && prevCell_y==7)
            track_108=1;
    }

    /**
     * Runs on every pawn move, before the board update. A white pawn moving from row 3 to row 2
     * captures en passant when a flagged black pawn stands on row 3 in the target column; black
     * mirrors this from row 4 to row 5. The captured pawn is removed from chessMen and the screen,
     * and its count, the scores and the legend are updated in the same way tally_update does.
     */
    public void enPassant(){
        Boolean enPassantFlag=false;
        if(playerTurn==1){
            // A straight step to row 2 cannot match, because (3, target column) then holds the
            // moving white pawn itself, not 201.
            if(currentCell_x==2 && prevCell_x==3 && chessMen[prevCell_x][currentCell_y]==201 && flag_en_passant[0][currentCell_y] ){
                //remove the captured pawn
                chessMen[prevCell_x][currentCell_y]=0;
                buttons[prevCell_x][currentCell_y].setForeground(getDrawable(R.drawable.transparentbg));
                scoreTally[1][1]+=1;
                enPassantFlag=true;
            }
        }
        else if(playerTurn==2){
            if(currentCell_x==5 && prevCell_x==4 && chessMen[prevCell_x][currentCell_y]==101 && flag_en_passant[1][currentCell_y]){
                //remove the captured pawn
                chessMen[prevCell_x][currentCell_y]=0;
                buttons[prevCell_x][currentCell_y].setForeground(getDrawable(R.drawable.transparentbg));
                scoreTally[0][1]+=1;
                enPassantFlag=true;
            }
        }
        // Logs the current turn under the tag enPassant on every call.
        Log.d("enPassant",String.valueOf(playerTurn));
        if(enPassantFlag){
            scoreTally[0][0]=scoreTally[0][1]+(5)*scoreTally[0][2]+(3)*scoreTally[0][3]+(3)*scoreTally[0][4]+(9)*scoreTally[0][5];
            scoreTally[1][0]=scoreTally[1][1]+(5)*scoreTally[1][2]+(3)*scoreTally[1][3]+(3)*scoreTally[1][4]+(9)*scoreTally[1][5];

            total1=scoreTally[0][1]+scoreTally[0][2]+scoreTally[0][3]+scoreTally[0][4]+scoreTally[0][5];
            total2=scoreTally[1][1]+scoreTally[1][2]+scoreTally[1][3]+scoreTally[1][4]+scoreTally[1][5];
            Score2.setText("  Score: " + String.valueOf(scoreTally[0][0])+"    ");
            Score1.setText("  Score: " + String.valueOf(scoreTally[1][0])+"    ");
            // Example: black's first capture is en passant, so scoreTally[0][1] becomes 1, total1
            // becomes 1, Score2 shows 1 and the white pawn image goes into tallyLegend[0][0].
            if(playerTurn==2)
                setLegend(101,tallyLegend[0][total1-1]);
            else if (playerTurn==1)
                setLegend(201,tallyLegend[1][total2-1]);
        }
    }

    /**
     * Keeps flag_en_passant in step with the moves. It reads the mover at prevCell, so it must run
     * before the board update. Row 2-playerTurn is the mover's own row: white (1) clears row 1 and
     * black (2) clears row 0. A pawn's two-step then flags its column; e.g. white (6,3) to (4,3)
     * sets flag_en_passant[1][3].
     */
    public void toggleEnPassantFlag(){
        //a two-step may be taken en passant only on the very next move, so the mover's own flags expire now
        Arrays.fill(flag_en_passant[2-playerTurn],false);
        //flag for futureScope for en-passant, only for the moving player's pawn
        if(chessMen[prevCell_x][prevCell_y]==100*playerTurn+1){
            // A pawn move within its column is a forward step. Only the exact start-row two-step
            // sets a flag, and every forward step returns here.
            if(prevCell_y==currentCell_y){
                if(playerTurn==1){
                    if(prevCell_x==6 && currentCell_x==4)
                        flag_en_passant[1][currentCell_y]=true;
                    return;
                }
                else if(playerTurn==2){
                    if(prevCell_x==1 && currentCell_x==3)
                        flag_en_passant[0][currentCell_y]=true;
                    return;
                }
            }
            if(playerTurn==1 && prevCell_x==4)
                flag_en_passant[1][prevCell_y]=false;
            else if(playerTurn==2 && prevCell_x==3)
                flag_en_passant[0][prevCell_y]=false;
        }
    }

    /**
     * Answers whether the move from prevCell to currentCell leaves the mover's king unattacked. It
     * plays the move in chessMen, takes the king cell from the target when the king itself moved
     * and from the tracked coordinates otherwise, asks checkApproach whether the opponent reaches
     * that cell, and restores both cells from temp_holder before returning on either path. No view
     * is touched.
     */
    public Boolean checkPossible(){
        int k_i,k_j,temp_holder;
        temp_holder=chessMen[currentCell_x][currentCell_y];
        chessMen[currentCell_x][currentCell_y]=chessMen[prevCell_x][prevCell_y];
        chessMen[prevCell_x][prevCell_y]=0;
        switch (playerTurn){
            case 1:
                // Example: if the white king moves from (7,4) to (6,4), the simulated board has
                // 105 on the target and (6,4) is tested; for any other white piece, the tracked
                // white king cell is used.
                if(chessMen[currentCell_x][currentCell_y]==105){
                    k_i=currentCell_x;
                    k_j=currentCell_y;
                }
                else{
                    k_i=track_white_king_x;
                    k_j=track_white_king_y;
                }
                break;
            case 2:
                if(chessMen[currentCell_x][currentCell_y]==205){
                    k_i=currentCell_x;
                    k_j=currentCell_y;
                }
                else{
                    k_i=track_black_king_x;
                    k_j=track_black_king_y;
                }
                break;
            // The default case gives k_i and k_j a value on every path, as Java requires before
            // they are read.
            default:
                k_i=0;
                k_j=0;
                break;
        }
        //simulate the move, then restore the board
        if(checkApproach(k_i,k_j,3-playerTurn,false)){
            chessMen[prevCell_x][prevCell_y]=chessMen[currentCell_x][currentCell_y];
            chessMen[currentCell_x][currentCell_y]=temp_holder;
            return false;
        }
        else{
            chessMen[prevCell_x][prevCell_y]=chessMen[currentCell_x][currentCell_y];
            chessMen[currentCell_x][currentCell_y]=temp_holder;
            return true;
        }
    }

    /**
     * Draws the piece for a code on currentClicked. Code 0, or an unknown code, leaves the button
     * as it was, so callers clear the source cell themselves.
     */
    public void setImage(int value){    //set the image after the operation is finished
        switch (value){
            case 0:
                //not possible
                break;
            case 101:
                currentClicked.setForeground(getDrawable(R.mipmap.white_pawn));
                break;
            case 201:
                currentClicked.setForeground(getDrawable(R.mipmap.black_pawn));
                break;
            case 102:
                currentClicked.setForeground(getDrawable(R.mipmap.white_rook));
                break;
            case 202:
                currentClicked.setForeground(getDrawable(R.mipmap.black_rook));
                break;
            case 103:
                currentClicked.setForeground(getDrawable(R.mipmap.white_knight));
                break;
            case 203:
                currentClicked.setForeground(getDrawable(R.mipmap.black_knight));
                break;
            case 104:
                currentClicked.setForeground(getDrawable(R.mipmap.white_bishop));
                break;
            case 204:
                currentClicked.setForeground(getDrawable(R.mipmap.black_bishop));
                break;
            case 106:
                currentClicked.setForeground(getDrawable(R.mipmap.white_queen));
                break;
            case 206:
                currentClicked.setForeground(getDrawable(R.mipmap.black_queen));
                break;
            case 105:
                currentClicked.setForeground(getDrawable(R.mipmap.white_king));
                break;
            case 205:
                currentClicked.setForeground(getDrawable(R.mipmap.black_king));
                break;
        }
    }

    /**
     * Completes a promotion: writes the chosen code into the target cell, draws it and runs
     * checkFinish again, because the new piece may give check or mate. It relies on currentCell_x
     * and currentCell_y still naming the promotion cell when the dialog choice arrives.
     */
    public void message(int type){  //for upgrade of pawn
        chessMen[currentCell_x][currentCell_y]=type;
        setImage(chessMen[currentCell_x][currentCell_y]);
        checkFinish();
    }

    /**
     * Shows the four-choice promotion dialog for the side in playerTurn, which swap has not yet
     * flipped. Each choice closes the dialog and calls message with that side's rook, knight,
     * bishop or queen code.
     */
    public void dropdown(){ //pawn upgrades
        Toast.makeText(this,"transform pawn window",Toast.LENGTH_SHORT).show();
        if(playerTurn==1){
            Dialog dialog=new Dialog(this);       //window what pop-up comes
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.white_pawn_upgrade_choice); //widget(layout)
            dialog.show();

            ImageView drop_rook=dialog.findViewById(R.id.whitePawnToRook);
            ImageView drop_knight=dialog.findViewById(R.id.whitePawnToKnight);
            ImageView drop_bishop=dialog.findViewById(R.id.whitePawnToBishop);
            ImageView drop_queen=dialog.findViewById(R.id.whitePawnToQueen);

            drop_rook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(102);
                    Log.d("msg","white rook");
                }
            });
            drop_knight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(103);
                    Log.d("msg","white knight");
                }
            });
            drop_bishop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(104);
                    Log.d("msg","white bishop");
                }
            });
            drop_queen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(106);
                    Log.d("msg","white queen");
                }
            });
        }
        if(playerTurn==2){
            Dialog dialog=new Dialog(this);       //window what pop-up comes
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pawn_upgrade_choice); //widget(layout)
            dialog.show();

            ImageView drop_rook=dialog.findViewById(R.id.blackPawnToRook);
            ImageView drop_knight=dialog.findViewById(R.id.blackPawnToKnight);
            ImageView drop_bishop=dialog.findViewById(R.id.blackPawnToBishop);
            ImageView drop_queen=dialog.findViewById(R.id.blackPawnToQueen);

            drop_rook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(202);
                    Log.d("msg","black rook");
                }
            });
            drop_knight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(203);
                    Log.d("msg","black knight");
                }
            });
            drop_bishop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(204);
                    Log.d("msg","black bishop");
                }
            });
            drop_queen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    message(206);
                    Log.d("msg","black queen");
                }
            });
        }
    }   //view displayed for upgrades

    /**
     * Re-checks that the target holds a white pawn on row 0 or a black pawn on row 7 before
     * opening the choice dialog.
     */
    public void tranformPawn(){
        //transform the pawn
        Toast.makeText(this,"transform Pawn in progress",Toast.LENGTH_SHORT).show();
        if(currentCell_x==0 && chessMen[currentCell_x][currentCell_y]==101)
            dropdown();
        else if(currentCell_x==7 && chessMen[currentCell_x][currentCell_y]==201)
            dropdown();
    }

    /**
     * directionRotate is the attacking side. A white pawn attacks (i,j) from (i+1, j±1) and a
     * black pawn from (i-1, j±1), because white pawns advance toward row 0. With flag_setThreat
     * true, the pawn found is marked 1 in threatening_piece.
     */
    public Boolean checkPawn(int i,int j,int directionRotate,Boolean flag_setThreat){   //directionRotate: attacking player
        if(directionRotate==1){
            //white
            if(i+1<8 && j+1<8){
                if(chessMen[i+1][j+1]==101){
                    if(flag_setThreat)
                        threatening_piece[i+1][j+1]=1;
                    return true;
                }
            }
            if(i+1<8 && j-1>-1){
                if(chessMen[i+1][j-1]==101){
                    if(flag_setThreat)
                        threatening_piece[i+1][j-1]=1;
                    return true;
                }
            }
            //must also be checked for en-passant
            if(i==3 && prevCell_x==1 && prevCell_y== j && chessMen[1][prevCell_y]==201 && chessMen[2][prevCell_y]==0){  //for full 2 move
                // check within a distance of plusMinus 1
                if (j - 1 > -1) {
                    // This clause applies only to (3,j) while the selected source is a black pawn
                    // still on (1,j) with (2,j) empty; a white pawn beside (3,j) on row 3 then
                    // also counts as reaching it.
                    if (chessMen[i][j - 1] == 101){
                        if(flag_setThreat)
                            threatening_piece[i][j-1]=1;
                        return true;
                    }
                }
                if (j + 1 < 8) {
                    if (chessMen[i][j + 1] == 101){
                        if(flag_setThreat)
                            threatening_piece[i][j+1]=1;
                        return true;
                    }
                }
            }
        }
        else{
            //black
            if(i>0 && j+1<8){
                if(chessMen[i-1][j+1]==201){
                    if(flag_setThreat)
                        threatening_piece[i-1][j+1]=1;
                    return true;
                }
            }
            if(i>0 && j-1>-1){
                if(chessMen[i-1][j-1]==201){
                    if(flag_setThreat)
                        threatening_piece[i-1][j-1]=1;
                    return true;
                }
            }
            if(i==4 && prevCell_x==6 && prevCell_y== j && chessMen[6][prevCell_y]==101 && chessMen[5][prevCell_y]==0){  //for full 2 move
                if (j - 1 > -1) {
                    if (chessMen[i][j - 1] == 201){
                        if(flag_setThreat)
                            threatening_piece[i][j-1]=1;
                        return true;
                    }
                }
                if (j + 1 < 8) {
                    if (chessMen[i][j + 1] == 201){
                        if(flag_setThreat)
                            threatening_piece[i][j+1]=1;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks outward from (i,j) along the four straight rays for a rook of directionRotate. A piece
     * of the other side blocks a ray, empty cells are passed, and any other piece of the attacking
     * side also blocks. The first matching rook returns true and, with flag_setThreat, is marked
     * 2.
     */
    public Boolean checkRook(int i,int j,int directionRotate,Boolean flag_setThreat){
        int k;

        for(k=1;k<8;k++){       //right direction
            if(j+k>7)
                break;
            else if(chessMen[i][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j+k] == 100*directionRotate+2 ){
                if(flag_setThreat)
                    threatening_piece[i][j+k]=2;
                return true;
            }
            else if(chessMen[i][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //left direction
            if(j-k<0)
                break;
            else if(chessMen[i][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j-k] == 100*directionRotate+2 ){
                if(flag_setThreat)
                    threatening_piece[i][j-k]=2;
                return true;
            }
            else if(chessMen[i][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //down direction
            if(i+k>7)
                break;
            else if(chessMen[i+k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j] == 100*directionRotate+2 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j]=2;
                return true;
            }
            else if(chessMen[i+k][j]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //up direction
            if(i-k<0)
                break;
            else if(chessMen[i-k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j] == 100*directionRotate+2 ){
                if(flag_setThreat)
                    threatening_piece[i-k][j]=2;
                return true;
            }
            else if(chessMen[i-k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        return false;
    }

    /**
     * Tests one knight source cell: off-board gives false; otherwise the result is true when the
     * cell holds directionRotate's knight, code 100*side+3, which is marked 3 if asked.
     */
    public Boolean checkBound(int i,int j,int directionRotate,Boolean flag_setThreat){
        Boolean flag=false;
        if(i<0 || i>7 || j<0 || j>7)
            return flag;
        if(chessMen[i][j]==100*directionRotate+3){
            flag=true;
            if(flag_setThreat)
                threatening_piece[i][j]=3;
        }
        return flag;
    }

    /**
     * Tries the eight cells from which a knight could attack (i,j); jumps cannot be blocked, so
     * only the contents of those cells matter.
     */
    public Boolean checkKnight(int i,int j,int directionRotate,Boolean flag_setThreat){
        if(checkBound(i+2,j+1,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i+2,j-1,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i-2,j+1,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i-2,j-1,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i+1,j+2,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i+1,j-2,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i-1,j+2,directionRotate,flag_setThreat))
            return true;
        if(checkBound(i-1,j-2,directionRotate,flag_setThreat))
            return true;
        return false;
    }

    /**
     * Same ray scan as checkRook on the four diagonals, looking for code 100*side+4 and marking 4.
     */
    public Boolean checkBishop(int i,int j,int directionRotate,Boolean flag_setThreat){
        int k;
        for(k=1;k<8;k++){       //down right
            if(i+k>7)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i+k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j+k] == 100*directionRotate+4 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j+k]=4;
                return true;
            }
            else if(chessMen[i+k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up left
            if(i-k<0)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i-k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j-k] == 100*directionRotate+4){
                if(flag_setThreat)
                    threatening_piece[i-k][j-k]=4;
                return true;
            }
            else if(chessMen[i-k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down left
            if(i+k>7)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i+k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j-k] == 100*directionRotate+4 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j-k]=4;
                return true;
            }
            else if(chessMen[i+k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){        //up right
            if(i-k<0)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i-k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j+k] == 100*directionRotate+4 ){
                if(flag_setThreat)
                    threatening_piece[i-k][j+k]=4;
                return true;
            }
            else if(chessMen[i-k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        return false;
    }

    /**
     * True when the attacking king stands on one of the eight neighbouring cells. This is why
     * checkPossible refuses a king move next to the other king.
     */
    public Boolean checkKing(int i,int j,int directionRotate,Boolean flag_setThreat){
        for(int k=-1;k<2;k++){
            for(int l=-1;l<2;l++){
                if(i+k<=7 && i+k>=0){
                    if(j+l<=7 && j+l>=0 && !(k==0 && l==0)){
                        if(chessMen[i+k][j+l]==5+100*directionRotate){
                            if(flag_setThreat)
                                threatening_piece[i+k][j+l]=5;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The rook rays followed by the bishop rays, matching code 100*side+6 and marking 6.
     */
    public Boolean checkQueen(int i,int j,int directionRotate,Boolean flag_setThreat){
        int k;

        //Rook code
        for(k=1;k<8;k++){       //right direction
            if(j+k>7)
                break;
            else if(chessMen[i][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j+k] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i][j+k]=6;
                return true;
            }
            else if(chessMen[i][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //left direction
            if(j-k<0)
                break;
            else if(chessMen[i][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j-k] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i][j-k]=6;
                return true;
            }
            else if(chessMen[i][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down direction
            if(i+k>7)
                break;
            else if(chessMen[i+k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j]=6;
                return true;
            }
            else if(chessMen[i+k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up direction
            if(i-k<0)
                break;
            else if(chessMen[i-k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i-k][j]=6;
                return true;
            }
            else if(chessMen[i-k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        //Rook code

        //bishop code
        for(k=1;k<8;k++){       //down right
            if(i+k>7)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i+k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j+k] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j+k]=6;
                return true;
            }
            else if(chessMen[i+k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up left
            if(i-k<0)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i-k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j-k] == 100*directionRotate+6){
                if(flag_setThreat)
                    threatening_piece[i-k][j-k]=6;
                return true;
            }
            else if(chessMen[i-k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down left
            if(i+k>7)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i+k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j-k] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i+k][j-k]=6;
                return true;
            }
            else if(chessMen[i+k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){        //up right
            if(i-k<0)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i-k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j+k] == 100*directionRotate+6 ){
                if(flag_setThreat)
                    threatening_piece[i-k][j+k]=6;
                return true;
            }
            else if(chessMen[i-k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        //bishop code

        return false;
    }

    /**
     * Answers whether side directionRotate attacks cell (i,j), trying pawn, rook, knight, bishop,
     * king and queen in that order and stopping at the first hit. With flag_setThreat true it
     * first zeroes threatening_piece, so afterwards that array holds at most one marked attacker,
     * the first one found. The cell (i,j) itself is never examined, so it may be empty, hold the
     * defending king, or hold a piece being tested as a capture target.
     */
    public Boolean checkApproach(int i,int j,int directionRotate,Boolean flag_setThreat){
        if(flag_setThreat){
            //reset the threatening_piece[][]
            for(int q=0;q<8;q++){
                for(int r=0;r<8;r++){
                    threatening_piece[q][r]=0;
                }
            }
        }
        if(checkPawn(i,j,directionRotate,flag_setThreat))
            return true;
        if(checkRook(i,j,directionRotate,flag_setThreat))
            return true;
        if(checkKnight(i,j,directionRotate,flag_setThreat))
            return true;
        if(checkBishop(i,j,directionRotate,flag_setThreat))
            return true;
        if(checkKing(i,j,directionRotate,flag_setThreat))
            return true;
        if(checkQueen(i,j,directionRotate,flag_setThreat))
            return true;
        return false;
    }

    /**
     * Return values: 0 when neither king is attacked; 1 or 3 when the white king is attacked, with
     * 1 meaning every escape cell is also attacked; 2 or 4 likewise for black. White is examined
     * first and its result returns at once, so black is not examined while white is in check. The
     * king is lifted off its cell while its escape cells are tested, so a cell behind it on the
     * attacker's line counts as attacked. A king hemmed in entirely by its own pieces has no escape
     * cells counted and gets 3 or 4.
     * Capturing or blocking the attacker is judged later by stallCheck.
     */
    public int checkmate(){
        int k_j,k_i;
        Boolean flag_setThreat=false;
        int count_checkmate=0,count_totalFreeMove=0;
        k_j=track_white_king_y;
        k_i=track_white_king_x;
        // Example: a white king on (7,7) is checked by a black rook on (7,0) along an empty row, a
        // white pawn stands on (6,7), and a black bishop covers (6,6). Then (7,6) and (6,6) are
        // free, (6,7) is skipped, both free cells are attacked, and the result is 1.
        if(checkApproach(k_i,k_j,2,flag_setThreat)){
            //white king has opp on his side
            chessMen[k_i][k_j]=0;
            for(int p=-1;p<=1;p++){
                for(int q=-1;q<=1;q++){
                    if((k_i+p<0 || k_i+p>=8) || (k_j+q<0 || k_j+q>=8) || (p==0 && q==0))
                        continue;
                    else{
                        //ask the pieces if it is blocking any side or not
                        if(chessMen[k_i+p][k_j+q]!=0 && chessMen[k_i+p][k_j+q]/100!=2)
                            continue;
                        //king can move k_i+p , k_j+q
                        count_totalFreeMove=count_totalFreeMove+1;

                        //check for the opp reach on of free moves
                        if(checkApproach(k_i+p,k_j+q,2,flag_setThreat))
                            count_checkmate=count_checkmate+1;
                    }
                }
            }
            // The cell gets the white king code back, so the board is unchanged when the method
            // returns.
            chessMen[k_i][k_j]=105;
            //the safe check for checkmate
            if(count_checkmate==count_totalFreeMove && count_totalFreeMove!=0)
                return 1;
            else
                return 3;
        }

        k_j=track_black_king_y;
        k_i=track_black_king_x;
        count_checkmate=0;
        count_totalFreeMove=0;
        if(checkApproach(k_i,k_j,1,flag_setThreat)){
            //BLACK king has opp on his side
            chessMen[k_i][k_j]=0;
            for(int p=-1;p<=1;p++){
                for(int q=-1;q<=1;q++){
                    if((k_i+p<0 || k_i+p>=8) || (k_j+q<0 || k_j+q>=8) || (p==0 && q==0))
                        continue;
                    else{
                        //ask the pieces if it is blocking any side or not
                        if(chessMen[k_i+p][k_j+q]!=0 && chessMen[k_i+p][k_j+q]/100!=1)
                            continue;
                        //king can move k_i+p , k_j+q
                        count_totalFreeMove=count_totalFreeMove+1;

                        //check for the opp reach on of free moves
                        if(checkApproach(k_i+p,k_j+q,1,flag_setThreat))
                            count_checkmate=count_checkmate+1;
                    }
                }
            }
            chessMen[k_i][k_j]=205;
            //the safe check for checkmate
            if(count_checkmate==count_totalFreeMove && count_totalFreeMove!=0)
                return 2;
            else
                return 4;
        }
        return 0;
    }

    /**
     * Only the side to move, and only when its captured count is 15, meaning all its non-king
     * pieces are gone, and its king is not attacked, is examined. Returns 1 when every adjacent cell that does not hold one of that side's pieces is
     * reached by the opponent, otherwise 0.
     */
    public int stalemate(){
        int k_i,k_j;
        Boolean flag_setThreat=false;
        int count_stalemate=0,count_totalFreeMove=0;

        k_j=track_white_king_y;
        k_i=track_white_king_x;
        // Example: it is white's turn, total1 is 15 and the lone white king on (0,0) is not
        // attacked. If black reaches (0,1), (1,0) and (1,1), all three free cells are attacked and
        // the result is 1, a draw.
        if(total1==15 && playerTurn==1 && !checkApproach(k_i,k_j,2,flag_setThreat)){
            //white king is alone and not under attack
            for(int p=-1;p<=1;p++){
                for(int q=-1;q<=1;q++){
                    if((k_i+p<0 || k_i+p>=8) || (k_j+q<0 || k_j+q>=8) || (p==0 && q==0))
                        continue;
                    else{
                        //ask the pieces if it is blocking any side or not
                        if(chessMen[k_i+p][k_j+q]/100!=1){
                            //king can move k_i+p , k_j+q
                            count_totalFreeMove=count_totalFreeMove+1;

                            //check for the opp reach on of free moves
                            if(checkApproach(k_i+p,k_j+q,2,flag_setThreat))
                                count_stalemate=count_stalemate+1;
                        }
                        else
                            continue;    //sides blocked by own pieces
                    }
                }
            }
            if(count_stalemate==count_totalFreeMove && count_totalFreeMove!=0)
                return 1;
        }

        //the counters carry over from the white king check
        k_j=track_black_king_y;
        k_i=track_black_king_x;
        // This branch needs playerTurn 2 and the white branch playerTurn 1, so at most one of them
        // adds to the counters, and the shared totals below describe a single king.
        if(total2==15 && playerTurn==2 && !checkApproach(k_i,k_j,1,flag_setThreat)){
            //BLACK king is alone and not under attack
            for(int p=-1;p<=1;p++){
                for(int q=-1;q<=1;q++){
                    if((k_i+p<0 || k_i+p>=8) || (k_j+q<0 || k_j+q>=8) || (p==0 && q==0))
                        continue;
                    else{
                        //ask the pieces if it is blocking any side or not
                        if(chessMen[k_i+p][k_j+q]/100!=2){
                            //king can move k_i+p , k_j+q
                            count_totalFreeMove=count_totalFreeMove+1;

                            if(checkApproach(k_i+p,k_j+q,1,flag_setThreat))
                                count_stalemate=count_stalemate+1;
                        }
                        else
                            continue;    //sides blocked by own pieces
                    }
                }
            }
        }
        if(count_stalemate==count_totalFreeMove && count_totalFreeMove!=0)
            return 1;
        return 0;
    }

    //simulates moving the piece at (i,j) onto (opp_threat_x,opp_threat_y) and tests whether the king stays safe
    public Boolean checkStallPossible(int i,int j,int opp_threat_x,int opp_threat_y,int directionRotate){
        // The king cell is the destination when the king itself is the moving piece, and the
        // tracked cell otherwise. The board is restored from temp_shifter on both outcomes, so
        // callers can probe many candidate moves in a row. Returns true when directionRotate's
        // king would not be attacked.
        int k_i,k_j,temp_shifter;
        temp_shifter=chessMen[opp_threat_x][opp_threat_y];
        chessMen[opp_threat_x][opp_threat_y]=chessMen[i][j];
        chessMen[i][j]=0;
        //check king check or not
        switch (directionRotate){
            case 1:
                if(chessMen[opp_threat_x][opp_threat_y]==105){
                    k_i=opp_threat_x;
                    k_j=opp_threat_y;
                }
                else{
                    k_i=track_white_king_x;
                    k_j=track_white_king_y;
                }
                break;
            case 2:
                if(chessMen[opp_threat_x][opp_threat_y]==205){
                    k_i=opp_threat_x;
                    k_j=opp_threat_y;
                }
                else{
                    k_i=track_black_king_x;
                    k_j=track_black_king_y;
                }
                break;
            default:
                k_i=0;
                k_j=0;
                break;
        }

        //simulate the move, then restore the board
        if(checkApproach(k_i,k_j,3-directionRotate,false)){
            chessMen[i][j]=chessMen[opp_threat_x][opp_threat_y];
            chessMen[opp_threat_x][opp_threat_y]=temp_shifter;
            return false;
        }
        else{
            chessMen[i][j]=chessMen[opp_threat_x][opp_threat_y];
            chessMen[opp_threat_x][opp_threat_y]=temp_shifter;
            return true;
        }
    }

    /**
     * directionRotate is the defending side here. Looks for that side's pawns that could capture
     * onto (i,j), or step forward onto it when it is empty: a white pawn from row i+1, a black
     * pawn from row i-1.
     */
    public Boolean stall_using_pawn(int i,int j,int directionRotate){
        //on an empty cell a pawn arrives only by its forward step: one cell, or two from its starting row over an empty cell
        if(chessMen[i][j]==0){
            // d is the row offset from the target back to the pawn: +1 for white, which advances
            // toward row 0, and -1 for black. Example: white blocking on an empty (4,5) may use a
            // pawn on (5,5), or one on (6,5) when (5,5) is empty.
            int d=directionRotate==1 ? 1 : -1;
            if(i+d>=0 && i+d<8 && chessMen[i+d][j]==directionRotate*100+1)
                return checkStallPossible(i+d,j,i,j,directionRotate);
            return i==(directionRotate==1 ? 4 : 3) && chessMen[i+d][j]==0 && chessMen[i+2*d][j]==directionRotate*100+1
                    && checkStallPossible(i+2*d,j,i,j,directionRotate);
        }
        // An occupied cell can be reached only by a diagonal capture, so only the two diagonal
        // pawns behind it are tried, each simulated before it counts.
        if(directionRotate==1){
            //white
            if(i+1<8 && j+1<8){
                if(chessMen[i+1][j+1]==101){
                    if(checkStallPossible(i+1,j+1,i,j,directionRotate))
                        return true;
                }
            }
            if(i+1<8 && j-1>-1){
                if(chessMen[i+1][j-1]==101){
                    if(checkStallPossible(i+1,j-1,i,j,directionRotate))
                        return true;
                }
            }
        }
        else{
            //black
            if(i>0 && j+1<8){
                if(chessMen[i-1][j+1]==201){
                    if(checkStallPossible(i-1,j+1,i,j,directionRotate))
                        return true;
                }
            }
            if(i>0 && j-1>-1){
                if(chessMen[i-1][j-1]==201){
                    if(checkStallPossible(i-1,j-1,i,j,directionRotate))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches outward from (i,j) for a rook of directionRotate, the defender, that could move
     * onto (i,j) to capture or block. A piece of the attacking side ends a ray, and so does the
     * first defending rook whether or not its simulated move passes, because no rook further out
     * could get past it.
     */
    public Boolean stall_using_rook(int i,int j,int directionRotate){
        int k;

        for(k=1;k<8;k++){       //right direction
            if(j+k>7)
                break;
            else if(chessMen[i][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j+k] == 100*directionRotate+2 ){
                if(checkStallPossible(i,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //left direction
            if(j-k<0)
                break;
            else if(chessMen[i][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j-k] == 100*directionRotate+2 ){
                if(checkStallPossible(i,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //down direction
            if(i+k>7)
                break;
            else if(chessMen[i+k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j] == 100*directionRotate+2 ){
                if(checkStallPossible(i+k,j,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j]/100==0)
                ;   //do nothing
            else
                break;
        }

        for(k=1;k<8;k++){       //up direction
            if(i-k<0)
                break;
            else if(chessMen[i-k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j] == 100*directionRotate+2 ){
                if(checkStallPossible(i-k,j,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        return false;
    }

    /**
     * Knight version of the search: an in-board cell holding the defender's knight is simulated
     * moving onto (opp_threat_x, opp_threat_y).
     */
    public Boolean checkStallBound(int i,int j,int opp_threat_x,int opp_threat_y,int directionRotate){
        Boolean flag=false;
        if(i<0 || i>7 || j<0 || j>7)
            return flag;
        if(chessMen[i][j]==100*directionRotate+3)
            flag=checkStallPossible(i,j,opp_threat_x,opp_threat_y,directionRotate);
        return flag;
    }

    /**
     * Tries the eight knight cells around (i,j) for a defending knight whose jump there leaves its
     * king unattacked.
     */
    public Boolean stall_using_knight(int i,int j,int directionRotate){
        if(checkStallBound(i+2,j+1,i,j,directionRotate))
            return true;
        if(checkStallBound(i+2,j-1,i,j,directionRotate))
            return true;
        if(checkStallBound(i-2,j+1,i,j,directionRotate))
            return true;
        if(checkStallBound(i-2,j-1,i,j,directionRotate))
            return true;
        if(checkStallBound(i+1,j+2,i,j,directionRotate))
            return true;
        if(checkStallBound(i+1,j-2,i,j,directionRotate))
            return true;
        if(checkStallBound(i-1,j+2,i,j,directionRotate))
            return true;
        if(checkStallBound(i-1,j-2,i,j,directionRotate))
            return true;
        return false;
    }

    /**
     * Same search as stall_using_rook, on the diagonals, for the defender's bishop.
     */
    public Boolean stall_using_bishop(int i,int j,int directionRotate){
        int k;
        for(k=1;k<8;k++){       //down right
            if(i+k>7)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i+k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j+k] == 100*directionRotate+4 ){
                if(checkStallPossible(i+k,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down left
            if(i+k>7)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i+k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j-k] == 100*directionRotate+4 ){
                if(checkStallPossible(i+k,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up left
            if(i-k<0)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i-k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j-k] == 100*directionRotate+4){
                if(checkStallPossible(i-k,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){        //up right
            if(i-k<0)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i-k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j+k] == 100*directionRotate+4 ){
                if(checkStallPossible(i-k,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        return false;
    }

    /**
     * The rook and bishop searches combined, for the defender's queen.
     */
    public Boolean stall_using_queen(int i,int j,int directionRotate){
        int k;

        //Rook code
        for(k=1;k<8;k++){       //right direction
            if(j+k>7)
                break;
            else if(chessMen[i][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j+k] == 100*directionRotate+6 ){
                if(checkStallPossible(i,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //left direction
            if(j-k<0)
                break;
            else if(chessMen[i][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i][j-k] == 100*directionRotate+6 ){
                if(checkStallPossible(i,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down direction
            if(i+k>7)
                break;
            else if(chessMen[i+k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j] == 100*directionRotate+6 ){
                if(checkStallPossible(i+k,j,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up direction
            if(i-k<0)
                break;
            else if(chessMen[i-k][j]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j] == 100*directionRotate+6 ){
                if(checkStallPossible(i-k,j,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j]/100==0)
                ;   //do nothing
            else
                break;
        }
        //Rook code

        //bishop code
        for(k=1;k<8;k++){       //down right
            if(i+k>7)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i+k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j+k] == 100*directionRotate+6 ){
                if(checkStallPossible(i+k,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //down left
            if(i+k>7)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i+k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i+k][j-k] == 100*directionRotate+6 ){
                if(checkStallPossible(i+k,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i+k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){       //up left
            if(i-k<0)
                break;
            else if(j-k<0)
                break;
            else if(chessMen[i-k][j-k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j-k] == 100*directionRotate+6){
                if(checkStallPossible(i-k,j-k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j-k]/100==0)
                ;   //do nothing
            else
                break;
        }
        for(k=1;k<8;k++){        //up right
            if(i-k<0)
                break;
            else if(j+k>7)
                break;
            else if(chessMen[i-k][j+k]/100==3-directionRotate)
                break;
            else if(chessMen[i-k][j+k] == 100*directionRotate+6 ){
                if(checkStallPossible(i-k,j+k,i,j,directionRotate))
                    return true;
                break;
            }
            else if(chessMen[i-k][j+k]/100==0)
                ;   //do nothing
            else
                break;
        }
        //bishop code

        return false;
    }

    /**
     * Lets the defending king itself capture or step onto (i,j). checkStallPossible then tests the
     * king on its new cell, so a step into another attack is rejected.
     */
    public Boolean stall_using_king(int i,int j,int directionRotate){
        for(int k=-1;k<2;k++){
            for(int l=-1;l<2;l++){
                if(i+k<=7 && i+k>=0){
                    if(j+l<=7 && j+l>=0 && !(k==0 && l==0)){
                        if(chessMen[i+k][j+l]==5+100*directionRotate) {
                            if(checkStallPossible(i+k,j+l,i,j,directionRotate))
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A pawn gives check from an adjacent diagonal, so the only answer tried is capturing it on
     * (i,j) with any defending piece.
     */
    public Boolean stallPawn(int i,int j,int directionRotate){
        if(stall_using_pawn(i,j,directionRotate))
            return true;
        if(stall_using_rook(i,j,directionRotate))
            return true;
        if(stall_using_knight(i,j,directionRotate))
            return true;
        if(stall_using_bishop(i,j,directionRotate))
            return true;
        if(stall_using_queen(i,j,directionRotate))
            return true;
        if(stall_using_king(i,j,directionRotate))
            return true;
        return false;
    }

    /**
     * Tries every cell from the attacking rook toward the defending king, the rook's own cell
     * first (a capture) and then each cell in between (a block), stopping before the king.
     * Example: rook on (7,0) and king on (7,4) give (7,0), (7,1), (7,2) and (7,3). Any defending
     * piece that can move there without leaving its king attacked ends the search with true.
     */
    public Boolean stallRook(int i,int j,int directionRotate){
        int k_i,k_j;
        if(directionRotate==1){
            k_i=track_white_king_x;
            k_j=track_white_king_y;
        }
        else{
            k_i=track_black_king_x;
            k_j=track_black_king_y;
        }
        if(i==k_i){ //via row
            if(j<k_j){
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i,j+k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i,j-k,directionRotate))
                        return true;
                }
            }
        }
        if(j==k_j){ //via column
            if(i<k_i){
                for(int k=0;k<k_i-i;k++){
                    if(stall_using_pawn(i+k,j,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<i-k_i;k++){
                    if(stall_using_pawn(i-k,j,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j,directionRotate))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * A knight's check cannot be blocked, so only captures on the knight's cell are tried.
     */
    public Boolean stallKnight(int i,int j,int directionRotate){
        if(stall_using_pawn(i,j,directionRotate))
            return true;
        if(stall_using_rook(i,j,directionRotate))
            return true;
        if(stall_using_knight(i,j,directionRotate))
            return true;
        if(stall_using_bishop(i,j,directionRotate))
            return true;
        if(stall_using_queen(i,j,directionRotate))
            return true;
        if(stall_using_king(i,j,directionRotate))
            return true;
        return false;
    }

    /**
     * Same walk as stallRook, along the diagonal that joins the bishop to the king: in the / case
     * row and column change by the same amount, in the \ case by opposite amounts, and the loop
     * count is the column distance. Example: bishop on (2,1) and king on (5,4) give (2,1), (3,2)
     * and (4,3).
     */
    public Boolean stallBishop(int i,int j,int directionRotate){
        int k_i,k_j;
        if(directionRotate==1){
            k_i=track_white_king_x;
            k_j=track_white_king_y;
        }
        else{
            k_i=track_black_king_x;
            k_j=track_black_king_y;
        }
        if((i-k_i)==(j-k_j)){   //via /
            if(i<k_i){
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j+k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j-k,directionRotate))
                        return true;
                }
            }
        }
        if((i-k_i)==(k_j-j)){  //via \
            if(i<k_i){
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j-k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j+k,directionRotate))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * A king can attack only from an adjacent cell, so capturing it is the only answer tried.
     */
    public Boolean stallKing(int i,int j,int directionRotate){
        if(stall_using_pawn(i,j,directionRotate))
            return true;
        if(stall_using_rook(i,j,directionRotate))
            return true;
        if(stall_using_knight(i,j,directionRotate))
            return true;
        if(stall_using_bishop(i,j,directionRotate))
            return true;
        if(stall_using_queen(i,j,directionRotate))
            return true;
        if(stall_using_king(i,j,directionRotate))
            return true;
        return false;
    }

    /**
     * Combines the stallRook and stallBishop walks. For a queen that is not on the king's cell, at
     * most one of the four line tests holds, so a single path is walked.
     */
    public Boolean stallQueen(int i,int j,int directionRotate){
        int k_i,k_j;
        if(directionRotate==1){
            k_i=track_white_king_x;
            k_j=track_white_king_y;
        }
        else{
            k_i=track_black_king_x;
            k_j=track_black_king_y;
        }

        if(i==k_i){ //via row
            if(j<k_j){
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i,j+k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i,j-k,directionRotate))
                        return true;
                }
            }
        }
        if(j==k_j){ //via column
            if(i<k_i){
                for(int k=0;k<k_i-i;k++){
                    if(stall_using_pawn(i+k,j,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<i-k_i;k++){
                    if(stall_using_pawn(i-k,j,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j,directionRotate))
                        return true;
                }
            }
        }
        if((i-k_i)==(j-k_j)){   //via /
            if(i<k_i){
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j+k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j-k,directionRotate))
                        return true;
                }
            }
        }
        if((i-k_i)==(k_j-j)){  //via \
            if(i<k_i){
                for(int k=0;k<j-k_j;k++){
                    if(stall_using_pawn(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_rook(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_knight(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_bishop(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_queen(i+k,j-k,directionRotate))
                        return true;
                    if(stall_using_king(i+k,j-k,directionRotate))
                        return true;
                }
            }
            else{
                for(int k=0;k<k_j-j;k++){
                    if(stall_using_pawn(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_rook(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_knight(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_bishop(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_queen(i-k,j+k,directionRotate))
                        return true;
                    if(stall_using_king(i-k,j+k,directionRotate))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks whether side directionRotate, whose king is in check with every escape cell covered,
     * can capture or block the attacker. checkApproach with flag true records one attacker in
     * threatening_piece; the scan then calls the matching stall routine for each marked cell and
     * returns false as soon as one cannot be answered. true means the mark was answered, or none
     * was found.
     */
    public Boolean stallCheck(int directionRotate){
        int k_i,k_j;
        if(directionRotate==1){
            k_i=track_white_king_x;
            k_j=track_white_king_y;
        }
        else{
            k_i=track_black_king_x;
            k_j=track_black_king_y;
        }

        // This call zeroes threatening_piece and marks the first attacker of the king.
        checkApproach(k_i,k_j,3-directionRotate,true);
        for(int q=0;q<8;q++){
            for(int r=0;r<8;r++){
                // Example: a black rook on (7,0) checking the white king on (7,4) is marked 2, so
                // stallRook(7,0,1) decides the result.
                switch (threatening_piece[q][r]){
                    case 1:
                        if(!stallPawn(q,r,directionRotate))
                            return false;
                        break;
                    case 2:
                        if(!stallRook(q,r,directionRotate))
                            return false;
                        break;
                    case 3:
                        if(!stallKnight(q,r,directionRotate))
                            return false;
                        break;
                    case 4:
                        if(!stallBishop(q,r,directionRotate))
                            return false;
                        break;
                    case 5:
                        if(!stallKing(q,r,directionRotate))
                            return false;
                        break;
                    case 6:
                        if(!stallQueen(q,r,directionRotate))
                            return false;
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Run by onClick after a move attempt and by message after a promotion. Stalemate is tested
     * first and ends the game as a draw, returning 2. Then checkmate reports which king is
     * attacked: with no free escape cell and no capture or block found by stallCheck, the game
     * ends and 1 is returned; otherwise that side is warned and its king_in_threat flag is set.
     * Returns 0 when play goes on.
     */
    public int checkFinish(){
        int check;
        //_________________STALEMATE_______________________________//
        if(stalemate()==1){
            gameOver("DRAW","Game drawn by stalemate",R.mipmap.splash1);
            return 2;
        }
        check=checkmate();
        switch (check){
            case 0:     //no checkmate to anyone
                break;
            case 1:     //white is checkmated
                // Code 1 means no free escape cell is left; stallCheck decides between mate and a
                // plain check.
                if(!stallCheck(1)){
                    gameOver("GAME OVER","Black("+playerNames[1]+") won by checkmate.... ",R.mipmap.win_black);
                    return 1;
                }
                else{
                    // stallCheck found a capture or block, so this is only a check. The flag
                    // requires the next move to leave the king unattacked.
                    prompter("","White king is under threat");
                    king_in_threat[0]=true;
                }
                break;
            case 2:     //black is checkmated
                if(!stallCheck(2)){
                    gameOver("GAME OVER","White("+playerNames[0]+") won by checkmate.... ",R.mipmap.win_white);
                    return 1;
                }
                else{
                    prompter("","Black king is under threat");
                    king_in_threat[1]=true;
                }
                break;
            // 3 means check with at least one free escape cell, or a king boxed in entirely by its
            // own pieces.
            case 3:
                prompter("","White king is under threat");
                king_in_threat[0]=true;
                break;
            case 4:
                prompter("","Black king is under threat");
                king_in_threat[1]=true;
                break;
        }
        return 0;
    }

    /**
     * Releases all six sound players and cancels any clock still marked as running. The players
     * must not be started after this, and every caller shown ends the activity.
     */
    public void deleteAllMediaPlayer(){
        onLegalMove.release();
        onPrevClicked.release();
        error.release();
        general_purpose.release();
        game_over.release();
        timeleft.release();
        if(r_timer1)
            c_timer1.cancel();
        if(r_timer2)        //Counter Release
            c_timer2.cancel();
    }

    @Override
    protected void onDestroy() {
        deleteAllMediaPlayer();
        super.onDestroy();
    }

    /**
     * Plays the game-over sound and shows a dialog that cannot be cancelled, so the player has to
     * pick Home or Exit; picture is a drawable resource id for the image. Both buttons release the
     * sounds and clocks and finish the activity, and Home also opens FullscreenActivity.
     */
    public void gameOver(String head,String message,int picture){   //for gameover dialog messages
        interruptCurrentSoundEffect();
        game_over.start();   //mediaPlayer gameOver here

        Dialog dialog=new Dialog(this);       //window what pop-up comes
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.game_over_dialog); //widget(layout)

        //initialization of the buttons, images and text views
        ImageView win=dialog.findViewById(R.id.gameOverImage);
        TextView gameOverMessage=dialog.findViewById(R.id.gameOverMessage);
        TextView gameOverHead=dialog.findViewById(R.id.gameOverHead);
        Button go_home=dialog.findViewById(R.id.homeButton);
        Button go_exit=dialog.findViewById(R.id.exitApp);

        //assign the image, head and message --- according to the type data is passed
        win.setForeground(getDrawable(picture));
        gameOverMessage.setText(message);
        gameOverHead.setText(head);

        //functionality of buttons on game over prompt
        go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteAllMediaPlayer();
                finish();
                finish();
                startActivity(new Intent(battleGround.this, FullscreenActivity.class));
            }
        });
        go_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteAllMediaPlayer();
                finish();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();      //show the dialog
    }

    /**
     * Handles every board tap as a two-step selection. The tapped id is first turned into
     * coordinates for the current phase, then the previous highlight is removed. Phase 0 accepts
     * only a piece of the side to move, marks its hints and highlights it. Phase 1 ignores a
     * second tap on the same cell; otherwise it runs swap, followed, unless swap returns 3, by the
     * log, the hint reset, the castling and king tracking and the end-of-game test.
     */
    @Override
    public void onClick(View v) {

        interruptCurrentSoundEffect();
        //sound for click inside board
        onPrevClicked.start();

        //initial setting of current cell
        int id=v.getId();
        // identifier must run before the switch: it writes prevCell in phase 0 or currentCell in
        // phase 1, which checkPreviousValid and swap then read.
        identifier(id,index);

        //reset the non-field color to previous button color
        resetFieldColor();

        switch (index){
            case 0:
                //select the cell
                prevClicked=findViewById(id);

                //testing validity of the cell
                if(checkPreviousValid()==0){
                    // On a refused source the phase stays 0, so the next tap is again read as a
                    // source.
                    index=0;
                    break;
                }
                index=1;

                //hint generating function
                hint(chessMen[prevCell_x][prevCell_y]%100,prevCell_x,prevCell_y,playerTurn);

                //change the color of the selected cell
                GradientDrawable grad=(GradientDrawable) getResources().getDrawable(R.drawable.cell_clicked_safe);
                grad.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));
                // previous_select_x and previous_select_y remember this cell so the next tap's
                // resetFieldColor can restore its colour.
                buttons[prevCell_x][prevCell_y].setBackgroundResource(R.drawable.cell_clicked_safe);
                previous_select_x=prevCell_x;
                previous_select_y=prevCell_y;
                break;
            // A second tap on the same cell leaves index at 1, so the selection and its hints stay
            // active for the next tap.
            case 1:
                //check the cell selected
                currentClicked=findViewById(id);

                //check to same cell
                if(currentClicked == prevClicked)   //equal only if same reference
                    break;
                else{
                    //checking validity in swap
                    if(swap()==3){
                        // A refusal because of the mover's own king keeps the turn; swap has
                        // already set index back to 0, so the next tap picks a new source.
                        resetField();
                        break;
                    }
                    //log of the chessBoard code
                    chessBoardLog();

                    //clear hint array
                    resetField();

                    //track moved kings and rooks for castling
                    trackForCastle();

                    //check for finish and also upgrade further actions
                    checkFinish();
                }
        }
    }

    /**
     * Writes the board to the debug log, one entry per row tagged row1 to row8, with each code
     * followed by a tab, a plus sign and a tab.
     */
    public void chessBoardLog(){
        String[] chessOuter=new String[8];
        for(int q=0;q<8;q++){
            chessOuter[q]="(";
            for(int r=0;r<8;r++){
                chessOuter[q]=chessOuter[q]+String.valueOf(chessMen[q][r])+"\t+\t";
            }
            Log.d("row"+String.valueOf(q+1),chessOuter[q]);
        }
    }

    /**
     * Accepts the source tap only when it holds a piece of playerTurn's side. An empty cell is
     * refused without a message; an opponent's piece is refused with a message naming the player
     * whose turn it is.
     */
    public int checkPreviousValid(){
        //choose the piece

        //if no piece on the cell
        if(chessMen[prevCell_x][prevCell_y]==0){
            return 0;
        }
        //if not the player's piece selected
        if(chessMen[prevCell_x][prevCell_y]/100 != playerTurn){
            index=0;
            prompter("Error",playerNames[playerTurn-1]+"'s turn");
            return 0;
        }
        return 1;
    }

    /**
     * Maps each of the 64 cell view ids to the code row*10+column, both counted from 1, and hands
     * it to update together with the current phase; an id not listed changes nothing.
     */
    public void identifier(int id,int index){
        switch (id){
            case R.id.cellView1:
                update(index,11);
                break;
            case R.id.cellView2:
                update(index,12);
                break;
            case R.id.cellView3:
                update(index,13);
                break;
            case R.id.cellView4:
                update(index,14);
                break;
            case R.id.cellView5:
                update(index,15);
                break;
            case R.id.cellView6:
                update(index,16);
                break;
            case R.id.cellView7:
                update(index,17);
                break;
            case R.id.cellView8:
                update(index,18);
                break;
            case R.id.cellView9:
                update(index,21);
                break;
            case R.id.cellView10:
                update(index,22);
                break;
            case R.id.cellView11:
                update(index,23);
                break;
            case R.id.cellView12:
                update(index,24);
                break;
            case R.id.cellView13:
                update(index,25);
                break;
            case R.id.cellView14:
                update(index,26);
                break;
            case R.id.cellView15:
                update(index,27);
                break;
            case R.id.cellView16:
                update(index,28);
                break;
            case R.id.cellView17:
                update(index,31);
                break;
            case R.id.cellView18:
                update(index,32);
                break;
            case R.id.cellView19:
                update(index,33);
                break;
            case R.id.cellView20:
                update(index,34);
                break;
            case R.id.cellView21:
                update(index,35);
                break;
            case R.id.cellView22:
                update(index,36);
                break;
            case R.id.cellView23:
                update(index,37);
                break;
            case R.id.cellView24:
                update(index,38);
                break;
            case R.id.cellView25:
                update(index,41);
                break;
            case R.id.cellView26:
                update(index,42);
                break;
            case R.id.cellView27:
                update(index,43);
                break;
            case R.id.cellView28:
                update(index,44);
                break;
            case R.id.cellView29:
                update(index,45);
                break;
            case R.id.cellView30:
                update(index,46);
                break;
            case R.id.cellView31:
                update(index,47);
                break;
            case R.id.cellView32:
                update(index,48);
                break;
            case R.id.cellView33:
                update(index,51);
                break;
            case R.id.cellView34:
                update(index,52);
                break;
            case R.id.cellView35:
                update(index,53);
                break;
            case R.id.cellView36:
                update(index,54);
                break;
            case R.id.cellView37:
                update(index,55);
                break;
            case R.id.cellView38:
                update(index,56);
                break;
            case R.id.cellView39:
                update(index,57);
                break;
            case R.id.cellView40:
                update(index,58);
                break;
            case R.id.cellView41:
                update(index,61);
                break;
            case R.id.cellView42:
                update(index,62);
                break;
            case R.id.cellView43:
                update(index,63);
                break;
            case R.id.cellView44:
                update(index,64);
                break;
            case R.id.cellView45:
                update(index,65);
                break;
            case R.id.cellView46:
                update(index,66);
                break;
            case R.id.cellView47:
                update(index,67);
                break;
            case R.id.cellView48:
                update(index,68);
                break;
            case R.id.cellView49:
                update(index,71);
                break;
            case R.id.cellView50:
                update(index,72);
                break;
            case R.id.cellView51:
                update(index,73);
                break;
            case R.id.cellView52:
                update(index,74);
                break;
            case R.id.cellView53:
                update(index,75);
                break;
            case R.id.cellView54:
                update(index,76);
                break;
            case R.id.cellView55:
                update(index,77);
                break;
            case R.id.cellView56:
                update(index,78);
                break;
            case R.id.cellView57:
                update(index,81);
                break;
            case R.id.cellView58:
                update(index,82);
                break;
            case R.id.cellView59:
                update(index,83);
                break;
            case R.id.cellView60:
                update(index,84);
                break;
            case R.id.cellView61:
                update(index,85);
                break;
            case R.id.cellView62:
                update(index,86);
                break;
            case R.id.cellView63:
                update(index,87);
                break;
            case R.id.cellView64:
                update(index,88);
                break;
        }
    }

    /**
     * Turns a cell code into 0-based coordinates; e.g. 85 gives row 7, column 4, white's king
     * cell. Phase 0 stores them as the source and phase 1 as the target; any other phase is
     * ignored.
     */
    public void update(int suffix_index, int cell){
        if(suffix_index==0){
            prevCell_x=(cell/10)-1;
            prevCell_y=(cell%10)-1;
        }
        if(suffix_index==1){
            currentCell_x=(cell/10)-1;
            currentCell_y=(cell%10)-1;
        }
    }

    /**
     * Saves the board rows, turn, castle tracking, tallies and clocks under fixed keys that
     * onRestoreInstanceState reads back, then cancels the running clocks while leaving r_timer1
     * and r_timer2 set so the restore can rebuild them. Hints, the tap phase and the en passant
     * flags are not written, so after a restore they keep the values onCreate gave them.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putIntArray("array[0]",chessMen[0]);
        savedInstanceState.putIntArray("array[1]",chessMen[1]);
        savedInstanceState.putIntArray("array[2]",chessMen[2]);
        savedInstanceState.putIntArray("array[3]",chessMen[3]);
        savedInstanceState.putIntArray("array[4]",chessMen[4]);
        savedInstanceState.putIntArray("array[5]",chessMen[5]);
        savedInstanceState.putIntArray("array[6]",chessMen[6]);
        savedInstanceState.putIntArray("array[7]",chessMen[7]);
        savedInstanceState.putInt("turn",playerTurn);
        savedInstanceState.putInt("blackKing",track_black_king);
        savedInstanceState.putInt("blackKingX",track_black_king_x);
        savedInstanceState.putInt("blackKingY",track_black_king_y);
        savedInstanceState.putInt("whiteKing",track_white_king);
        savedInstanceState.putInt("whiteKingX",track_white_king_x);
        savedInstanceState.putInt("whiteKingY",track_white_king_y);
        savedInstanceState.putInt("101",track_101);
        savedInstanceState.putInt("108",track_108);
        savedInstanceState.putInt("801",track_801);
        savedInstanceState.putInt("808",track_808);
        savedInstanceState.putIntArray("score1",scoreTally[0]);
        savedInstanceState.putIntArray("score2",scoreTally[1]);
        savedInstanceState.putInt("t1",total1);
        savedInstanceState.putInt("t2",total2);
        savedInstanceState.putBoolean("track_king1",king_in_threat[0]);
        savedInstanceState.putBoolean("track_king2",king_in_threat[1]);
        savedInstanceState.putBoolean("rt1",r_timer1);
        savedInstanceState.putBoolean("rt2",r_timer2);
        savedInstanceState.putLong("tl1",timeleft1);
        savedInstanceState.putLong("tl2",timeleft2);
        if(r_timer1)
            c_timer1.cancel();
        if(r_timer2)        //Counter Release
            c_timer2.cancel();
    }

    /**
     * Redraws one cell from chessMen. Unlike setImage it draws on buttons[row][col] and clears
     * empty cells with the transparent drawable, so every cell matches the restored board.
     */
    public void setImageOnRestore(int row,int col){
        switch (chessMen[row][col]){
        case 101:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_pawn));
                break;
        case 201:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_pawn));
                break;
        case 102:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_rook));
                break;
        case 202:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_rook));
                break;
        case 103:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_knight));
                break;
        case 203:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_knight));
                break;
        case 104:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_bishop));
                break;
        case 204:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_bishop));
                break;
        case 106:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_queen));
                break;
        case 206:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_queen));
                break;
        case 105:
                buttons[row][col].setForeground(getDrawable(R.mipmap.white_king));
                break;
        case 205:
                buttons[row][col].setForeground(getDrawable(R.mipmap.black_king));
                break;
        default:
            buttons[row][col].setForeground(getDrawable(R.drawable.transparentbg));
            break;
        }
    }
    /**
     * Rebuilds whichever clocks the saved flags mark as running, from the restored remaining
     * times. Each flag is cleared first so the start call does not mistake it for a live timer.
     */
    public void timerRestore(){
        if(r_timer1){
            r_timer1=false;
            startTimer1(false);
        }
        if(r_timer2){
            r_timer2=false;
            startTimer2(true);
        }
    }
    /**
     * Runs after onCreate when the activity is recreated, so it replaces the fresh start position,
     * scores and clocks with the saved ones and then redraws every view that depends on them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //references back
        chessMen[0]=savedInstanceState.getIntArray("array[0]");
        chessMen[1]=savedInstanceState.getIntArray("array[1]");
        chessMen[2]=savedInstanceState.getIntArray("array[2]");
        chessMen[3]=savedInstanceState.getIntArray("array[3]");
        chessMen[4]=savedInstanceState.getIntArray("array[4]");
        chessMen[5]=savedInstanceState.getIntArray("array[5]");
        chessMen[6]=savedInstanceState.getIntArray("array[6]");
        chessMen[7]=savedInstanceState.getIntArray("array[7]");
        //data back
        playerTurn=savedInstanceState.getInt("turn");
        track_black_king=savedInstanceState.getInt("blackKing");
        track_black_king_x=savedInstanceState.getInt("blackKingX");
        track_black_king_y=savedInstanceState.getInt("blackKingY");
        track_white_king=savedInstanceState.getInt("whiteKing");
        track_white_king_x=savedInstanceState.getInt("whiteKingX");
        track_white_king_y=savedInstanceState.getInt("whiteKingY");
        track_101=savedInstanceState.getInt("101");
        track_108=savedInstanceState.getInt("108");
        track_801=savedInstanceState.getInt("801");
        track_808=savedInstanceState.getInt("808");
        scoreTally[0]=savedInstanceState.getIntArray("score1");
        scoreTally[1]=savedInstanceState.getIntArray("score2");
        total1=savedInstanceState.getInt("t1");
        total2=savedInstanceState.getInt("t2");
        //redraw the legend from the restored counts, in piece order
        for(int side=0;side<2;side++){
            // The legend is redrawn by piece type, not in capture order. Tally columns 1 to 5 map
            // to piece types 1 to 4 and then 6, since column 5 counts queens. Example: white has
            // lost two pawns and a knight, so slots 0 and 1 show white pawns and slot 2 a white
            // knight.
            int slot=0;
            for(int type=1;type<6;type++){
                for(int n=0;n<scoreTally[side][type];n++)
                    setLegend(100*(side+1)+(type==5?6:type),tallyLegend[side][slot++]);
            }
        }
        king_in_threat[0]=savedInstanceState.getBoolean("track_king1");
        king_in_threat[1]=savedInstanceState.getBoolean("track_king2");
        r_timer1=savedInstanceState.getBoolean("rt1");
        r_timer2=savedInstanceState.getBoolean("rt2");
        timeleft1=savedInstanceState.getLong("tl1");
        timeleft2=savedInstanceState.getLong("tl2");
        //the clock that onCreate started gives way to the restored clocks
        c_timer1.cancel();
        timerRestore();
        //refresh the displays
        updateDisplayCounter(timeleft1,timer_disp1);
        updateDisplayCounter(timeleft2,timer_disp2);
        // The labels pair Score2 with row 0 and Score1 with row 1, as tally_update does.
        Score2.setText("  Score: " + String.valueOf(scoreTally[0][0])+"    ");
        Score1.setText("  Score: " + String.valueOf(scoreTally[1][0])+"    ");
        //setPieceImage
        for(int i=0;i<8;i++){
            for(int j=0;j<8;j++){
                setImageOnRestore(i,j);
            }
        }
    }
}
