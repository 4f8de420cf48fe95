// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

import app.wrapper.ValueBox;

public final class oq1 {
    public Adapter a;
    public boolean enabled;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    public interface Adapter {
        void W();
        void G(ValueBox<?> context);
    }
}
