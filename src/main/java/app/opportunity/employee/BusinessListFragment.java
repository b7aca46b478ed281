/*
 * Shows one paged list of opportunities whose query tab, request URL and row adapter are all
 * chosen from businessType, which newInstance sets once. The base list fragment gets its request
 * body from createParam, which copies the current filter onto a parameter for that tab.
 * refreshPage reloads the list after setFilter or a WebStateEvent. Tapping a row opens a web
 * detail page and remembers the row, so a later WebStateEvent can patch that one row in place
 * until the next successful load clears it. A handler tick, started in initView and stopped in
 * onDestroyView, redraws the rows every 60 seconds.
 */
package app.opportunity.employee;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.management.R;
import com.syvara.management.data.bean.MenuListBean;
import com.google.gson.reflect.TypeToken;
import com.syvara.core.app.net.base.DataList;

import app.base2.BaseListFragment2;
import app.base2.BaseFragment2.BaseMessageHandler;
import app.work.adapter.OpportunityListAdapter;
import app.work.adapter.OpportunityPoolAdapter;
import opportunity.api.OpportunityApi;
import business.event.WebStateEvent;
import business.listener.TabListener;
import app.opportunity.model.Opportunity;
import app.opportunity.model.OpportunityExpiry;
import opportunity.model.OpportunityFilterParam;
import opportunity.model.OpportunityListParam2;
import app.util2.AppNavigator;
import app.util2.UserAuthUtil;
import app.log.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessListFragment extends BaseListFragment2<Opportunity> {

    /**
     * Host callback; while it is null the distribute, receive and reassign buttons do nothing and
     * load totals are not reported.
     */
    public TabListener listener;
    /**
     * Created in initView; scheduleRefresh and onDestroyView use it without a null check, so
     * neither may run before initView.
     */
    public BaseMessageHandler handler;
    /**
     * Null until setFilter is called; while null, only the tab goes into the query.
     */
    public OpportunityFilterParam filter;
    public int businessType = 1;
    public int tabIndex;
    /**
     * Adapter index of the row last opened in the web page, or -1 for none; refreshItem reads it,
     * and onRefreshSuccess resets it because a reload can move rows.
     */
    public int selectedPosition = -1;

    /**
     * Any businessType other than 1, 2 or 3 leaves tabIndex at its default of 0; for example
     * newInstance(3) queries tab 1, and getUrl picks the management list URL.
     */
    public static BusinessListFragment newInstance(int businessType) {
        BusinessListFragment fragment = new BusinessListFragment();
        fragment.businessType = businessType;
        // maps the list type to the tab sent with the query
        switch (businessType) {
            case 1:
                fragment.tabIndex = 3;
                break;
            case 3:
                fragment.tabIndex = 1;
                break;
            case 2:
                fragment.tabIndex = 2;
                break;
        }
        return fragment;
    }

    /**
     * Builds a new parameter object on every call, so a changed filter takes effect on the next
     * load; the sort rule is set only when one was chosen, leaving the parameter's own default
     * otherwise.
     */
    public final OpportunityListParam2 buildQueryParams() {
        OpportunityListParam2 params = new OpportunityListParam2();
        params.setTab(tabIndex);

        if (null != filter) {
            params.setCreateUserOrganType(filter.getSelectNetwork());
            params.setClienteleName(filter.getName());
            params.setClientelePhone(filter.getPhone());
            params.setOpportunityCreateFrom(filter.getStartTime());
            params.setOpportunityCreateTo(filter.getEndTime());
            params.setLikeEmployeeName(filter.getFollowUser());
            params.setOpportunitySources(filter.getSelectChannelList());
            if (filter.getSelectSort() != null) {
                params.setOpportunitySortRule(filter.getSelectSort());
            }

            params.setStatusList(filter.getSelectStateList());
        }
        return params;
    }

    @Override
    public OpportunityListParam2 createParam() {
        return buildQueryParams();
    }

    /**
     * Each of the three button handlers below does nothing without a listener; with one, it
     * records a tracking event tagged with businessType and passes a new fragment keyed by the
     * opportunity key to the host through onFragmentSelected.
     */
    public final void onDistribute(Opportunity taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "business_distribute Type=" + businessType);
            Fragment fragment = BusinessEmployeeFragment.Factory.newInstance(taskFileVo.getOpportunityKey());
            listener.onFragmentSelected(fragment);
        }
    }

    public final void onReceive(Opportunity taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "business_receiver Type=" + businessType);
            Fragment fragment = EmployeeAlertFragment.Companion.newInstance(taskFileVo.getOpportunityKey());
            listener.onFragmentSelected(fragment);
        }
    }

    public final void onReassign(Opportunity taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "handleReassignment Type=" + businessType);
            Fragment fragment = BusinessEmployeeFragment2.Companion.newInstance(taskFileVo.getOpportunityKey());
            listener.onFragmentSelected(fragment);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position, Opportunity opportunity) {
        if (null != view) {
            if (view.getId() == R.id.reassignment_ipt) {
                this.onDistribute(opportunity);
            } else if (view.getId() == R.id.receive_ipt) {
                this.onReceive(opportunity);
            } else if (view.getId() == R.id.customer_details) {
                this.onReassign(opportunity);
            } else if (view.getId() == R.id.call_iv) {
                trackEvent(opportunity.getPhone(), "business_call_phone Type=" + businessType);
                callPhone(opportunity.getPhone());
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position, Opportunity item) {
        super.onItemClick(adapter, view, position, item);
        // The detail page address comes from the user's menu permissions, not from the row, so
        // without that menu entry or with an empty link the user gets a toast and selectedPosition
        // stays unchanged.
        MenuListBean menuListBean = UserAuthUtil.INSTANCE.findOpportunityDetailMenu();

        trackEvent(item.getName(), "click_business_details");
        if (null != menuListBean && !TextUtils.isEmpty(menuListBean.getLinkUrl())) {
            // Recorded before opening the page so that a later WebStateEvent can be applied to
            // this row by refreshItem.
            selectedPosition = position;
            String url = UserAuthUtil.INSTANCE.buildUrlWithKey(menuListBean.getLinkUrl(), item.getOpportunityKey());
            AppNavigator.openWebPage(url);
        } else {
            showToastRes(R.string.menu_items_not_found);
        }
    }

    /**
     * Does nothing until both adapter and refreshLayout exist; a resumed fragment reloads through
     * the layout's autoRefresh, and a fragment that is not resumed calls refreshData directly.
     */
    public void refreshPage() {
        if (null != adapter && null != refreshLayout) {
            if (isResumed()) {
                refreshLayout.autoRefresh();
            } else {
                refreshData();
            }
        }
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the filter before refreshing, because the reload reads it through createParam.
     */
    public void setFilter(OpportunityFilterParam filter) {
        this.filter = filter;
        this.refreshPage();
    }

    /**
     * Posts a runnable that sends an empty message to the handler after 60000 ms; handleMessage
     * calls this method again, so the cycle repeats every minute until onDestroyView clears the
     * handler's queue.
     */
    public final void scheduleRefresh() {
        handler.postDelayed(() ->
                handler.obtainMessage().sendToTarget(), 60000L);
    }

    @Override
    public BaseQuickAdapter<Opportunity, BaseViewHolder> createAdapter() {
        return businessType == 1 ? new OpportunityPoolAdapter(businessType) : new OpportunityListAdapter(businessType);
    }

    /**
     * Sticky, so an event posted before this fragment subscribed is still delivered to it on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventRefreshPage(WebStateEvent event) {
        // A targeted event reloads only the type 3 list; any other event reloads every list. The
        // row patch below runs in both cases.
        if (event.isOnlyRefreshMe()) {
            if (businessType == 3) {
                refreshPage();
            }
        } else {
            refreshPage();
        }
        if (event.getWebStateVo() != null) {
            this.refreshItem(event.getWebStateVo().getData());
        }
        LogUtil.i(BusinessListFragment.class.getSimpleName(), "eventRefreshPage");
    }

    /**
     * Patches the remembered row instead of waiting for a reload, and only when the payload's
     * opportunity key matches that row's key. Example: row 4 has status 1 and the payload has
     * status 2 for the same key; status and status name are copied, isChanged becomes true, and
     * only position 4 is redrawn. When nothing differs, no redraw happens.
     */
    public final void refreshItem(OpportunityExpiry itemData) {
        if (itemData == null || selectedPosition == -1) {
            return;
        }

        Opportunity existing = adapter.getData().get(selectedPosition);
        if (!existing.getOpportunityKey().equals(itemData.getOpportunityKey())) {
            return;
        }

        boolean isChanged = false;

        if (!existing.getLivingTimeName().equals(itemData.getLivingTimeName())
        ) {
            existing.setLivingTimeName(itemData.getLivingTimeName());
            isChanged = true;
        }

        // The expiry is replaced only when the row already has one; a row whose expire time is
        // null keeps it null.
        if (existing.getExpireTime() != null && !existing.getExpireTime().equals(itemData.getExpireDate())) {
            existing.setExpireTime(itemData.getExpireDate());
            isChanged = true;
        }

        if (existing.getOpportunityStatus() != itemData.getOpportunityStatus()) {
            existing.setOpportunityStatus(itemData.getOpportunityStatus());
            existing.setOpportunityStatusName(itemData.getOpportunityStatusName());
            isChanged = true;
        }

        if (isChanged) {
            adapter.notifyItemChanged(selectedPosition);
        }
    }
    @Override
    public TypeToken<DataList<Opportunity>> createTypeToken() {
        return new TypeToken<DataList<Opportunity>>() {
        };
    }

    @Override
    public String getUrl() {
        // Must agree with newInstance: types 1, 2 and 3 each select their own list URL, and any
        // other type falls through to the return after the switch.
        switch (businessType) {
            case 1:
                return OpportunityApi.opportunityListUrl;
            case 2:
                return OpportunityApi.opportunityListUrlAlt;
            case 3:
                return OpportunityApi.managementOpportunityListUrl;
        }
        return "";
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes every pending runnable and message, which stops the 60-second cycle; handler is
        // not null-checked here, so initView must have run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // periodic tick: redraw the visible items, then schedule the next one
    @Override
    public void handleMessage(Message msg) {
        // Redraws all rows from their current data without a network request; an empty list skips
        // the redraw, but the next tick is still scheduled.
        if (!adapter.getData().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        this.scheduleRefresh();
    }

    @Override
    public void onRefreshError() {
        super.onRefreshError();
    }

    @Override
    public void onRefreshSuccess() {
        selectedPosition = -1;
        if (null != listener) {
            listener.onPageChanged(this.getTotal(), businessType);
        }
    }

    @Override
    public boolean isNoMoreData() {
        return true;
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        this.handler = new BaseMessageHandler(this);
        register(this);
        refreshLayout.autoRefresh();
        this.scheduleRefresh();
    }
}
