package com.belnoFen.Chess;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Piece codes in chessMen use the hundreds digit for the side, 1 for white and 2 for black, and
 * the units digit for the kind of piece: 1 pawn, 2 rook, 3 knight, 4 bishop, 5 king, 6 queen.
 */
@SuppressWarnings("ALL")
public class BegginersMode extends AppCompatActivity implements View.OnClickListener,RewardedVideoAdListener{



    // Variable Declarations
    private  Button[][] buttons;
    /**
     * Marks the cells highlighted by checkCell or paintCell. Each highlighted cell is set to true.
     */
    private  Boolean[][] hint;
    private  int[][] chessMen;

    // captured-piece counts per player; index 0 holds the weighted score
    private  int[][] scoreTally;


    /**
     * One row per side, matching the rows of scoreTally. A side's nth counted capture is drawn
     * into slot n-1 of its row.
     */
    private  ImageView tallyLegend[][];

    /**
     * Number of counted pieces in rows 0 and 1 of scoreTally. Kings are left out of these counts.
     */
    private  int total1,total2;

    private  TextView Score1;
    private  TextView Score2;
    private  int currentCell_x,currentCell_y;

    private  MediaPlayer error;
    private  MediaPlayer reward_pop;

    private  TextView charcter_name;
    private  ImageView chracter;
    private  TextView charcter_description;
    private  ImageView character_track;

    private  ExpandableListView expandableListView;
    private  ExpandableListAdapter expandableListAdapter;
    private  List<String> listDataHeader;
    private  HashMap<String, List<String>> listHashMap;



