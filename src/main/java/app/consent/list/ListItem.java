package app.consent.list;

import vendorlist.ConsentData;

/**
 * One row of the consent list, used both for groups and children; which fields matter depends on
 * type.
 */
public final class ListItem {

    public int type = 0;  // one of the TYPE_* constants below
    public boolean expanded = false;  // asks for the separator background
    public int consentCount = 0;  // tag of the vendors link, which is hidden while it is zero

    public String title = null;  // header, expandable, switch, stack, master and link-to-page rows
    public String text = null;  // only-text, subview and stack rows
    public String link = null;  // group partner details row

    public ConsentData.Purpose purposeInfo;
    /**
     * Subview-with-link rows read its length, so it must not be null there; an empty array hides
     * the examples link.
     */
    public String[] examples = null;

    public long consentState = 0;  // used by switches, and as the height of ui-gap rows
    public long interestState = 0;  // used by switches
    public ConsentData.PartnerInfo partnerDetails;

    public static final int TYPE_ONLY_TEXT = 1;
    public static final int TYPE_EXPANDABLE = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_SWITCH_SINGLE = 4;
    public static final int TYPE_SUBVIEW_WITH_LINK = 5;
    public static final int TYPE_STACK_SUBVIEW = 6;
    public static final int TYPE_MASTER_SWITCH = 7;
    public static final int TYPE_LINK_TO_PAGE = 8;
    public static final int TYPE_PARTNER_DETAILS = 9;
    public static final int TYPE_UI_GAP = 10;
    public static final int TYPE_GROUP_PARTNER_DETAILS = 11;

    /**
     * The row draws the separator while its group is collapsed; a consentBit of 0 leaves the
     * switch invisible and unbound.
     */
    public static ListItem switchItem(long consentBit, String title) {
        ListItem listItem = new ListItem();
        listItem.type = TYPE_SWITCH_SINGLE;
        listItem.expanded = true;
        listItem.title = title;
        listItem.consentState = consentBit;
        return listItem;
    }

    public static ListItem header(String title) {
        ListItem listItem = new ListItem();
        listItem.type = TYPE_HEADER;
        listItem.title = title;
        return listItem;
    }
}
