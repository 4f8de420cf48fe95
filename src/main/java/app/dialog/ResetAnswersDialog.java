package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.solmevel.crossword_fr_mots_croises.StartPage;

import data.TrackerManager;

/**
 * This class implements a dialog which is shown when the user selects
 * a solved crossword.<br>
 * It asks the user if they want to reset their answers.
 */
public class ResetAnswersDialog extends AppCompatDialogFragment {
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
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create Dialog Builder
        FragmentActivity a = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(a);

        // Set title and content
        builder.setTitle("Vous avez déjà résolu ces mots croisés");
        builder.setMessage("Supprimer les réponses ?");

        // Set buttons
        builder.setPositiveButton("Oui, supprimer", clickListener);
        builder.setNegativeButton("Non", clickListener);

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
                int status = tracker.cache.levelStatus(selectedIndex);
                // Only writes when the state is not already 2, so confirming again does not queue
                // another save.
                if (status != 2) {
                    // Reset answers
                    tracker.cache.putInt(selectedIndex, 2);
                    // Memory is updated first, then the same value is saved.
                    tracker.putIntCache(selectedIndex, 2);
                }
            }

            // Open crossword
            FragmentActivity a = getActivity();
            if (a != null) {
                // Assumes the host activity is StartPage; any other host throws
                // ClassCastException.
                StartPage startPage = (StartPage) a;
                startPage.openCrossword(ResetAnswersDialog.this.selectedIndex);
            }
        }
    }
}
