package game.checkers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Game screen; its views and watchdog are static so engine callbacks and static helpers can reach
 * them without an activity reference.
 */
public class UIActivity extends AppCompatActivity {
    private static Button restart,
                          OK,
                          undo,
                          draw;

    private static TextView tellUser;
    private static ImagePanel board;
    private static WatchDog watchDog = new WatchDog();
    private static FragmentManager fragmentManager = null;

    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play);
        // Kept for showing dialogs from click handlers; replaced each time this activity is
        // created.
        fragmentManager = getSupportFragmentManager();

        //set up function buttons
        restart = (Button) findViewById(R.id.restart);
        OK = (Button) findViewById(R.id.OK);
        undo = (Button) findViewById(R.id.undo);
        draw = (Button) findViewById(R.id.draw);

        //set up who's turn is it
        tellUser = (TextView) findViewById(R.id.tellUser);

        //find the board
        board = (ImagePanel) findViewById(R.id.board);

        //set player related and board related variables
        board.hisTurn(!Config.comStart || !Config.com);
        // White is the human's colour; the engine always plays black.
        board.setColor(Board.WHITE);

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RestartDialog dialogFragment = new RestartDialog();
                dialogFragment.show(fragmentManager, "Restart");
            }
        });

        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                board.undoMove();
            }
        });

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a made move is confirmed; tapping OK with no move does nothing.
                if(board.moved()) {
                    board.conformMove();
                    // Input is locked before process(), which may start the engine on another
                    // thread.
                    board.hisTurn(false);
                    process(board.getCurColor());//check if someone won
                }
            }
        });

        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDialog dialogFragment = new DrawDialog();
                dialogFragment.show(fragmentManager, "Draw");
            }
        });

        setButtonsTextAndSize();
    }


    /**
     * set the size of the buttons, the look of the buttons.
     */
    private void setButtonsTextAndSize(){
        int w = Resources.getSystem().getDisplayMetrics().widthPixels,
                h = Resources.getSystem().getDisplayMetrics().heightPixels,
                trans = Color.argb(0, 0, 0, 0);

        //set up the sizes and text-sizes of the buttons
        float bh = h / (Config.height + 4);

        OK.getLayoutParams().width = w / 4;
        OK.getLayoutParams().height = (int) bh;
        // Button text is a quarter of the row height, 40px for a 160px row.
        OK.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (bh * 0.25));
        OK.setBackgroundColor(trans);

        draw.getLayoutParams().width = w / 4;
        draw.getLayoutParams().height = (int) bh;
        draw.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (bh * 0.25));
        draw.setBackgroundColor(trans);

        tellUser.getLayoutParams().width = w;
        tellUser.getLayoutParams().height = (int) bh;
        tellUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (bh * .4));
        tellUser.setBackgroundColor(Color.rgb(0, 200, 100));
        // When the computer is to start, the user is told to tap before play begins.
        tellUser.setText(Config.comStart ? " Tap screen to start:" : " Go!");


        restart.getLayoutParams().width = w / 4;
        restart.getLayoutParams().height = (int) bh;
        restart.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (bh * 0.25));
        restart.setBackgroundColor(trans);

        undo.getLayoutParams().width = w / 4;
        undo.getLayoutParams().height = (int) bh;
        undo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (bh * 0.25));
        undo.setBackgroundColor(trans);
    }

    /**
     * check win, lose, or pass to other function accordingly
     * @param color - color that finished playing
     */
    public static void process(int color){//check if someone won
        Board oldBoard = board.getBoard();

        // Non-zero means a winner, holding that winner's colour.
        int won = oldBoard.isWon(color);

        if(won != 0)//if someone won
            doWin(won);

        else if(Config.com){//if com is set and someone just played
            tellUser.setText(" This may take a moment...");
            // A new engine per turn, since an AsyncTask can run only once.
            AsyncTask<Board, Void, Board> findBest = new engine();
            findBest.execute(oldBoard);
            // Watchdog starts after execute so it can cancel this task when the configured time
            // runs out.
            watchDog.start(findBest);
        } else//no one won and com is not set
            hisTurn(oldBoard, -1 * color);
    }

    /**
     * cancels the watchdog thread
     */
    public static void cancelWatchDog(){
        watchDog.cancel();
    }

    /**
     * switches to different player's turn and inform him
     * @param newBoard - the current board
     * @param color - the color whose turn it is
     */
    public static void hisTurn(Board newBoard, int color){
        board.hisTurn(true);
        board.setColor(color);
        board.setMoved(false);

        String colorString = "white";
        if(color == Board.BLACK)
            colorString = "black";

        // The jump warning appears only when forced jumps are on.
        if(newBoard.canJump(color) && Config.forceJump)
            tellUser.setText(" Need to jump");
        else
            tellUser.setText(" Color: " + colorString);
    }

    /**
     * If someone actually won, this function should be called - informs the user
     * @param color - who won
     */
    public static void doWin(int color){
        // Against the computer the human is always white, so white winning means the player won.
        if(Config.com){
            if(color == Board.WHITE)
                tellUser.setText(" Player won");
            else
                tellUser.setText(" Computer won");

            // Marks the game ended; new games reset this in MainActivity.
            Config.end = true;
        }
        else{
            if(color == Board.WHITE)
                tellUser.setText(" White won");
            else
                tellUser.setText(" Black won");

            Config.end = true;
        }
    }

    /**
     * quick access to the board panel
     * @return the board panel
     */
    public static ImagePanel getBoard(){
        return board;
    }
}
