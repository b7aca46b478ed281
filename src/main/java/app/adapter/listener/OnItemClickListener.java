package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The adapter arrives as a raw type, so any item access through it is unchecked.
 */
public interface OnItemClickListener {
    /**
     * callback method to be invoked when an item in this Adapter has been clicked
     *
     * @param baseQuickAdapter
     * @param view             The itemView within the Adapter that was clicked (this will be a view provided by the adapter)
     * @param position         The position of the view in the adapter.
     */
    void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
