package app.adapter.listener;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The view type is passed with the position, so span width can depend on the kind of row.
 */
@SuppressWarnings("rawtypes")
public interface SpanSizeLookup {
  /**
   *
   * you can override this method to adjust the span size
   * @param gridLayoutManager
   * @param viewType the viewType
   * @param position
   * @return  span size
   */
  int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
