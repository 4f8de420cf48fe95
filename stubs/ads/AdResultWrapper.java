// Stand-in for the ads SDK's wrapper of a loaded ad (not served here); plain, just enough for the
// app's code to run.
package ads;

import com.google.android.gms.internal.ads.zi0;

public final class AdResultWrapper {
    public final zi0 result;

    public AdResultWrapper(zi0 result) {
        this.result = result;
    }
}
