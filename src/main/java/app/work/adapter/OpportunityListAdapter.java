/*
 * Binds Opportunity items into RecyclerView rows, with mode choosing how the phone and consultant
 * fields appear. The constructor stores mode and registers four clickable child ids, which reach
 * the host through the child-click listener. convert fills the formatted labels for every row and
 * shows the countdown only when an expiry exists and time remains. It then applies the mode rules:
 * mode 1 hides the phone, mode 2 puts the consultant's name and phone in their slots, and any
 * other mode shows the customer's phone when it is present.
 */
package app.work.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.management.R;

import app.opportunity.model.Opportunity;
import app.util.DateUtils;
import app.util.StringUtils;

/**
 * @desc 新的客源池数据适配器
 */
public class OpportunityListAdapter extends BaseQuickAdapter<Opportunity, BaseViewHolder> {

    /**
     * Read on every bind, so changing this public field shows in rows already on screen only after
     * they are bound again, for example through notifyDataSetChanged.
     */
    public int mode = 1;

    public OpportunityListAdapter(int mode) {
        super(R.layout.adapter_opportunity_item);
        this.mode = mode;
        addChildClickViewIds(R.id.reassignment_ipt,//重新分配
                R.id.customer_details,//客源详情
                R.id.receive_ipt,//领取
                R.id.call_iv);//电话

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Opportunity item) {

        String creationDate = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_t, DateUtils.formatDateTime(item.getCreateTime()));
        String creationDate1 = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_s, DateUtils.formatDuration(item.getSurplusTime()));
        String sourceContent = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_l, item.getSourceName());
        String projectName = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_f, item.getProjectName());
        String livingTimeName = StringUtils.formatResourceArgs(R.string.string_opportunity_notify_g, StringUtils.orDashIfEmpty(item.getLivingTimeName()));


        baseViewHolder.setText(R.id.start_date_tv, creationDate);//开始时间
        baseViewHolder.setText(R.id.remaining_info_tv, creationDate1);//剩余倒计时
        baseViewHolder.setText(R.id.state_tv, item.getOpportunityStatusName());//状态
        baseViewHolder.setText(R.id.customer_name_tv, item.getName());//客户名称
        baseViewHolder.setText(R.id.datasource_tv, sourceContent);//数据来源
        baseViewHolder.setText(R.id.member_for_tv, livingTimeName);//入住时间

        baseViewHolder.setTextColorRes(R.id.state_tv, item.getStateTextColor());//Color = textView.context.getColor(resourceId)
        // Both checks must hold: a null expiry, or a surplus of 0 or less, hides the countdown,
        // while an expiry with a surplus of 5 shows it.
        baseViewHolder.setVisible(R.id.remaining_info_tv, item.getExpireTime() != null && item.getSurplusTime() > 0);//剩余时间

        // In mode 1 the phone text is not written, and the phone view is collapsed a few lines
        // below.
        if (mode != 1)
            baseViewHolder.setText(R.id.phone_tv, item.getPhone());//电话

        baseViewHolder.setVisible(R.id.network_ll, item.getCreateUserOrganType() == 2);//网络版
        baseViewHolder.setGone(R.id.phone_tv, !(mode != 1));// 模式1： 不显示电话
        // This later setGone decides phone visibility: collapsed in mode 1 or when the phone is
        // empty, shown otherwise. Mode 2 changes it again below.
        baseViewHolder.setGone(R.id.phone_tv, mode == 1 || StringUtils.isEmpty(item.getPhone()));//电话为空时不显示

        baseViewHolder.getView(R.id.person_iv).setVisibility(item.getOpportunityType() == 2 ? View.VISIBLE : View.GONE);//客源类型为2时显示

        // Mode 2 reuses the phone slot for the consultant's phone, replacing both the customer
        // phone text and the visibility chosen above. INVISIBLE keeps the slot's space when the
        // consultant has no phone.
        if (mode == 2) {
            baseViewHolder.setText(R.id.employee_name_tv, StringUtils.defaultIfEmpty(item.getEmployeeName(), ""));//置业顾问
            baseViewHolder.setText(R.id.phone_tv, StringUtils.defaultIfEmpty(item.getEmployeePhone(), ""));//置业顾问电话
            baseViewHolder.getView(R.id.phone_tv).setVisibility(StringUtils.isNotEmpty(item.getEmployeePhone()) ? View.VISIBLE : View.INVISIBLE);//置业顾问电话 隐藏
        }
        // Runs in every mode, so the consultant view hides whenever the name is empty, even though
        // its text is only set in mode 2.
        baseViewHolder.getView(R.id.employee_name_tv).setVisibility(StringUtils.isNotEmpty(item.getEmployeeName()) ? View.VISIBLE : View.INVISIBLE);//置业顾问 隐藏

        baseViewHolder.getView(R.id.customer_details)//客源详情
                .setVisibility(item.isVisiblyReassignment() ? View.VISIBLE : View.INVISIBLE);
    }
}
