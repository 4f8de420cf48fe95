/*
 * Builds the consent form as a full-screen overlay. The constructor inflates the form, wires the
 * accept-all and save buttons, and fills the purposes list from a Page of group rows and child
 * rows handed to ConsentExpandableAdapter. ConsentView is itself the adapter's ConsentListener, so
 * row, switch, vendor and link clicks come back here. Vendor and link clicks open a sub-page,
 * either a row's examples or the partners list, as a second ExpandableListView laid over the first
 * and tracked in openChild. Switch changes are saved to ConsentManager at once, and close stores
 * the final statuses and tracker flags before removing the view and disabling the back callback.
 */
package consent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.solmevel.crossword_fr_mots_croises.R;

import java.util.ArrayList;

import app.consent.list.ConsentExpandableAdapter;
import app.consent.list.ConsentListener;
import app.consent.list.ListItem;
import data.TrackerManager;
import movement.LinkMovementHandler;
import vendorlist.ConsentData;

/**
 * The consent form over the start page: the purposes page, and a sub-page (openChild) for the
 * partners or a purpose's examples.
 */
public final class ConsentView extends FrameLayout implements ConsentListener {

    public final int mode;  // 1: the first form, 2: the reminder
    public final OnBackPressedCallback backCallback;
    public final ConsentManager manager;
    public final ConsentData data;
    public final ExpandableListView list;
    public View openChild = null;

    public ConsentView(Context context, OnBackPressedCallback backCallback, int mode) {
        super(context);
        // ConsentFonts.show looks up this id to avoid adding a second form.
        setId(R.id.scanword_mcp_root);
        setClickable(true);  // keeps touches from the page below
        setElevation(24 * getResources().getDisplayMetrics().density);  // above the page's buttons
        this.mode = mode;
        this.backCallback = backCallback;
        manager = ConsentManager.instance;
        data = new ConsentData(manager);

        final View form = LayoutInflater.from(context).inflate(R.layout.mcp_form, this, false);
        addView(form);
        list = form.findViewById(R.id.mcp_list);
        form.findViewById(R.id.mcp_accept_all).setOnClickListener(v -> {
            // Accept all sets every bit in allBits and then takes the same save path as the save
            // button.
            manager.setConsented(data.allBits(), true);
            close(true);
        });
        // Save keeps the switches as they stand, since onSwitchChanged has already stored each
        // change.
        form.findViewById(R.id.mcp_save).setOnClickListener(v -> close(true));

        final Page page = new Page();
        page.add(ListItem.header(context.getString(
            mode == 2 ? R.string.mcp_reminder_title : R.string.mcp_title)));
        page.add(text(context.getString(R.string.mcp_intro)));
        final ListItem master = new ListItem();
        master.type = ListItem.TYPE_MASTER_SWITCH;
        master.title = context.getString(R.string.mcp_accept_all);
        // The master row's state is the full mask of all consent bits.
        master.consentState = data.allBits();
        page.add(master);

        page.add(ListItem.header(context.getString(R.string.mcp_purposes)));
        for (int i = 0; i < data.purposes.length; i++) {
            final ConsentData.Purpose p = data.purposes[i];
            final ListItem stack = subview(p);
            stack.type = ListItem.TYPE_STACK_SUBVIEW;
            stack.consentState = ConsentData.purposeBit(i);
            // A purpose's legitimate interest bit is 16 plus its index, for example 1L << 18 for
            // purpose 2, or 0 when no vendor claims interest.
            stack.interestState = p.interestVendors == 0 ? 0 : 1L << (16 + i);
            page.add(ListItem.switchItem(ConsentData.purposeBit(i), p.name), stack);
        }
        page.add(ListItem.header(context.getString(R.string.mcp_special_purposes)));
        // With mask 0, isConsented always reports true and setConsented changes nothing, so these
        // switches never change the stored bits.
        for (ConsentData.Purpose p : data.specialPurposes)
            page.add(ListItem.switchItem(0, p.name), subview(p));
        page.add(ListItem.header(context.getString(R.string.mcp_features)));
        // Features only expand to show their details and have no switch.
        for (ConsentData.Purpose p : data.features)
            page.add(expandable(p.name), subview(p));

        final ListItem gap = new ListItem();
        gap.type = ListItem.TYPE_UI_GAP;
        // A gap row carries its height in dp in consentState.
        gap.consentState = 16;  // dp
        page.add(gap);
        final ListItem link = new ListItem();
        link.type = ListItem.TYPE_LINK_TO_PAGE;
        link.title = context.getString(R.string.mcp_partners_link);
        page.add(link);
        page.attach(list);
    }

    /** The rows of one page: groups and their children. */
    final class Page {
        final ArrayList<ListItem> groups = new ArrayList<>();
        final ArrayList<ArrayList<ListItem>> children = new ArrayList<>();

        /**
         * Every group gets its own child list, even an empty one, so index g of groups and index g
         * of children always describe the same group.
         */
        void add(ListItem group, ListItem... rows) {
            groups.add(group);
            final ArrayList<ListItem> c = new ArrayList<>();
            for (ListItem row : rows)
                c.add(row);
            children.add(c);
        }

        void attach(ExpandableListView lv) {
            lv.setGroupIndicator(null);
            final ConsentExpandableAdapter adapter = new ConsentExpandableAdapter(getContext(),
                ConsentView.this, lv, data, groups, children);
            adapter.linkMovement = new LinkMovementHandler();
            lv.setAdapter(adapter);
        }
    }

