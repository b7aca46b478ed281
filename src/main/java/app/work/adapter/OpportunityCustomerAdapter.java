/*
 * Binds OpportunityDetail items into RecyclerView rows built from one layout, through the
 * BaseQuickAdapter convert callback. The constructor registers four child views for click
 * dispatch, so the hosting screen handles reassign, details, receive and call taps through the
 * adapter's child-click listener. convert formats the date, source and check-in labels from string
 * resources. It then switches the phone, network badge, type icon, consultant and details views on
 * or off from each item's fields.
 */
package app.work.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.management.R;

import app.opportunity.model.OpportunityDetail;
import app.util.DateUtils;
import app.util.StringUtils;

/**
 * @desc 客源列表
 */
public class OpportunityCustomerAdapter extends BaseQuickAdapter<OpportunityDetail, BaseViewHolder> {

    public int mode = 0;

    public OpportunityCustomerAdapter(int mode) {
        super(R.layout.adapter_opportunity_customer_item);

        this.mode = mode;
        // Only views with these ids forward taps to the child-click listener, so a clickable view
        // added to the layout must also be listed here or its taps go unreported.
        addChildClickViewIds(R.id.reassignment_ipt,//重新分配
                R.id.customer_details,//客源详情
                R.id.receive_ipt,//领取
                R.id.call_iv);//电话

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OpportunityDetail item) {

        String creationDate = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_t, DateUtils.formatDateTime(item.getCreateTime()));
        String creationDate1 = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_s, DateUtils.formatDuration(item.getSurplusTime()));
        String sourceContent = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_l, item.getSourceName());
        String projectName = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_f, item.getProjectName());
        String livingTimeName = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_g, StringUtils.orDashIfEmpty(item.getLivingTimeName()));


        baseViewHolder.setText(R.id.start_date_tv, creationDate);//开始时间
        // The countdown is cleared on every bind, so a recycled row never keeps an earlier item's
        // text.
        baseViewHolder.setText(R.id.remaining_info_tv, "");//剩余倒计时
        baseViewHolder.setText(R.id.state_tv, item.getOpportunityStatusName());//状态
        baseViewHolder.setText(R.id.customer_name_tv, item.getName());//客户名称
        baseViewHolder.setText(R.id.datasource_tv, sourceContent);//数据来源
        baseViewHolder.setText(R.id.member_for_tv, livingTimeName);//入住时间

        // setTextColorRes takes a color resource id, so getStateTextColor must return a resource
        // id, not a packed ARGB value.
        baseViewHolder.setTextColorRes(R.id.state_tv, item.getStateTextColor());//Color = textView.context.getColor(resourceId)
        baseViewHolder.setText(R.id.phone_tv, item.getPhone());//电话

        // setVisible switches between VISIBLE and INVISIBLE, so the badge keeps its space, while
        // setGone on the phone collapses it entirely.
        baseViewHolder.setVisible(R.id.network_ll, item.getCreateUserOrganType() == 2);//网络版
        baseViewHolder.setGone(R.id.phone_tv, StringUtils.isEmpty(item.getPhone()));//电话为空时不显示

        baseViewHolder.getView(R.id.person_iv).setVisibility(item.getOpportunityType() == 2 ? View.VISIBLE : View.GONE);//客源类型为2时显示

        // INVISIBLE rather than GONE keeps the consultant slot's width, so other views in the row
        // do not shift when the name is empty.
        baseViewHolder.getView(R.id.employee_name_tv).setVisibility(StringUtils.isNotEmpty(item.getEmployeeName()) ? View.VISIBLE : View.INVISIBLE);//置业顾问 隐藏

        // Because this is a registered click id, hiding it when isVisiblyReassignment is false
        // also stops its taps, since invisible views receive no clicks.
        baseViewHolder.getView(R.id.customer_details)//客源详情 隐藏
                .setVisibility(item.isVisiblyReassignment() ? View.VISIBLE : View.INVISIBLE);
    }


}
