/*
 * Robolectric tests of the consent form that the start page shows in a new session. newUser waits
 * for the new app's loader. start() clears SessionTimer.lastActiveTime, builds a StartPage and
 * waits for listReady. The tests drive the ConsentView under scanword_mcp_root, then read
 * formStatus and consentStatus from ConsentManager.instance and cTOS and cNPA from the tracker. A
 * ConsentManager built again from the app shows what is kept over a restart.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.consent.list.ConsentExpandableAdapter;
import app.consent.list.ListItem;
import com.solmevel.crossword_fr_mots_croises.AppRunner;
import com.solmevel.crossword_fr_mots_croises.GlobalApp;
import com.solmevel.crossword_fr_mots_croises.R;
import com.solmevel.crossword_fr_mots_croises.StartPage;
import data.TrackerManager;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.SessionTimer;
import vendorlist.ConsentData;

@RunWith(RobolectricTestRunner.class)
public class ConsentFormTest {

    GlobalApp app;
    TrackerManager tracker;

    // Each test has a new app (TestGlobalApp); wait until its loader is done.
    @Before
    public void newUser() {
        app = (GlobalApp) RuntimeEnvironment.getApplication();
        AppRunner.waitReady();
        // The tracker is fetched after waitReady, so it is the instance the loader set up.
        tracker = TrackerManager.getInstance(app);
    }

    StartPage start() {
        SessionTimer.lastActiveTime = 0;  // a new session: the consent check is forced
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // await gives up without failing after 300 rounds of about 10 ms; a page that is still not
        // ready then fails at the form lookups.
        AppRunner.await(300, () -> page.listReady);
        return page;
    }

    static ConsentExpandableAdapter adapter(View list) {
        // The cast requires the form's list to be an ExpandableListView.
        return (ConsentExpandableAdapter)
            ((android.widget.ExpandableListView) list).getExpandableListAdapter();
    }

    @Test
    public void firstStartShowsTheFormAndAcceptingAllEndsIt() throws Exception {
        StartPage page = start();
        ConsentView form = page.findViewById(R.id.scanword_mcp_root);
        // On a first start, the form is in mode 1 and formStatus is 1.
        assertEquals(1, form.mode);
        assertEquals(1, ConsentManager.instance.formStatus);

        // Accept all removes the form from the page, sets cTOS to "y" and leaves cNPA unset.
        form.findViewById(R.id.mcp_accept_all).performClick();
        assertNull(page.findViewById(R.id.scanword_mcp_root));
        assertEquals("y", tracker.getString("cTOS"));
        assertNull(tracker.getString("cNPA"));

        // A new manager rebuilt from the saved values has formStatus 2 and every bit consented, so
        // a new session shows no form.
        ConsentManager.instance = new ConsentManager(app);  // a restart
        assertEquals(2, ConsentManager.instance.formStatus);
        assertTrue(ConsentManager.instance.isConsented(form.data.allBits()));
        assertNull(start().findViewById(R.id.scanword_mcp_root));
    }

    @Test
    public void aSwitchFlipsItsBitAndSavingKeepsIt() throws Exception {
        StartPage page = start();
        ConsentView form = page.findViewById(R.id.scanword_mcp_root);
        ConsentExpandableAdapter adapter = adapter(form.list);
        int g = 0;
        // The groups must contain a TYPE_SWITCH_SINGLE row; if none does, get throws once g runs
        // past the end.
        while (adapter.groups.get(g).type != ListItem.TYPE_SWITCH_SINGLE)
            g++;
        // A null convertView makes the adapter build a new row.
        View row = adapter.getGroupView(g, false, null, form.list);
        // The switch grants purpose bit 0 only; bit 1 stays refused.
        row.findViewById(R.id.mcp_title_switch_switch).performClick();
        assertTrue(ConsentManager.instance.isConsented(ConsentData.purposeBit(0)));
        assertFalse(ConsentManager.instance.isConsented(ConsentData.purposeBit(1)));

        // Saving closes the form, sets cNPA to "Y", and a restarted manager keeps bit 0 with
        // consentStatus 2.
        form.findViewById(R.id.mcp_save).performClick();
        assertNull(page.findViewById(R.id.scanword_mcp_root));
        // personalised ads were refused
        assertEquals("Y", tracker.getString("cNPA"));
        ConsentManager restarted = new ConsentManager(app);
        assertTrue(restarted.isConsented(ConsentData.purposeBit(0)));
        assertEquals(2, restarted.consentStatus);
    }

    @Test
    public void backClosesTheChildThenTheForm() throws Exception {
        StartPage page = start();
        ConsentView form = page.findViewById(R.id.scanword_mcp_root);
        ConsentExpandableAdapter adapter = adapter(form.list);
        // The last group is a link that opens a child list.
        int link = adapter.groups.size() - 1;
        adapter.getGroupView(link, false, null, form.list).performClick();
        assertNotNull(form.openChild);

        // The first back press closes only the child list, and the second closes the form.
        page.consentBackCallback.handleOnBackPressed();
        assertNull(form.openChild);
        assertNotNull(page.findViewById(R.id.scanword_mcp_root));
        page.consentBackCallback.handleOnBackPressed();
        assertNull(page.findViewById(R.id.scanword_mcp_root));
        // closed, not saved: the reminder stays due
        assertEquals(1, ConsentManager.instance.formStatus);
        assertEquals(1, ConsentManager.instance.consentStatus);
    }

    /**
     * openPartners adds the partner list as openChild, so the rows of both lists are checked.
     */
    @Test
    public void everyRowTypeIsDrawnWithItsViews() throws Exception {
        ConsentView form = start().findViewById(R.id.scanword_mcp_root);
        form.openPartners();
        TreeSet<Integer> types = new TreeSet<>();
        for (View list : new View[] {form.list, form.openChild}) {
            ConsentExpandableAdapter adapter = adapter(list);
            for (int g = 0; g < adapter.groups.size(); g++) {
                for (ListItem item : adapter.childItems.get(g)) {
                    // Binding with null builds a view, and passing that view back must return the
                    // same one.
                    View v = adapter.bindView(null, item, g, false);
                    assertNotNull(v);
                    // a recycled view takes the row as well
                    assertEquals(v, adapter.bindView(v, item, g, false));
                    types.add(item.type);
                    if (item.type == ListItem.TYPE_PARTNER_DETAILS) {
                        String data = ((TextView) v.findViewById(R.id.mcp_partners_data))
                            .getText().toString();
                        // The text is passed as the message, so a failure shows what was drawn.
                        assertTrue(data, data.contains("Adresse IP"));
                    }
                }
                ListItem group = adapter.groups.get(g);
                View v = adapter.bindView(null, group, g, false);
                types.add(group.type);
                if (group.type == ListItem.TYPE_HEADER)
                    assertEquals(group.title, ((TextView) v.findViewById(R.id.mcp_header_title))
                        .getText().toString());
                if (group.type == ListItem.TYPE_UI_GAP)
                    assertEquals((int) (16 * adapter.density),
                        v.findViewById(R.id.mcp_gap).getLayoutParams().height);
            }
        }
        // Across both lists, exactly eleven row types must be drawn.
        assertEquals(11, types.size());
    }
}
