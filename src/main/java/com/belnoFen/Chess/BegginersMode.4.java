package com.belnoFen.Chess;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Board state lives in chessMen. Each occupied cell holds 100*player+type, and an empty cell holds
 * 0. playerTurn is 1 or 2 and flips with 3 - playerTurn. In this code, type 1 is a pawn, 2 a rook
 * and 5 a king, so 105 is the king of player 1.
 */
public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    private Button[][] buttons;
    private Button prevClicked;
    private Boolean [][] hint;

    private int[][] chessMen;

    // castling tracer
    private int track_101;
    private int track_801;
    private int track_108;
    private int track_808;
    private int track_white_king;
    private int track_black_king;
    private int track_white_king_x;
    private int track_white_king_y;
    private int track_black_king_x;
    private int track_black_king_y;

    private Boolean [] king_in_threat;
    // last move, kept so that it can be taken back
    private int history_type;
    /**
     * Cells are stored here as 100*row+col, so row 7, col 3 is 703. Slots 0 and 1 hold pieces and
     * 2 and 3 hold cells, with 4 and 5 used by en passant and castling. history_type is the record
     * type plus 1, and 0 means there is nothing to take back.
     */
    private int [] history;

    private MediaPlayer onLegalMove;
    private int playerTurn;
    private int index;
    private int prevCell_x;
    private int prevCell_y;
    private int currentCell_x;
    private int currentCell_y;

    /**
     * Undoes the castling flags when a castle is taken back. path is the rook's starting cell, so
     * path 700 gives y=0 and clears track_801. Castling was only allowed while these flags were 0,
     * so clearing them restores the state before the castle.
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
     * Takes back only the single recorded move. The record is wiped afterwards, so a second call
     * returns at once. playerTurn still names the side that did not move, which is why it is
     * passed to reUpdateTally before it is flipped back.
     */
    public void retake() {
        if (history_type == 0)
            return;
        switch (history_type) {
            case 1:
                chessMen[history[3] / 100][history[3] % 100] = history[1];
                updateImage(history[1], buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[2] / 100][history[2] % 100] = history[0];
                updateImage(history[0], buttons[history[2] / 100][history[2] % 100]);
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
                resetForCastle(history[1],history[4]);
                break;
            case 4:
                chessMen[history[3] / 100][history[3] % 100] = history[1];
                updateImage(history[1], buttons[history[3] / 100][history[3] % 100]);
                chessMen[history[2] / 100][history[2] % 100] = history[0];
                updateImage(history[0], buttons[history[2] / 100][history[2] % 100]);
                if (history[1] != 0)
                    reUpdateTally(history[1], playerTurn);
                // After the move playerTurn is the opponent, so 2 - playerTurn is the mover's
                // index (playerTurn - 1 form).
                king_in_threat[(2 - playerTurn)] = true;
                break;
            default:
                break;
        }
        chessBoardLog();
        history_type = 0;
        int i = 0;
        while (i < 6)
            history[i++] = 0;
        resetField();
        playerTurn = 3 - playerTurn;
    }

    /**
     * m picks the record type and p picks which slots to fill. Castling (m=2) is filled in several
     * calls, and the slots read from chessMen take whatever is on the board at the moment of the
     * call. The caller therefore has to order each call against the board writes.
     */
    public void update_history_tag(int i, int j,int m,int p) {
        history_type=m+1;
        switch (m) {
            case 0: {
                if(p==0){
                    history[3] = 100 * currentCell_x + currentCell_y;
                    history[2] = 100 * prevCell_x + prevCell_y;
                    history[1] = chessMen[currentCell_x][currentCell_y];
                    history[0] = chessMen[prevCell_x][prevCell_y];
                }
                break;
            }
            case 1: {
                switch (p){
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
            case 2: {
                switch (p){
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
     * Returns 3 when the attempt is refused because the king is threatened, and 0 otherwise. That
     * includes a reselected own piece and a cell without a hint.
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
                update_history_tag(currentCell_x, currentCell_y, 2, 2);
                update_history_tag(prevCell_x, prevCell_y, 2, 1);
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                setImage(chessMen[currentCell_x][currentCell_y]);
                interruptCurrentSoundEffect();
                onLegalMove.start();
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
                if (king_in_threat[playerTurn - 1]) {
                    if (!checkPossible()) {
                        prompter("THREAT", "You can't move another pieces freely when your king is under threat");
                        index = 0;
                        return 3;
                    } else
                        king_in_threat[playerTurn - 1] = false;
                }
                // The capture is counted before the target cell is overwritten, while the captured
                // piece can still be read.
                if (chessMen[currentCell_x][currentCell_y] / 100 != playerTurn && chessMen[currentCell_x][currentCell_y] != 0) {
                    if (playerTurn == 1) {
                        tally_update(1);
                    } else if (playerTurn == 2) {
                        tally_update(2);
                    }
                }
                toggleEnPassantFlag();
                // Note the swap: i holds the column and j the row, so chessMen[j][i] is the start
                // cell.
                int i = prevCell_y, j = prevCell_x;
                Boolean enP = false;
                if(chessMen[prevCell_x][prevCell_y]%100==1) {
                    if(enPassant())
                        enP=true;
                }
                // The move is recorded before the board changes; after the write below the
                // captured piece would be lost.
                if (threatTag)
                    update_history_tag(0, 0, 3, 0);
                else if (enP)
                    update_history_tag(0, 0, 1, 0);
                else
                    update_history_tag(0, 0, 0, 0);
                chessMen[this.currentCell_x][this.currentCell_y] = chessMen[j][i];
                chessMen[j][i] = 0;
                prevClicked.setForeground(getDrawable(R.drawable.transparentbg));
                setImage(chessMen[this.currentCell_x][this.currentCell_y]);
                interruptCurrentSoundEffect();
                onLegalMove.start();
                // Player 1's pawns promote on row 0 and player 2's on row 7.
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
     * Returns 0 when the target holds one of the mover's own pieces, 2 for a completed castle, 3
     * for a refused cell and 4 for a refused king threat, otherwise 1. A return of 2 means the
     * board and the rook image have already been changed.
     */
    public int checkCurrentValid() {
        if (chessMen[currentCell_x][currentCell_y] / 100 == playerTurn)
            return 0;
        // a king may still castle onto a cell that carries no hint
        Boolean castleTry = false;
        // Only a king may reach this point without a hint on the target.
        if (!hint[currentCell_x][currentCell_y]) {
            if (chessMen[prevCell_x][prevCell_y] % 100 == 5)
                castleTry = true;
            else
                return 3;
        }
        int kx = 0, ky = 0;
        switch (playerTurn) {
            case 1:
                kx = track_white_king_x;
                ky = track_white_king_y;
                break;
            case 2:
                kx = track_black_king_x;
                ky = track_black_king_y;
                break;
            default:
                break;
        }
        if (!checkPossible()) {
            prompter("THREAT", "You can't move another pieces freely when your king is under threat");
            return 4;
        }
        if (prevCell_y == 4 && (prevCell_x == 0 || prevCell_x == 7)) {
            // checkCastle moves the king and the rook in chessMen when it returns 1, so it may
            // only be called when the castle is to be committed.
            if (checkCastle() == 1) {
                if (currentCell_y == 2) {
                    // The rook's start cell must be recorded before it is cleared below. The 2,4
                    // call must come after the rook is placed so that history[0] reads the rook.
                    update_history_tag(currentCell_x,0,2,3);
                    chessMen[currentCell_x][0] =0;
                    if (currentCell_x == 0) {
                        buttons[currentCell_x][3].setForeground(getDrawable(R.mipmap.black_rook));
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
                return 2;
            } else if (castleTry) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Returns 1 and rearranges the row only when all of the following hold. The king moves along
     * its row from column 4, and neither it nor that rook has moved. The king is not reached by
     * the opponent (the third argument). The cells it passes are not reached either. Columns 1-3
     * (or 5-6) are empty.
     */
    public int checkCastle() {
        if (prevCell_x != currentCell_x)
            return 0;
        if (prevCell_y != 4)
            return 0;
        if (playerTurn == 1) {
            if (track_white_king == 1)
                return 0;
           if(checkApproach(track_white_king_x,track_white_king_y,2,false))
            return 0;
        }
        else {
            if (track_black_king == 1)
                return 0;
            if(checkApproach(track_black_king_x,track_black_king_y,1,false))
                return 0;
        }
        switch (currentCell_y) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2: {
                if (playerTurn == 1) {
                    if (track_801 == 1)
                        return 0;
                    if(checkApproach(7,2,2,false)||checkApproach(7,3,2,false))
                        return 0;
                } else {
                    if (track_101 == 1)
                        return 0;
                    if(checkApproach(0,2,1,false)||checkApproach(0,3,1,false))
                        return 0;
                }
                // The long side also needs column 1 empty, though only columns 2 and 3 are tested
                // for attack.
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
                    if (track_808 == 1)
                        return 0;
                    if(checkApproach(7,5,2,false)||checkApproach(7,6,2,false))
                        return 0;
                } else {
                    if (track_108 == 1)
                        return 0;
                    if(checkApproach(0,5,1,false)||checkApproach(0,6,1,false))
                        return 0;
                }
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
     * Runs after the turn has flipped, so playerTurn 2 means player 1 just moved. It also keeps
     * the king coordinates that checkCastle reads up to date.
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
        // Any piece leaving cell 0,0 or 0,7 marks that corner's rook as moved, whichever side
        // moved.
        if (prevCell_x == 0 && prevCell_y == 0)
            track_101 = 1;
        if (prevCell_x == 0 && prevCell_y == 7)
            track_108 = 1;
    }
}
