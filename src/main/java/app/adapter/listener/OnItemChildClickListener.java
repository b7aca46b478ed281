package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Unlike the item listeners, this one takes the adapter with wildcard types rather than the raw
 * type.
 */
public interface OnItemChildClickListener {

  /**
   * Callback method to be invoked when an item in this ViewGroup has been clicked.
   *
   * @param baseQuickAdapter BaseQuickAdapter
   * @param view             The view whihin the ViewGroup that was clicked
   * @param position         The position of the view int the adapter
   */
   void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position);
}
