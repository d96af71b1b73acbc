package game.checkers;

import android.os.AsyncTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer that cancels a running engine task once Config.watchDog seconds pass.
 */
public class WatchDog{

    private Timer t;

    /**
     * A new Timer per call; cancel only stops the latest one.
     */
    public void start(final AsyncTask<Board, Void, Board> toStop){ //start timeout thread
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // cancel(false) only sets the cancelled flag; the engine polls isCancelled and
                // then onCancelled applies its best move so far.
                toStop.cancel(false);
                System.out.println("interrupted thread");
            }
        }, Config.watchDog * 1000, 10000);
    }

    /**
     * cancels the watchdog - called only when a thread computes best
     */
    public void cancel(){
        if(t != null)
            t.cancel();
    }
}
