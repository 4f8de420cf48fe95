package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solmevel.crossword_fr_mots_croises.R;

/**
 * This class implements a dialog which asks the user to confirm
 * that their data should be deleted.
 */
public class DeleteDataDialog extends AppCompatDialogFragment {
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
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources r = requireActivity().getResources();
        Context context = requireContext();

        // Create Dialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.cwRiskyNightDialogTheme);

        // Set title and content
        builder.setTitle(r.getString(R.string.del_dialog_title));
        builder.setMessage(r.getString(R.string.del_dialog_content));

        // Set buttons
        // Only the positive button deletes data; the negative one shares the listener but does
        // nothing, and the dialog closes either way.
        builder.setPositiveButton("OK (supprimer)", clickListener);
        builder.setNegativeButton("Annuler", clickListener);

        return builder.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Shown under a fixed tag; the given one is ignored.
        if (!manager.isStateSaved()) {
            // Always shown under "AboutDeleteData", whatever tag is passed. Nothing is shown when
            // manager.isStateSaved() returns true.
            super.show(manager, "AboutDeleteData");
        }
    }
}
