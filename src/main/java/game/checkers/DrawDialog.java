/*
 * Builds a one-button draw dialog: it asks the current board once whether it will accept a draw,
 * picks the message from that answer, and on OK either returns to the menu or just closes.
 */
package game.checkers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog that asks the user to confirm a draw, or tells them
 * the app is unwilling to draw
 */
public class DrawDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Read once and kept final so the OK listener acts on the same answer the message showed,
        // even if the board changes while the dialog is open.
        final boolean willDraw = UIActivity.getBoard().willDraw();
        String toSay = "Are you sure you want to draw?";
        if (!willDraw) {
            toSay = "The app is unwilling to draw at this point. "
                    + "If you want, you can restart the game instead.";
        }
        builder.setMessage(toSay)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // When a draw was refused, OK only dismisses the dialog, leaving the game
                        // running.
                        if (willDraw) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            //Goes back to the menu in a fresh task
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });

        return builder.create();
    }
}
