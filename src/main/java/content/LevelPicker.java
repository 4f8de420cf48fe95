package content;

import common.Rng;
import data.TrackerManager;

public final class LevelPicker {

    /** The generator level of a new install: "1" (no hints) or "2", drawn at random. */
    public static String pickLevel(TrackerManager tracker) {
        return Integer.toString(1 + Rng.nextInt(2));
    }
}
