package com.belnoFen.Chess;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Squares hold player * 100 + piece code, or 0 when empty, so value / 100 gives the owner (1
 * White, 2 Black). Codes used here are 1 pawn, 2 rook, 3 knight, 4 bishop, 5 king and 6 queen. For
 * example, 205 is the black king.
 */
public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    private int[][] chessMen; // Is my Chess Board !!

    /**
     * stalemate() tests a side only when its counter is exactly 15: total1 for White, total2 for
     * Black.
     */
    private int total1 = 0;
    private int total2 = 0;

    private int currentCell_x;
    private int currentCell_y;

    private int track_black_king_x;
    private int track_black_king_y;
    private int track_white_king_x;
    private int track_white_king_y;
    /**
     * Filled by checkApproach when markThreats is set. The attacker's square holds its piece code
     * and every other square holds 0.
     */
    private int[][] threatening_piece;


    /**
     * Returns true if a bishop of `player` attacks (x, y) along a diagonal. x grows to the east
     * and y to the south. Each ray ends at the first occupied square, so only the nearest piece on
     * a diagonal can count.
     */
    public Boolean checkBishop(int x, int y, int player, Boolean markThreats){

        Boolean Threat = false;
        for (int i=1;i<8;i++){
            if (((x+i>7) || y+i>7)){break;}
            // A piece of the other side ends the ray before the bishop test, since it can never be
            // the bishop sought.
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
     * Returns true if a king of `player` stands on one of the eight squares next to (x, y).
     * Off-board neighbours are skipped before the array is indexed.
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
     * Returns true if a queen of `player` reaches (x, y) along any of the eight rays. Each ray
     * stops at the first occupied square.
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
     * Returns true if any piece of `player` attacks (x, y). The tests stop at the first hit, so
     * with markThreats set, threatening_piece records only that one attacker.
     */
    public Boolean checkApproach(int x, int y, int player, Boolean markThreats){

        // Cleared first so marks from an earlier call do not linger.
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
        int whiteKingY = track_white_king_y;
        int whiteKingX = track_white_king_x;
        int blackKingY = track_black_king_y;
        int blackKingX = track_black_king_x;
        int threat = 0;
        int totalmoves = 0;
        Boolean markThreats = false;

        // Only the king's own escapes are counted: neighbours that are empty or hold a black
        // piece. If three such squares are all attacked, threat = totalmoves = 3 and the result is
        // mate (1). A king with no such square gives 0 = 0, and the threat != 0 test turns that
        // into plain check (3).
        if (checkApproach(whiteKingX,whiteKingY,2, markThreats)){
            for (int i = -1; i<=1; i++){
                for (int j = -1; j<=1; j++){
                    if (whiteKingX+i >= 0 && whiteKingX+i <8){
                        if (whiteKingY+j >=0 && whiteKingY+j<8){
                            if (i == 0 && j==0 ){continue;}
                            if (chessMen[whiteKingX+i][whiteKingY+j] == 0 || chessMen[whiteKingX+i][whiteKingY+j]/100 == 2){
                                totalmoves += 1;
                                // The king still stands on its old square while the neighbour is
                                // tested.
                                if (checkApproach(whiteKingX+i,whiteKingY+j,2, markThreats)){
                                    threat += 1;
                                }
                            }
                        }
                    }
                }
            }

            if (threat == totalmoves && threat != 0) {
                return 1;
            }

            else {
                return 3;
            }
        }
        else if (checkApproach(blackKingX,blackKingY,1, markThreats)){
            // Black is tested only when White is not in check. Its escapes are neighbours not
            // holding a black piece.
            for (int i = -1; i<=1; i++){
                for (int j = -1; j<=1;j++){
                    if (blackKingX+i >= 0 && blackKingX+i <8){
                        if (blackKingY+j >=0 && blackKingY+j<8){
                            if (i == 0 && j==0 ){continue;}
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
     * Returns 1 for either side, 0 otherwise. A side is tested only when its counter is 15 and its
     * king is attacked by the other side. The answer is 1 when every neighbour not holding one of
     * its own pieces is attacked.
     */
    public int stalemate(){
        int whiteKingY = track_white_king_y;
        int whiteKingX = track_white_king_x;
        int blackKingY = track_black_king_y;
        int blackKingX = track_black_king_x;

        int threat = 0;
        int totalmoves = 0;
        Boolean markThreats = false;

        if (total1 == 15){
            if (checkApproach(whiteKingX,whiteKingY,2, markThreats)){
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
            // totalmoves != 0 keeps a side with no counted squares from returning 1, including a
            // side skipped by the attack test.
            if (threat == totalmoves && totalmoves != 0) {
                return 1;}
        }
        // Reset so White's counts do not carry into Black's test.
        threat = 0;
        totalmoves = 0;
        if (total2 == 15){
            if (checkApproach(blackKingX,blackKingY,1, markThreats)){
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
     * Plays the piece at (x, y) onto the new square and asks whether the mover's king is then
     * attacked by the other side. Both squares are put back before either answer is returned, so
     * callers can keep scanning the board. Returns true when the king is not attacked.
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
                // When the moved piece is the king, its square is read from currentCell_x/y
                // instead of the tracked king position.
                if (chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] == 105){
                    k = currentCell_x;
                    l = currentCell_y;
                }
                else {
                    k = track_white_king_x;
                    l = track_white_king_y;
                }
                break;
            case 2:
                if (chessMen[new_loc_of_selected_piece_x][new_loc_of_selected_piece_y] == 205){
                    k = currentCell_x;
                    l = currentCell_y;
                }
                else {
                    k = track_black_king_x;
                    l = track_black_king_y;
                }
                break;
            default:
                // Any player other than 1 or 2 tests square (0, 0).
                k = 0;l=0;
                break;
        }

        // 3 - player maps 1 to 2 and 2 to 1.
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
     * Returns true if a pawn of `player` can reach (x, y) by a diagonal step and leave its own
     * king safe. Only diagonal sources are checked. A white pawn (101) comes from x + 1 and a
     * black pawn (201) from x - 1. For target (4, 3), White looks at (5, 4) and (5, 2).
     */
    public Boolean stall_using_pawn(int x, int y, int player){
        if (player == 1)
        {
            // Bounds are tested before the square is read, so the array is never indexed off the
            // board.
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
     * Returns true if a rook of `player` can slide to (x, y) along a rank or file without leaving
     * its king attacked. Each ray ends at the first occupied square, so a rook standing behind
     * another piece is never found.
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
     * Knight helper: (x, y) is the candidate source and (i, j) the target. The bounds test comes
     * first because knight offsets can land off the board, and indexing chessMen there would
     * throw.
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
     * Tries all eight knight sources around (x, y). Any of them may lie off the board, which
     * checkStallBound handles.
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
     * Uses the same ray scan as checkBishop, but a bishop it finds counts only if moving it to (x,
     * y) keeps its own king safe.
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

}
