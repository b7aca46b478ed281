/*
 * Binds each PriceFilterItem to a row inflated from item_tag_layout, setting one TextView's text,
 * background and text color.
 */
package app.roomstate.adapter;

import app.housing.filter.PriceFilterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * info: 拉伸标签适配器
 **/
public class TagAdapter extends BaseQuickAdapter<PriceFilterItem, BaseViewHolder> {
	public TagAdapter() {
		super(R.layout.item_tag_layout);
	}

	@Override
	public void convert(BaseViewHolder helper, PriceFilterItem item) {
		helper.setText(R.id.textView, item.getValue());
		// Passed to setBackgroundResource, so this value must be a resource id, not a color int.
		helper.setBackgroundResource(R.id.textView, item.getBackgroundColor());
		helper.setTextColorRes(R.id.textView, item.getTextColor());
	}
}
