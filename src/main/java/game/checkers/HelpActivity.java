package game.checkers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen: how the game is played and what the game screen's buttons do.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout holds all the help text; the screen has no handlers of its own.
        setContentView(R.layout.help);
    }
}
