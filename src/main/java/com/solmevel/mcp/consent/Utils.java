/*
 * Holds a URLSpan variant that keeps the superclass link styling, then turns the underline off on
 * the paint.
 */
package com.solmevel.mcp.consent;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class Utils {

    /** A link drawn without the underline. */
    public static class URLSpanWithoutUnderline extends URLSpan {

        public URLSpanWithoutUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
