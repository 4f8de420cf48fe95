/*
 * Reads fixed-length blocks from a CountingStream and passes each to Native.process along with its
 * starting offset, so every block must be read through here, in stream order.
 */
package app.preload;

import com.solmevel.crossword_fr_mots_croises.AssetsDB.Native;

import java.io.IOException;
import java.nio.charset.Charset;

public final class StreamUtil {
  public static final Charset UTF8 = Charset.forName("UTF-8");

  // Reads exactly `length` bytes and decodes them in place, keyed by their stream offset.
  public static byte[] readBytes(CountingStream stream, int length) throws IOException {
    byte[] result = new byte[length];
    int startPos = stream.position, target = startPos + length, offset = 0;
    // read may return fewer bytes than asked, so the loop keeps filling from offset until the
    // block is complete.
    while (stream.position < target) {
      int chunkSize = Math.min(4096, target - stream.position);
      int bytesRead = stream.stream.read(result, offset, chunkSize);
      offset += bytesRead;
      stream.position += bytesRead;
    }
    Native.process(result, 0, length, startPos);
    return result;
  }
}
