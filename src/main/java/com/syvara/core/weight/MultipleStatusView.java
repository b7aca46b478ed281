/*
 * Container that shows a content layout and hides children by id. The constructor reads the
 * content layout id and creates an inflater. Once XML inflation finishes, inflateContent adds that
 * layout once, beneath the other children, and makes each child visible unless its id is listed in
 * hiddenViewIds. Detaching from the window removes the empty, loading, error and no-network views,
 * clears the hidden ids, and drops the retry listener and inflater.
 */
package com.syvara.core.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvara.core.R;

import java.util.ArrayList;

public class MultipleStatusView extends RelativeLayout {

    public LayoutInflater inflater;

    public static final RelativeLayout.LayoutParams MATCH_PARENT_PARAMS = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    public View emptyView;
    public View loadingView;
    public View errorView;
    public View noNetworkView;
    public View contentView;

    public OnClickListener retryClickListener;

    /**
     * -1 when the contentView attribute is absent; inflateContent then skips inflation.
     */
    public int contentLayoutId;

    /**
     * 0 means content; inflateContent is the only place in this class that sets it.
     */
    public int viewStatus;

    /**
     * applyVisibility compares each child's id by value; children without an id have View.NO_ID.
     */
    public final ArrayList<Integer> hiddenViewIds = new ArrayList<>();

    public MultipleStatusView(Context context) {
        // Both shorter constructors chain into the three-argument one, so the attribute reading
        // runs exactly once.
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SparseArray<View> viewArray = new SparseArray<>();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView,
                defStyleAttr, 0);
        int emptyViewResId = ta.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.empty_view);
        int errorViewResId = ta.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.error_view);
        int loadingViewResId = ta.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.loading_view);
        int noNetworkViewResId = ta.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.no_network_view);
        contentLayoutId = ta.getResourceId(R.styleable.MultipleStatusView_contentView, -1);
        ta.recycle();

        inflater = LayoutInflater.from(getContext());
    }


    /**
     * Null entries are skipped; an exception stops the loop, so views after the failing one stay
     * attached.
     */
    public final void removeViews(View... views) {
        if (views == null) {
            return;
        }
        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 填充内容
     */
    public final void inflateContent() {
        // 0 表示内容视图
        viewStatus = 0;
        // The content is inflated only once; later calls just reapply visibility. With a null
        // root, the XML root's layout params are ignored and fresh match-parent params apply. Index 0
        // draws it beneath the other children.
        if (contentView == null && contentLayoutId != -1) {
            contentView = inflater.inflate(contentLayoutId, null);
            addView(contentView, 0, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        applyVisibility();
    }

    public final void applyVisibility() {
        // Applied to every current child, including ones not created by this class; children not
        // listed become VISIBLE even if they were hidden before.
        int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            child.setVisibility(hiddenViewIds.contains(child.getId()) ? GONE : VISIBLE);
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any of these fields still null is skipped by removeViews.
        removeViews(emptyView, loadingView, errorView, noNetworkView);
        if (hiddenViewIds != null) {
            hiddenViewIds.clear();
        }
        if (retryClickListener != null) {
            retryClickListener = null;
        }
        inflater = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so content inserted at index 0 sits beneath
        // them.
        inflateContent();
    }

    /**
     * 重试点击监听
     */
    public void setOnRetryClickListener(OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

}
