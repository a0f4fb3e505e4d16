/*
 * A scroll listener that compares the first and last visible adapter positions before and after
 * each scroll. It reports, one position per callback, each item that entered or left the top and
 * bottom edges. The first onScrolled only records the positions, with -1 meaning not yet recorded,
 * and later calls report changes and then update them. An optional top button is shown whenever
 * the list can still scroll up.
 */
package com.zalrivia.shared.ui.util;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPositionTracker extends RecyclerView.OnScrollListener {

    public final PositionListener listener;

    public final LinearLayoutManager layoutManager;

    /**
     * This holds -1 until the first onScrolled call records a real position, and the same holds
     * for lastVisiblePosition.
     */
    public int firstVisiblePosition;

    public int lastVisiblePosition;

    public ImageView topButton;

    public interface PositionListener {

        void onBottomItemEntered(int position);

        void onBottomItemExited(int position);

        void onTopItemEntered(int position);

        void onTopItemExited(int position);

    }

    public ScrollPositionTracker(LinearLayoutManager layoutManager, ImageView topButton, PositionListener listener) {

        this.listener = listener;

        this.firstVisiblePosition = -1;

        this.lastVisiblePosition = -1;

        this.layoutManager = layoutManager;

        this.topButton = topButton;

    }

    public ScrollPositionTracker(LinearLayoutManager linearLayoutManager, PositionListener positionListener) {

        this.listener = positionListener;

        this.firstVisiblePosition = -1;

        this.lastVisiblePosition = -1;

        this.layoutManager = linearLayoutManager;

    }

    @Override

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        ImageView imageView = topButton;

        if(imageView != null) {

            // canScrollVertically(-1) is true while the list is not at its top.
            if(recyclerView.canScrollVertically(-1)) {

                imageView.setVisibility(View.VISIBLE);

            } else {

                imageView.setVisibility(View.GONE);

            }

        }

        LinearLayoutManager linearLayoutManager = layoutManager;

        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        // Events are reported only once a previous pair of positions exists. Otherwise the
        // positions are just recorded at the end.
        if(this.firstVisiblePosition != -1 && this.lastVisiblePosition != -1) {

            PositionListener positionListener = this.listener;

            // Scrolled up at the top edge. For example, going from first 5 to 2 gives offsets 1 to
            // 3, which report 4, 3 and 2 as entered.
            if(firstVisible < this.firstVisiblePosition) {

                if(this.firstVisiblePosition - firstVisible > 1) {

                    for(int offset = 1; offset < (this.firstVisiblePosition - firstVisible) + 1; offset++) {

                        positionListener.onTopItemEntered(this.firstVisiblePosition - offset);

                    }

                } else {

                    positionListener.onTopItemEntered(firstVisible);

                }

                this.firstVisiblePosition = firstVisible;

            } else if(firstVisible > this.firstVisiblePosition) {

                // Scrolled down at the top edge. For example, going from first 2 to 5 gives
                // offsets 3, 2 and 1, which report 2, 3 and 4 as exited.
                if(firstVisible - this.firstVisiblePosition > 1) {

                    for(int offset = firstVisible - this.firstVisiblePosition; offset > 0; offset--) {

                        positionListener.onTopItemExited(firstVisible - offset);

                    }

                } else {

                    positionListener.onTopItemExited(this.firstVisiblePosition);

                }

                this.firstVisiblePosition = firstVisible;

            }

            // Bottom edge moved down. For example, going from last 10 to 13 reports 11, 12 and 13
            // as entered.
            if(lastVisible > this.lastVisiblePosition) {

                if(lastVisible - this.lastVisiblePosition > 1) {

                    for(int offset = 1; offset < (lastVisible - this.lastVisiblePosition) + 1; offset++) {

                        positionListener.onBottomItemEntered(this.lastVisiblePosition + offset);

                    }

                } else {

                    positionListener.onBottomItemEntered(lastVisible);

                }

                this.lastVisiblePosition = lastVisible;

            } else if(lastVisible < this.lastVisiblePosition) {

                // Bottom edge moved up. For example, going from last 13 to 10 runs offsets 0 to 2,
                // which report 13, 12 and 11 as exited, while 10 stays visible.
                if(this.lastVisiblePosition - lastVisible > 1) {

                    for(int offset = 0; offset < this.lastVisiblePosition - lastVisible; offset++) {

                        positionListener.onBottomItemExited(this.lastVisiblePosition - offset);

                    }

                } else {

                    positionListener.onBottomItemExited(this.lastVisiblePosition);

                }

                this.lastVisiblePosition = lastVisible;

            }

            return;

        }

        // This is the first call, so it only seeds the positions that later calls compare against.
        this.firstVisiblePosition = firstVisible;

        this.lastVisiblePosition = lastVisible;

    }

}
