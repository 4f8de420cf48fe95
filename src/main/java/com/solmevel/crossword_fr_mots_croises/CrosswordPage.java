/*
 * Runs one crossword level. onCreate loads the level's grid and builds a cell view for every grid
 * position, one clue row for each word in clue order, and fourteen letter tiles, then selects the
 * first unsolved word. A tile tap goes to tap, which appends that tile's letter to typed; once the
 * word is full, tap either marks it done or clears it, and hint drives tap with the correct next
 * tile. solved records completion in the tracker, unlocks the next level and may arm the rating
 * prompt. refresh repaints everything from done, chosen, typed and used, and runs after every
 * change of choice or input.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.PendingRefresh;

import java.util.Arrays;

import app.preload.Grid;
import data.TrackerManager;
import game.DebugFlags;
import rating.RatingPrompt;
import ui.BaseActivity;
import util.AppFonts;

/** One crossword: the grid of word slots, the clues, and the letter tiles of the chosen word. */
public class CrosswordPage extends BaseActivity {

    public int levelIndex = 0;
    public TrackerManager tracker;
    public Grid grid;
    /** The words filled right; typed is the chosen word's input, used the tiles it took. */
    public boolean[] done;
    public int chosen = 0;
    public String typed = "";
    public final boolean[] used = new boolean[14];
    public TextView[][] cellViews;
    public TextView[] clueViews;
    public final TextView[] tiles = new TextView[14];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossword_page);
        // A negative index selects the bonus level from the secondary set, and solved treats
        // exactly -1 as that level.
        levelIndex = getIntent().getIntExtra("solmevel.levelToStart", 0);
        tracker = TrackerManager.getInstance(this);
        DebugFlags.preloader.load();
        // In this status, low two bits equal to 1 mean solved; solved writes 1, and unlocking a
        // level writes 4.
        int status = tracker.cache.levelStatus(levelIndex);
        // The generated level keeps its line above the low four bits of its status.
        grid = levelIndex >= 0 ? DebugFlags.preloader.primary.buildGrid(levelIndex)
                : DebugFlags.preloader.secondary.buildGrid(status >> 4);
        done = new boolean[grid.letters.length];
        // A solved level (answers kept) shows them.
        Arrays.fill(done, (status & 3) == 1 || DebugFlags.autoSolve);

        ((TextView) findViewById(R.id.crossword_title)).setText(levelIndex >= 0
                ? getString(R.string.crossword_title, levelIndex + 1) : getString(R.string.crossword_bonus));
        // The grid takes at most the width and half the height.
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // The cell size is the smallest of 40dp, the width less 16dp shared over the columns, and
        // half the height shared over the rows. For example, with 1080x2000 px at density 2.75 and
        // a 10x10 grid: 110, (1080-44)/10=103 and 2000/2/10=100, so the size is 100 px.
        int size = Math.min(dp(40), Math.min((screen.widthPixels - dp(16)) / grid.maxCol,
                screen.heightPixels / 2 / grid.maxRow));
        GridLayout gridView = findViewById(R.id.crossword_grid);
        gridView.setColumnCount(grid.maxCol);
        cellViews = new TextView[grid.maxRow][grid.maxCol];
        // Every grid position gets a view, including positions no word covers; refresh leaves
        // those blank and transparent.
        for (TextView[] row : cellViews) for (int c = 0; c < row.length; c++) row[c] = box(gridView, size);
        LinearLayout clueList = findViewById(R.id.crossword_clues);
        clueViews = new TextView[grid.letters.length];
        // Clues are numbered by their position in grid.order, but clueViews is indexed by word, so
        // refresh can reach a clue by its word index.
        for (int k = 0; k < grid.order.length; k++) {
            int w = grid.order[k];
            TextView clue = new TextView(this);
            clue.setText((k + 1) + ". " + (grid.words[w].orientation() == 0 ? "→ " : "↓ ")
                    + grid.clues[w] + " (" + grid.letters[w].length + ")");
            clue.setTextColor(getColor(R.color.cw_text));
            clue.setTextSize(16);
            clue.setPadding(dp(4), dp(4), dp(4), dp(4));
            // w is a fresh local on each pass, so each clue's listener selects its own word.
            clue.setOnClickListener(v -> choose(w));
            clueList.addView(clueViews[w] = clue);
        }
        GridLayout tileView = findViewById(R.id.crossword_tiles);
        for (int j = 0; j < tiles.length; j++) {
            // The lambda needs an effectively final copy of j.
            int tile = j;
            tiles[j] = box(tileView, dp(44));
            tiles[j].setOnClickListener(v -> tap(tile));
        }
        View hint = findViewById(R.id.crossword_hint);
        hint.setVisibility(DebugFlags.hintsEnabled ? View.VISIBLE : View.GONE);
        hint.setOnClickListener(v -> hint());

        // With autoSolve on, done was already filled above, and here the level is also recorded as
        // solved unless it already was.
        if (DebugFlags.autoSolve && (status & 3) != 1) solved();
        // If every word is done, nextWord returns chosen, which is still 0 at this point.
        choose(nextWord());
    }

    public int dp(int value) {
        // Rounds to whole pixels; for example, 40dp at density 2.75 gives 110 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public TextView box(GridLayout parent, int size) {
        TextView view = new TextView(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Size minus 2, plus the 1 px margin on each side, makes each box take exactly size pixels
        // in the grid.
        params.width = params.height = size - 2;
        params.setMargins(1, 1, 1, 1);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(AppFonts.get(this).typeface);
        // The letter height is 55% of the box in pixels, so text scales with the cell size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.55f);
        view.setTextColor(getColor(R.color.crossword_ink));
        parent.addView(view, params);
        return view;
    }

    /** The first word in clue order that is not yet right, or the chosen one when all are. */
    public int nextWord() {
        for (int w : grid.order) if (!done[w]) return w;
        return chosen;
    }

    public void choose(int word) {
        chosen = word;
        typed = "";
        // Choosing a word also drops its input and frees every tile; tap and hint call this on the
        // same word to clear a wrong attempt.
        Arrays.fill(used, false);
        refresh();
    }

    /** Types the tile's letter into the chosen word; a full word stays if right, else is cleared. */
    public void tap(int tile) {
        // Taps on a solved word or on a tile already used are ignored.
        if (done[chosen] || used[tile]) return;
        used[tile] = true;
        // Row chosen of grid.cells holds the letter on each tile for that word, so tile j types
        // cells[chosen][j].
        typed += grid.cells[chosen][tile];
        if (typed.length() < grid.letters[chosen].length) {
            refresh();
            return;
        }
        // A wrong full word leaves done false, and choose(chosen) below clears typed and frees the
        // tiles.
        done[chosen] = typed.equals(new String(grid.letters[chosen]));
        boolean all = true;
        for (boolean d : done) all &= d;
        if (all) solved();
        // A right word moves on to the next unsolved one; a wrong one stays chosen but is emptied.
        choose(done[chosen] ? nextWord() : chosen);
    }

    /** Fills the next letter of the chosen word, first clearing a wrong start. */
    public void hint() {
        if (done[chosen]) return;
        String answer = new String(grid.letters[chosen]);
        // If typed no longer starts the answer, clearing it makes the hint begin from the first
        // letter.
        if (!answer.startsWith(typed)) choose(chosen);
        int j = 0;
        while (used[j] || grid.cells[chosen][j] != answer.charAt(typed.length())) j++;
        tap(j);
    }

    /** Marks the level solved, opens the next one and counts it. */
    public void solved() {
        // The bonus level keeps its bits above the low four and sets them to 1; for example, a
        // stored 0x35 becomes 0x31. Other levels simply store 1.
        int status = levelIndex == -1 ? (tracker.cache.levelStatus(-1) & ~15) | 1 : 1;
        tracker.cache.putInt(levelIndex, status);
        tracker.putIntCache(levelIndex, status);
        int next = levelIndex + 1;
        // offsets.length - 1 is the level count, as in CrosswordListAdapter, so the next level is
        // unlocked only if it exists and still has status 0.
        if (levelIndex >= 0 && next < DebugFlags.preloader.primary.offsets.length - 1
                && tracker.cache.levelStatus(next) == 0) {
            tracker.cache.putInt(next, 4);
            tracker.putIntCache(next, 4);
            // The start page rebinds this cell when it shows again.
            if (PendingRefresh.count < 10) PendingRefresh.indices[PendingRefresh.count++] = next;
        }
        // cCG holds the solve count as a string. When a numeric cNR is set and the count reaches
        // it, and cRD is not "Y", the rating prompt gets mode 1; for example, with cNR "5" this
        // happens on the fifth solve.
        int count = tracker.getInt("cCG", 0) + 1;
        tracker.putString("cCG", Integer.toString(count));
        String rateAt = tracker.getString("cNR");
        if (rateAt != null && count >= Integer.parseInt(rateAt) && !"Y".equals(tracker.getString("cRD"))) {
            if (RatingPrompt.instance == null) RatingPrompt.instance = new RatingPrompt();
            RatingPrompt.instance.mode = 1;
        }
        ((TextView) findViewById(R.id.crossword_title)).setText(R.string.crossword_solved);
    }

    public void refresh() {
        // Clearing every cell first keeps positions outside all words blank.
        for (TextView[] row : cellViews) {
            for (TextView cell : row) {
                cell.setText("");
                cell.setBackgroundColor(0);
            }
        }
        // Unsolved words are painted first, then solved ones, then the chosen word last. Where
        // words cross, the later colour wins, and a solved word's letters stay in cells that the
        // chosen word's shorter input does not reach.
        for (int w = 0; w < done.length; w++) if (!done[w]) paint(w, R.color.crossword_cell_empty, "");
        for (int w = 0; w < done.length; w++) if (done[w]) paint(w, R.color.crossword_cell_filled, "");
        paint(chosen, R.color.crossword_cell_chosen, typed);
        for (int w = 0; w < done.length; w++) {
            clueViews[w].setBackgroundColor(w == chosen ? getColor(R.color.crossword_clue_chosen) : 0);
            clueViews[w].setAlpha(done[w] ? 0.6f : 1f);
        }
        for (int j = 0; j < tiles.length; j++) {
            // Tiles are greyed and disabled once used, or all of them when the chosen word is
            // already right.
            boolean off = used[j] || done[chosen];
            tiles[j].setText(String.valueOf(grid.cells[chosen][j]));
            tiles[j].setBackgroundColor(getColor(off ? R.color.crossword_tile_used : R.color.crossword_tile));
            tiles[j].setEnabled(!off);
        }
    }

    /** Colours a word's cells; they show its letters when it is right, else the text given. */
    public void paint(int word, int color, String text) {
        Grid.WordSlot slot = grid.words[word];
        int down = slot.orientation();
        // A right word always shows its answer, whatever text is passed in.
        if (done[word]) text = new String(grid.letters[word]);
        for (int i = 0; i < grid.letters[word].length; i++) {
            // Orientation 0 runs across (column grows) and 1 runs down (row grows); for example, a
            // down word at row 2, column 3 puts letter 1 at row 3, column 3.
            TextView cell = cellViews[slot.row + down * i][slot.col + (1 - down) * i];
            cell.setBackgroundColor(getColor(color));
            // Cells past the end of text keep any letter an earlier paint set.
            if (i < text.length()) cell.setText(String.valueOf(text.charAt(i)));
        }
    }
}
