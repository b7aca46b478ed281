/*
 * RecyclerView adapter base that keeps a list of items with an optional header at position 0 and
 * an optional footer at the last position. getItemCount adds one for each extra that is present,
 * view types mark the header and footer with fixed values, and click callbacks turn adapter
 * positions back into item indexes by subtracting the header count. Subclasses create and bind the
 * holders.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 头尾视图, 列表项适配器
 */

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {
    public List<T> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public View.OnClickListener footerClickListener;
    public LinearLayout headerView;
    // 默认不启用添加尾视图
    public boolean footerEnabled = false;

    // 添加一项
    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public int getExtraCount() {
        return getHeaderCount() + getFooterCount();
    }

    public int getFooterCount() {
        return footerEnabled ? 1 : 0;
    }

    public final int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 获取列表项总数
     *
     * @return 列表项总数
     */
    @Override
    public int getItemCount() {
        return items.size() + getExtraCount();
    }

    // 添加全部数据，没有数据时，清空
    public final void replaceAll(List<T> datas) {
        items.clear();
        // Null or empty input leaves the list empty, so replaceAll(null) clears the items and
        // still refreshes the view.
        if (datas != null && datas.size() != 0) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    // 添加部分数据
    public final void addAll(List<T> datas) {
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    // 清空数据
    public final void clear() {
        items.clear();
    }

    // 列项被点击
    public final void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // 尾视图中的按钮被点击，外面来用setOnClickListener方法向尾视图的按钮设置点击监听
    public final void setOnClickListener(View.OnClickListener listener) {
        footerClickListener = listener;
    }

    public int getViewType(int position) {
        if (headerView != null && position == 0) {
            // Fixed type for the header slot. It is checked before the footer, so with no items
            // and both extras, position 0 is the header and position 1 the footer.
            return 26214;
        }
        return resolveViewType(position);
    }

    public final int resolveViewType(int type) {
        // 启用了尾视图且列表项超出集合大小一个值，此时为尾视图
        if (footerEnabled && type == getItemCount() - 1) {
            // 此处为某个尾视图提供的固定int值id用于与其它列表项做出区别
            return 39321;
        }
        // Item positions get RecyclerView's default type, which is 0, so all items share one view
        // type unless a subclass overrides getViewType.
        return super.getItemViewType(type);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    public final void bindLongClick(BaseViewHolder2 holder) {
        if (itemClickListener != null) {
            // 为适应复用，先清除点击事件
            holder.itemView.setOnLongClickListener(null);
            // The position is read when the press happens, not at bind time, so it stays correct
            // after items move; with a header, adapter position 3 maps to item index 2.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // 长按事件优先，触发后不需要再触发点击事件
                    itemClickListener.onItemLongClick(v, holder.getAdapterPosition() - getHeaderCount());
                    return true;
                }
            });
        }
    }

    public final void bindClick(BaseViewHolder2 holder) {
        if (itemClickListener != null) {
            //为适应复用，先清除点击事件
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnClickListener(v -> {
                // The listener is attached only if itemClickListener was set before binding, but
                // the field is read at click time, so replacing a set listener affects holders
                // that are already bound.
                itemClickListener.onItemClick(v, holder.getAdapterPosition() - getHeaderCount());
            });
        }
    }

    public final View inflateView(ViewGroup parent, int layoutResId) {
        // Passing attachToRoot false lets RecyclerView add the view itself while still applying
        // the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * 尾视图ViewHolder
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
