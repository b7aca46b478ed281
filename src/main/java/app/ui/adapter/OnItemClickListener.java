/*
 * Callback pair for item clicks and long presses, given the item's index.
 */
package app.ui.adapter;

import android.view.View;

/**
 * 列项点击监听
 */

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
