/*
 * Shows one crossword cell: bind folds the level's saved status from the page's cache into one of
 * four display states, then sets the one-based number, the status text and the colour. A click
 * passes the adapter position, read at click time, to the page.
 */
package crosswordlist;

import android.view.View;
import android.widget.TextView;

import androidx.activity.LevelLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_fr_mots_croises.R;
import com.solmevel.crossword_fr_mots_croises.StartPage;

/** One cell of the list: the crossword's number and its status. */
public final class CrosswordViewHolder extends RecyclerView.ViewHolder {

    /**
     * Indexed by bind's display state (0 new, 1 solved, 2 reset, 3 locked), so both arrays must
     * keep this order.
     */
    public static final int[] STATUS_TEXTS = {
        R.string.status_new, R.string.status_solved, R.string.status_reset, R.string.status_locked
    };
    public static final int[] STATUS_COLORS = {
        R.color.cell_new, R.color.cell_solved, R.color.cell_reset, R.color.cell_locked
    };

    public final StartPage page;
    public final TextView number;
    public final TextView status;

    public CrosswordViewHolder(View view, StartPage page) {
        super(view);
        this.page = page;
        number = view.findViewById(R.id.cell_number);
        status = view.findViewById(R.id.cell_status);
        view.setOnClickListener(v -> page.onLevelSelected(getBindingAdapterPosition()));
    }

    public void bind(int index) {
        // If columns were 5, index 7 with a stored 0 shows state 3, locked; a stored 6 shows 6 & 3
        // = 2, reset; index 2 with a stored 0 stays 0, new.
        int levelStatus = page.progressStore.cache.levelStatus(index);
        // A level past the first row that was never opened is locked.
        int shown = index >= LevelLayout.columns && levelStatus == 0 ? 3 : levelStatus & 3;
        number.setText(Integer.toString(index + 1));
        status.setText(STATUS_TEXTS[shown]);
        itemView.setBackgroundResource(STATUS_COLORS[shown]);
    }
}
