package status;

import android.content.Context;

import util.AppUtils;

public final class AppStatus {

    public final Context context;

    public AppStatus(Context context) {
        this.context = context;
    }

    public static AppStatus get(Context context) {
        return new AppStatus(context);
    }

    /** The store can be reached: the device is online. */
    public boolean isReady() {
        return AppUtils.isConnected(context);
    }
}
