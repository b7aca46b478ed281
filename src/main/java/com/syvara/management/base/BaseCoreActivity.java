/*
 * Base activity that reports page views to the MAN analytics service unless AnalyticsConfig has
 * analytics disabled. initPresenter tags the current user, names the page after the concrete
 * subclass and marks it as appeared. releaseResources re-tags the user and marks the page as
 * disappeared, so the two calls work as a pair for each visit.
 */
package com.syvara.management.base;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.syvara.core.app.base.BaseActivity;

import app.main.common.config.analytics.AnalyticsConfig;
import app.util.StringUtils;
import app.util2.SessionStore;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 基类Activity，负责页面统计的进入与离开上报
 * </p>
 * <p>
 * BaseCoreActivity
 * <p/>
 **/
public abstract class BaseCoreActivity extends BaseActivity {


    @Override
    public void initPresenter() {
        if (!AnalyticsConfig.getInstance().isAnalyticsDisabled()) {
            MANService manService = MANServiceProvider.getService();
            // The session's phone number is used as both the account name and the account id.
            String account = StringUtils.defaultIfEmpty(
                    SessionStore.instance
                            .getUserPhone(), "");
            manService.getMANAnalytics().updateUserAccount(account, account);
            Map<String, String> pageProperties = new HashMap<>();
            // getSimpleName uses the runtime class, so a subclass named OrderActivity reports
            // pageName OrderActivity.
            pageProperties.put("pageName", this
                    .getClass().getSimpleName());
            manService.getMANPageHitHelper().updatePageProperties(pageProperties);
            // 进入该页面
            manService.getMANPageHitHelper().pageAppear(
                    this);
        }

    }

    @Override
    public void releaseResources() {
        if (!AnalyticsConfig.getInstance().isAnalyticsDisabled()) {
            MANService manService = MANServiceProvider.getService();
            String account = StringUtils.defaultIfEmpty(
                    SessionStore.instance
                            .getUserPhone(), "");
            // The phone is read from the session again here, so the leave event carries the
            // account current at that moment.
            manService.getMANAnalytics().updateUserAccount(account, account);
            // 离开该页面
            manService.getMANPageHitHelper().pageDisAppear(this);
        }
    }
}
