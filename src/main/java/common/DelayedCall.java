package common;

import app.splash.SplashState;

/** Kind 1 is the first readiness poll of SplashState. */
public final class DelayedCall implements Runnable {

    public final int kind;
    public final Object payload;

    public DelayedCall(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 1) {
            SplashState.checkReady((SplashState) payload);
        }
    }
}