    public void showHelpDialogBox(){

        final Dialog helpDialog=new Dialog(BegginersMode.this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.help_documentation);


        ImageView icon[]=new ImageView[6];



        icon[0]=(ImageView)helpDialog.findViewById(R.id.icon1);
        icon[1]=(ImageView)helpDialog.findViewById(R.id.icon2);
        icon[2]=(ImageView)helpDialog.findViewById(R.id.icon3);
        icon[3]=(ImageView)helpDialog.findViewById(R.id.icon4);
        icon[4]=(ImageView)helpDialog.findViewById(R.id.icon5);
        icon[5]=(ImageView)helpDialog.findViewById(R.id.icon6);

        // Every icon opens the same character dialog, each with its own name, picture, description
        // and movement image.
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
        // initData makes new header and child lists on every call. Reopening the help dialog
        // therefore starts from fresh lists instead of adding to the old ones. The lists must
        // exist before the adapter is built from them.
        initData();
        expandableListAdapter=new ExpandableListAdapter(this,listDataHeader,listHashMap);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false below lets the list expand or collapse the group as usual after
                // the height has been set.
                setListViewHeight(expandableListView,groupPosition);
                return false;
            }
        });
        helpDialog.show();

    }

    private void setListViewHeight(ExpandableListView listView,int group){
        ExpandableListAdapter adapter= (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight=0;
        // Children are measured at the list's exact current width, so wrapped text is counted at
        // its real height. Before layout this width is 0.
        int desiredWidth= View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.EXACTLY);
        for (int i=0; i< adapter.getGroupCount();i++){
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
                    // n children have n-1 dividers between them.
                    totalHeight+=listView.getDividerHeight()*(adapter.getChildrenCount(i)-1);


            }

        }
        totalHeight+=listView.getDividerHeight()*(adapter.getGroupCount()-1);
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        int height=totalHeight+(listView.getDividerHeight()*(adapter.getGroupCount()-1));
        // A result below 10 px falls back to 200 px, so the list never ends up with next to no
        // height.
        if (height<10)
        {
            height=200;
        }
        params.height=height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * A new dialog is created on every call. The four view fields are reassigned to that dialog's
     * views, so they always refer to the most recently opened one.
     */
    private void introduceCharacters(String heading, int img,String description,int track){

        final Dialog character_demo=new Dialog(BegginersMode.this);
        character_demo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        character_demo.setContentView(R.layout.chracters_demo);

        charcter_name =(TextView)character_demo.findViewById(R.id.charcter_name);
        chracter =(ImageView)character_demo.findViewById(R.id.character);
        charcter_description=(TextView)character_demo.findViewById(R.id.character_description);
        character_track=(ImageView)character_demo.findViewById(R.id.character_track);

        charcter_name.setText(heading);
        chracter.setImageResource(img);
        charcter_description.setText(description);
        character_track.setImageResource(track);



        character_demo.show();

    }

    /**
     * The headers are also the map keys. Each child list is stored under listDataHeader.get(i), so
     * adding, removing or reordering a header means changing the matching put below.
     */
    private void initData(){
        listDataHeader = new ArrayList<>();
        listHashMap = new HashMap<>();


        // Adding parent data
        listDataHeader.add("Terms used in chess");
        listDataHeader.add("Basic Rules of Play");
        listDataHeader.add("Game Controls");
         listDataHeader.add("Credits");



        // Each string becomes its own child row, and empty strings are rows too.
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

        listHashMap.put(listDataHeader.get(0),term);
        listHashMap.put(listDataHeader.get(1),setup);
        listHashMap.put(listDataHeader.get(2),setting);
        listHashMap.put(listDataHeader.get(3),credits);


    }

    /**
     * Labels outside 101-106 and 201-206 leave the icon unchanged. View.setForeground needs API 23
     * or later.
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

    public void tally_update(int player){
        // The cell is read before anything else, so this must run while the captured piece is
        // still on the board. If the mover's code has already overwritten it, the wrong piece gets
        // counted.
        int cell=chessMen[currentCell_x][currentCell_y];

        // Slots 1 to 4 follow the piece digit, but the queen (digit 6) goes into slot 5. Kings
        // (105 and 205) are never counted.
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


        // Weights are pawn 1, rook 5, knight 3, bishop 3 and queen 9. For example, 2 pawns and 1
        // rook give 2 + 5 = 7.
        scoreTally[0][0]=(scoreTally[0][1])+(scoreTally[0][2]*5)+(scoreTally[0][3]*3)+(scoreTally[0][4]*3)+(scoreTally[0][5]*9);
        scoreTally[1][0]=(scoreTally[1][1])+(scoreTally[1][2]*5)+(scoreTally[1][3]*3)+(scoreTally[1][4]*3)+(scoreTally[1][5]*9);

        // These are plain counts with no weights. They give the next free legend slot: with 3
        // pieces counted, the new icon goes into slot 2.
        total1=(scoreTally[0][1])+(scoreTally[0][2])+(scoreTally[0][3])+(scoreTally[0][4])+(scoreTally[0][5]);
        total2=(scoreTally[1][1])+(scoreTally[1][2])+(scoreTally[1][3])+(scoreTally[1][4])+(scoreTally[1][5]);

        // The displays are crossed: Score2 shows row 0 (white pieces) and Score1 shows row 1
        // (black pieces).
        Score2.setText("  Score: "+String.valueOf(scoreTally[0][0])+"    ");
        Score1.setText("  Score: "+String.valueOf(scoreTally[1][0])+"    ");

        // When player is 2, the captured piece is added to row 0's legend, and when player is 1,
        // to row 1's. No other value of player draws an icon, though the counts above are still
        // updated.
        if(player==2){
            setLegend(cell,tallyLegend[0][total1-1]);

        }

        else if(player==1){
            setLegend(cell,tallyLegend[1][total2-1]);

        }


    }


    /**
     * The error sound plays every time a prompt is shown. It starts before the dialog appears.
     */
    public void prompter(String head,String text){
        interruptCurrentSoundEffect();
        error.start();
        final Dialog prompt=new Dialog(BegginersMode.this);
        prompt.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prompt.setContentView(R.layout.prompt_screen);

        TextView Head=(TextView)prompt.findViewById(R.id.prompt_head);
        TextView Text=(TextView)prompt.findViewById(R.id.prompt_text);

        Head.setText(head);
        Text.setText(text);

        prompt.show();
    }

    public void checkCell(int x,int y, int player){

        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_danger);
        // The radius is 5% of the screen height: on a 2000 px tall screen it is 100 px.
        background.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        GradientDrawable background2 = (GradientDrawable) getResources().getDrawable(R.drawable.cell_approachable_safe);
        background2.setGradientRadius((float) (getResources().getDisplayMetrics().heightPixels * 0.05));

        // Coordinates off the 8x8 board are ignored. Callers can pass raw offsets from a piece's
        // position without checking bounds first.
        if(x>=0&&x<=7&&y>=0&&y<=7) {

            // 3 - player gives the opponent: 1 becomes 2 and 2 becomes 1. A cell the opponent can
            // reach gets the danger background, and any other cell gets the safe one.
            if (checkApproach(x, y, 3 - player, false))
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_danger));
            else
                buttons[x][y].setBackground(getDrawable(R.drawable.cell_approachable_safe));

            hint[x][y] = true;
        }

    }

    /**
     * Same as checkCell, except that cells holding the player's own pieces are left unpainted and
     * unmarked.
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


}
