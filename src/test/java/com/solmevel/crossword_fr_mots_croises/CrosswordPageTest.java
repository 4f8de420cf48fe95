/*
 * Robolectric tests of what the start page does when a level is picked, and of how a crossword
 * page records a solved level. Each test starts the app through AppRunner, calls
 * StartPage.onLevelSelected and reads the launched intent back through opened(). Level statuses
 * are checked twice: in the tracker's in-memory cache, and in the int_int_cache table after
 * AppRunner.drain has let the queued saves run.
 */
package com.solmevel.crossword_fr_mots_croises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.LevelLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.TrackerManager;
import rating.RatingPrompt;

@RunWith(RobolectricTestRunner.class)
public class CrosswordPageTest {

    StartPage page;
    TrackerManager tracker;

    @Before
    public void setUp() {
        page = AppRunner.start().get();
        // The tracker is the page's own progressStore, so statuses the tests put in its cache are
        // the ones the page reads.
        tracker = page.progressStore;
    }

    /** The level index the page was last asked to open, or null when nothing opened. */
    Integer opened() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // activities started since the last one and returns null when none were.
        Intent intent = shadowOf(page).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(CrosswordPage.class.getName(), intent.getComponent().getClassName());
        // -5 is only the fallback that getIntExtra returns when the extra is missing.
        return intent.getIntExtra("solmevel.levelToStart", -5);
    }

    @Test
    public void solvedLevelAsksWhetherToClearAnswers() {
        // The same flow runs twice, once for each dialog button, and level 1 is set back to status
        // 1 at the start of each pass.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            tracker.cache.putInt(1, 1);
            page.onLevelSelected(1);
            shadowOf(Looper.getMainLooper()).idle();
            // Selecting a level with status 1 opens nothing at first; the page shows the dialog
            // tagged CrosswordSolved instead.
            assertNull(opened());
            DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("CrosswordSolved");
            ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
            // Idling the main looper lets the click's handlers run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button changes the status from 1 to 2, and the negative one leaves it
            // at 1; with either button, level 1 is opened afterwards.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 2 : 1, tracker.cache.levelStatus(1));
            assertEquals(Integer.valueOf(1), opened());
        }
    }

    @Test
    public void solvingALevelOpensTheNext() {
        // next is one past level; before level is solved, selecting next must start nothing.
        int level = LevelLayout.columns - 1, next = LevelLayout.columns;
        page.onLevelSelected(next);
        assertNull(opened());

        page.onLevelSelected(level);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(level, intent.getIntExtra("solmevel.levelToStart", -5));
        CrosswordPage cw = Robolectric.buildActivity(CrosswordPage.class, intent).setup().get();
        // A wrong word is cleared.
        int first = cw.grid.order[0];
        // This clicks the first tiles in order, as many as the first word has letters; the test
        // expects that not to spell the word, so the word stays not done and the typed text is
        // cleared.
        for (int i = 0; i < cw.grid.letters[first].length; i++) cw.tiles[i].performClick();
        assertEquals(false, cw.done[first]);
        assertEquals("", cw.typed);
        tracker.cache.stringValues.put("cNR", "1");
        // Solves every word in grid order: it clicks the word's clue, then for each letter clicks
        // the first enabled tile that shows it.
        for (int w : cw.grid.order) {
            cw.clueViews[w].performClick();
            for (char letter : cw.grid.letters[w]) {
                for (TextView tile : cw.tiles) {
                    if (tile.isEnabled() && tile.getText().charAt(0) == letter) {
                        tile.performClick();
                        break;
                    }
                }
            }
        }
        // After the last word is solved, level has status 1, next has status 4, the counter cCG is
        // 1 and the rating prompt is armed with mode 1.
        assertEquals(1, tracker.cache.levelStatus(level));
        assertEquals(4, tracker.cache.levelStatus(next));
        assertEquals(1, tracker.getInt("cCG", 0));
        assertEquals(1, RatingPrompt.instance.mode);
        // drain waits until the save executor is idle, so the database rows are written before the
        // query.
        AppRunner.drain();
        // ORDER BY _ID puts level's row first, since its index is one lower than next.
        try (Cursor c = tracker.db.rawQuery("SELECT VALUE FROM int_int_cache WHERE _ID IN (?, ?)"
                + " ORDER BY _ID", new String[] {Integer.toString(level), Integer.toString(next)})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            c.moveToNext();
            assertEquals(4, c.getInt(0));
        }
        // Once next has status 4, selecting it opens that level.
        page.onLevelSelected(next);
        assertEquals(Integer.valueOf(next), opened());
    }
}
