/*
 * Holds the context for configuration code, with one shared static instance.
 */
package config;

import android.content.Context;

public final class UserConfig {

    public static UserConfig instance = null;

    public final Context context;

    public UserConfig(Context context) {
        this.context = context;
    }
}
