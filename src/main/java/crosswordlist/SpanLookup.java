package crosswordlist;

import androidx.recyclerview.widget.GridLayoutManager;

/** One span for each of the list's cells. */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final int itemCount;

    public SpanLookup(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
