package scroll;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls the list back to its top. */
public final class ScrollHelper {

    public final RecyclerView recyclerView;

    public ScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** How far the list is scrolled down. */
    public int getTopOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }
}
