/*
 * Holds one built puzzle: for each word its letters, clue, slot and a 14-cell row of letters, plus
 * a display order, the grid bounds and a Random that the builder seeds.
 */
package app.preload;

import java.lang.reflect.Array;
import java.util.Random;

public final class Grid {
  public static final class WordSlot {
    public final int row, col, endRow, endCol;
    /**
     * Direction 0 runs along a row and 1 down a column; for example (2, 3, 1, 4) ends at row 5,
     * column 3.
     */
    public WordSlot(int startRow, int startCol, int direction, int length) {
      this.row = startRow;
      this.col = startCol;
      this.endRow = startRow + direction * (length - 1);
      this.endCol = startCol + (1 - direction) * (length - 1);
    }
    /**
     * A one-letter slot has equal start and end rows and counts as 0.
     */
    public final int orientation() { return row == endRow ? 0 : 1; }
  }

  public static final int[] LIMITS = new int[39];

  public final char[][] letters;
  public final String[] clues;
  public final WordSlot[] words;
  public final char[][] cells;
  public final int[] order;
  public final Random random;
  public boolean hasEightLetterWord = false;
  public int maxRow = 0, maxCol = 0;

  public Grid(int wordCount) {
    this.letters = new char[wordCount][];
    this.clues = new String[wordCount];
    this.words = new WordSlot[wordCount];
    // Each word gets a fixed 14-cell row, so no word may exceed 14 letters.
    this.cells = (char[][]) Array.newInstance(char.class, wordCount, 14);
    this.order = new int[wordCount];
    this.random = new Random();
  }
}
