/*
 * Shows consent rows in an ExpandableListView: groups holds one row per group, childItems holds
 * each group's child rows, and both go through bindView, which picks a layout from the row's type.
 * bindView inflates a layout only when no recycled view is passed, and does one-time setup there
 * (fonts, listeners, fixed texts); it rebinds the row's data on every call. Taps and switch
 * changes go to the ConsentListener, which reads the row's data from view tags. Switch states come
 * from the ConsentManager taken from the ConsentData. Because views are recycled per type, each
 * type's branch must refill every part of its layout that varies between rows.
 */
package app.consent.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.crossword_fr_mots_croises.R;
import com.solmevel.mcp.consent.Utils.URLSpanWithoutUnderline;

import java.util.ArrayList;
import java.util.Locale;

import consent.ConsentClickHandler;
import consent.ConsentFonts;
import consent.ConsentStrings;

import movement.LinkMovementHandler;

import consent.ConsentManager;

import vendorlist.ConsentData;
import vendorlist.SpanHelper;

public final class ConsentExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * Group rows, indexed by group position; applyBackground also reads a group's expanded flag from
   * here.
   */
  public final ArrayList<ListItem> groups;
  /**
   * Child rows per group; a null entry counts as a group with no children.
   */
  public final ArrayList<ArrayList<ListItem>> childItems;
  /**
   * These four arrays are copied from the ConsentData and passed, along with a partner's masks, to
   * SpanHelper when partner details are built.
   */
  public final ConsentData.Purpose[] purposes;
  public final ConsentData.Purpose[] specialPurposes;
  public final ConsentData.Purpose[] features;
  /**
   * Indexed by bit position: bit i of a partner's data-category mask selects element i.
   */
  public final ConsentData.DataCategory[] dataCategories;

  /**
   * Pixels per dp, densityDpi / 160; for example, 480 dpi gives 3.0.
   */
  public final float density;
  public final LayoutInflater inflater;
  /**
   * Queried for a group's real expanded state when choosing backgrounds for expandable and switch
   * rows.
   */
  public final ExpandableListView listView;
  public final ConsentListener listener;

  /**
   * Decides each switch's checked state from its consent bit; see setSwitchState.
   */
  public final ConsentManager consentStore;
  /**
   * Read only when a stack or partner-details view is first inflated, so it must be set before
   * those rows are created; views inflated earlier are not given it.
   */
  public LinkMovementHandler linkMovement = null;

  /**
   * Text views of the only-text layout that receive the custom text font.
   */
  public static final int[] onlyTextIds = {
    R.id.mcp_only_text
  };

  public static final int[] titleSwitchIds = {
    R.id.mcp_title_switch_title
  };

  public static final int[] expandableIds = {
    R.id.mcp_expandable_title
  };

  /**
   * Both switch titles are listed, so they get the text font along with the row title and body.
   */
  public static final int[] stackIds = {
    R.id.mcp_stack_title,
    R.id.mcp_stack_text,
    R.id.mcp_stack_consent_title,
    R.id.mcp_stack_interest_title
  };

  public static final int[] masterIds = {
    R.id.mcp_master_title
  };

  public static final int[] linkIds = {
    R.id.mcp_link_to_title
  };

  public static final int[] subviewLinkIds = {
    R.id.mcp_subview_with_link_text,
    R.id.mcp_subview_with_link_examples,
    R.id.mcp_subview_with_link_vendors
  };

  /**
   * Partner-details text views that receive the custom font; applyTypeface casts each one to
   * TextView.
   */
  public static final int[] partnerIds = {
    R.id.mcp_partners_spurp,
    R.id.mcp_partners_purp,
    R.id.mcp_partners_feat,
    R.id.mcp_partners_preleg,
    R.id.mcp_partners_leg_title,
    R.id.mcp_partners_leg_list,
    R.id.mcp_partners_data
  };

  /**
   * Legitimate-interest views, shown or hidden together according to the partner's legIntPurposes
   * mask.
   */
  public static final int[] legIds = {
    R.id.mcp_partners_preleg,
    R.id.mcp_partners_leg_title,
    R.id.mcp_partners_leg_switch,
    R.id.mcp_partners_leg_list,
  };

  /**
   * Hidden once when the partner-details layout is inflated for a group partner row; the link
   * button is not in this list.
   */
  public static final int[] partnerHiddenIds = {
    R.id.mcp_partners_purp,
    R.id.mcp_partners_spurp,
    R.id.mcp_partners_feat,
    R.id.mcp_partners_preleg,
    R.id.mcp_partners_leg_title,
    R.id.mcp_partners_leg_switch,
    R.id.mcp_partners_leg_list,
    R.id.mcp_partners_data,
    R.id.mcp_partner_details_retention,
    R.id.mcp_partner_details_claim
  };

  public ConsentExpandableAdapter(Context context, ConsentListener listener,
                                  ExpandableListView listView, ConsentData data,
                                  ArrayList<ListItem> groups,
                                  ArrayList<ArrayList<ListItem>> childItems) {
    this.listener = listener;
    this.listView = listView;

    this.density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
    this.inflater = LayoutInflater.from(context);
    this.purposes = data.purposes;
    this.specialPurposes = data.specialPurposes;
    this.features = data.features;
    this.dataCategories = data.dataCategories;
    this.consentStore = data.consentManager;
    this.groups = groups;
    this.childItems = childItems;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return childItems.get(groupPosition).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Packs both positions into one id, (group + 1) * 50000 + child + 1: group 0 child 0 gives
    // 50001, and group 2 child 4 gives 150005. Ids stay distinct while child positions stay below
    // 49999.
    return (groupPosition + 1) * 50000L + childPosition + 1;
  }

  @Override
  public int getChildType(int groupPosition, int childPosition) {
    // The row's TYPE constant doubles as its view type, so the list hands bindView only recycled
    // views that were inflated for the same type.
    return childItems.get(groupPosition).get(childPosition).type;
  }

  @Override
  public int getChildTypeCount() {
    // A count of 12 makes 0 through 11 valid view types, which covers every TYPE constant in
    // ListItem, the highest being 11.
    return 12;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {
    // Children are always bound with isExpanded false, so an expand icon on a child row shows the
    // closed state.
    return bindView(convertView, childItems.get(groupPosition).get(childPosition),
      groupPosition, false);
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    final ArrayList<ListItem> children = childItems.get(groupPosition);
    return (children == null) ? 0 : children.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Group ids start at 1, below the smallest child id of 50001.
    return groupPosition + 1;
  }

  @Override
  public int getGroupType(int groupPosition) {
    return groups.get(groupPosition).type;
  }

  @Override
  public int getGroupTypeCount() {
    return 12;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                           ViewGroup parent) {
    return bindView(convertView, groups.get(groupPosition), groupPosition, isExpanded);
  }

  @Override
  public boolean hasStableIds() {
    // Ids are computed from positions, so they do not follow an item when rows are inserted or
    // removed.
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true; // all our children are selectable
  }

  public static void setupButton(AppCompatButton button, int textId,
                                 View.OnClickListener clickListener) {
    button.setText(textId);
    button.setOnClickListener(clickListener);

    // Without a custom text font, the button keeps the font from its layout.
    if (ConsentFonts.textTypeface != null)
      button.setTypeface(ConsentFonts.textTypeface);
  }

  /**
   * Sets the tag and the visibility depending on the flag
   */
  public static void bindTag(TextView view, Object object, boolean objectExists) {
    // The tag holds the data that the click handler reads back from the view.
    view.setTag(object);
    view.setVisibility(objectExists ? View.VISIBLE : View.GONE);
  }

  public static void applyTypeface(View view, int[] ids) {
    if (ConsentFonts.textTypeface != null) {
      // Each id must name a TextView or a subclass, such as a button or a switch, or the cast
      // fails.
      for (int id : ids)
        ((TextView) view.findViewById(id)).setTypeface(ConsentFonts.textTypeface);
    }
  }

  /**
   * Shows the text in the given child view, or hides the view when there is no text
   */
  public static void setSpannedText(View view, int id, SpannableStringBuilder text) {
    final TextView textView = view.findViewById(id);
    if (text == null) {
      // GONE also frees the row's space, so an empty section adds no height.
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  /**
   * Returns the bound view for row sp, reusing v when it is not null; v must come from a row of
   * the same type. group is the row's group position, used for backgrounds and tags, and
   * isExpanded only sets expand icons. Unknown types, including 0, return null.
   */
  public View bindView(View v, ListItem sp, int group, boolean isExpanded) {
    View view = v;

    switch (sp.type) {
      case ListItem.TYPE_MASTER_SWITCH: {
        if (v == null) {
          // Listeners are attached only here on inflation; later binds of a recycled view only
          // change the switch's tag and checked state.
          view = inflater.inflate(R.layout.mcp_master_title_with_switch, null);
          applyTypeface(view, masterIds);
          ((SwitchCompat) view.findViewById(R.id.mcp_master_switch))
            .setOnCheckedChangeListener((buttonView, isChecked)
              -> listener.onSwitchChanged(buttonView, isChecked));
        }

        // Backgrounds are set on every bind because a recycled view may come from a row that used
        // a different one.
        view.setBackgroundResource(R.drawable.mcp_white_container_night);
        ((TextView) view.findViewById(R.id.mcp_master_title)).setText(sp.title);
        setSwitchState((SwitchCompat) view.findViewById(R.id.mcp_master_switch), sp.consentState);
        break;
      }

      case ListItem.TYPE_HEADER: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_header, null);

          // the header has its own typeface
          if (ConsentFonts.headerTypeface != null)
            ((TextView) view.findViewById(R.id.mcp_header_title)).setTypeface(ConsentFonts.headerTypeface);
        }

        ((TextView) view.findViewById(R.id.mcp_header_title)).setText(sp.title);
        break;
      }

      case ListItem.TYPE_SUBVIEW_WITH_LINK: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_subview_with_link, null);
          // The examples text opens through onVendorsClick, which finds the row in the view's tag
          // set below.
          setTextWithLink((TextView) view.findViewById(R.id.mcp_subview_with_link_examples),
            ConsentStrings.getInstance().examples);
          ((TextView) view.findViewById(R.id.mcp_subview_with_link_vendors))
            .setOnClickListener(listener::onVendorsClick);

          applyTypeface(view, subviewLinkIds);
        }

        applyBackground(view, sp, group);
        ((TextView) view.findViewById(R.id.mcp_subview_with_link_text)).setText(sp.text);
        // The tag is the whole row, so the click handler can read its examples; the link is hidden
        // when there are none.
        bindTag((TextView) view.findViewById(R.id.mcp_subview_with_link_examples), sp, sp.examples.length != 0);

        final TextView vendorLinkView = view.findViewById(R.id.mcp_subview_with_link_vendors);
        // Locale.ENGLISH keeps the formatted vendor count in ASCII digits whatever the device
        // locale is; the format receives purposeInfo.consentVendors.
        if (sp.consentCount != 0 && sp.purposeInfo != null) {
          // put the vendor count of this purpose into the link text
          final Resources r = view.getResources();
          final int vendorListRes = ConsentStrings.getInstance().vendorCount;
          vendorLinkView.setText(String.format(Locale.ENGLISH, r.getString(vendorListRes), sp.purposeInfo.consentVendors));
        }

        // the vendors link is shown only while a count is set
        bindTag(vendorLinkView, sp.consentCount, sp.consentCount != 0);
        break;
      }

      case ListItem.TYPE_EXPANDABLE: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_expandable_view, null);
          applyTypeface(view, expandableIds);
        }

        // The separator background is used only when the row asks for one and its group is
        // collapsed, so an open group draws no separator under its header row.
        view.setBackgroundResource(sp.expanded && !listView.isGroupExpanded(group)
          ? R.drawable.mcp_white_container_with_separator_night
          : R.drawable.mcp_white_container_night);
        ((ImageView) view.findViewById(R.id.mcp_expandable_icon)).setImageResource(
          isExpanded ? R.drawable.mcp_expand_open : R.drawable.mcp_expand_closed);
        ((TextView) view.findViewById(R.id.mcp_expandable_title)).setText(sp.title);
        break;
      }

      case ListItem.TYPE_SWITCH_SINGLE: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_title_with_switch, null);
          applyTypeface(view, titleSwitchIds);
          // Row taps reach onRowClick with this view, whose tag is reset to the group position on
          // each bind.
          view.setOnClickListener(listener::onRowClick);
          ((SwitchCompat) view.findViewById(R.id.mcp_title_switch_switch)).setOnCheckedChangeListener
            ((bt, ic) -> listener.onSwitchChanged(bt, ic));
        }

        view.setTag(group);
        view.setBackgroundResource(sp.expanded && !listView.isGroupExpanded(group)
          ? R.drawable.mcp_white_container_with_separator_night
          : R.drawable.mcp_white_container_night);
        ((ImageView) view.findViewById(R.id.mcp_title_switch_icon)).setImageResource(
          isExpanded ? R.drawable.mcp_expand_open : R.drawable.mcp_expand_closed);
        ((TextView) view.findViewById(R.id.mcp_title_switch_title)).setText(sp.title);
        SwitchCompat sw = view.findViewById(R.id.mcp_title_switch_switch);

        // A consentState of 0 means the row has no switch; INVISIBLE, unlike GONE, still reserves
        // the switch's space in the row.
        sw.setVisibility(sp.consentState == 0 ? View.INVISIBLE : View.VISIBLE);
        // The switch's tag and checked state are left as they were when it is hidden.
        if (sp.consentState != 0)
          setSwitchState(sw, sp.consentState);
        break;
      }

      case ListItem.TYPE_LINK_TO_PAGE: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_link_to_page, null);
          applyTypeface(view, linkIds);
          view.setOnClickListener(listener::onLinkClick);
        }

        view.setBackgroundResource(R.drawable.mcp_white_container_night);
        ((TextView) view.findViewById(R.id.mcp_link_to_title)).setText(sp.title);
        break;
      }

      case ListItem.TYPE_STACK_SUBVIEW: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_stack_subview, null);
          applyTypeface(view, stackIds);

          ((SwitchCompat) view.findViewById(R.id.mcp_stack_consent))
            .setOnCheckedChangeListener((buttonView, isChecked)
              -> listener.onSwitchChanged(buttonView, isChecked));

          ((SwitchCompat) view.findViewById(R.id.mcp_stack_interest))
            .setOnCheckedChangeListener((buttonView, isChecked)
              -> listener.onSwitchChanged(buttonView, isChecked));

          final ConsentStrings strings = ConsentStrings.getInstance();
          setTextWithLink((TextView)
            view.findViewById(R.id.mcp_stack_examples), strings.examples);
          setTextWithLink((TextView)
            view.findViewById(R.id.mcp_stack_vendors), strings.vendors);

          final TextView interestView = view.findViewById(R.id.mcp_stack_interest_title);

          // Copied into a local so the null check and the use see the same handler.
          final LinkMovementHandler llm = linkMovement;
          if (llm != null) {
            interestView.setLinksClickable(true);
            interestView.setMovementMethod(llm);
          }
        }

        view.setBackgroundResource(R.drawable.mcp_white_container_night);
        ((TextView) view.findViewById(R.id.mcp_stack_title)).setText(sp.title);
        ((TextView) view.findViewById(R.id.mcp_stack_text)).setText(sp.text);

        final TextView consentView = view.findViewById(R.id.mcp_stack_consent_title);
        final int consentTitle = ConsentStrings.getInstance().consentTitle;
        final int purposeNum = sp.purposeInfo.consentVendors;
        // The consent title is filled only when the layout has that view.
        if (consentView != null) {
          consentView.setText(String.format(Locale.ENGLISH,
            consentView.getResources().getString(consentTitle), purposeNum));
        }
        // Each switch's tag takes its own consent bit, so one shared listener can tell the consent
        // switch from the interest switch.
        setSwitchState((SwitchCompat) view.findViewById(R.id.mcp_stack_consent),
          sp.consentState);
        setSwitchState((SwitchCompat) view.findViewById(R.id.mcp_stack_interest),
          sp.interestState);

        bindTag((TextView) view.findViewById(R.id.mcp_stack_examples), sp, true);
        bindTag((TextView) view.findViewById(R.id.mcp_stack_vendors), sp.consentCount, true);

        // A zero interest state hides both the interest title and its switch; otherwise both are
        // shown again, because a recycled view may have them hidden.
        if (sp.interestState == 0) {
          view.findViewById(R.id.mcp_stack_interest_title).setVisibility(View.GONE);
          view.findViewById(R.id.mcp_stack_interest).setVisibility(View.GONE);
        } else {
          view.findViewById(R.id.mcp_stack_interest_title).setVisibility(View.VISIBLE);
          view.findViewById(R.id.mcp_stack_interest).setVisibility(View.VISIBLE);

          // the interest switch title ends with a link:
          final TextView interest = view.findViewById(R.id.mcp_stack_interest_title);
          final Resources r = view.getResources();
          final int interestCount = sp.purposeInfo.interestVendors;
          // Builds the interest title with its vendor count, then a space, then a "(?)" link added
          // by SpanHelper.
          final SpannableStringBuilder ssb = new SpannableStringBuilder();
          ssb.append(String.format(Locale.ENGLISH,
            r.getString(ConsentStrings.getInstance().interestTitle), interestCount));

          ssb.append(" ");

          final String linkText = "(?)";
          final String linkURL = "https://consent.example/mcp_legitimate_interest";

          SpanHelper.appendLink(ssb, linkText, linkURL, null, false);

          interest.setText(ssb);
          SpanHelper.setupLinks(interest);
        }
        break;
      }

      case ListItem.TYPE_ONLY_TEXT: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_only_text, null);
          applyTypeface(view, onlyTextIds);
        }

        ((TextView) view.findViewById(R.id.mcp_only_text)).setText(sp.text);
        break;
      }

      case ListItem.TYPE_PARTNER_DETAILS: {
        if (v == null) {
          // Texts, button listeners and the font are set only here; the code after the inflation
          // block rebinds the partner's data.
          view = inflater.inflate(R.layout.mcp_partner_details, null);

          final ConsentStrings strings = ConsentStrings.getInstance();
          final TextView leg = view.findViewById(R.id.mcp_partners_leg_title);
          leg.setText(strings.legitimateInterest);

          // The retention button passes its tag, the partner's retention value, to onVendorsClick.
          setupButton((AppCompatButton) view.findViewById(R.id.mcp_partner_details_retention),
            strings.retention, listener::onVendorsClick);
          setupButton((AppCompatButton) view.findViewById(R.id.mcp_partner_details_claim),
            strings.claim, clickedView -> listener.onLinkClick(clickedView));
          setupButton((AppCompatButton) view.findViewById(R.id.mcp_partner_details_link),
            strings.link, new ConsentClickHandler(1,
              listener));
          ((SwitchCompat) view.findViewById(R.id.mcp_partners_leg_switch))
            .setOnCheckedChangeListener((buttonView, isChecked)
              -> listener.onSwitchChanged(buttonView, isChecked));

          final TextView dataView = view.findViewById(R.id.mcp_partners_data);
          final LinkMovementHandler llm = linkMovement;
          if (llm != null) {
            dataView.setLinksClickable(true);
            dataView.setMovementMethod(llm);
          }
          applyTypeface(view, partnerIds);
        }

        final ConsentStrings strings = ConsentStrings.getInstance();
        final Resources r = view.getResources();

        applyBackground(view, sp, group);

        // Each section is hidden when its builder result is null.
        setSpannedText(view, R.id.mcp_partners_spurp, SpanHelper.listByMask(r.getString(strings.specialPurposes),
          sp.partnerDetails.specialPurposes, specialPurposes));
        setSpannedText(view, R.id.mcp_partners_purp,
          SpanHelper.listByMask(r.getString(strings.purposes),
            sp.partnerDetails.purposes, purposes));
        setSpannedText(view, R.id.mcp_partners_feat,
          SpanHelper.listByMask(r.getString(strings.features), sp.partnerDetails.features, features));

        final String title = r.getString(strings.dataCategories);
        final int partnerId = sp.partnerDetails.id;
        final int dataCat = sp.partnerDetails.dataCategories;

        SpannableStringBuilder ssb = null;
        // A zero mask leaves ssb null, which hides the data view.
        if (dataCat != 0) {
          ssb = new SpannableStringBuilder();
          ssb.append(title);
          // SPAN_INCLUSIVE_EXCLUSIVE does not extend the span over text appended at its end, so
          // only the title is bold and the ": " and the names stay plain.
          ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          ssb.append(": ");

          // list the data categories whose bits are set, separated by " | "
          boolean written = false;
          // Bit i picks dataCategories[i]: a mask of 0b101 with at least three categories lists
          // the names of elements 0 and 2 joined by " | ". Set bits at or beyond the array length
          // are ignored.
          for (int i = 0; i < dataCategories.length; i++) {
            if ((dataCat & (1 << i)) != 0) {
              if (written)
                ssb.append(" | ");

              ssb.append(dataCategories[i].name);
              written = true;
            }
          }

          ssb.append("  ");

          // Marks where the link text starts, so the URL span covers only the link text.
          final int off = ssb.length();
          final String linkText = r.getString(strings.dataLink);
          // The link address ends with the partner's numeric id, formatted with Locale.ENGLISH.
          final String linkURL = String.format(Locale.ENGLISH, "%s%d",
            "https://consent.example/mcp/", partnerId);

          final Object linker = new URLSpanWithoutUnderline(linkURL);
          ssb.append(linkText);
          ssb.setSpan(linker, off, off + linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setSpannedText(view, R.id.mcp_partners_data, ssb);

        // The four legitimate-interest views share one visibility, which is set on every bind so
        // that a recycled view does not keep the previous partner's state.
        final int legVisibility = sp.partnerDetails.legIntPurposes == 0 ? View.GONE : View.VISIBLE;
        for (int i = 0; i < legIds.length; i++)
          view.findViewById(legIds[i]).setVisibility(legVisibility);

        // Texts and the switch are filled only when the section is shown.
        if (sp.partnerDetails.legIntPurposes != 0) {
          final SpannableStringBuilder ssb2 = new SpannableStringBuilder();
          SpanHelper.appendTitle(ssb2, r.getString(strings.preLegitimateTitle), 1.1f);
          // The partner name is wrapped in angle quotation marks between the bold title and the
          // explanation text.
          ssb2.append('\u00ab');
          ssb2.append(sp.partnerDetails.name);
          ssb2.append("\u00bb ");
          ssb2.append(r.getString(strings.preLegitimateText));

          setSpannedText(view, R.id.mcp_partners_preleg, ssb2);
          final SpannableStringBuilder legList = new SpannableStringBuilder();
          SpanHelper.appendPurposes(legList, sp.partnerDetails.legIntPurposes, purposes);
          setSpannedText(view, R.id.mcp_partners_leg_list, legList);
          setSwitchState((SwitchCompat) view.findViewById(R.id.mcp_partners_leg_switch),
            sp.consentState);
        }

        // The click handlers read these tags: the retention value, the claim link and the partner
        // link.
        view.findViewById(R.id.mcp_partner_details_retention).setTag(sp.partnerDetails.retention);
        TextView tv = view.findViewById(R.id.mcp_partner_details_claim);
        tv.setTag(sp.partnerDetails.claimLink);
        // An empty claim link hides its button, and an empty partner link hides the link button
        // below.
        tv.setVisibility(sp.partnerDetails.claimLink.isEmpty() ? View.GONE : View.VISIBLE);

        tv = view.findViewById(R.id.mcp_partner_details_link);
        tv.setTag(sp.partnerDetails.link);
        tv.setVisibility(sp.partnerDetails.link.isEmpty() ? View.GONE : View.VISIBLE);
        break;
      }

      case ListItem.TYPE_UI_GAP: {
        if (v == null)
          view = inflater.inflate(R.layout.mcp_ui_gap, null);

        // consentState holds a height in dp: 8 at a density of 3.0 gives 24 px, and the cast
        // truncates, so 5 at 1.5 gives 7.
        final int heightPixels = (int) (sp.consentState * density);
        final int currentHeight = view.findViewById(R.id.mcp_gap).getLayoutParams().height;
        // The height is written only when it differs from the current value.
        if (currentHeight != heightPixels)
          view.findViewById(R.id.mcp_gap).getLayoutParams().height = heightPixels;

        break;
      }

      case ListItem.TYPE_GROUP_PARTNER_DETAILS: {
        if (v == null) {
          view = inflater.inflate(R.layout.mcp_partner_details, null);
          // This link button calls onLinkClick with the view, whose tag is set to sp.link on each
          // bind.
          setupButton((AppCompatButton) view.findViewById(R.id.mcp_partner_details_link),
            ConsentStrings.getInstance().link, listener::onLinkClick);
          applyTypeface(view, partnerIds);

          // Hidden once on inflation only; recycled views of this type are reused only for this
          // type, so the views stay hidden.
          for (int id : partnerHiddenIds)
            view.findViewById(id).setVisibility(View.GONE);
        }

        applyBackground(view, sp, group);
        // The link button's tag is reset on every bind, so taps on a recycled view use the current
        // row's link.
        view.findViewById(R.id.mcp_partner_details_link).setTag(sp.link);
        break;
      }

      default:
        // The list gets no view for a row whose type matches no case.
        return null;
    }

    return view;
  }

  /**
   * Uses the group row's own expanded flag, not the list view's expanded state that the expandable
   * and switch rows check.
   */
  public void applyBackground(View view, ListItem sp, int group) {
    // the separator is drawn when both the row and its group ask for it
    view.setBackgroundResource(sp.expanded && groups.get(group).expanded
      ? R.drawable.mcp_white_container_with_separator_night
      : R.drawable.mcp_white_container_night);
  }

  public void setTextWithLink(TextView textView, int resource) {
    // Taps go to onVendorsClick; the caller sets the tag the handler reads.
    textView.setOnClickListener(listener::onVendorsClick);
    textView.setText(resource);
    if (ConsentFonts.textTypeface != null)
      textView.setTypeface(ConsentFonts.textTypeface);
  }

  public void setSwitchState(SwitchCompat sw, long switchState) {
    // The tag is set before setChecked because setChecked notifies the listener attached on
    // inflation when the state changes, and that listener reads this button's tag to know which
    // bit changed.
    sw.setTag(switchState);
    sw.setChecked(consentStore.isConsented(switchState));
  }
}
