/*
 * Base RecyclerView holder for items of type T. Subclasses override bind to fill their views,
 * owners can hand in a click listener to keep, and emptyIfNull turns null text into an empty
 * string.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础viewHolder
 */

public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {
    public View.OnClickListener clickListener;

    public BaseViewHolder2(View itemView) {

        super(itemView);
    }

    /** Shows the item in this holder's views. */
    public void bind(T item) {
    }

    public final void setViewOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String emptyIfNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