    static ListItem text(String text) {
        final ListItem item = new ListItem();
        item.type = ListItem.TYPE_ONLY_TEXT;
        item.text = text;
        return item;
    }

    static ListItem expandable(String title) {
        final ListItem item = new ListItem();
        item.type = ListItem.TYPE_EXPANDABLE;
        item.title = title;
        return item;
    }

    static ListItem subview(ConsentData.Purpose p) {
        final ListItem item = new ListItem();
        item.type = ListItem.TYPE_SUBVIEW_WITH_LINK;
        item.title = p.name;
        item.text = p.description;
        item.examples = p.examples;
        item.purposeInfo = p;
        item.consentCount = p.consentVendors;
        return item;
    }

    void openPage(Page page) {
        // Only one sub-page exists at a time; opening another replaces the current one.
        if (openChild != null)
            closeChild();
        final ExpandableListView lv = new ExpandableListView(getContext());
        // The opaque background hides the purposes page underneath.
        lv.setBackgroundResource(R.color.mcp_background);
        page.attach(lv);
        openChild = lv;
        addView(lv);
    }

    public void openPartners() {
        final Page page = new Page();
        page.add(ListItem.header(getContext().getString(R.string.mcp_partners_title)));
        for (int j = 0; j < data.partners.length; j++) {
            final ListItem details = new ListItem();
            details.type = ListItem.TYPE_PARTNER_DETAILS;
            details.partnerDetails = data.partners[j];
            // Java uses only the low six bits of a long shift distance, so 48 + j gives a distinct
            // bit only for j below 16; for example, j = 3 gives 1L << 51.
            details.consentState = 1L << (48 + j);  // its legitimate interest switch
            page.add(ListItem.switchItem(ConsentData.partnerBit(j), data.partners[j].name),
                details);
        }
        final ListItem group = new ListItem();
        group.type = ListItem.TYPE_GROUP_PARTNER_DETAILS;
        // The group row carries the shared partner group link as its tag source.
        group.link = ConsentData.PARTNER_GROUP_LINK;
        page.add(expandable(getContext().getString(R.string.mcp_partner_group)), group);
        openPage(page);
    }

    public void closeChild() {
        removeView(openChild);
        openChild = null;
    }

    /** Removes the form; saving records the choices, for the ads from the next launch on. */
    public void close(boolean save) {
        if (save) {
            // Status 2 in both fields means consent given and form saved, as ConsentManager
            // defines them.
            manager.consentStatus = 2;
            manager.formStatus = 2;
            manager.save();
            final TrackerManager tracker = TrackerManager.getInstance(getContext());
            // cTOS records acceptance; cNPA is set to "Y" when the personalised ads bits are not
            // all consented.
            tracker.putString("cTOS", "y");
            if (!manager.isConsented(ConsentData.PERSONALISED_ADS))
                tracker.putString("cNPA", "Y");
        }
        ((ViewGroup) getParent()).removeView(this);
        // With the callback disabled, back presses return to the page's own handling.
        backCallback.setEnabled(false);
    }

    @Override
    public void onRowClick(View parent) {
        // This relies on the adapter tagging each group row with its group position and on the row
        // being a direct child of the list.
        final ExpandableListView lv = (ExpandableListView) parent.getParent();
        final int group = (Integer) parent.getTag();
        if (lv.isGroupExpanded(group))
            lv.collapseGroup(group);
        else
            lv.expandGroup(group);
    }

    @Override
    public void onSwitchChanged(CompoundButton button, boolean isChecked) {
        // The adapter tags each switch with the consent bit mask it controls.
        final long bits = (Long) button.getTag();
        // binding a row sets the saved state, which changes nothing
        if (manager.isConsented(bits) == isChecked)
            return;
        // The bits change before the adapters redraw, so the redraw reads the new state.
        manager.setConsented(bits, isChecked);
        manager.save();
        // the master switch and the rows sharing a bit follow
        ((ConsentExpandableAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        // An open sub-page, such as the partners list, is redrawn too, because its switches read
        // the same bits.
        if (openChild != null)
            ((ConsentExpandableAdapter) ((ExpandableListView) openChild)
                .getExpandableListAdapter()).notifyDataSetChanged();
    }

    /** Tags: a row (its examples), a retention text, or a vendor count (the partners page). */
    @Override
    public void onVendorsClick(View view) {
        // The action is chosen by the tag's type: a ListItem opens its examples, a String shows
        // the retention toast, and anything else opens the partners page.
        final Object tag = view.getTag();
        if (tag instanceof ListItem) {
            final ListItem item = (ListItem) tag;
            final Page page = new Page();
            page.add(ListItem.header(item.title));
            // Each example becomes a text group with no children.
            for (String example : item.examples)
                page.add(text(example));
            openPage(page);
        } else if (tag instanceof String) {
            // The tag string is formatted into the retention message.
            Toast.makeText(getContext(), getContext().getString(R.string.mcp_retention_text, tag),
                Toast.LENGTH_LONG).show();
        } else {
            openPartners();
        }
    }

    /** A partner's link when the tag holds one, else the partners page. */
    @Override
    public void onLinkClick(View view) {
        final Object tag = view.getTag();
        // An empty or non-string tag falls back to the partners page.
        if (tag instanceof String && !((String) tag).isEmpty())
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) tag)));
        else
            openPartners();
    }
}
