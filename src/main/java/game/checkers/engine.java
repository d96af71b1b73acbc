package game.checkers;

import android.os.AsyncTask;

/**
 * Computer player that tries to find the best move for itself only (he uses no knowledge of player)
 * Runs in a thread (AsyncTask) in order to work parallel to the GUI part
 */
public class engine extends AsyncTask<Board,  Void, Board> {
    /**
     * Score bounds: black (engine) maximises, white minimises.
     */
    public static final int MAX = 10000;//evl of win for com
    public static final int MIN = -10000;//evl of win for player
    private GameRules rules;//The rules of the game (containing methods to manipulate the board)
    private Bunch bunch;
    private int bv;
    private Point bunchAround, bestOfFirst;

    //Constructor for engine
    public engine(){
        rules = new GameRules();
        bunch = new Bunch();
    }

    //implementation of AsyncTask
    /**
     * called by the AsyncTask - to perform job in different thread
     * @param board - present board status
     * @return engine's best move
     */
    @Override
    protected Board doInBackground(Board... board) {
        double timeBefore = System.currentTimeMillis();
        // Engine always searches as black from the top-level call.
        Board newBoard = getBest(board[0], Config.depth, Board.BLACK, true);
        double timeAfter = System.currentTimeMillis();

        // Pads fast replies to about one second; slower searches are not delayed.
        if(Config.wait)
            waitABit(1000 - (timeAfter - timeBefore));

        return newBoard;
    }

    /**
     * Simple wait procedure
     * @param toWait - number of ms to wait
     */
    private void waitABit(double toWait){
       // A negative remainder means the search already took over a second.
       if(toWait < 0)
           return;

        try
        {
            Thread.sleep((long) toWait);
        }
        catch (Exception e)
        {
            System.out.println("Interrupted while waiting " + e);
        }
    }

    /**
     * update progress bar
     * @param nothing - demanded by implementation
     */
    @Override
    protected void onProgressUpdate(Void... nothing){
        UIActivity.getBoard().addProgress();
    }

    /**
     * called when the thread finished running successfully - updates UI
     * @param newBoard - The best move computed
     */
    @Override
    protected void onPostExecute(Board newBoard){
        // Stops the timer first so it cannot cancel a task that has already finished.
        UIActivity.cancelWatchDog();

        UIActivity.getBoard().resetProgress();
        UIActivity.getBoard().changeBoard(newBoard);
        new BoardStatistics(newBoard).printInfo();

        // Checked from black's side since black just moved.
        int won = newBoard.isWon(Board.BLACK);
        if(won != 0)
            UIActivity.doWin(won);
        else
            UIActivity.hisTurn(newBoard, Board.WHITE);
    }

    /**
     * called when the thread real time expired - updates UI with the best move found
     * @param newBoard
     */
    @Override
    protected void onCancelled(Board newBoard){
        // A cancelled search still plays the best move found before the deadline.
        onPostExecute(newBoard);
    }

    /**
     * This is a recursive function to get the best move(max of the mins) for non-terminal nodes in the game tree
     * @param board - present status of the board
     * @param depth - number of extra moves to check
     * @param color - player or me? (is it my turn or opponent's turn)
     * @return - the best move for me
     */
    private Board getBest(Board board, int depth, int color, boolean first) {
        bunchAround = bunch.shouldBunch(board) ? bunch.bunchAround(board) : null;
        Board goodEnough = null;
        // The shallow search also records bestOfFirst, the square of its chosen checker, compared
        // on cancellation below.
        if(first && Config.depth != 0) {
            /**
             * First calculate the best move three down the tree, then search the full depth.
             * If the thread is cancelled before the full search passes the checker chosen by the
             * shallow search, the shallow result is returned instead.
             */
            goodEnough = getBest(board, 3, color, false);
        }

        // Starting value is the worst for the side to move, so the first real move replaces it.
        int curMaxValue = MIN;
        if(color == Board.WHITE)
            curMaxValue = MAX;

        int alpha = MIN;
        int beta = MAX;

        Board temp,
              curMax = board;
        BoardList list;

        for(int i = 0 ; i < Config.width ; i++) {
            if(first)//update with the first calculation
                publishProgress();

            for (int j = 0; j < Config.height; j++) {
                if (isCancelled()) {
                    // The full search is trusted only once it has scanned past the shallow choice;
                    // otherwise the shallow result is returned.
                    if(goodEnough != null && bestOfFirst.isBigger(i, j))
                        return goodEnough;

                    return curMax;
                }
                // Only black pieces are expanded here, whatever colour is passed.
                if (board.isBlack(i, j)) {
                    list = rules.getMoveList(board, i, j, bunchAround);

                    if (!list.isEmpty()) {
                        temp = getBestFromList(list, depth, color, alpha, beta);

                        if (color == Board.BLACK && bv > alpha) alpha = bv;
                        if(color == Board.WHITE && bv < beta) beta = bv;

                        // curMax == board forces the first legal move to be taken even if its
                        // score ties the start value.
                        if ((color == Board.WHITE && bv < curMaxValue) || (color == Board.BLACK && bv > curMaxValue) || curMax == board) {
                            if(!first)
                                bestOfFirst = new Point(i, j);

                            curMax = temp;//get first move as current maximum
                            curMaxValue = bv;
                        }
                    }
                }
            }
        }

        return curMax;
    }

