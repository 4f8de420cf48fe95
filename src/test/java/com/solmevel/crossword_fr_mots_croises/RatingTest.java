/*
 * Robolectric tests of the rating prompt that the start page shows when it resumes. resume()
 * pauses and resumes the page, idles the looper, and returns the newest dialog only if it is
 * showing, else null. click() presses a dialog button and idles. The tests arm the prompt by
 * setting RatingPrompt.instance.mode by hand.
 */
package com.solmevel.crossword_fr_mots_croises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rating.RatingPrompt;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    static AlertDialog resume(ActivityController<StartPage> controller) {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog may be one from an earlier round, so isShowing tells a new prompt
        // apart from no prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void armedPromptShowsOnResumeUntilRated() {
        ActivityController<StartPage> controller = AppRunner.start();
        StartPage page = controller.get();
        RatingPrompt rating = RatingPrompt.instance;
        // With mode 1, the first request text is shown, and its negative button moves mode to 2.
        rating.mode = 1;
        AlertDialog request = resume(controller);
        assertEquals(page.getString(R.string.rate_first_request),
                ((TextView) request.findViewById(android.R.id.message)).getText().toString());
        click(request, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rating.mode);

        // With lastPromptTime set back to 0, the next resume shows the second request text.
        rating.lastPromptTime = 0L;
        request = resume(controller);
        assertEquals(page.getString(R.string.rate_second_request),
                ((TextView) request.findViewById(android.R.id.message)).getText().toString());
        // Accepting sets mode to 0 and cRD to "Y", opens the store page for this package, and no
        // prompt shows after that.
        click(request, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rating.mode);
        assertEquals("Y", page.progressStore.getString("cRD"));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals("market://details?id=" + page.getPackageName(), store.getDataString());
        assertNull(resume(controller));
    }

    @Test
    public void offlineThePromptWaits() {
        ActivityController<StartPage> controller = AppRunner.start();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        RatingPrompt.instance.mode = 1;
        assertNull(resume(controller));
        // No prompt shows, lastPromptTime stays 0 and mode stays 1, so the prompt is still armed
        // for a later resume.
        assertEquals(0L, RatingPrompt.instance.lastPromptTime);
        assertTrue(RatingPrompt.instance.mode == 1);
    }
}
