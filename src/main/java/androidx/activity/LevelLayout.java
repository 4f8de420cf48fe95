package androidx.activity;

public final class LevelLayout {

    /** Columns of the crossword list, from R.integer.start_page_cols. */
    public static int columns = 3;

    /** How many neighbours of tile j carry the same letter. */
    public static int sameLetterNeighbours(int j, char[] tiles) {
        int score = 0;
        if (j > 0 && tiles[j - 1] == tiles[j]) score++;
        if (j + 1 < tiles.length && tiles[j + 1] == tiles[j]) score++;
        return score;
    }
}
