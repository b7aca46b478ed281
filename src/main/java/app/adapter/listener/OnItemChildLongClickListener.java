package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Same arguments as the child click listener, but with a raw adapter. The result reports whether
 * the long click was consumed.
 */
public interface OnItemChildLongClickListener {

  /**
   * Callback method to be invoked when an item in this ViewGroup has been clicked.
   *
   * @param baseQuickAdapter BaseQuickAdapter
   * @param view             The view whihin the ViewGroup that was long clicked
   * @param position         The position of the view int the adapter
   * @return true if the callback consumed the long click ,false otherwise
   */
  boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
