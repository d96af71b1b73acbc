package game.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Start menu: loads stored settings into the static Config fields, then launches a game, help or
 * settings screen.
 */
public class MainActivity extends AppCompatActivity {

    private Button easy,//easy button
                   medium,//medium button
                   hard,//hard button
                   help,//help button
                   com,//start game with com-button
                   settingsMain;//go to settings button

    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Settings must be loaded before any button can start a game, because the game screen
        // reads Config directly.
        getUserSettings();//get settings from shared preferences

        //Set the contentView to main layout (activity_main.xml) with buttons.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //setting up buttons
        easy = (Button)findViewById(R.id.easy);
        medium = (Button) findViewById(R.id.medium);
        hard = (Button) findViewById(R.id.hard);
        help = (Button) findViewById(R.id.help);
        com = (Button) findViewById(R.id.com);
        settingsMain = (Button) findViewById(R.id.settingsMain);

        // Listeners are attached after every button is looked up; each handler dereferences its
        // own field.
        setButtonFunctionality();
        // Sizes are applied last, once the final layout's views exist, since it writes into their
        // layout params.
        setButtonSizes();
    }

    /**
     * Reads the user settings from shared preferences, using default values where none are stored
     */
    private void getUserSettings(){
        // Each key uses the same "Settings" file and key names that
        // SettingsActivity.saveUserSettings writes; a renamed key silently falls back to its
        // default here.
        Config.wait = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getBoolean("Pause", true);

        Config.comStart = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getBoolean("com", false);

        Config.forceJump = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getBoolean("force", true);

        Config.flyingKings = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getBoolean("flyingKings", false);

        // Default 30 seconds matches the watchdog timeout range the settings seek bar maps onto
        // (progress + 2).
        Config.watchDog = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getInt("watchDog", 30);

        // Height and width are stored separately but the settings screen only ever writes 8/8 or
        // 10/10.
        Config.height = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getInt("h", 8);

        Config.width = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .getInt("w", 8);
    }

    /**
     * Game mode is not passed in the intent; UIActivity and engine read Config set just before
     * this call.
     */
    private void startGame(){
        //create new intent
        Intent intent = new Intent(context, UIActivity.class);
        //Start the game activity
        startActivity(intent);
    }

    private void setButtonFunctionality(){
        // Two-player game: com false means process() never starts the engine and turns alternate
        // between colours.
        com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // end must be reset on every start, otherwise a finished previous game leaves the
                // new one marked as ended.
                Config.com = false;//set com
                Config.end = false;
                startGame();
            }
        });

        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depth 0 also skips the shallow pre-search in engine.getBest, so easy does a
                // single full pass.
                Config.depth = Config.EASY;//easy medium hard
                Config.com = true;//set com
                Config.end = false;//make sure game is not ending
                //open instance of the game
                startGame();
            }
        });

        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depths above 3 let the engine run its depth-3 shallow search first and extend
                // jump lines by one ply.
                Config.depth = Config.MEDIUM;
                Config.com = true;//set com
                Config.end = false;
                //open instance of the game
                startGame();
            }
        });

        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.depth = Config.HARD;
                Config.com = true;//set com
                Config.end = false;
                //open instance of the game
                startGame();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HelpActivity.class);
                startActivity(intent);
            }
        });

        settingsMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sizes are derived from the whole display in pixels: with a 1080x1920 screen each button is
     * 864 wide and 192 high, with 96px text.
     */
    private void setButtonSizes(){
        //set layout parameters
        int  pw = Resources.getSystem().getDisplayMetrics().widthPixels,
             ph = Resources.getSystem().getDisplayMetrics().heightPixels,
             bh = ph / 10;

        //set up title and its size
        TextView tv = (TextView)findViewById(R.id.textView);
        // Title gets half a button height, 96px on a 1920px tall screen.
        tv.getLayoutParams().height = bh / 2;

        //set up easy button and its size
        easy.getLayoutParams().width = (int) (pw * 0.8);
        easy.getLayoutParams().height = bh;
        easy.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);

        //set up medium button and its size
        medium.getLayoutParams().width = (int) (pw * 0.8);
        medium.getLayoutParams().height = bh;
        medium.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);

        //set up hard button and its size
        hard.getLayoutParams().width = (int) (pw * 0.8);
        hard.getLayoutParams().height = bh;
        hard.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);

        //set up game help button and its size
        help.getLayoutParams().width = (int) (pw * 0.8);
        help.getLayoutParams().height = bh;
        help.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);

        //set up start mode button (start with computer or player)
        com.getLayoutParams().width = (int) (pw * 0.8);
        com.getLayoutParams().height = bh;
        com.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);

        //set up settings button
        settingsMain.getLayoutParams().width = (int) (pw * 0.8);
        settingsMain.getLayoutParams().height = bh;
        settingsMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh / 2);
    }
}
