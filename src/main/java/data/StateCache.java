package data;

import com.google.android.gms.internal.ads.IntTable;

import java.util.HashMap;
import java.util.Map;

/** The in-memory copy of str_str_cache and int_int_cache. */
public final class StateCache {

    public final Map<String, String> stringValues = new HashMap<>();
    public IntTable intValues = new IntTable();

    public String get(String key) {
        return stringValues.get(key);
    }

    public void putInt(int key, int value) {
        intValues.put(key, value);
    }

    /** A level's status: {@code & 3} is 0 new, 1 solved, 2 answers reset. */
    public int levelStatus(int index) {
        return intValues.get(index);
    }
}
