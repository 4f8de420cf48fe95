package vendorlist;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solmevel.mcp.consent.Utils.URLSpanWithoutUnderline;

import movement.LinkMovementHandler;

/** Builds the spanned texts of the consent rows. */
public final class SpanHelper {

    /** Appends text linked to url, with the extra span when not null. */
    public static void appendLink(SpannableStringBuilder ssb, String text, String url,
                                  Object extraSpan, boolean underline) {
        final int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(underline ? new URLSpan(url) : new URLSpanWithoutUnderline(url), start,
            ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (extraSpan != null)
            ssb.setSpan(extraSpan, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setupLinks(TextView view) {
        view.setLinksClickable(true);
        view.setMovementMethod(new LinkMovementHandler());
    }

    /** "Title: A | C" for the set bits of mask (bit i is items[i]), or null when none is set. */
    public static SpannableStringBuilder listByMask(String title, int mask,
                                                    ConsentData.Purpose[] items) {
        if (mask == 0)
            return null;
        final SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(": ");
        boolean written = false;
        for (int i = 0; i < items.length; i++) {
            if ((mask & (1 << i)) != 0) {
                if (written)
                    ssb.append(" | ");
                ssb.append(items[i].name);
                written = true;
            }
        }
        return ssb;
    }

    /** Appends a bold title, size times the text size, on a line of its own. */
    public static void appendTitle(SpannableStringBuilder ssb, String title, float size) {
        final int start = ssb.length();
        ssb.append(title);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(size), start, ssb.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append('\n');
    }

    /** Appends one "• name" line per set bit of mask. */
    public static void appendPurposes(SpannableStringBuilder ssb, int mask,
                                      ConsentData.Purpose[] purposes) {
        for (int i = 0; i < purposes.length; i++) {
            if ((mask & (1 << i)) != 0) {
                if (ssb.length() != 0)
                    ssb.append('\n');
                ssb.append("\u2022 ").append(purposes[i].name);
            }
        }
    }
}
