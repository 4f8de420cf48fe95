/*
 * Keeps one "L" entry's text, split into newline-ended lines, and on buildGrid turns one line into
 * a Grid. It finds the matching "Q" word pack in the shared index, decodes the word records into
 * answers, clues and slots, then fills and shuffles each word's 14-cell letter row with a Random
 * seeded from the words. Finally it computes an order that lists across words before down words.
 */
package app.preload;

import androidx.activity.LevelLayout;

import text.Alphabet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PuzzleEntry {
  public final PackIndex index;
  public final int[] offsets;
  public final String name;
  public final String data;
  public ClickHandler decoder = null;

  public PuzzleEntry(String entryName, PackIndex packIndex, int lineCount, String fullData) {
    this.name = entryName;
    this.index = packIndex;
    this.data = fullData;
    // offsets[i] is the start of line i; for "ab\ncd\n" with two lines the table is 0, 3, 6, and
    // every counted line must end in '\n'.
    this.offsets = new int[lineCount + 1];
    for (int i = 0; i < lineCount; i++) {
      offsets[i + 1] = fullData.indexOf("\n", offsets[i]) + 1;
    }
  }

  public final Grid buildGrid(int lineIndex) {
    if (decoder == null) {
      // The pack name is the text after the first underscore, so "L_x" looks up "x"; a matching
      // pack must be loaded for decoding below.
      String id = name.substring(1 + name.indexOf("_"));
      int qIndex = 0;
      while (qIndex < index.qCount) {
        if (id.equals(index.qEntries[qIndex].name)) {
          break;
        }
        qIndex++;
      }
      decoder = qIndex < index.qCount ? index.qEntries[qIndex] : null;
    }
    String line = data.substring(offsets[lineIndex], offsets[lineIndex + 1] - 1);
    List<int[]> entries = new ArrayList<>();
    // Each word record is five base-85 digits: a three-digit word index and a two-digit packed position.
    for (int i = 0; i < line.length(); i += 5) {
      int val1 = (line.charAt(i) - 41) + (line.charAt(i + 1) - 41) * 85
          + (line.charAt(i + 2) - 41) * 7225;
      int val2 = (line.charAt(i + 3) - 41) + (line.charAt(i + 4) - 41) * 85;
      entries.add(new int[] {val1, val2 >> 5, (val2 & 31) >> 1, val2 & 1});
    }

    Grid result = new Grid(entries.size());
    for (int i = 0; i < entries.size(); i++) {
      int[] entry = entries.get(i);
      // Word index w stores its answer at string 2w and its clue at 2w + 1.
      result.clues[i] = decoder.decode(2 * entry[0] + 1);
      result.letters[i] = decoder.decode(2 * entry[0]).toUpperCase().toCharArray();
      result.words[i] =
          new Grid.WordSlot(entry[1], entry[2], entry[3], result.letters[i].length);
    }

    for (Grid.WordSlot word : result.words) {
      result.maxRow = Math.max(result.maxRow, word.endRow);
      result.maxCol = Math.max(result.maxCol, word.endCol);
    }
    // Turns the largest end index into a row and column count.
    result.maxRow += 1;
    result.maxCol += 1;

    // The seed depends only on the word count and each first letter's numeric value, so the same
    // line always gets the same fill and shuffle.
    long seed = result.letters.length;
    for (char[] word : result.letters) {
      seed = seed * 16127 + Character.getNumericValue(word[0]);
    }
    result.random.setSeed(seed);
    for (int i = 0; i < result.letters.length; i++) {
      char[] grid = result.cells[i], word = result.letters[i];
      System.arraycopy(word, 0, grid, 0, word.length);
      for (int j = word.length; j < grid.length; j++) {
        grid[j] = Alphabet.letters[Math.abs(result.random.nextInt()) % 26];
      }
      for (int j = 1; j < grid.length; j++) {
        // k is drawn below j, so the swap never leaves cell j in place.
        int k = Math.abs(result.random.nextInt()) % j;
        char temp = grid[j];
        grid[j] = grid[k];
        grid[k] = temp;
      }
      // Try a few random swaps to lower the score of positions that have one.
      for (int j = 0; j < grid.length; j++) {
        int hazard = LevelLayout.sameLetterNeighbours(j, grid);
        if (hazard > 0) {
          for (int tries = 0; tries < 3; tries++) {
            int k = result.random.nextInt(grid.length);
            if (j != k) {
              int before = hazard + LevelLayout.sameLetterNeighbours(k, grid);
              char temp = grid[j];
              grid[j] = grid[k];
              grid[k] = temp;
              int after = LevelLayout.sameLetterNeighbours(j, grid)
                  + LevelLayout.sameLetterNeighbours(k, grid);
              if (before > after) break;
              temp = grid[j];
              grid[j] = grid[k];
              grid[k] = temp;
            }
          }
        }
      }
      result.hasEightLetterWord =
          result.hasEightLetterWord || result.letters[i].length == 8;
    }

    // Insertion sort of word indices: across words come first, ordered by row and then column, and
    // down words by column and then row.
    for (int i = 0; i < result.order.length; i++) result.order[i] = i;
    for (int i = 1; i < result.order.length; i++)
      for (int j = i - 1; j >= 0; j--) {
        int a = result.order[j], b = result.order[j + 1];
        boolean swapNeeded;
        int orientA = result.words[a].orientation(), orientB = result.words[b].orientation();
        if (orientA != orientB) {
          swapNeeded = orientA > orientB;
        } else if (orientA == 0) {
          swapNeeded = result.words[a].row != result.words[b].row
              ? result.words[a].row > result.words[b].row
              : result.words[a].col > result.words[b].col;
        } else {
          swapNeeded = result.words[a].col != result.words[b].col
              ? result.words[a].col > result.words[b].col
              : result.words[a].row > result.words[b].row;
        }
        if (swapNeeded) {
          int temp = result.order[j + 1];
          result.order[j + 1] = result.order[j];
          result.order[j] = temp;
        } else {
          break;
        }
      }
    return result;
  }
}
