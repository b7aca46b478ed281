/*
 * Shows the opportunity list for one network tab, chosen from businessType in newInstance and
 * loaded from a single list URL; the request carries the current project key and the optional
 * filter. Here the customer_details button assigns the opportunity directly: after confirmation it
 * calls BusinessOpportunityViewModel, whose LiveData results arrive in onResponse or
 * onRequestError. A successful assignment reloads this list and posts a NetworkTypeEvent carrying
 * businessType, and every instance reloads on events of type 0. A WebStateEvent reloads the list
 * and patches the row last opened in the web page, and a 60-second handler tick redraws rows until
 * the view is destroyed.
 */
package app.opportunity.employee;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.R;
import com.syvara.management.data.bean.MenuListBean;
import com.google.gson.reflect.TypeToken;
import com.syvara.core.app.net.base.DataList;

import app.core.dialog.ConfirmDialog.ConfirmDialogListener;
import app.base2.BaseListFragment2;
import app.base2.BaseFragment2.BaseMessageHandler;
import app.work.adapter.OpportunityCustomerAdapter;
import opportunity.api.OpportunityApi;
import business.event.NetworkTypeEvent;
import business.event.WebStateEvent;
import business.listener.TabListener;
import app.opportunity.model.ApiResult;
import app.opportunity.model.OpportunityDetail;
import app.opportunity.model.OpportunityExpiry;
import opportunity.model.OpportunityFilterParam;
import opportunity.model.OpportunityKeyParam;
import opportunity.model.OpportunityNetworkParam;
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel;
import app.project.current.CurrentProject;
import app.util2.AppNavigator;
import app.util2.UserAuthUtil;
import app.log.LogUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机会
 */

public class NetworkBusinessFragment extends BaseListFragment2<OpportunityDetail> {

    /**
     * Host callback; without it every button except call does nothing, and load totals are not
     * reported.
     */
    public TabListener listener;
    /**
     * Created in initView; scheduleRefresh uses it without a null check, while onDestroyView
     * checks for null first.
     */
    public BaseMessageHandler handler;
    public OpportunityFilterParam filter;
    public int businessType = 0;
    public int tabIndex;
    /**
     * Set by observeViewModel during initView; the confirm callback in onReassign calls it.
     */
    public BusinessOpportunityViewModel viewModel;
    /**
     * Adapter index of the row last opened in the web page, or -1 for none; onRefreshSuccess
     * resets it because a reload can move rows.
     */
    public int selectedPosition = -1;

    /**
     * Types 0 to 3 map to network tabs 1 to 4, and any other value leaves tabIndex at 0; for
     * example newInstance(2) sends networkTab 3.
     */
    public static NetworkBusinessFragment newInstance(int businessType) {
        NetworkBusinessFragment fragment = new NetworkBusinessFragment();
        fragment.businessType = businessType;
        // maps the list type to the network tab sent with the query
        switch (businessType) {
            case 0:
                fragment.tabIndex = 1;
                break;
            case 1:
                fragment.tabIndex = 2;
                break;
            case 2:
                fragment.tabIndex = 3;
                break;
            case 3:
                fragment.tabIndex = 4;
                break;
        }
        return fragment;
    }

    public final OpportunityNetworkParam buildQueryParams() {
        OpportunityNetworkParam params = new OpportunityNetworkParam();
        params.setNetworkTab(tabIndex);

        // The project list is sent on every call: it holds the current project's key when one is
        // selected and is empty otherwise.
        List<String> projectKeys = new ArrayList<>();
        if (null != CurrentProject.getProject()) {
            projectKeys.add(CurrentProject.getProject().getProjectKey());
        }
        params.setProjectKeys(projectKeys);

        // Filter fields are copied only when a filter has been set; this query includes the WeChat
        // name but not the creator organisation type that the employee list sends.
        if (null != filter) {
            params.setClienteleName(filter.getName());
            params.setClientelePhone(filter.getPhone());
            params.setOpportunityCreateFrom(filter.getStartTime());
            params.setOpportunityCreateTo(filter.getEndTime());
            params.setLikeEmployeeName(filter.getFollowUser());
            params.setLikeWeChat(filter.getWechatName());
            params.setOpportunitySources(filter.getSelectChannelList());
            if (filter.getSelectSort() != null) {
                params.setOpportunitySortRule(filter.getSelectSort());
            }

            params.setStatusList(filter.getSelectStateList());
        }

        return params;
    }

