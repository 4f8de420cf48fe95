// Stand-in for the ads SDK's click listener interface (not served here); plain, just enough for
// the app's code to run.
package com.google.android.gms.ads.internal;

import android.view.View;

public interface zzf {
    void zza(View view);
    void zzb();
    void zzc();
}
