/*
 * Shows the current game options held in the static Config fields, lets the user change them, and
 * stores them. onCreate finds the views, registers the listeners, then loads Config into the
 * switches and seek bar. Each switch or seek-bar change writes to Config at once, so the new value
 * is in memory before OK is pressed. OK writes every value to the "Settings" preferences under the
 * keys MainActivity reads back, then opens the main menu.
 */
package game.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsActivity extends AppCompatActivity {
    private TextView comText,
            pauseText,
            sizeText,
            forceJumpText,
            flyingKingsText,
            watchDogText;

    private Switch comSwitch,
            pauseSwitch,
            sizeSwitch,
            forceJumpSwitch,
            flyingKingsSwitch;

    private Button OK;

    /**
     * Its position is an offset of two seconds below the watchdog timeout.
     */
    private SeekBar watchDog;

    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        comText = (TextView) findViewById(R.id.comText);
        comSwitch = (Switch) findViewById(R.id.com);

        pauseSwitch = (Switch) findViewById(R.id.pause);
        sizeSwitch = (Switch) findViewById(R.id.sizeSwitch);
        forceJumpSwitch = (Switch) findViewById(R.id.forceSwitch);
        flyingKingsSwitch = ( Switch ) findViewById(R.id.flyingSwitch);
        flyingKingsText = (TextView) findViewById(R.id.flyingText);

        forceJumpText = (TextView) findViewById(R.id.forceText);
        sizeText = (TextView) findViewById(R.id.sizeText);
        pauseText = (TextView) findViewById(R.id.pauseText);

        watchDog = (SeekBar) findViewById(R.id.watchDog);
        watchDogText = (TextView) findViewById(R.id.watchDogText);
        OK = (Button) findViewById(R.id.OK);

        // Listeners are registered before setUIThings, so the setChecked and setProgress calls
        // there can fire them; because each one is called with the value already in Config, a
        // fired listener writes that same value back.
        setButtonFunctinality();
        setUIThings();
    }

    private void setButtonFunctinality(){
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserSettings();
                //create new intent
                Intent intent = new Intent ( context , MainActivity.class );
                // A fresh MainActivity is started rather than returning, so its onCreate reloads
                // the saved settings; the old menu and this screen are cleared from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Sets Config.comStart, which decides who moves first, not whether the opponent is the
        // computer.
        comSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                if(isChecked) {
                    comText.setText(" App Starts");
                    Config.comStart = true;
                }
                else{
                    comText.setText(" Player Starts");
                    Config.comStart = false;
                }
            }
        });

        pauseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                if(isChecked) {
                    pauseText.setText(" Pause: on");
                    Config.wait = true;
                }
                else{
                    pauseText.setText(" Pause: off");
                    Config.wait = false;
                }
            }
        });

        // Width and height are always set together, to 10 or to 8, so the board stays square.
        sizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                if(isChecked) {
                    sizeText.setText(" Board Size: 10X10");
                    Config.height = 10;
                    Config.width = 10;
                }
                else{
                    sizeText.setText(" Board Size: 8X8");
                    Config.height = 8;
                    Config.width = 8;
                }
            }
        });

        forceJumpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                if(isChecked) {
                    forceJumpText.setText(" Force Jump: on");
                    Config.forceJump = true;
                }
                else{
                    forceJumpText.setText(" Force Jump: off");
                    Config.forceJump = false;
                }
            }
        });

        flyingKingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
                if(isChecked) {
                    flyingKingsText.setText(" Flying Kings: on");
                    Config.flyingKings = true;
                }
                else{
                    flyingKingsText.setText(" Flying Kings: off");
                    Config.flyingKings = false;
                }
            }
        });

        watchDog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A position of 0 gives a two-second timeout; for example, a position of 28 stores
                // 30 seconds.
                Config.watchDog = progress + 2;
                // Positions below 8 give a one-digit number of seconds, so two spaces are added to
                // keep the label the same width as for two digits; position 5 shows "  7 seconds".
                String s = progress < 8 ? "  " : "";
                watchDogText.setText(" Watch Dog: " + s + (progress + 2) + " seconds");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Copies every Config value the screen edits into the private "Settings" preferences; the keys
     * must stay identical to those in MainActivity.getUserSettings, or the saved values will not
     * be read back.
     */
    private void saveUserSettings(){
        SharedPreferences.Editor e = this.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();

        e.putBoolean("Pause", Config.wait);
        e.putBoolean("com", Config.comStart);
        e.putBoolean("force", Config.forceJump);
        e.putBoolean("flyingKings", Config.flyingKings);
        e.putInt("watchDog", Config.watchDog);

        e.putInt("h", Config.height);
        e.putInt("w", Config.width);

        // commit writes synchronously, so the values are stored before OK starts MainActivity and
        // its onCreate reads them.
        e.commit();
    }

    /**
     * Makes the labels and controls match Config, including values MainActivity loaded from
     * preferences or their defaults.
     */
    private void setUIThings(){
        if(Config.wait){
            pauseText.setText(" Pause: on");
            pauseSwitch.setChecked(true);
        }else{
            pauseText.setText(" Pause: off");
            pauseSwitch.setChecked(false);
        }

        if(Config.comStart){
            comText.setText(" App Starts");
            comSwitch.setChecked(true);
        }else{
            comText.setText(" Player Starts");
            comSwitch.setChecked(false);
        }

        // Only the width is checked; any width other than 10 is shown as 8X8.
        if(Config.width == 10){
            sizeText.setText(" Board Size: 10X10");
            sizeSwitch.setChecked(true);
        }else{
            sizeText.setText(" Board Size: 8X8");
            sizeSwitch.setChecked(false);
        }

        if(Config.forceJump){
            forceJumpText.setText(" Force Jump: on");
            forceJumpSwitch.setChecked(true);
        }else{
            forceJumpText.setText(" Force Jump: off");
            forceJumpSwitch.setChecked(false);
        }

        if(Config.flyingKings){
            flyingKingsText.setText(" Flying Kings: on");
            flyingKingsSwitch.setChecked(true);
        }else{
            flyingKingsText.setText(" Flying Kings: off");
            flyingKingsSwitch.setChecked(false);
        }

        int progress = Config.watchDog;
        // Here progress already holds seconds, so the padding test is against 10 rather than the
        // seek bar's 8.
        String s = progress < 10 ? "  " : "";
        watchDogText.setText(" Watch Dog: " + s + progress + " seconds");
        // Reverses the offset of two used when the seek bar changes: the default of 30 seconds
        // puts the thumb at 28.
        watchDog.setProgress(progress - 2);
    }
}
