/*
 * Runs on the tracker's executor after putString has already updated the in-memory map, and writes
 * the pair as a row of str_str_cache through TrackerManager.save.
 */
package storage;

import app.lock.CrossProcessLock;
import data.TrackerManager;

/** Saves one string value of the tracker's cache to str_str_cache. */
public final class PersistValueTask implements Runnable {

    public final TrackerManager tracker;
    public final String key;
    public final String value;

    public PersistValueTask(TrackerManager tracker, String key, String value) {
        this.tracker = tracker;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // INSERT OR REPLACE on the _ID primary key makes a repeated key overwrite its row instead
        // of failing.
        tracker.save(new CrossProcessLock(
                "INSERT OR REPLACE INTO str_str_cache (_ID, VALUE) VALUES (?, ?)", 0,
                new Object[] {key, value}));
    }
}
