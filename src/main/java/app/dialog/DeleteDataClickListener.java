package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.internal.ads.PendingRefresh;

import java.util.Arrays;

import app.helper.CacheResetHelper;
import app.splash.DelayedAction;
import data.TrackerManager;
import game.DebugFlags;
import storage.PersistValueTask;

/**
 * This class implements {@link DialogInterface.OnClickListener} for {@link DeleteDataDialog}.
 */
public final class DeleteDataClickListener implements DialogInterface.OnClickListener {

    public final DeleteDataDialog fragment;

    /**
     * Constructor.<br>
     * Call to {@link DialogInterface.OnClickListener#onClick(DialogInterface, int)} will
     * reset user data if value of {@code which} is equal to {@link DialogInterface#BUTTON_POSITIVE}.
     * @param fragment The parent fragment.
     */
    public DeleteDataClickListener(DeleteDataDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The negative button shares this listener and only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Context context = fragment.getContext();
            TrackerManager trackerManager = TrackerManager.getInstance(context);
            // Without a tracker nothing is reset and CacheResetHelper is not notified.
            if (trackerManager != null) {
                // Zero the stored counters
                Arrays.fill(trackerManager.cache.intValues.values, 0);
                // The full tracker reset only happens when debug flags are on.
                if (DebugFlags.enabled) {
                    trackerManager.reset();
                }
                trackerManager.executor.execute(new DelayedAction(1, trackerManager));

                // Set the LLI and LLT values back to 0
                String lli = Integer.toString(0);
                trackerManager.cache.stringValues.put("LLI", lli);
                // The in-memory map is updated first, then the same "0" is queued for saving.
                trackerManager.executor.execute(new PersistValueTask(trackerManager, "LLI", lli));
                String llt = Integer.toString(0);
                trackerManager.cache.stringValues.put("LLT", llt);
                trackerManager.executor.execute(new PersistValueTask(trackerManager, "LLT", llt));

                PendingRefresh.full = true;
                // Called after the saves are queued, not after they have run.
                CacheResetHelper.onDataDeleted(context);
            }
        }
    }
}