    @Override
    public OpportunityNetworkParam createParam() {
        return buildQueryParams();
    }

    /**
     * Only records a tracking event, and only when a listener is set; it opens no fragment.
     */
    public final void onDistribute(OpportunityDetail taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "business_distribute Type=" + businessType);
        }
    }

    /**
     * After tracking, asks for confirmation; on confirm it shows loading and asks the view model
     * to assign by the opportunity primary key, not the opportunity key used elsewhere. onResponse
     * or onRequestError later hides the loading indicator; cancelling changes nothing.
     */
    public final void onReassign(OpportunityDetail taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "handleReassignment Type=" + businessType);
            showTipDialog(StringUtils.getResourceString(R.string.dialog_assign_tips), new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    OpportunityKeyParam params = new OpportunityKeyParam();
                    params.setOpportunityPrimaryKey(taskFileVo.getOpportunityPrimaryKey());
                    viewModel.assignEmployee(params);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public final void onReceive(OpportunityDetail taskFileVo) {
        if (listener != null) {
            trackEvent(taskFileVo.getName(), "business_receiver Type=" + businessType);
            Fragment fragment = EmployeeAlertFragment.Companion.newInstance(taskFileVo.getOpportunityKey());
            listener.onFragmentSelected(fragment);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position, OpportunityDetail opportunity) {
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
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position, OpportunityDetail item) {
        super.onItemClick(adapter, view, position, item);
        // The detail link comes from the user's menu permissions; when it is missing or empty the
        // user gets a toast and the remembered row is left as it was.
        MenuListBean menuListBean = UserAuthUtil.INSTANCE.findOpportunityDetailMenu();

        trackEvent(item.getName(), "click_business_details");
        if (null != menuListBean && !TextUtils.isEmpty(menuListBean.getLinkUrl())) {
            // Remembered so that refreshItem can later match a WebStateEvent payload to this row.
            selectedPosition = position;
            String url = UserAuthUtil.INSTANCE.buildUrlWithKey(menuListBean.getLinkUrl(), item.getOpportunityKey());
            AppNavigator.openWebPage(url);
        } else {
            showToastRes(R.string.menu_items_not_found);
        }
    }

    /**
     * Waits for both adapter and refreshLayout; a resumed fragment reloads through autoRefresh,
     * and one that is not resumed calls refreshData directly.
     */
    public void refreshPage() {
        if (null != adapter && null != refreshLayout) {
            if (isResumed()) {
                refreshLayout.autoRefresh();
            } else {
                refreshData();
            }
            LogUtil.i(NetworkBusinessFragment.class.getSimpleName(), "refreshPage");
        }
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * The filter is stored first because the reload reads it through createParam.
     */
    public void setFilter(OpportunityFilterParam filter) {
        this.filter = filter;
        this.refreshPage();
    }

    /**
     * Sends an empty message to the handler after 60000 ms; handleMessage calls this again, giving
     * a one-minute cycle that only onDestroyView stops.
     */
    public final void scheduleRefresh() {
        handler.postDelayed(() ->
                handler.obtainMessage().sendToTarget(), 60000L);
    }

    @Override
    public BaseQuickAdapter<OpportunityDetail, BaseViewHolder> createAdapter() {
        return new OpportunityCustomerAdapter(businessType);
    }

    /**
     * Not sticky, so only events posted while subscribed arrive. Only type 0 triggers a reload: an
     * assignment in the type 0 list reloads every instance, while one in another tab reloads only
     * that tab through onResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefreshNetworkTypePage(NetworkTypeEvent event) {
        if (event.getType() == 0) {
            refreshPage();
        }
        LogUtil.i(NetworkBusinessFragment.class.getSimpleName(), "eventRefreshNetworkTypePage" + event.getType());
    }

    /**
     * Sticky, and it reloads every instance without checking the event's only-refresh-me flag,
     * then patches the remembered row from the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventRefreshPage(WebStateEvent event) {
        refreshPage();
        if (event.getWebStateVo() != null) {
            this.refreshItem(event.getWebStateVo().getData());
        }
        LogUtil.i(NetworkBusinessFragment.class.getSimpleName(), "eventRefreshPage");
    }


    @Override
    public TypeToken<DataList<OpportunityDetail>> createTypeToken() {
        return new TypeToken<DataList<OpportunityDetail>>() {
        };
    }

    @Override
    public String getUrl() {
        // The list type changes only the networkTab in the request body; the URL is the same for
        // every instance.
        return OpportunityApi.networkOpportunityListUrl;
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
        // Removes every queued runnable and message, ending the 60-second cycle; the null check
        // lets this run even when the handler was never created.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    // periodic tick: redraw the visible items, then schedule the next one
    @Override
    public void handleMessage(Message msg) {
        // Redraws rows from current data without a request; an empty list skips the redraw, but
        // the next tick is still scheduled.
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

    /**
     * Scopes the view model to this fragment and observes with the view's lifecycle owner, so
     * results stop arriving once the view is destroyed; getViewLifecycleOwner requires an existing
     * view, so this must run while the view exists, as it does from initView.
     */
    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BusinessOpportunityViewModel.class);
        viewModel.getAssignmentLiveData().observe(getViewLifecycleOwner(), this::onResponse);
        viewModel.mErrRequestLiveData.observe(getViewLifecycleOwner(), this::onRequestError);
    }

    /**
     * Hides loading first; a null error then does nothing more, and an empty message falls back to
     * the generic request-error string.
     */
    public final void onRequestError(RequestErrDto requestErrDto) {
        hideLoading();
        if (null != requestErrDto) {
            String msg = requestErrDto.getErrMsg();
            if (!TextUtils.isEmpty(msg))
                showToast(msg);
            else showToastRes(R.string.error_request);
        }
    }

    /**
     * A null result is ignored and leaves the loading indicator showing. Otherwise loading is
     * hidden and the result's message is toasted whether or not it succeeded. On success the list
     * reloads and a NetworkTypeEvent with this fragment's businessType is posted; for example type
     * 0 also makes every instance reload through eventRefreshNetworkTypePage.
     */
    public final void onResponse(ApiResult result) {
        LogUtil.i(NetworkBusinessFragment.class.getSimpleName(), "handleResponseResult");
        if (null != result) {
            hideLoading();
            if (result.isSuccess()) {
                refreshPage();
                NetworkTypeEvent event = new NetworkTypeEvent();
                event.setType(businessType);
                EventBus.getDefault().post(event);

            }
            showToast(result.getMessage());
        }
    }

    /**
     * Updates only the remembered row, and only when the payload's opportunity key matches it.
     * Example: row 2 with living-time name A gets B for the same key; the name is copied and
     * position 2 alone is redrawn. With no differences nothing is redrawn.
     */
    public final void refreshItem(OpportunityExpiry itemData) {
        if (itemData == null || selectedPosition == -1) {
            return;
        }

        OpportunityDetail existing = adapter.getData().get(selectedPosition);
        if (!existing.getOpportunityKey().equals(itemData.getOpportunityKey())) {
            return;
        }

        boolean isChanged = false;

        if (!existing.getLivingTimeName().equals(itemData.getLivingTimeName())
        ) {
            existing.setLivingTimeName(itemData.getLivingTimeName());
            isChanged = true;
        }

        // The expiry is replaced only when the row already has one; a null expire time stays null.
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
    public void initView(View rootView) {
        super.initView(rootView);
        this.handler = new BaseMessageHandler(this);
        register(this);
        observeViewModel();
        refreshLayout.autoRefresh();
        this.scheduleRefresh();
    }
}
