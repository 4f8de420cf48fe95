package movement;

import android.text.method.LinkMovementMethod;

/** The movement method of the consent texts whose links are clicked. */
public final class LinkMovementHandler extends LinkMovementMethod {
}
