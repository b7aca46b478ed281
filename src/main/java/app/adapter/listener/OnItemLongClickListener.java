package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The return value reports whether the long click was consumed. The adapter arrives as a raw type,
 * so item access through it is unchecked.
 */
public interface OnItemLongClickListener {
  /**
   * callback method to be invoked when an item in this RecyclerView has been clicked and held
   *
   * @param baseQuickAdapter
   * @param view             The itemView within the Adapter that was clicked (this will be a view
   *                         provided by the adapter)
   * @param position         The position of the view in the adapter.
   * @return true if the callback consumed the long click ,false otherwise.
   */
  boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