    /**
     * This is a recursive function to find the best move from a bunch of moves (a list that contains them):
     * 		either the max ( when it is the engine's turn)
     * 		or the min ( when it is the player's turn)
     * @param list - a list that contains all the moves for a specific checker
     * @param depth - num of extra moves to start with, could be zero
     * @param color - indicates if it is the Computer's turn or player's turn
     * @return - the best board derived from this list, according to current color's perspective (me - max, him - min)
     */
    private Board getBestFromList(BoardList list, int depth, int color, int alpha, int beta) {
        BoardNode cur = list.getHead();
        Board curMax = cur.getBoard();

        int curDepth,
            curVal,
            val = MIN;

        if(color == Board.WHITE)
            val = MAX;

        while (cur != null) {
            if(isCancelled())
                return curMax;

            curDepth = depth;

            // Jump lines are searched one ply deeper instead of one shallower, but only when depth
            // exceeds 3, so the search still ends.
            if ((cur.jumped() || cur.getBoard().canJump()) && depth > 3)//jump extra deep
                curDepth++;
            else
                curDepth--;

            curVal = evl(cur.getBoard(), curDepth, color * -1, alpha, beta);

            // Alpha/beta tighten as siblings are scored, pruning later evl calls.
            if(color == Board.BLACK && curVal > alpha) alpha = curVal;
            if(color == Board.WHITE && curVal < beta) beta = curVal;

            // The bunching bonus is added after alpha/beta are updated, so it affects choice but
            // not pruning.
            if (cur.isCloser()) {
                curVal += Bunch.BUNCH_WORTH;
            }

            if ((color == Board.WHITE && curVal < val) || (color == Board.BLACK && curVal > val)) {
                curMax = cur.getBoard();
                val = curVal;
            }
            cur = cur.getNext();
        }

        // The caller reads this field as the chosen board's score.
        bv = val;

        return curMax;
    }

    /**
     * This is a recursive function to get the value of the best move a certain player can have in the template node
     * @param board - the board that represents the template node
     * @param depth - number of extra moves to check
     * @param color - WHat player's perspective should be seen, me or him
     * @return - The best move that color can have in the template node
     */
    public int evl(Board board, int depth, int color, int alpha, int beta){
        // Leaf: depth spent and no forced jump pending; with flying kings, search stops two plies
        // past depth even if jumps remain.
        if((depth <= 0 && (!board.canJump(color) || !Config.forceJump)) || (Config.flyingKings && depth < -1))//deep enough and no forced jump, or too deep with flying kings
            return rules.H(board);

        else{
            int won = board.isWon(color);

            // A white win scores MIN and a black win MAX, whichever side is to move.
            if (won == Board.WHITE) {
                return MIN;
            } else if (won == Board.BLACK) {
                return MAX;
            } else {
                int curInt;
                int val = MIN;

                if(color == Board.WHITE)
                    val = MAX;

                for (int i = 0; i < Config.width; i++) {
                    for (int j = 0; j < Config.height; j++) {
                        if(isCancelled())
                            return val;

                        if (board.isSameColor(color, i, j)) {
                            BoardList list = rules.getMoveList(board, i, j, null);
                            if (!list.isEmpty()) {
                                curInt = getBestIntFromList(list, depth, color, alpha, beta);

                                // Cutoff: this line is already outside the window the opponent
                                // allows, so the rest is skipped.
                                if((color == Board.BLACK && curInt > beta) || (color == Board.WHITE && curInt < alpha))
                                    return curInt;

                                if(color == Board.BLACK && curInt > alpha) alpha = curInt;
                                if(color == Board.WHITE && curInt < beta) beta = curInt;

                                if((color == Board.WHITE && curInt < val) || (color == Board.BLACK && curInt > val))
                                    val = curInt;
                            }
                        }
                    }
                }

                return val;
            }
        }
    }

    /**
     * This functions finds the best value for me or the player from the given list
     * @param list - the list of all the boards possible for a specific checker
     * @param depth - number of extra nodes to check
     * @param color - defines who's perspective to look at
     * @return (depends on who is the one that makes the move, me - max, he - min)
     */
    private int getBestIntFromList(BoardList list, int depth, int color, int alpha, int beta) {
        int val = MIN;

        if(color == Board.WHITE)
            val = MAX;

        BoardNode cur = list.getHead();//get first element in list
        int temp;
        while (cur != null) {
            temp = evl(cur.getBoard(), depth - 1, color * -1, alpha, beta);

            // Same cutoff test as evl, applied per move in the list.
            if((color == Board.BLACK && temp > beta) || (color == Board.WHITE && temp < alpha))
                return temp;

            if(color == Board.BLACK && temp > alpha) alpha = temp;
            if(color == Board.WHITE && temp < beta) beta = temp;

            if((color == Board.WHITE && temp < val) || (color == Board.BLACK && temp > val))
                val = temp;

            cur = cur.getNext();
        }

        return val;
    }

    private void printData(int depth, int first, int second){
        int level = Config.depth - depth;

        for(int i = 0 ; i < level ; i++)
            System.out.print("   ");
        System.out.println("Level " + (Config.depth - depth) + " first: " + first + " second: " + second);
    }
}
