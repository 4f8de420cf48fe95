// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

public final class el0 {
    public Object l;
    public Info m;
    public Builder n;
    public Sink o;

    public static final class Info {
        public Object d;
    }

    public interface Builder {
        Object b(Object l, Info m, boolean flag, String function, String result, Object d);
    }

    public interface Sink {
        void a(Object event);
    }
}
