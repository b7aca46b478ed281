/*
 * Declares one no-argument callback, onRefresh, for implementers to receive refresh requests.
 */
package app.adapter.listener;

public interface OnRefreshListener {
  void onRefresh();
}
