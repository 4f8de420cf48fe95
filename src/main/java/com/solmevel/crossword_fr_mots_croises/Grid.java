/*
 * Supplies the start page's list of crosswords. The adapter loads the level pack when it is built
 * and takes its item count from the primary entry: one fewer than its number of offsets. It binds
 * each holder with its position as the level index, and each holder also gets the StartPage.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import crosswordlist.CrosswordViewHolder;
import game.DebugFlags;

public final class Grid {

    /** One cell for each line of the pack's primary entry; the position is the level index. */
    public static final class CrosswordListAdapter extends RecyclerView.Adapter<CrosswordViewHolder> {

        public final StartPage page;
        public final int itemCount;

        public CrosswordListAdapter(StartPage page) {
            this.page = page;
            DebugFlags.preloader.load();
            // The count is fixed when the adapter is built; later changes to the pack are not
            // picked up.
            itemCount = DebugFlags.preloader.primary.offsets.length - 1;
        }

        public int getItem(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public CrosswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CrosswordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.crossword_cell, parent, false), page);
        }

        @Override
        public void onBindViewHolder(CrosswordViewHolder holder, int position) {
            holder.bind(getItem(position));
        }
    }
}
