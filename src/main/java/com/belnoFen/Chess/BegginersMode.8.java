package com.belnoFen.Chess;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class BegginersMode extends AppCompatActivity implements View.OnClickListener,
        RewardedVideoAdListener {
    //units for creating the layout
    private TextView Score1, Score2;
    private Dialog adDialog, gameDialog;

    //sound effects
    private MediaPlayer onLegalMove, onPrevClicked, error, general_purpose,game_over,reward_pop;

    //utility variables
    private int playerTurn ;
    private int index;
    private int prevCell_x , prevCell_y;
    private int currentCell_x , currentCell_y;
    private int track_black_king_x, track_black_king_y,track_white_king_x, track_white_king_y;
    private int track_101,track_108,track_801,track_808, history_type;
    private int total1, total2, track_white_king, track_black_king;
    private int lifes;
    private int [] history;
    private int [][]chessMen;
    private String[]p;

    private Boolean [] king_in_threat; //0->White_King and 1->Black_King
    private Boolean [][]hint;
    private Boolean [][]flag_en_passant;
    private Boolean isgameOvershowing; //let us know weather the GameOver Dialog is being showed when the orientation changes

    private Button [][] buttons;
    private Button prevClicked, currentClicked;
    private int [][] scoreTally;

    //checks for a stalemate first, then for a checkmate or a king under threat. Ends the game or warns the player accordingly.
    //returns 2 on a draw, 1 on a checkmate and 0 otherwise

    public int checkFinish() {
        Boolean bool = Boolean.valueOf(true);
        // Stalemate is tested before checkmate, so a stalemated position ends as a draw even if
        // checkmate() would report a threat.
        if (stalemate() == 1)
        {
            gameOver("DRAW", "Game drawn by stalemate", R.mipmap.splash1);
            return 2;
        }
        // Codes 1 and 2 mean the white or the black king is threatened and stallCheck decides
        // between mate and warning. Codes 3 and 4 only warn. Any other value returns 0 with no
        // effect.
        switch (checkmate()) {
            case 1:
                // A false result from stallCheck ends the game with Black as winner. A true result
                // only flags the white king as threatened.
                if (!this.stallCheck(1).booleanValue()) {
                    gameOver("GAME OVER", "Black(" + this.p[1] + ") won by checkmate.... ", R.mipmap.win_black);
                    return 1;
                }
                prompter("", "White king is under threat");
                // Index 0 is set for the white king, and index 1 below for the black king.
                this.king_in_threat[0] = bool;
                return 0;
            case 2:
                if (!this.stallCheck(2).booleanValue()) {
                    gameOver("GAME OVER", "White(" + this.p[0] + ") won by checkmate.... ", R.mipmap.win_white);
                    return 1;
                }
                prompter("", "Black king is under threat");
                this.king_in_threat[1] = bool;
                return 0;
            case 3:
                prompter("", "White king is under threat");
                this.king_in_threat[0] = bool;
                return 0;
            case 4:
                prompter("", "Black king is under threat");
                this.king_in_threat[1] = bool;
                return 0;
            default:
                return 0;
        }
    }

    /**
     * A released MediaPlayer cannot be started again. Call this only when the activity is about to
     * finish, since later sound calls would use released players.
     */
    public void deleteAllMediaPlayer() {
        this.onLegalMove.release();
        this.onPrevClicked.release();
        this.error.release();
        this.general_purpose.release();
        this.game_over.release();
        this.reward_pop.release();
    }

    public void gameOver(String windowTitle, String gameOverStatus, int photo) {
        interruptCurrentSoundEffect();
        this.game_over.start();
        // The flag records that the game-over dialog is up, so it survives a configuration change
        // through the saved state.
        this.isgameOvershowing = Boolean.valueOf(true);
        TextView titleHead;
        this.gameDialog = new Dialog(this);
        // The value 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        this.gameDialog.requestWindowFeature(1);
        this.gameDialog.setContentView(R.layout.game_over_dialog_beginner);
        ImageView detail = (ImageView) this.gameDialog.findViewById(R.id.gameOverImage);
        TextView view = (TextView) this.gameDialog.findViewById(R.id.gameOverMessage);
        titleHead = (TextView) this.gameDialog.findViewById(R.id.gameOverHead);
        Button home = (Button) this.gameDialog.findViewById(R.id.homeButton);
        Button exit = (Button) this.gameDialog.findViewById(R.id.exitApp);
        Button buy_lifes = (Button) this.gameDialog.findViewById(R.id.ad_box_from_over);
        detail.setForeground(getDrawable(photo));
        view.setText(gameOverStatus);
        titleHead.setText(windowTitle);
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Players are released before finishing so no sound outlives the activity. The
                // home screen is then started as a new activity.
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
                // This opens the ad dialog on top of the game-over dialog, which stays shown
                // behind it.
                BegginersMode.this.adDialog.show();
            }
        });
        // The dialog cannot be dismissed by back or an outside tap, so the game can only be left
        // through its buttons.
        this.gameDialog.setCancelable(false);
        this.gameDialog.show();
    }

    //the onClick method for the chessBoard_view whichever click on the chess_board_view will trigger this method and then the respective case will be executed

    @Override
    public void onClick(View id) {
        // The current effect is stopped before the click sound starts, so sounds do not overlap.
        interruptCurrentSoundEffect();
        this.onPrevClicked.start();
        // The index is passed before the switch, so this click's coordinates go to the prev cell
        // on the first click and to the current cell on the second.
        identifier(id.getId(), this.index);
        switch (this.index) {
            case 0:
                this.prevClicked = (Button) findViewById(id.getId());
                if (checkPreviousValid() == 0) {
                    this.index = 0;
                    return;
                }
                this.index = 1;
                // % 100 strips the colour digit and passes only the piece type to hint. For
                // example, 203 gives 3.
                hint(this.chessMen[this.prevCell_x][this.prevCell_y] % 100, this.prevCell_x, this.prevCell_y, this.playerTurn);
                return;
            case 1:
                this.currentClicked = (Button) findViewById(id.getId());
                // Tapping the selected cell again does nothing. The index stays 1, so the
                // selection and its hints remain until another cell is tapped.
                if (this.currentClicked != this.prevClicked) {
                    int track = swap();
                    // On a swap result of 3 the selection is cleared without logging, castling
                    // tracking or the end-of-game check.
                    if (track == 3) {
                        resetField();
                        return;
                    }
                    chessBoardLog();
                    resetField();
                    // Castling tracking and the finish check run only after resetField, once per
                    // completed move.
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
        String[] initChessLog = new String[8];
        for (int i = 0; i < 8; i++) {
            initChessLog[i] = "(";
            for (int j = 0; j < 8; j++) {
                initChessLog[i] = initChessLog[i] + String.valueOf(this.chessMen[i][j]) + "\t+\t";
            }
            Log.d("row" + String.valueOf(i + 1), initChessLog[i]);
        }
        Log.d("history_type", String.valueOf(this.history_type));
        // Only the first six history entries are logged, so history must hold at least six
        // elements whenever a move completes.
        for (int i = 0; i < 6; i++) {
            Log.d("history[" + String.valueOf(i) + "]", String.valueOf(this.history[i]));
        }
    }

    //as the name suggests, this method checks weather the previous cell clicked is valid or not where validity means whether there is any chess present on the
    // cell clicked. If it is present then it is it's turn or is the player allowed to make any move at all.

    public int checkPreviousValid() {
        // An empty cell is rejected silently. Only a piece of the wrong colour produces a prompt.
        if (this.chessMen[this.prevCell_x][this.prevCell_y] == 0) {
            return 0;
        }
        // / 100 gives the piece colour, 1 for white and 2 for black (as in setImageOnRestore). It
        // must equal playerTurn, which also indexes p as playerTurn-1.
        if (this.chessMen[this.prevCell_x][this.prevCell_y] / 100 != this.playerTurn) {
            this.index = 0;
            prompter("Error", this.p[this.playerTurn - 1] + "'s turn");
            return 0;
        }
        return 1;
    }

//identifier for the cell clicked. This stores the respective x and y coordinate for the cell clicked, as the previous or the current cell

    public void identifier(int id, int arg_num) {
        // Cells are numbered row by row, eight per row, so cellView(n) maps to row (n-1)/8+1 and
        // column (n-1)%8+1. An id outside the 64 cells leaves the stored coordinates unchanged.
        switch (id) {
            case R.id.cellView1:
                update(arg_num, 11);
                return;
            case R.id.cellView2:
                update(arg_num, 12);
                return;
            case R.id.cellView3:
                update(arg_num, 13);
                return;
            case R.id.cellView4:
                update(arg_num, 14);
                return;
            case R.id.cellView5:
                update(arg_num, 15);
                return;
            case R.id.cellView6:
                update(arg_num, 16);
                return;
            case R.id.cellView7:
                update(arg_num, 17);
                return;
            case R.id.cellView8:
                update(arg_num, 18);
                return;
            case R.id.cellView9:
                update(arg_num, 21);
                return;
            case R.id.cellView10:
                update(arg_num, 22);
                return;
            case R.id.cellView11:
                update(arg_num, 23);
                return;
            case R.id.cellView12:
                update(arg_num, 24);
                return;
            case R.id.cellView13:
                update(arg_num, 25);
                return;
            case R.id.cellView14:
                update(arg_num, 26);
                return;
            case R.id.cellView15:
                update(arg_num, 27);
                return;
            case R.id.cellView16:
                update(arg_num, 28);
                return;
            case R.id.cellView17:
                update(arg_num, 31);
                return;
            case R.id.cellView18:
                update(arg_num, 32);
                return;
            case R.id.cellView19:
                update(arg_num, 33);
                return;
            case R.id.cellView20:
                update(arg_num, 34);
                return;
            case R.id.cellView21:
                update(arg_num, 35);
                return;
            case R.id.cellView22:
                update(arg_num, 36);
                return;
            case R.id.cellView23:
                update(arg_num, 37);
                return;
            case R.id.cellView24:
                update(arg_num, 38);
                return;
            case R.id.cellView25:
                update(arg_num, 41);
                return;
            case R.id.cellView26:
                update(arg_num, 42);
                return;
            case R.id.cellView27:
                update(arg_num, 43);
                return;
            case R.id.cellView28:
                update(arg_num, 44);
                return;
            case R.id.cellView29:
                update(arg_num, 45);
                return;
            case R.id.cellView30:
                update(arg_num, 46);
                return;
            case R.id.cellView31:
                update(arg_num, 47);
                return;
            case R.id.cellView32:
                update(arg_num, 48);
                return;
            case R.id.cellView33:
                update(arg_num, 51);
                return;
            case R.id.cellView34:
                update(arg_num, 52);
                return;
            case R.id.cellView35:
                update(arg_num, 53);
                return;
            case R.id.cellView36:
                update(arg_num, 54);
                return;
            case R.id.cellView37:
                update(arg_num, 55);
                return;
            case R.id.cellView38:
                update(arg_num, 56);
                return;
            case R.id.cellView39:
                update(arg_num, 57);
                return;
            case R.id.cellView40:
                update(arg_num, 58);
                return;
            case R.id.cellView41:
                update(arg_num, 61);
                return;
            case R.id.cellView42:
                update(arg_num, 62);
                return;
            case R.id.cellView43:
                update(arg_num, 63);
                return;
            case R.id.cellView44:
                update(arg_num, 64);
                return;
            case R.id.cellView45:
                update(arg_num, 65);
                return;
            case R.id.cellView46:
                update(arg_num, 66);
                return;
            case R.id.cellView47:
                update(arg_num, 67);
                return;
            case R.id.cellView48:
                update(arg_num, 68);
                return;
            case R.id.cellView49:
                update(arg_num, 71);
                return;
            case R.id.cellView50:
                update(arg_num, 72);
                return;
            case R.id.cellView51:
                update(arg_num, 73);
                return;
            case R.id.cellView52:
                update(arg_num, 74);
                return;
            case R.id.cellView53:
                update(arg_num, 75);
                return;
            case R.id.cellView54:
                update(arg_num, 76);
                return;
            case R.id.cellView55:
                update(arg_num, 77);
                return;
            case R.id.cellView56:
                update(arg_num, 78);
                return;
            case R.id.cellView57:
                update(arg_num, 81);
                return;
            case R.id.cellView58:
                update(arg_num, 82);
                return;
            case R.id.cellView59:
                update(arg_num, 83);
                return;
            case R.id.cellView60:
                update(arg_num, 84);
                return;
            case R.id.cellView61:
                update(arg_num, 85);
                return;
            case R.id.cellView62:
                update(arg_num, 86);
                return;
            case R.id.cellView63:
                update(arg_num, 87);
                return;
            case R.id.cellView64:
                update(arg_num, 88);
                return;
            default:
                return;
        }
    }

/**
 * The cell code is row*10+column, both 1-based, and becomes 0-based indices. For example, 35 gives
 * x = 3-1 = 2 and y = 5-1 = 4. Option 0 sets the previous cell, option 1 the current one, and any
 * other value changes nothing.
 */
public void update(int option, int no) {
        //converts the integer being passed to identifier into the row and the column components of the clicked cell
        if (option == 0) {
            this.prevCell_x = (no / 10) - 1;
            this.prevCell_y = (no % 10) - 1;
        }
        if (option == 1) {
            this.currentCell_x = (no / 10) - 1;
            this.currentCell_y = (no % 10) - 1;
        }
    }


    /*onSaveInstanceState bundles up the game data (for example when the orientation changes) and onRestoreInstanceState
     retrieves it again. We need to setImage manually because there is no way to serialize Drawable to a bundle.
     All the key data structures are stored in the bundle and restored from it.
    */

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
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
        // flag_en_passant[0] is stored under the "en-black" keys and [1] under "en-white". Restore
        // reads the same pairs, so both sides must change together.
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
        // putBoolean unboxes these Boolean entries, so every element of king_in_threat and
        // flag_en_passant, and isgameOvershowing, must be non-null by the time state is saved.
        savedInstanceState.putBoolean("track_king1", king_in_threat[0]);
        savedInstanceState.putBoolean("track_king2", king_in_threat[1]);
        savedInstanceState.putIntArray("history", history);
        savedInstanceState.putInt("hist_state", history_type);
        savedInstanceState.putInt("reward", lifes);
        savedInstanceState.putBoolean("gameOverDialog", isgameOvershowing);
    }

    //the regulars code for setting the images when retrieving data

    public void setImageOnRestore(int a, int b) {
        // The hundreds digit is the colour and the unit digit the piece type. Any other code,
        // including 0 for an empty cell, gets the transparent background, which also clears an
        // image left from before.
        switch (this.chessMen[a][b]) {
            case 101:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_pawn));
                return;
            case 102:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_rook));
                return;
            case 103:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_knight));
                return;
            case 104:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_bishop));
                return;
            case 105:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_king));
                return;
            case 106:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.white_queen));
                return;
            case 201:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_pawn));
                return;
            case 202:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_rook));
                return;
            case 203:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_knight));
                return;
            case 204:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_bishop));
                return;
            case 205:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_king));
                return;
            case 206:
                this.buttons[a][b].setForeground(getDrawable(R.mipmap.black_queen));
                return;
            default:
                this.buttons[a][b].setForeground(getDrawable(R.drawable.transparentbg));
                return;
        }
    }
    //uses the data stored in the bundle to restore all the original entities like the board, the score tally etc to their original value


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each row is replaced by the array held in the bundle. The keys must match those written
        // in onSaveInstanceState.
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
        // Score2 is filled from tally row 0 and Score1 from row 1, mirroring how the rows were
        // saved under "score1" and "score2".
        this.Score2.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
        this.Score1.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");
        // Images are redrawn only after every board row is restored, because setImageOnRestore
        // reads chessMen.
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
        // The ad is reloaded only after lifes has been restored from the bundle.
        loadRewardedVideoAd();
        this.isgameOvershowing = Boolean.valueOf(savedInstanceState.getBoolean("gameOverDialog"));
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
