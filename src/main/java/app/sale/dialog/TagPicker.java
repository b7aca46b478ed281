/*
 * Offers a picker of the sale management tags that the current user's roles allow and forwards the
 * chosen index and tag to an ItemActionListener. show builds the tag list and the picker on first
 * use, and later calls reuse both. getTagAt records each choice so refreshPicker can preselect it.
 */
package app.sale.dialog;

import android.content.Context;

import com.syvara.management.R;

import app.lock.list.ListUtils;
import h.i.b.g.c.callback.ItemActionListener;
import app.sale.config.PageData;
import app.util.StringUtils;
import app.util2.UserAuthUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class TagPicker {

    public List<PageData> tags;

    /**
     * Stays at -1 until a choice is made; getTagAt stores the chosen index here.
     */
    public int selectedIndex = -1;

    public OptionsPickerView<PageData> picker;

    public Context context;

    public ItemActionListener listener;

    public TagPicker(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Tags are added in a fixed order and only for roles the user has, so picker indexes refer to
     * this filtered list. For example, with only the second and third roles, index 0 is
     * xiao_tang_key and index 1 is sale_key.
     */
    public final void loadTags() {
        tags = new ArrayList<>();
        PageData _network_sale = new PageData();
        _network_sale.setTagName(StringUtils.getResourceString(R.string.title_sale_management));
        _network_sale.setTagKey("network_sale_key");
        if (UserAuthUtil.hasNetworkSaleRoleCode()){
            tags.add(_network_sale);
        }
        PageData _xiao_tang = new PageData();
        _xiao_tang.setTagName(StringUtils.getResourceString(R.string.title_xiao_tang_management));
        _xiao_tang.setTagKey("xiao_tang_key");
        if (UserAuthUtil.hasXiaoTangRole()){
            tags.add(_xiao_tang);
        }
        PageData _sale = new PageData();
        _sale.setTagName(StringUtils.getResourceString(R.string.title_sale_staff_management));
        _sale.setTagKey("sale_key");
        if (UserAuthUtil.hasSalesRoleCode()){
            tags.add(_sale);
        }
    }

    public void buildPicker() {
        loadTags();
        picker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            PageData tag = getTagAt(options1);
            // 切换类型
            listener.onItemAction(options1, tag);
        }).build();
        refreshPicker();
    }

    /**
     * Returns null for an empty or unset list or a negative index and leaves selectedIndex
     * unchanged; the listener then receives null as the tag.
     */
    public final PageData getTagAt(int options1) {
        PageData tag = null;
        if (ListUtils.isNotEmpty(tags)){
            if (options1 >= 0) {
                selectedIndex = options1;
                tag = tags.get(options1);
            }
        }
        return tag;
    }

    public void show() {
        // tags doubles as the built flag, so the role checks run only on the first show.
        if (tags == null) {
            buildPicker();
        }
        picker.show();
    }

    public final void refreshPicker() {
        // 更新数据
        if (tags != null) {
            picker.setPicker(tags);
            picker.setSelectOptions(selectedIndex);
        } else {
            picker.setPicker(null);
        }
    }
}
