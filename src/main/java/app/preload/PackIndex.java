/*
 * Parses a pack stream, reading every block through StreamUtil.readBytes so the stream position
 * stays exact. A four-byte header gives two little-endian 16-bit lengths: first the alphabet text,
 * then a '#'-separated table of contents. Each listed entry whose name is in the key set is
 * loaded, "Q" entries as ClickHandler packs that share the alphabet and "L" entries as PuzzleEntry
 * line data. Any other entry is skipped by its byte length. Each array holds up to 20 entries.
 */
package app.preload;

import java.io.IOException;
import java.util.TreeSet;

public final class PackIndex {
  public final PuzzleEntry[] lEntries = new PuzzleEntry[20];
  public final ClickHandler[] qEntries = new ClickHandler[20];
  public int lCount = 0, qCount = 0;

  public final void read(CountingStream stream, TreeSet<String> keys) throws IOException {
    byte[] header = StreamUtil.readBytes(stream, 4);
    int textLength = (header[0] & 0xFF) ^ ((header[1] & 0xFF) << 8);
    int wordsLength = (header[2] & 0xFF) ^ ((header[3] & 0xFF) << 8);

    char[] alphabet = (new String(StreamUtil.readBytes(stream, textLength), StreamUtil.UTF8))
        .toCharArray();
    // The table of contents is a '#'-separated list of (name, byte length, line count) triples.
    String[] items = (new String(StreamUtil.readBytes(stream, wordsLength), StreamUtil.UTF8)).split("#");
    for (int i = 0; i < items.length; i += 3) {
      String name = items[i];
      int entryByteLength = Integer.parseInt(items[i + 1]);
      int entryLineCount = Integer.parseInt(items[i + 2]);

      if (keys.contains(name)) {
        if (name.startsWith("Q")) {
          int qIndex = qCount++;
          // Six-byte pack header: two bytes for the offsets length, three for the packed-word
          // length and one for the char buffer capacity, all little-endian; the XOR joins
          // non-overlapping bytes, so it acts as OR.
          byte[] template = StreamUtil.readBytes(stream, 6);
          int offsetsLength = (template[0] & 0xFF) ^ ((template[1] & 0xFF) << 8);
          int wordsPackedLength = (template[2] & 0xFF) ^ ((template[3] & 0xFF) << 8)
              ^ ((template[4] & 0xFF) << 16);
          int bufferSize = template[5] & 0xFF;
          byte[] sizeOffsets = StreamUtil.readBytes(stream, offsetsLength);
          byte[] packedWords = StreamUtil.readBytes(stream, wordsPackedLength);
          qEntries[qIndex] = new ClickHandler(name, bufferSize, sizeOffsets, packedWords, alphabet);
        }
        if (name.startsWith("L")) {
          int entryIndex = lCount++;
          byte[] data = StreamUtil.readBytes(stream, entryByteLength);
          lEntries[entryIndex] =
              new PuzzleEntry(name, this, entryLineCount, new String(data, StreamUtil.UTF8));
        }
      } else {
        int remaining = entryByteLength;
        // skip may move fewer bytes than asked, so the loop repeats, and position is advanced by
        // hand because readBytes keys its decoding on it.
        while (remaining > 0) {
          int bytesSkipped = (int) stream.stream.skip(remaining);
          remaining -= bytesSkipped;
          stream.position += bytesSkipped;
        }
      }
    }
  }
}
