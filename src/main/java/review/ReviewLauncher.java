/*
 * Shows the rating dialog with the given message resource and sets the shared RatingPrompt's mode
 * from the button that is pressed.
 */
package review;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.solmevel.crossword_fr_mots_croises.R;

import data.TrackerManager;
import rating.RatingPrompt;
import util.AppLinks;

public final class ReviewLauncher {

    /** Shows the request; rating opens the store page and ends the prompts for good. */
    public static void launch(Activity activity, int request, RatingPrompt rating) {
        // No cancel listener is set, so dismissing the dialog without a button leaves the mode
        // unchanged.
        new AlertDialog.Builder(activity)
                .setMessage(request)
                .setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                    // Through the tracker, Y under cRD goes into the in-memory cache and is saved
                    // to the database.
                    TrackerManager.getInstance(activity).putString("cRD", "Y");
                    rating.mode = 0;
                    // The market URI is built from this app's own package name.
                    AppLinks.rateApp(activity, activity.getPackageName());
                })
                .setNegativeButton(R.string.rate_later, (dialog, which) -> rating.mode = 2)
                .show();
    }
}
