/*
 * Hosts the notification and system message lists in a tabbed pager and runs mark-all-read for
 * both. bindBinding binds the views and a view model scoped to this fragment. initView builds the
 * title bar, pager and tabs, and initData then adds the two pages and requests the unread count. A
 * mark-all-read result hides loading, posts MessageRefreshEvent so both lists reload, and requests
 * the count again; an error hides loading and toasts its message.
 */
package app.message.ui;

import android.view.View;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.R;
import com.syvara.management.weight.TitleBar;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseFragment2;
import h.i.b.g.message.MessageViewModel;
import app.message.event.MessageRefreshEvent;
import app.util.StringUtils;
import app.work.adapter.OpportunityPagerAdapter;
import app.opportunity.model.ApiResult;
import view.binding.CategoryTabsBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageTabsFragment extends BaseFragment2 {

    /**
     * 基点view
     */
    public CategoryTabsBinding binding;

    /**
     * 适配器
     */
    public OpportunityPagerAdapter pagerAdapter;

    /**
     * viewModel
     */
    public MessageViewModel viewModel;

    /**
     * Read once in initView; when true, the pager moves to the system tab. newInstance sets it
     * directly on the new object.
     */
    public boolean switchToSystemMessage;

    /**
     * fragment列表
     */
    public List<BaseFragment2> fragments = new ArrayList<>();

    public MessageTabsFragment() {
        new ArrayList<>();
    }

    public static MessageTabsFragment newInstance(boolean isSwitchSystemMessage) {
        MessageTabsFragment fragment = new MessageTabsFragment();
        fragment.switchToSystemMessage = isSwitchSystemMessage;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_tabs;
    }

    @Override
    public void bindBinding(View view) {
        super.bindBinding(view);
        binding = CategoryTabsBinding.bind(view);
        // The main layout closes the page. The second layout, which is also returned as the header
        // view, starts mark-all-read just as the title bar's right text does.
        binding.mainLayout.setOnClickListener(v -> finishPage());
        binding.secondLayout.setOnClickListener(this::markAllRead);
        // ViewModelProvider(this) scopes the view model to this fragment. The child lists each use
        // their own owner, so they get separate instances and never see this one's results.
        this.viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // 监听错误请求
        this.viewModel.mErrRequestLiveData.observe(this, this::onRequestError);
        // 监听通知返回结果
        viewModel.getReadResult().observe(this, this::onMarkAllReadResult);
    }

    @Override
    public View getHeaderView() {
        return binding.secondLayout;
    }

    public final void onRequestError(RequestErrDto requestErrDto) {
        // 关闭加载
        hideLoading();
        if (requestErrDto != null && requestErrDto.getErrMsg() != null) {
            // 提示错误信息
            showToast(requestErrDto.getErrMsg());
        }
    }

    public final void onMarkAllReadResult(ApiResult result) {
        // 关闭加载
        hideLoading();
        // Both child lists refresh on MessageRefreshEvent. This happens for any emitted result,
        // null included, because the result is read only for its toast text.
        EventBus.getDefault().post(new MessageRefreshEvent());
        viewModel.loadUnreadCount();
        if (result != null && StringUtils.isNotEmpty(result.getMessage())) {
            // 提示结果信息
            showToast(result.getMessage());
        }
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.label_message));

            titleBar.setRightShow(true);
            titleBar.setRightText(getString(R.string.label_read_all));
            titleBar.setRightTextColor(getResources().getColor(R.color.colorPrimary));
            // A tap on the right text starts mark-all-read. Loading stays visible until
            // onMarkAllReadResult or onRequestError hides it.
            titleBar.setRightTextOnClick(this::markAllRead);
        }
    }

    public final void markAllRead(View view) {
        showLoading();
        viewModel.markAllRead();
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public void initData() {
        fragments.add(NotifyMessageFragment.newInstance());
        fragments.add(SystemMessageFragment.newInstance());
        // Titles pair by index with the fragments list: the notification list comes first and the
        // system list second, at the index 1 that initView switches to. pagerAdapter is created in
        // initView, so this must run after it, and because pages are appended, pages and titles
        // stay paired only with one call per instance.
        pagerAdapter.setData(fragments, new String[]{getString(R.string.label_message), getString(R.string.label_system_notify)});
        viewModel.loadUnreadCount();
    }

    @Override
    public void initView(View view) {
        this.initTitleBar();
        this.pagerAdapter = new OpportunityPagerAdapter(getChildFragmentManager());
        // The adapter is attached while still empty. The tabs are set up with autoRefresh true, so
        // they rebuild when initData later supplies pages and titles.
        binding.viewPager.setAdapter(pagerAdapter);
        // 绑定tab
        binding.tabLayout.setupWithViewPager(binding.viewPager, true);
        String logText = "initView isSwitchSystemMessage = " + this.switchToSystemMessage;
        if (switchToSystemMessage) {
            // Index 1 is the system list. The switch is posted with a 500 ms delay because the
            // pager has no pages until initData fills the adapter.
            binding.viewPager.postDelayed(()->{
                binding.viewPager.setCurrentItem(1);
            }, 500);
        }
    }

    @Override
    public void loadData() {
    }
}
