/*
 * Opens one asset, indexes only the allowed entries, and on load() looks up the primary and
 * secondary "L" entries by exact name. An IOException is only logged, leaving the index with
 * whatever it had read.
 */
package app.preload;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.TreeSet;

public final class Preloader {
  public final String primaryName;
  public final String secondaryName;
  public final PackIndex index;
  public PuzzleEntry primary = null;
  public PuzzleEntry secondary = null;

  public Preloader(AssetManager assets, String assetPath, String primaryId,
      String secondaryId, TreeSet<String> allowedKeys) {
    primaryName = primaryId;
    secondaryName = secondaryId;
    index = new PackIndex();
    try (InputStream in = assets.open(assetPath)) {
      index.read(new CountingStream(in), allowedKeys);
    } catch (IOException e) {
      Log.e("Preloader", "shades.bin not opening");
    }
  }

  /**
   * The search runs only while primary is null, so a name with no match leaves null and is
   * searched again on the next call; secondary is replaced each time.
   */
  public final void load() {
    if (primary == null) {
      PuzzleEntry result = null;
      for (int i = 0; i < index.lCount; i++)
        if (primaryName.equals(index.lEntries[i].name)) {
          result = index.lEntries[i];
          break;
        }
      primary = result;
      result = null;
      for (int i = 0; i < index.lCount; i++)
        if (secondaryName.equals(index.lEntries[i].name)) {
          result = index.lEntries[i];
          break;
        }
      secondary = result;
    }
  }
}
