package com.belnoFen.Chess;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity for this mode; it also takes view clicks and rewarded video ad events. The methods
 * shown decide whether a side in check has any reply that blocks or captures.
 */
public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * 8x8 grid read by stallCheck. A cell holding 1 to 6 is a piece giving check, coded pawn,
     * rook, knight, bishop, king, queen. Any other value is skipped.
     */
    private int[][] threatening_piece;
    /**
     * Each square holds side * 100 + piece code, so white queen is 106 and black king is 205. A
     * value below 100 (value / 100 == 0) is an empty square.
     */
    private int[][] chessMen;
    /**
     * Side 1 reads the white king's square and side 2 the black one, so no board search is needed
     * to find a king.
     */
    private int track_white_king_x, track_white_king_y;
    private int track_black_king_x, track_black_king_y;

    // checks whether a queen of the given side can reach (x, y) along a free line to stop the check
    public Boolean stall_using_queen(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int i;

        // Within each ray the order matters. An enemy piece (side 3 - black_or_white) ends the ray
        // first. The queen test comes before the generic blocker break, because a friendly queen
        // is itself non-empty and would otherwise stop the ray before it is tried.
        for(i = 1; i < 8; i++){
            if(temp_y + i > 7) break;
            if(chessMen[x][temp_y + i] / 100 == 3 - black_or_white) break;
            // black_or_white * 100 + 6 is this side's queen: 106 for side 1, 206 for side 2.
            // Reaching the square is not enough; checkStallPossible must also accept the move from
            // the queen's square to (x, y).
            if(chessMen[x][temp_y + i] == black_or_white * 100 + 6 && checkStallPossible(x, temp_y + i, temp_x, temp_y, black_or_white)) return true;
            // Any other piece of this side blocks the line beyond it.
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
            // The four diagonal rays stop when either coordinate leaves 0..7.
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
     * Looks for this side's king (code 5) on one of the eight neighbouring squares that
     * checkStallPossible accepts as a move to (x, y).
     */
    public Boolean stall_using_king(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        for(int iter_x = -1; iter_x < 2; iter_x++){
            for(int iter_y = -1; iter_y < 2; iter_y++){
                // Neighbours off the board are skipped, so a king on an edge or corner tests only
                // 5 or 3 squares.
                if(temp_x + iter_x > 7 || temp_x + iter_x < 0) continue;
                if(temp_y + iter_y > 7 || temp_y + iter_y < 0) continue;
                // The centre is (x, y) itself, not a neighbour.
                if(iter_x == 0 && iter_y == 0) continue;

                if(chessMen[temp_x + iter_x][temp_y + iter_y] == black_or_white * 100 + 5 && checkStallPossible(temp_x + iter_x, temp_y + iter_y, temp_x, temp_y, black_or_white)) return true;
            }
        }

        return false;
    }


    /**
     * A pawn's check has no squares between attacker and king, so the only reply tried is taking
     * the pawn on (x, y) with any of this side's pieces.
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
     * For a rook, a reply may capture it or block any square between it and the king. The walk
     * starts at i = 0, so the rook's own square (capture) is included. The king's square is
     * excluded.
     */
    public Boolean stallRook(int x, int y, int black_or_white){
        int temp_x, temp_y;
        temp_x = x;
        temp_y = y;

        int king_x, king_y;
        // black_or_white names the side in check, so its own king is the line's end point.
        if(black_or_white == 1){
            king_x = track_white_king_x;
            king_y = track_white_king_y;
        }
        else {
            king_x = track_black_king_x;
            king_y = track_black_king_y;
        }


        int i;
        // Same file as the king. The loop walks from the rook toward the king. Example: rook
        // (0,2), king (0,5) tries (0,2), (0,3), (0,4).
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

        // Same rank as the king. A rook cannot meet both this test and the one above, since that
        // would put it on the king's square.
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
     * Knight checks cannot be blocked, so only capture on (x, y) is tried.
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
     * For a bishop, the squares tried are its own square and each square between it and the king
     * on their shared diagonal.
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
        // Main diagonal, where x and y change together. Example: bishop (2,1), king (5,4) gives -3
        // == -3. The loop runs 3 times over (2,1), (3,2), (4,3).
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

        // Other diagonal, where y falls as x rises. Example: bishop (2,6), king (5,3) gives -3 ==
        // -3. The loop runs y - king_y = 3 times over (2,6), (3,5), (4,4).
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
     * An adjacent king has no squares between, so only capture on (x, y) is tried.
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
     * A queen gets both treatments: rook lines first, then the diagonals. Only the test matching
     * its position to the king does any work.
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
        // Same file or rank, walked exactly as in stallRook, from the queen's square up to but not
        // including the king.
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

        // Other diagonal. Bounds and direction match the second diagonal case in stallBishop.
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

        // player is the side in check: 1 selects the white king, 2 the black one. 3 - player is
        // the side giving check.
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
        // This call runs before the threatening_piece grid is scanned below.
        checkApproach(king_x, king_y, 3 - player, result);


        // Each threatening piece is tested on its own. The first one with no capture or block
        // available ends the search with false.
        for (temp_x = 0; temp_x < 8; temp_x++) {
            for (temp_y = 0; temp_y < 8; temp_y++) {
                // Codes outside 1..6, including 0, match no case and count as no threat.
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

        // Reached when every threatening piece had a reply, or when none was found at all.
        return true;

    }
}
