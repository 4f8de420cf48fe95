package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.helper.CacheResetHelper;

/**
 * This class implements {@link DialogInterface.OnClickListener} for {@link OtherDialog}.
 */
public final class OtherDialogClickListener implements DialogInterface.OnClickListener {

    public final OtherDialog fragment;

    /**
     * Constructor.<br>
     * Call to {@link DialogInterface.OnClickListener#onClick(DialogInterface, int)} will
     * request contact if value of {@code which} is equal to {@link DialogInterface#BUTTON_POSITIVE}.
     * @param fragment The parent fragment.
     */
    public OtherDialogClickListener(OtherDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The negative button shares this listener and only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Context context = fragment.getContext();
            // If getContext() returns null, the contact request is dropped silently.
            if (context != null) {
                CacheResetHelper.onContactRequested(context);
            }
        }
    }
}
