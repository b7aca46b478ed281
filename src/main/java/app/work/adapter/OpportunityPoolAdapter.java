/*
 * Binds Opportunity items for the pool list, where each row can offer reassign and receive
 * actions. The constructor stores mode and registers three clickable child ids, which are reported
 * to the host's child-click listener. convert fills the formatted labels and shows both action
 * buttons only for status 1. In mode 1 it then lets the item's own flags decide the buttons.
 * Outside mode 1 it writes and shows the phone, while mode 1 collapses it.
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
 * @desc 客源池数据适配器
 */
public class OpportunityPoolAdapter extends BaseQuickAdapter<Opportunity, BaseViewHolder> {

    /**模式*/
    public int mode = 1;

    public OpportunityPoolAdapter(int mode) {
        super(R.layout.adapter_opportunity_pool_item);
        this.mode = mode;
        addChildClickViewIds(R.id.reassignment_ipt,//重新分配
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


        // Status 1 enables both actions. For any other status setVisible uses INVISIBLE, so the
        // button row keeps its layout.
        baseViewHolder.setVisible(R.id.reassignment_ipt, item.getOpportunityStatus() == 1);//重新分配
        baseViewHolder.setVisible(R.id.receive_ipt, item.getOpportunityStatus() == 1);//领取
        baseViewHolder.getView(R.id.person_iv)//客源类型为2时显示
                .setVisibility(item.getOpportunityType() == 2 ? View.VISIBLE : View.GONE);
        baseViewHolder.setVisible(R.id.network_ll, item.getCreateUserOrganType() == 2);//网络版
        // Shown only when an expiry exists and the surplus is above 0. A surplus of 0 hides the
        // countdown even though its text was set above.
        baseViewHolder.setVisible(R.id.remaining_info_tv, item.getExpireTime() != null && item.getSurplusTime() > 0);//剩余时间


        // In mode 1 these replace the status rules above: reassign shows only when
        // isShowAllocationBtn is true, and receive only when isShowReceiveBtn is true. For
        // example, a status 2 row with isShowReceiveBtn true shows receive in mode 1 but not in
        // other modes.
        boolean isSubPool = (mode == 1);
        if (isSubPool) {
            baseViewHolder.setGone(R.id.reassignment_ipt, !item.isShowAllocationBtn());//重新分配
            baseViewHolder.setVisible(R.id.receive_ipt, item.isShowReceiveBtn());//领取
        }

        boolean isNotSubPool = (mode != 1);
        if (isNotSubPool) {
            baseViewHolder.setText(R.id.phone_tv, item.getPhone());//电话
        }

        // The phone is collapsed in mode 1 and shown in every other mode, even when its text is
        // empty.
        baseViewHolder.setGone(R.id.phone_tv, !(isNotSubPool));// 模式1： 不显示电话
    }
}
