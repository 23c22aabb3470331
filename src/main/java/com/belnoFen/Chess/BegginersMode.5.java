package com.belnoFen.Chess;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Two-player board screen. Pieces are coded as 100 * colour + type, with colour 1 for white and 2
 * for black, and types 1 pawn, 2 rook, 3 knight, 4 bishop, 5 king and 6 queen. So 204 is a black
 * bishop and 0 is an empty square. Row 0 is white's promotion row and row 7 is black's.
 */
public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    private TextView Score1;
    private TextView Score2;
    private int prevCell_x, prevCell_y, currentCell_x, currentCell_y;
    private Button currentClicked;
    /**
     * In scoreTally, row 1 counts white's captures and row 0 counts black's. Index 0 of each row
     * holds the weighted score; indexes 1 to 5 hold counts.
     */
    private int[][] chessMen, scoreTally;
    /**
     * Holds the type code (1 pawn, 2 rook, 3 knight) of an attacker found by the check helpers
     * when they are called with toset true.
     */
    private int[][] threatening_piece;
    private Button[][] buttons;
    private ImageView[][] tallyLegend;
    private int playerTurn, total1, total2;
    private int track_black_king_x, track_black_king_y, track_white_king_x, track_white_king_y;
    /**
     * Row 0 marks columns where a black pawn made a two-square advance, and row 1 does the same
     * for white. enPassant reads the row of the side being captured.
     */
    private Boolean[][] flag_en_passant;


    /**
     * Removes the pawn taken en passant and updates the score. prevCell and currentCell must hold
     * the capturing pawn's move: a white capture lands on row 2 from row 3, and a black one on row
     * 5 from row 4. The taken pawn sits on the start row in the destination column.
     */
    public Boolean enPassant() {
        int i;
        Boolean suc = false;
        switch (playerTurn) {
            case 1:
                if (currentCell_x == 2 && prevCell_x == 3 && chessMen[prevCell_x][currentCell_y] == 201) {
                    if ((flag_en_passant[0][currentCell_y])) {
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
            // Indexes 1 to 5 are weighted 1, 5, 3, 3 and 9. For example, two pawns and one index-2
            // capture give 2 + 5 = 7.
            scoreTally[0][0] = scoreTally[0][1] + scoreTally[0][2] * 5 + scoreTally[0][3] * 3 + scoreTally[0][4]
                    * 3 + scoreTally[0][5] * 9;
            scoreTally[1][0] = scoreTally[1][1] + scoreTally[1][2] * 5 + scoreTally[1][3] * 3 + scoreTally[1][4]
                    * 3 + scoreTally[1][5] * 9;
            // These are piece counts, not points. The piece just taken fills legend slot count -
            // 1, so the third capture fills slot 2.
            total1 = scoreTally[0][1] + scoreTally[0][2] + scoreTally[0][3] + scoreTally[0][4] + scoreTally[0][5];
            total2 = scoreTally[1][1] + scoreTally[1][2] + scoreTally[1][3] + scoreTally[1][4] + scoreTally[1][5];
            // Score2 shows black's tally row and Score1 shows white's.
            Score2.setText("  Score: " + String.valueOf(scoreTally[0][0]) + "    ");
            Score1.setText("  Score: " + String.valueOf(scoreTally[1][0]) + "    ");
            switch (playerTurn) {
                case 2:
                    i = total1 - 1;
                    setLegend(101, tallyLegend[0][i]);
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
     * Must run before the board array records the move, because it reads the moving piece at the
     * source square. Only the current player's pawn changes flags.
     */
    public void toggleEnPassantFlag() {
        if (chessMen[prevCell_x][prevCell_y] == 100 * playerTurn + 1) {
            // Any straight pawn move returns here, so the clearing below applies only to diagonal
            // moves.
            if (prevCell_y == currentCell_y) {
                switch (playerTurn) {
                    case 1:
                        // A white double step from row 6 to row 4 opens that column for black's en
                        // passant.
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
                    // A white pawn leaving row 4 diagonally clears its column's flag.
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
     * Trial move that returns true when the mover's own king is not attacked afterwards. The board
     * is always restored, including any captured piece kept in placeholder, so callers see no
     * change either way.
     */
    public Boolean checkPossible() {
        int i, j, placeholder;
        placeholder = chessMen[currentCell_x][currentCell_y];
        chessMen[currentCell_x][currentCell_y] = chessMen[prevCell_x][prevCell_y];
        chessMen[prevCell_x][prevCell_y] = 0;
        switch (playerTurn) {
            case 1:
                // When the king itself moves, its destination is tested, because the tracked king
                // square still holds the old position.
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
            // For a playerTurn other than 1 or 2, the test falls back to square (0,0).
            default:
                i = 0;
                j = 0;
        }
        // 3 - playerTurn gives the opponent's colour, mapping 1 to 2 and 2 to 1.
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
     * Draws on currentClicked, not on a square looked up from the board. Codes outside the twelve
     * listed leave the button unchanged.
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
     * Promotion callback: overwrites the pawn on the destination square with the chosen code, then
     * redraws and checks for the end of the game.
     */
    public void message(int passedValue) {
        chessMen[currentCell_x][currentCell_y] = passedValue;
        setImage(chessMen[currentCell_x][currentCell_y]);
        checkFinish();
    }

    /**
     * Shows the promotion picker for the side in playerTurn, so it must be called before the turn
     * passes. The dialog cannot be cancelled, which forces a choice of rook, knight, bishop or
     * queen.
     */
    public void dropdown() {


        if (playerTurn == 1) {
            Dialog dialog1 = new Dialog(this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.white_pawn_upgrade_choice);
            dialog1.show();
            dialog1.setCancelable(false);
            ImageView ph6 = dialog1.findViewById(R.id.whitePawnToRook);
            ImageView ph7 = dialog1.findViewById(R.id.whitePawnToKnight);
            ImageView ph8 = dialog1.findViewById(R.id.whitePawnToBishop);
            ImageView ph9 = dialog1.findViewById(R.id.whitePawnToQueen);
            ph6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(102);
                    Log.d("msg", "white rook");
                }
            });
            ph7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(103);
                    Log.d("msg", "white knight");
                }
            });
            ph8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                    message(104);
                    Log.d("msg", "white bishop");
                }
            });
            ph9.setOnClickListener(new View.OnClickListener() {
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

            ImageView ph1 = dialog2.findViewById(R.id.blackPawnToRook);
            ImageView ph2 = dialog2.findViewById(R.id.blackPawnToKnight);
            ImageView ph3 = dialog2.findViewById(R.id.blackPawnToBishop);
            ImageView ph4 = dialog2.findViewById(R.id.blackPawnToQueen);
            dialog2.setCancelable(false);
            ph1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(202);
                    Log.d("msg", "black rook");
                }
            });
            ph2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(203);
                    Log.d("msg", "black knight");
                }
            });
            ph3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.cancel();
                    message(204);
                    Log.d("msg", "black bishop");
                }
            });
            ph4.setOnClickListener(new View.OnClickListener() {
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
     * Called once the pawn stands on its destination square. Only a white pawn on row 0 or a black
     * pawn on row 7 opens the picker.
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
     * Returns whether a pawn of colour pieceColor attacks (x,y). White pawns move toward row 0, so
     * a white attacker sits one row down at x + 1 and a black attacker sits at x - 1. Bounds are
     * tested before each array read.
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
                // Only the first matching side is reported, so when pawns stand on both sides,
                // only the lower column is marked.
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

            // Mirrors the white case: the target is on row 4, the black pawn was last selected on
            // row 6, and row 5 is empty.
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
     * Returns whether a rook of colour pieceColor reaches (x,y) along a row or column. Only code 2
     * matches here, so queens are not counted by this method.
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
     * Bounds guard for the knight offsets, so squares off the board report false instead of
     * indexing outside 0 to 7.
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
     * Tries the eight L-shaped offsets and stops at the first knight found, so with toset only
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

}
