package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.v_2;

import com.solmevel.crossword_fr_mots_croises.StartPage;

import e.a0_2;
import app.tracking.TrackerManager;

/**
 * This class implements a dialog which is shown when the user selects
 * a solved crossword.<br>
 * It asks the user if they want to reset their answers.
 */
public class ResetAnswersDialog extends a0_2 {
    public final ResetAnswersClickListener clickListener;
    /**
     * Must be set before showing. It picks both the crossword whose answers are reset and the one
     * opened afterwards.
     */
    public int selectedIndex = 0;
    /**
     * When null, the reset is skipped, but the crossword still opens.
     */
    public TrackerManager tracker = null;

    // ------------------------------------------------------- static constants
    public static final int DEFAULT_VALUE = 0;

    // ------------------------------------------------------------ constructor
    public ResetAnswersDialog() {
        // Call superclass
        super();

        // Save click listener.
        clickListener = new ResetAnswersClickListener();
    }

    @Override
    public final Dialog Q() {
        // Create Dialog Builder
        v_2 host = this.z;
        FragmentActivity a = (host == null) ? null : (FragmentActivity) host.h;
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        AlertController.AlertParams params = builder.P;

        // Set title and content
        params.mTitle = "Vous avez déjà résolu ces mots croisés";
        params.mMessage = "Supprimer les réponses ?";

        // Set buttons
        params.mPositiveButtonText = "Oui, supprimer";
        params.mPositiveButtonListener = clickListener;
        params.mNegativeButtonText = "Non";
        params.mNegativeButtonListener = clickListener;

        return builder.create();
    }

    // ------------------------------------------------------ inner class
    public class ResetAnswersClickListener implements DialogInterface.OnClickListener {
        public ResetAnswersClickListener() {
            // Empty on purpose
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Perform answers reset
            if (which == DialogInterface.BUTTON_POSITIVE && tracker != null) {
                int currentCode = selectedIndex;
                int status = tracker.store.getState(currentCode);
                // Only writes when the state is not already 2, so confirming again does not queue
                // another save.
                if (status != 2) {
                    // Reset answers
                    tracker.store.setState(currentCode, 2);
                    // Memory is updated first, then the same value is saved.
                    tracker.saveState(currentCode, 2);
                }
            }

            // Open crossword
            v_2 host = ResetAnswersDialog.this.z;
            FragmentActivity a = (host == null) ? null : (FragmentActivity) host.h;
            if (a != null) {
                // Assumes the host activity is StartPage; any other host throws
                // ClassCastException.
                StartPage startPage = (StartPage) a;
                startPage.openCrossword(ResetAnswersDialog.this.selectedIndex);
            }
        }
    }
}
