/*
 * Robolectric tests of the start page's menu popup and of the dialogs on the about page. The menu
 * test opens the popup once for each entry of StartPage.menuIds and compares the started intent
 * with an expected list in the same order. about() builds an about page, presses a button that
 * shows a tagged dialog, then presses one of that dialog's buttons. savedStatus() drains the save
 * executor and reads a level's status from int_int_cache. The delete-data test uses both helpers
 * to check the cache, the table and the list cell.
 */
package com.solmevel.crossword_fr_mots_croises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.internal.ads.PendingRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import crosswordlist.CrosswordViewHolder;
import data.TrackerManager;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuButtonsStartTheirIntentsAndClose() {
        StartPage page = AppRunner.start().get();
        // Entries match StartPage.menuIds by index, so a new menu id needs an entry at the same
        // place here; explicit intents are compared by class name, implicit ones by action.
        String[] expected = {Intent.ACTION_VIEW, Intent.ACTION_SENDTO, Intent.ACTION_CHOOSER,
            OtherAppsPage.class.getName(), AboutSettings.AboutPageV2.class.getName()};
        for (int i = 0; i < StartPage.menuIds.length; i++) {
            // The popup is opened again on each pass because clicking an entry closes it.
            page.OnMenuClick(page.findViewById(R.id.sp_menu_button));
            assertTrue(page.menuPopup.isShowing());
            page.menuPopup.getContentView().findViewById(StartPage.menuIds[i]).performClick();
            assertFalse(page.menuPopup.isShowing());
            Intent intent = shadowOf(page).getNextStartedActivity();
            String got = intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getAction();
            assertEquals(expected[i], got);
        }
    }

    /** Opens the about page and presses a button of the dialog that its button shows. */
    static ActivityController<AboutSettings.AboutPageV2> about(int buttonId, String tag, int which) {
        ActivityController<AboutSettings.AboutPageV2> about =
                Robolectric.buildActivity(AboutSettings.AboutPageV2.class).setup();
        about.get().findViewById(buttonId).performClick();
        // Idling runs the fragment transaction that adds the dialog, so findFragmentByTag can find
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment)
                about.get().getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        // A second idle lets the button's handlers finish before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    static int savedStatus(TrackerManager tracker, int level) {
        AppRunner.drain();
        try (Cursor c = tracker.db.rawQuery("SELECT VALUE FROM int_int_cache WHERE _ID = ?",
                new String[] {Integer.toString(level)})) {
            // When the table has no row for the level, moveToFirst is false and the status counts
            // as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Test
    public void deletingDataClearsTheStatusesAndCancelKeepsThem() {
        ActivityController<StartPage> controller = AppRunner.start();
        TrackerManager tracker = controller.get().progressStore;
        // Status 1 goes both into the cache and, through putIntCache, into a queued save, so the
        // cache and the table each have a value to keep or clear.
        tracker.cache.putInt(0, 1);
        tracker.putIntCache(0, 1);
        ((CrosswordViewHolder) controller.get().crosswordList.findViewHolderForAdapterPosition(0)).bind(0);
        // The start page is paused while the about page is in front, and it is resumed only after
        // the data is deleted.
        controller.pause();
        // Cancel keeps status 1 in the cache and in the table.
        about(R.id.about_delete_data, "AboutDeleteData", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, tracker.cache.levelStatus(0));
        assertEquals(1, savedStatus(tracker, 0));

        // Confirming sets the status to 0 in both places, sets LLI to "0" and sets
        // PendingRefresh.full.
        about(R.id.about_delete_data, "AboutDeleteData", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, tracker.cache.levelStatus(0));
        assertEquals(0, savedStatus(tracker, 0));
        assertEquals("0", tracker.getString("LLI"));
        assertTrue(PendingRefresh.full);
        controller.resume();
        View cell = controller.get().crosswordList.getLayoutManager().findViewByPosition(0);
        // After resume, the first cell shows "Nouveau", the text expected for a level with status
        // 0.
        assertEquals("Nouveau", ((TextView) cell.findViewById(R.id.cell_status)).getText().toString());
    }

    @Test
    public void otherRequestStartsAnEmail() {
        // The about page is built only after the loader and the consent setup are done.
        AppRunner.waitReady();
        AboutSettings.AboutPageV2 page = about(R.id.about_other_request, "AboutOtherReq",
                DialogInterface.BUTTON_POSITIVE).get();
        // The request must start an email with ACTION_SENDTO and a mailto address as its data.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:contact@solmevel.example", intent.getDataString());
    }
}
