package game.checkers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog that asks the user to confirm restarting the game
 */
public class RestartDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // There is only an OK button, so Back closes the dialog and the game goes on unchanged.
        builder.setMessage("Are you sure you want to restart the game?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A new game of the same kind: Config is kept, only the finished flag is
                        // reset, and the new game screen takes the place of this one.
                        Config.end = false;
                        startActivity(new Intent(getContext(), UIActivity.class));
                        // Finishing this screen means Back from the new game cannot return to the
                        // abandoned one.
                        getActivity().finish();
                    }
                });

        return builder.create();
    }
}
