/*
 * Checks that the start page writes its list position on pause and puts it back on resume. LLI
 * holds the first visible index and LLT its top offset inside the padding. A second test checks
 * that an older float offset under SCROLL_POSITION_v1 is turned into a level index. The qualifier
 * fixes a 360 by 200 dp screen, so the cell sizes and the index that a scroll reaches do not
 * change.
 */
package com.solmevel.crossword_fr_mots_croises;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h200dp-mdpi")
public class ScrollPositionTest {

    @Test
    public void positionSavedOnPauseComesBackOnResume() {
        ActivityController<StartPage> controller = AppRunner.start();
        StartPage page = controller.get();
        RecyclerView list = page.crosswordList;
        // On this screen, a 150 px scroll puts index 3 first.
        list.scrollBy(0, 150);
        int first = ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // Padding is subtracted so that top is in the same terms as the stored LLT.
        int top = list.getChildAt(0).getTop() - list.getPaddingTop();
        assertEquals(3, first);
        controller.pause();
        assertEquals(Integer.toString(first), page.progressStore.getString("LLI"));
        assertEquals(Integer.toString(top), page.progressStore.getString("LLT"));
        // Scrolling back to 0 and laying out means the resume has to restore the position, not
        // just keep it.
        list.scrollToPosition(0);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        controller.resume();
        // A layout after resume applies the pending scroll before the checks.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(first, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(top, list.getChildAt(0).getTop() - list.getPaddingTop());
    }

    @Test
    public void oldOffsetConvertsToALevelIndex() {
        StartPage page = AppRunner.start().get();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("SCROLL_POSITION_v1", 500f).commit();
        // With LLI removed, the old float is the only position left to restore from.
        page.progressStore.cache.stringValues.remove("LLI");
        page.progressStore.cache.putInt(4, 1);
        page.restoreScrollPosition();
        // 360 dp wide, 3 columns: box height 108, 500 gives box 5, index min(15, 6) = 6, then
        // back to the last started level, 4.
        assertEquals("4", page.progressStore.getString("LLI"));
        // The converted position always starts with an offset of "0".
        assertEquals("0", page.progressStore.getString("LLT"));
        // After drain, the new LLI must also be in the str_str_cache table.
        AppRunner.drain();
        try (Cursor c = page.progressStore.db.rawQuery(
                "SELECT VALUE FROM str_str_cache WHERE _ID = ?", new String[] {"LLI"})) {
            c.moveToFirst();
            assertEquals("4", c.getString(0));
        }
    }
}
