/*
 * A SwipeRefreshLayout that builds its own full-size BaseRecyclerView child in each constructor
 * and routes the pull-to-refresh gesture to that list's onRefresh callback. Callers set an
 * OnRecyclerScrollListener on the list from getBaseRecyclerView, and that listener then receives
 * both refresh and scroll events.
 */
package com.syvara.core.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public BaseRecyclerView recyclerView;

    /**
     * 初始化
     */
    public final void initRecyclerView() {
        recyclerView = new BaseRecyclerView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
        // refreshListener is a field, so it is initialized before either constructor body runs and
        // is non-null here.
        setOnRefreshListener(refreshListener);
    }

    public BaseSwipeRefreshLayout(Context context) {
        super(context);
        initRecyclerView();
    }

    public BaseRecyclerView getBaseRecyclerView() {
        return recyclerView;
    }

    /**
     * 刷新监听
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The listener is looked up when the refresh fires, so one set after construction is still
        // reached; with none set, the pull does nothing, and clearing the spinner is left to the
        // caller.
        if (recyclerView != null && recyclerView.getOnRecyclerScrollListener() != null) {
            recyclerView.getOnRecyclerScrollListener().onRefresh();
        }
    };

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

}
