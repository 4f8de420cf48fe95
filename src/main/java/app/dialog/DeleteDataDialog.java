package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.y_2;

import com.solmevel.crossword_fr_mots_croises.R;

import e.a0_2;

/**
 * This class implements a dialog which asks the user to confirm
 * that their data should be deleted.
 */
public class DeleteDataDialog extends a0_2 {
    /**
     * Serves both buttons; the listener checks which one was pressed.
     */
    public final DeleteDataClickListener clickListener;

    // ------------------------------------------------------- static constants
    public static final int DEFAULT_VALUE = 0;

    // ------------------------------------------------------------ constructor
    public DeleteDataDialog() {
        // Call superclass
        super();

        // Save click listener.
        clickListener = new DeleteDataClickListener(this);
    }

    // -------------------------------------------------------- public methods
    @Override
    public final Dialog Q() {
        Resources r = M().getResources();
        Context context = L();

        // Create Dialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.cwRiskyNightDialogTheme);
        AlertController.AlertParams params = builder.P;

        // Set title and content
        params.mTitle = r.getString(R.string.del_dialog_title);
        params.mMessage = r.getString(R.string.del_dialog_content);

        // Set buttons
        params.mPositiveButtonText = "OK (supprimer)";
        // Only the positive button deletes data; the negative one shares the listener but does
        // nothing, and the dialog closes either way.
        params.mPositiveButtonListener = clickListener;
        params.mNegativeButtonText = "Annuler";
        params.mNegativeButtonListener = clickListener;

        return builder.create();
    }

    @Override
    public final void S(y_2 manager, String tag) {
        // Shown under a fixed tag; the given one is ignored.
        if (!manager.I()) {
            // Always shown under "AboutDeleteData", whatever tag is passed. Nothing is shown when
            // manager.I() returns true.
            super.S(manager, "AboutDeleteData");
        }
    }
}
