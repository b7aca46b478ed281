package app.adapter.listener;

/**
 *
 *  A listener interface to get notified when more data should be loaded
 */
public interface OnLoadMoreListener {
  /**
   * Carries no page or position, so any paging state lives with the implementer.
   */
  void onLoadMore();
}
