/*
 * Holds one word pack, a byte string of letter codes, a table of string offsets and an alphabet,
 * so that decode(i) rebuilds string i by mapping each code byte through the alphabet into a
 * reusable char buffer. The same five fields also back the zzf callback when the other constructor
 * is used. zza casts them back to the objects it was given, runs a request, stores the wrapped
 * result on the listener and passes result.n() to the asset. The constructor that was used fixes
 * the field types, so decode works only on pack instances and zza only on callback instances.
 */
package app.preload;

import android.view.View;

import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.af1;
import com.google.android.gms.internal.ads.qp1;
import com.google.android.gms.internal.ads.te1;
import com.google.android.gms.internal.ads.u30;
import com.google.android.gms.internal.ads.ub0;
import com.google.android.gms.internal.ads.xp1;
import com.google.android.gms.internal.ads.ye1;
import com.google.android.gms.internal.ads.ze1;
import com.google.android.gms.internal.ads.zi0;

import ads.AdResultWrapper;

public final class ClickHandler implements zzf {
  public final Object buffer;
  public final Object name;
  public final Object offsets;
  public final Object codes;
  public final Object alphabet;
  public ClickHandler(te1 source, ub0 asset, xp1 request, qp1 callback, ye1 listener) { buffer = source; name = asset; offsets = request; codes = callback; alphabet = listener; }

  /**
   * String index covers code bytes offsets[index] up to offsets[index + 1]; for lengths 3 and 5
   * the table is 0, 3, 8, so decode(1) reads bytes 3 to 7. The shared buffer is overwritten on
   * each call, and each string must fit the capacity passed to the constructor.
   */
  public final String decode(int index) {
    int start = ((int[]) offsets)[index], end = ((int[]) offsets)[index + 1];
    int bufIndex = 0;
    for (int src = start; src < end; src++) {
      ((char[]) buffer)[bufIndex++] = ((char[]) alphabet)[((byte[]) codes)[src] & 0xFF];
    }
    return new String((char[]) buffer, 0, bufIndex);
  }

  @Override
  public final void zza(View view) {
    ub0 asset = (ub0) name;
    af1 af = ((te1) buffer).d;
    xp1 request = (xp1) offsets;
    qp1 callback = (qp1) codes;
    ye1 onAssetLoaded = (ye1) alphabet;
    ze1 options = new ze1();
    u30 params = new u30(request, callback, null);
    zi0 result = af.a.c(params, options);
    AdResultWrapper wrapper = new AdResultWrapper(result);
    // The wrapper is assigned while holding the listener's monitor, before the asset receives
    // result.n().
    synchronized (onAssetLoaded) { onAssetLoaded.h = wrapper; }
    asset.b(result.n());
  }

  @Override
  public final void zzb() {
    // do nothing
  }

  @Override
  public final void zzc() {
    // do nothing
  }

  public ClickHandler(String elementId, int capacity, byte[] sizeOffsets,
      byte[] packedWords, char[] alphabet) {
    this.name = elementId;
    this.codes = packedWords;
    this.alphabet = alphabet;
    int count = sizeOffsets.length;
    buffer = new char[capacity];
    // One extra slot lets string i end where string i + 1 starts.
    int[] table = new int[count + 1];
    offsets = table;
    table[0] = 0;
    // Each byte is a string length; the table holds running start offsets.
    for (int i = 0; i < count; i++) table[i + 1] = table[i] + (sizeOffsets[i] & 0xFF);
  }
}
