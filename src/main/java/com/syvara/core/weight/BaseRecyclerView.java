/*
 * A RecyclerView that forwards scroll events to a single OnRecyclerScrollListener. Each
 * constructor calls initView, which registers the internal scrollListener and installs a
 * LinearLayoutManager. When scrolling comes to rest, dispatchVisibleRange reports onScrollIdle,
 * then the visible position range, then onReachBottom if the last visible position is the final
 * item. The start of a drag is reported as onDragging. While no listener is set, nothing is
 * reported.
 */
package com.syvara.core.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BaseRecyclerView extends RecyclerView {

    /**
     * Single receiver for every callback; while it is null, idle, range, bottom and drag events
     * are all dropped.
     */
    public OnRecyclerScrollListener onRecyclerScrollListener;

    /**
     * Field initializers run before the constructor body, so scrollListener already exists when
     * this registers it; being final, subclasses cannot change what runs during construction.
     */
    public final void initView() {
        // 滚动监听器
        addOnScrollListener(scrollListener);
        // Callers may replace this; the range logic below handles LinearLayoutManager
        // (GridLayoutManager extends it) and StaggeredGridLayoutManager, and reports 0..0 for any
        // other manager.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Called on each transition to SCROLL_STATE_IDLE and may also be called directly; onScrollIdle
     * is sent before the null-manager and empty-list checks, so it arrives even when no range
     * follows.
     */
    public final void dispatchVisibleRange() {
        if (onRecyclerScrollListener != null) {
            onRecyclerScrollListener.onScrollIdle();
            LayoutManager lm = getLayoutManager();
            if (lm == null) {
                return;
            }
            int firstVisibleItem = 0;
            int lastVisibleItem = 0;
            // When lm.getItemCount() is not positive, only onScrollIdle is reported.
            if (lm.getItemCount() <= 0) {
                return;
            }
            if (lm instanceof LinearLayoutManager) {
                // These return RecyclerView.NO_POSITION (-1) when nothing is visible, and that
                // value is passed on unchanged.
                firstVisibleItem = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                // The smallest first position and the largest last position across all spans are used.
                int[] start = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
                int[] end = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
                if (start.length > 0 && end.length > 0) {
                    firstVisibleItem = start[0];
                    lastVisibleItem = end[0];
                    for (int p : start) {
                        // Negative entries are spans with no visible item and are skipped; e.g.
                        // start {-1, 5, 3} gives 5 and then 3, because a negative seed is always
                        // replaced.
                        if (p >= 0 && (firstVisibleItem < 0 || p < firstVisibleItem)) {
                            firstVisibleItem = p;
                        }
                    }
                    // End positions need no negative check, since any real position beats -1; e.g.
                    // end {7, 9, -1} gives 9.
                    for (int p : end) {
                        if (p > lastVisibleItem) {
                            lastVisibleItem = p;
                        }
                    }
                }
            }
            onRecyclerScrollListener.onVisibleRange(firstVisibleItem, lastVisibleItem);
            // This fires on every idle stop that ends at the last position, so it can repeat. For
            // example, with lm.getItemCount() of 20 it fires when lastVisibleItem is 19.
            if (lm.getItemCount() - 1 == lastVisibleItem) {// 滚动到底部
                onRecyclerScrollListener.onReachBottom();
            }
        }
    }

    public OnRecyclerScrollListener getOnRecyclerScrollListener() {
        return onRecyclerScrollListener;
    }

    public void setOnRecyclerScrollListener(OnRecyclerScrollListener scrollListener) {
        this.onRecyclerScrollListener = scrollListener;
    }

    public BaseRecyclerView(Context context) {
        super(context);
        initView();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 滑动监听
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Only idle and dragging are handled; SCROLL_STATE_SETTLING is ignored, so a fling is
        // reported once, when it stops.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (null != onRecyclerScrollListener) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        dispatchVisibleRange();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (null != onRecyclerScrollListener) {
                            onRecyclerScrollListener.onDragging();
                        }
                        break;
                }
            }
        }

        // Per-frame deltas are not forwarded to the listener.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滚动中
        }
    };

    /**
     * onRefresh is never called by this class; BaseSwipeRefreshLayout calls it when the user pulls
     * to refresh.
     */
    public interface OnRecyclerScrollListener {

        /**
         * 刷新监听·
         */
        void onRefresh();

        /**
         * 滚动状态变化
         */
        void onScrollIdle();

        /**
         * 滚动可见索引范围
         *
         * @param fromIndex
         * @param toIndex
         */
        void onVisibleRange(int fromIndex, int toIndex);

        /**
         * 滚动到底部
         */
        void onReachBottom();

        /**
         * 滑动中监听
         */
        void onDragging();
    }

}
