package com.belnoFen.Chess;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class BegginersMode extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    private Button[][] buttons;
    /**
     * Each cell holds side*100+type: 1xx is white, 2xx is black and 0 is empty, so /100 gives the
     * side and the last digit gives the piece, as updateImage shows.
     */
    private int[][] chessMen;
    //hint
    private Boolean[][] hint;
    /**
     * Indexed [0] for black pawns and [1] for white pawns, by column only.
     */
    private Boolean[][] flag_en_passant;

    private int current_hint_complementary_x,current_hint_complementary_y,track_black_king,track_white_king,track_101,track_108,track_801,track_808,hint_king;

    //score and tally
    private int total1,total2;
    private TextView Score1,Score2;
    private ImageView[][] tallyLegend;
    private int[][] scoreTally;

    public void hint_pawn(int x,int y,int turn){
        /*THis function generates live hints for pawn*/
        if(turn==1){

            // White moves towards row 0, so row 6 is its start and allows a double step only when
            // both cells ahead are empty.
            if(x==6){
                if(chessMen[4][y]/100==0&&chessMen[5][y]==0) checkCell(4,y,turn);
                if(chessMen[5][y]/100==0) checkCell(5,y,turn);
                if((y+1)<8&&chessMen[5][y+1]/100==2)checkCell(5,y+1,turn);
                if(y>0&&chessMen[5][y-1]/100==2) checkCell(5,y-1,turn);
            }else if(x==3){
                if(y>0){
                    if(chessMen[x-1][y-1]/100==2) checkCell(x-1,y-1,turn);
                    // En passant: an adjacent black pawn whose column flag in flag_en_passant[0]
                    // is set, with an empty cell behind it.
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
            if(x==1){
                if(chessMen[3][y]/100==0&&chessMen[2][y]==0) checkCell(3,y,turn);
                if(chessMen[2][y]/100==0) checkCell(2,y,turn);
                if((y+1)<8&&chessMen[2][y+1]/100==1)checkCell(2,y+1,turn);
                if(y>0&&chessMen[2][y-1]/100==1) checkCell(2,y-1,turn);
            }else if(x==4){
                if(y>0){
                    if(chessMen[x+1][y-1]/100==1) checkCell(x+1,y-1,turn);
                    // Mirror of the white case, using flag_en_passant[1] for white pawns.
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
    public void hint_rook(int x,int y,int turn){
        /*THis function generates live hints for rook*/
        int count=1;
        while(count<8){
            // Each ray stops at the edge or at an own piece; the first enemy piece is still
            // offered and then ends the ray.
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
    public void hint_king(int x,int y,int turn){
        /*THis function generates live hints for king*/
        GradientDrawable gradientDrawable_danger = (GradientDrawable)getResources().getDrawable(R.drawable.cell_approachable_danger);
        gradientDrawable_danger.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        GradientDrawable gradientDrawable_safe = (GradientDrawable)getResources().getDrawable(R.drawable.cell_approachable_safe);
        gradientDrawable_safe.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));


        int i,j;
        for(i=-1;i<2;i++){
            for(j=-1;j<2;j++){
                if((x+i)>7||(x+i)<0||(y+j)>7||(y+j)<0)continue;
                if((i!=0||j!=0)&&(chessMen[x+i][y+j]/100!=turn)){
                    checkCell(x+i,y+j,turn);
                }
            }
        }
        // Castling is checked only while the king stands in column 4.
        if(y==4){
            if(turn==1){
                // Castling is offered only when the king's tracker is 0 and its square is not
                // reached by the opponent; turn%2+1 gives the opponent, so 1 gives 2 and 2 gives
                // 1.
                if(track_white_king==0&&!checkApproach(7,4,turn%2+1,false)){
                    // Queenside also needs the tracker of the rook on the a-side to be 0 and both
                    // squares the king passes to be unreached; column 1 only has to be empty.
                    if(track_801==0&&!checkApproach(7,3,turn%2+1,false)&&!checkApproach(7,2,turn%2+1,false)){
                        if(chessMen[7][1]/100==0&&chessMen[7][2]/100==0&&chessMen[7][3]==0) {
                            if(checkApproach(7,2,turn%2+1,false))buttons[7][2].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[7][2].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=702;

                        }
                    }
                    if(track_808==0&&!checkApproach(7,5,turn%2+1,false)&&!checkApproach(7,6,turn%2+1,false)){
                        if(chessMen[7][5]/100==0&&chessMen[7][6]/100==0) {
                            if(checkApproach(7,6,turn%2+1,false))buttons[7][6].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[7][6].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=706;

                        }
                    }
                }
            }else{
                if(track_black_king==0&&!checkApproach(0,4,turn%2+1,false)){
                    if(track_101==0&&!checkApproach(0,3,turn%2+1,false)&&!checkApproach(0,2,turn%2+1,false)){
                        if(chessMen[0][1]/100==0&&chessMen[0][2]/100==0&&chessMen[0][3]==0) {
                            if(checkApproach(0,2,turn%2+1,false))buttons[0][2].setBackground(getDrawable(R.drawable.cell_approachable_danger));
                            else buttons[0][2].setBackground(getDrawable(R.drawable.cell_approachable_safe));
                            hint_king=2;

                        }
                    }
                    if(track_108==0&&!checkApproach(0,5,turn%2+1,false)&&!checkApproach(0,6,turn%2+1,false)){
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
    public void hint_queen(int x,int y,int turn){
        /*THis function generates live hints for queen*/
        hint_rook(x,y,turn);
        hint_bishop(x,y,turn);
    }
    public void hint(int type,int x,int y,int turn){
        /*THis function displays hints on the basis of active cell*/
        GradientDrawable gradientDrawable_danger = (GradientDrawable)getResources().getDrawable(R.drawable.cell_clicked_danger);
        gradientDrawable_danger.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        GradientDrawable gradientDrawable_safe = (GradientDrawable)getResources().getDrawable(R.drawable.cell_clicked_safe);
        gradientDrawable_safe.setGradientRadius((float)(getResources().getDisplayMetrics().heightPixels*0.05));

        // Off-board coordinates are ignored before any cell is touched.
        if(x<0||x>7||y<0||y>7)return;
        // The selected cell turns to its danger style when the opponent reaches it.
        if(checkApproach(x,y,turn%2+1,false))buttons[x][y].setBackground(getDrawable(R.drawable.cell_clicked_danger));
        else buttons[x][y].setBackground(getDrawable(R.drawable.cell_clicked_safe));

        // Remembered so resetField can restore this cell's colour.
        current_hint_complementary_x = x;
        current_hint_complementary_y = y;
        // Type codes match the last digit of the piece code: 1 pawn, 2 rook, 3 knight, 4 bishop, 5
        // king, 6 queen.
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
    public void resetField(){
        /*THis function resets the board giving it basic background color*/
        int i,j;
        for(i=0;i<8;i++){
            for(j=0;j<8;j++){
                // Squares where (row+column) is even are light and the rest dark; only cells
                // marked in hint are repainted before the mark is cleared.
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
        // The selected cell and the castling cell are painted directly rather than marked in hint,
        // so they are restored separately.
        if(current_hint_complementary_x%2==0){
            if(current_hint_complementary_y%2==0)buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.lightTone));
            else buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.darkTone));
        }else{
            if(current_hint_complementary_y%2==0)buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.darkTone));
            else buttons[current_hint_complementary_x][current_hint_complementary_y].setBackgroundColor(getColor(R.color.lightTone));
        }
        // hint_king packs the castling target as row*100+column, so 702 decodes to row 7, column 2
        // and 6 to row 0, column 6; 0 means no castling cell is highlighted.
        int x=hint_king/100,y=hint_king%100;
        if(hint_king!=0) {
            if(x%2==0){
                if(y%2==0)buttons[x][y].setBackgroundColor(getColor(R.color.lightTone));
                else buttons[x][y].setBackgroundColor(getColor(R.color.darkTone));
            }else{
                if(y%2==0)buttons[x][y].setBackgroundColor(getColor(R.color.darkTone));
                else buttons[x][y].setBackgroundColor(getColor(R.color.lightTone));
            }
        }
    }
    public void reUpdateTally(int piecekilled,int turn){
        /*THis functions takes piece killed and assigns the cell of tally to remove foreground*/
        if(turn==1)tallyLegend[0][total1-1].setForeground(getDrawable(R.drawable.transparentbg));
        else if(turn==2)tallyLegend[1][total2-1].setForeground(getDrawable(R.drawable.transparentbg));
        // The piece code maps to tally index 1 to 5, with queen 106 at index 5; kings have no
        // entry and leave the tally unchanged.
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
        // Index 0 holds the weighted sum: pawn 1, rook 5, knight 3, bishop 3, queen 9; e.g. two
        // pawns and a rook give 7.
        scoreTally[0][0] = scoreTally[0][1]*1+scoreTally[0][2]*5+scoreTally[0][3]*3+scoreTally[0][4]*3+scoreTally[0][5]*9;
        scoreTally[1][0] = scoreTally[1][1]*1+scoreTally[1][2]*5+scoreTally[1][3]*3+scoreTally[1][4]*3+scoreTally[1][5]*9;

        total1 = scoreTally[0][1]+scoreTally[0][2]+scoreTally[0][3]+scoreTally[0][4]+scoreTally[0][5];
        total2 = scoreTally[1][1]+scoreTally[1][2]+scoreTally[1][3]+scoreTally[1][4]+scoreTally[1][5];

        // Score2 shows row 0 and Score1 shows row 1.
        Score2.setText("  Score: "+String.valueOf(scoreTally[0][0])+"    ");
        Score1.setText("  Score: "+String.valueOf(scoreTally[1][0])+"    ");
    }
    public void updateImage(int val, Button btn){
        /*update image to the cell*/
        switch (val){
            // Codes outside this list leave the current foreground in place.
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
}
