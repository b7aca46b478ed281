package app.business.opportunity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.base.StatusBarColorMode;
import com.syvara.management.data.bean.BusinessOpportunityFilterVo;
import com.syvara.management.data.bean.MenuListBean;
import com.syvara.twlib.open.model.OpenDoorModel;
import com.syvara.core.app.net.base.DataList;

import androidx.lifecycle.ViewModelProvider;

import app.ui.adapter.OnItemClickListener;
import app.util.StringUtils;
import app.base2.BaseFragment2;
import app.lock.list.ListUtils;
import app.lock.list.LockListCache;
import view.binding.TabbedListBinding;
import app.main.tab.params.ComponentParams;
import app.filter.callback.SelectFilterCallback;
import app.housing.filter.PriceFilterItem;
import app.housing.filter.RoomFilter;
import app.work.adapter.OpportunityPagerAdapter;
import app.opportunity.employee.BusinessListFragment;
import app.opportunity.employee.BusinessOpportunityFilterFragment;
import app.opportunity.employee.ColorTagFilterFragment;
import business.event.OpportunityStateEvent;
import app.opportunity.filter.OpportunityCache;
import app.opportunity.filter.OpportunityTabsHelper;
import app.opportunity.filter.ProjectKeyPresenter;
import app.opportunity.filter.WeekListHelper;
import business.listener.FilterSelectListener;
import business.listener.TabListener;
import opportunity.model.DataResponse;
import opportunity.model.OpportunityConfigResponse;
import opportunity.model.OpportunityFilterConfig;
import opportunity.model.OpportunityFilterParam;
import opportunity.model.OpportunitySortParam;
import opportunity.model.OpportunityStatistics;
import app.business.opportunity.viewmodel.OpportunityViewModel;
import app.project.current.CurrentProject;
import app.project.event.EventSwitchProjectVo;
import app.project.SelectableProject;
import app.project.viewmodel.ProjectViewModel;
import app.sale.model.SaleRecord;
import app.util2.AppNavigator;
import app.util2.TextViewStyler;
import app.util2.UserAuthUtil;
import app.util2.badge.BadgeCounter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机
 */
public class BusinessOpportunityFragment extends BaseFragment2 {
    private TabbedListBinding binding;
    private ProjectKeyPresenter loader;

    private BusinessOpportunityFilterFragment presenter;

    private ProjectViewModel projectViewModel;
    private OpportunityViewModel viewModel = null;

    private RoomFilter selectedSortFilter;
    private List<PriceFilterItem> sortOptions = new ArrayList<>();

    private RoomFilter selectedStatusFilter;
    private List<PriceFilterItem> statusOptions = new ArrayList<>();

    private OpportunityFilterParam formData;
    private boolean expanded = true;

    public static BusinessOpportunityFragment newInstance(ComponentParams params) {
        BusinessOpportunityFragment fragment = new BusinessOpportunityFragment();
        return fragment;
    }

    private WeekListHelper dataHelper;

    private OpportunityTabsHelper pageProvider;
    private List<BusinessListFragment> pageFragments;
    private OpportunityPagerAdapter pagerAdapter;

    /**
     * Expanded maps to 1 and collapsed to 2. Every reload passes this value, so the toggle, a page
     * change and a project switch all ask for the mode that labelText shows.
     */
    private int getCurrentState() {
        return expanded ? 1 : 2;
    }

    /**
     * Reloads the statistics row first, then every page. pageFragments must already be set by
     * setupPager; looping over null throws.
     */
    private void refreshContent() {
        viewModel.loadOpportunityList(getCurrentState());
        for (BusinessListFragment businessListFragment : pageFragments) {
            businessListFragment.refreshPage();
        }
    }

    /**
     * Every page gets the same formData instance. onResetClick swaps in a new object, so pages see
     * the reset only through this call.
     */
    private void notifyFormChanged() {
        for (BusinessListFragment businessListFragment : pageFragments) {
            businessListFragment.setFilter(formData);
        }
    }

    private void collapseAppBar() {
        binding.appBar.setExpanded(false);
    }

    /**
     * The first entry always has key "" and the default label, so a null or empty list still
     * yields one option. The field is replaced with a new list rather than cleared.
     */
    private void buildSortOptions(List<BusinessOpportunityFilterVo> list) {
        sortOptions = new ArrayList<>();
        PriceFilterItem price = new PriceFilterItem();
        price.setKey("");
        price.setValue(StringUtils.getResourceString(2131820990));
        sortOptions.add(price);
        if (list != null) {
            for (BusinessOpportunityFilterVo item : list) {
                PriceFilterItem item2 = new PriceFilterItem();
                item2.setKey(item.getValue());
                item2.setValue(item.getLabel());
                sortOptions.add(item2);
            }
        }
    }

    /**
     * Built the same way as the sort options: a leading entry with key "", then one entry per
     * item, with value as the key and label as the text.
     */
    private void buildStatusOptions(List<BusinessOpportunityFilterVo> list) {
        statusOptions = new ArrayList<>();
        PriceFilterItem price = new PriceFilterItem();
        price.setKey("");
        price.setValue(getString(2131821129));
        statusOptions.add(price);
        if (list != null) {
            for (BusinessOpportunityFilterVo item : list) {
                PriceFilterItem item2 = new PriceFilterItem();
                item2.setKey(item.getValue());
                item2.setValue(item.getLabel());
                statusOptions.add(item2);
            }
        }
    }

    /**
     * 使用ViewPager
     */
    private void setupPager() {
        // Runs from initialize, before setupViewPager hands pagerAdapter to the ViewPager. With no
        // pages the adapter gets no data, and bindMenuButtons then hides the filter controls.
        this.pagerAdapter = new OpportunityPagerAdapter(getChildFragmentManager());
        this.pageFragments = this.pageProvider.createBusinessFragments(this.fragmentCallback);
        if (ListUtils.isNotEmpty(this.pageFragments)) {
            pagerAdapter.setData(pageFragments, this.pageProvider.getDynamicTitles());
        }
    }

    private void initPresenters() {
        formData = new OpportunityFilterParam();
        loader = new ProjectKeyPresenter();
        pageProvider = new OpportunityTabsHelper();
        dataHelper = new WeekListHelper();
    }

    private final TabListener fragmentCallback = new TabListener() {
        @Override
        public void onFragmentSelected(Fragment fragment) {
            addFragment(fragment);
        }

        // Updates the title for page i with its count and pushes the whole title list back to the
        // adapter. It also reloads the statistics row in the current mode.
        @Override
        public void onPageChanged(int i, int count) {
            pageProvider.updateDynamicTitle(i, count);
            pagerAdapter.setTitles(pageProvider.getDynamicTitles());
            viewModel.loadOpportunityList(getCurrentState());
        }
    };

    private void setProjectVisible(boolean visible) {
        TextViewStyler.setColorAndStartIcon(binding.priceText, visible);
    }

    private void setSortArrowVisible(boolean visible) {
        TextViewStyler.setColorAndEndIcon(binding.subtitleText, visible);
    }

    private void setStatusArrowVisible(boolean visible) {
        TextViewStyler.setColorAndEndIcon(binding.dateText, visible);
    }

    private void bindFilterButtons() {
        binding.labelText.setOnClickListener(v -> {
            // The flag flips before the label and the request, so getCurrentState already returns
            // the new mode.
            expanded = !expanded;
            if (expanded) {
                binding.labelText.setText(2131821109);
            } else {
                binding.labelText.setText(2131821112);
            }
            showLoading();
            viewModel.loadOpportunityList(getCurrentState());
        });
        if (!UserAuthUtil.hasPermissionTwo()) {
            //没有权限到统计详情，这个按钮隐藏起来
            binding.recyclerView.setVisibility(View.GONE);
            binding.labelText.setVisibility(View.GONE);
        }
    }

    private void bindMenuButtons() {
        MenuListBean opportunityMenu = UserAuthUtil.INSTANCE.findOpportunityCreateMenu();
        // The menu is looked up once here. The click handler checks it again, so a null menu never
        // opens a page.
        binding.iconShare.setVisibility(opportunityMenu == null ? View.GONE : View.VISIBLE);
        binding.iconShare.setOnClickListener(v -> {
            trackEvent(null, "click_add_business_opportunity");
            //跳转新增页面
            if (opportunityMenu != null) {
                AppNavigator.openWebPage(opportunityMenu.getLinkUrl());
            }
        });
        binding.iconMore.setVisibility(View.GONE);
        binding.noteText.setVisibility(View.GONE);
        binding.iconClose.setOnClickListener(this::onMessageClick);

        binding.priceText.setOnClickListener(this::onProjectClick);
        binding.dateText.setOnClickListener(this::onStatusClick);
        binding.subtitleText.setOnClickListener(this::onSortClick);
        binding.iconBack.setOnClickListener(this::onResetClick);
        if (!UserAuthUtil.hasPermissionThree()) {
            binding.iconClose.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);//红点
        }
        // Depends on setupPager having run in initialize; an empty page list hides the reset,
        // sort, status and search controls.
        if (ListUtils.isEmpty(pageFragments)) {
            binding.iconBack.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.GONE);
            binding.countText.setVisibility(View.GONE);
            binding.timeText.setVisibility(View.VISIBLE);
        }
    }

    private final SelectFilterCallback sortFilterCallback = new SelectFilterCallback() {
        @Override
        public void onFilterSelected(RoomFilter roomFilter) {
            setSortArrowVisible(false);
            selectedSortFilter = roomFilter;
            String sortText = StringUtils.getResourceString(2131821102);
            Integer sortValue = null;
            if (roomFilter != null) {
                List<String> tagKeyList = roomFilter.getTagKeyList();
                if (ListUtils.isNotEmpty(tagKeyList)) {
                    if (StringUtils.isNumeric(tagKeyList.get(0))) {
                        sortValue = Integer.parseInt(tagKeyList.get(0));
                        List<PriceFilterItem> filterTagList = roomFilter.getFilterTagList();
                        sortText = filterTagList.get(0).getValue();
                    }
                }
            }
            formData.setSelectSort(sortValue);
            binding.subtitleText.setText(sortText);
            notifyFormChanged();
        }
    };

    private final SelectFilterCallback statusFilterCallback = new SelectFilterCallback() {
        @Override
        public void onFilterSelected(RoomFilter roomFilter) {
            setStatusArrowVisible(false);
            selectedStatusFilter = roomFilter;
            // Multi choice: numeric keys are kept and others dropped. Example: ["1","x","4"] gives
            // [1,4] and a label formatted with count 2. With no choice an empty list is sent, not
            // null.
            List<Integer> valueList = new ArrayList<>();
            if (roomFilter != null) {
                List<String> tagKeyList = roomFilter.getTagKeyList();
                if (ListUtils.isNotEmpty(tagKeyList)) {
                    for (String filterKey : tagKeyList) {
                        if (StringUtils.isNumeric(filterKey)) {
                            valueList.add(Integer.parseInt(filterKey));
                        }
                    }
                }
            }

            int count = valueList.size();
            String text = StringUtils.getResourceString(2131821104);
            if (count > 0) {
                text = StringUtils.formatResourceArgs(2131820814, count);
            }
            binding.dateText.setText(text);
            formData.setSelectStateList(valueList);
            notifyFormChanged();
        }
    };

    @Override
    public void createViewModels() {
        register(this);
        initPresenters();
        initViewModels();
        setupPager();
    }

    private void initViewModels() {
        viewModel = new ViewModelProvider(this).get(OpportunityViewModel.class);
        viewModel.getDetailResult().observe(getViewLifecycleOwner(), this::onOpportunityListChanged);
        viewModel.getActionResult().observe(getViewLifecycleOwner(), this::onStatusDataLoaded);
        viewModel.getPageResult().observe(getViewLifecycleOwner(), this::onSortDataLoaded);
        viewModel.getOpportunityList().observe(getViewLifecycleOwner(), this::onRowsLoaded);
        viewModel.mErrRequestLiveData.observe(getViewLifecycleOwner(), this::onRequestError);
        //顶部项目选择
        projectViewModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        OpenDoorModel openDoorModel = new ViewModelProvider(this).get(OpenDoorModel.class);
        loader.init(projectViewModel, openDoorModel);
        //请求网络
        viewModel.requestDetail();
        viewModel.requestActionData();
        viewModel.loadList();
    }

    @Override
    public void initListeners() {
        //搜索按钮
        setupSearchClick();
    }

    @Override
    public void initView(View view) {
        this.binding = TabbedListBinding.bind(view);
        // The three filter callbacks return early while presenter is null. A result that arrives
        // before this line does not fill the filter menus.
        presenter = BusinessOpportunityFilterFragment.newInstance(formCallback, false);
        // dataHelper comes from initPresenters, so initialize must run before this method.
        dataHelper.setup(binding.recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onStatisticsClick(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        setupViewPager();
        bindMenuButtons();
        bindFilterButtons();
        setupExtras();
        viewModel.loadOpportunityList(getCurrentState());
    }

    private void onStatisticsClick(View view, int position) {
        //统计信息跳转
        MenuListBean menuBaseVo = UserAuthUtil.findMineAchievementMenu();
        if (menuBaseVo != null && StringUtils.isNotEmpty(menuBaseVo.getLinkUrl())) {
            trackEvent(null, "click_business_opportunity_statistics");
            AppNavigator.openWebPage(menuBaseVo.getLinkUrl());
        } else {
            showToastRes(2131820911);
        }
    }

    private void onSortClick(View view) {
        setSortArrowVisible(true);
        collapseAppBar();
        // The current selection is passed in so the picker opens with the earlier choice marked.
        ColorTagFilterFragment filterFragment = ColorTagFilterFragment.newInstance(2, sortFilterCallback, selectedSortFilter, 2131820963);
        filterFragment.setFilterList(sortOptions);
        addFragment(filterFragment);
    }

    private void onStatusClick(View view) {
        setStatusArrowVisible(true);
        collapseAppBar();
        ColorTagFilterFragment filterFragment = ColorTagFilterFragment.newInstance(1, statusFilterCallback, selectedStatusFilter, 2131820963);
        filterFragment.setFilterList(statusOptions);
        addFragment(filterFragment);
    }

    private void addFragment(Fragment fragment) {
        showFragment(fragment, 2131296738);
    }

    private void onMessageClick(View view) {
        trackEvent(null, "click_message");
        openMessages();
    }

    private void onProjectClick(View view) {
        switchProject();
        setProjectVisible(true);
    }

    private final FilterSelectListener formCallback = this::onFormUpdated;

    /**
     * Builds the summary shown on countText. Each filled field adds its label, its value and a
     * comma, and length counts those fields. Example: phone "138" and name "A" give two parts,
     * keeping the trailing comma. With none, the default text is shown.
     */
    private void onFormUpdated(OpportunityFilterParam formParam) {
        collapseAppBar();
        StringBuilder builder = new StringBuilder(12);
        int length = 0;
        String userPhone = formParam.getPhone();
        if (StringUtils.isNotEmpty(userPhone)) {
            length++;
            builder.append(getString(2131821056)).append(userPhone).append(",");
        }
        String userName = formParam.getName();
        if (StringUtils.isNotEmpty(userName)) {
            length++;
            builder.append(getString(2131821034)).append(userName).append(",");
        }

        String userFollow = formParam.getFollowUser();
        if (StringUtils.isNotEmpty(userFollow)) {
            length++;
            builder.append(getString(2131821016)).append(userFollow).append(",");
        }

        List<Integer> selectChannelList = formParam.getSelectChannelList();
        if (StringUtils.isNotEmpty(formParam.getChannelValue())) {
            length++;
            builder.append(getString(2131820968)).append(formParam.getChannelValue()).append(",");
        }
        // The search fields and the date range are overwritten; the sort is taken from the sheet
        // only when it chose one, and the status choice already in formData is kept.
        formData.setPhone(userPhone);
        formData.setStartTime(formParam.getStartTime());
        formData.setEndTime(formParam.getEndTime());
        if (formParam.getSelectSort() != null) {
            formData.setSelectSort(formParam.getSelectSort());
        }
        formData.setName(userName);
        formData.setSelectNetwork(formParam.getSelectNetwork());
        formData.setFollowUser(userFollow);
        formData.setChannelValue(formParam.getChannelValue());
        // The channel list is copied even when channelValue is empty and nothing about channels
        // was added to the summary.
        formData.setSelectChannelList(selectChannelList);
        String text;
        if (length == 0) {
            text = getString(2131820650);
        } else {
            text = builder.toString();
        }
        binding.countText.setText(text);
        notifyFormChanged();
    }

    /**
     * Clears the picker selections and labels, then replaces formData entirely. This drops the
     * search, sort and status values together.
     */
    private void onResetClick(View view) {
        selectedStatusFilter = null;
        selectedSortFilter = null;
        clearSelection(statusOptions);
        clearSelection(sortOptions);
        presenter.refreshViewHelper();
        binding.subtitleText.setText(2131821102);
        binding.dateText.setText(2131821104);
        binding.countText.setText(2131820650);
        formData = new OpportunityFilterParam();
        // The shared cache goes back to index 0 along with the local state.
        OpportunityCache.INSTANCE.setSelectedIndex(0);
        notifyFormChanged();
    }

    private void clearSelection(List<PriceFilterItem> list) {
        if (ListUtils.isNotEmpty(list)) {
            for (PriceFilterItem content : list) {
                content.setSelect(false);
            }
        }
    }

    @Override
    public StatusBarColorMode getStatusBarColorMode() {
        return StatusBarColorMode.LIGHT;
    }

    private void setupViewPager() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their filters and
        // lists survive swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }
        });
    }

    private void openSearch() {
        binding.appBar.setExpanded(false);
        addFragment(presenter);
    }

    private void onRowsLoaded(DataList<OpportunityStatistics> result) {
        // Pairs with showLoading in the expand toggle. A null result still ends the loading state
        // but leaves the rows unchanged.
        hideLoading();
        if (result != null) {
            dataHelper.updateWeeks(result.getRows(), expanded);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void onRequestError(RequestErrDto errorDTO) {
        // Ends the loading state for any failed request. errorDTO is dereferenced without a null
        // check.
        hideLoading();
        showToast(errorDTO.getErrMsg());
    }

    private void onStatusDataLoaded(OpportunityConfigResponse<OpportunityFilterConfig> response) {
        if (response != null) {
            BusinessOpportunityFilterFragment itemData = presenter;
            if (itemData == null) {
                return;
            }
            List<BusinessOpportunityFilterVo> list = itemData.buildSourceFilters(response);
            presenter.updateQueryFilters(list, true);
        }
    }

    private void onSortDataLoaded(DataResponse<OpportunitySortParam> response) {
        if (response != null) {
            BusinessOpportunityFilterFragment itemData = presenter;
            if (itemData == null) {
                return;
            }
            List<BusinessOpportunityFilterVo> list = itemData.buildQuerySortFilters(response);
            //过滤条件菜单栏
            buildSortOptions(list);
            //搜索条件
            presenter.updateFilterList(list);
        }
    }

    private void onOpportunityListChanged(OpportunityConfigResponse<OpportunityFilterConfig> response) {
        if (response != null) {
            BusinessOpportunityFilterFragment itemData = presenter;
            if (itemData == null) {
                return;
            }
            List<BusinessOpportunityFilterVo> list = itemData.buildStatusFilters(response);
            buildStatusOptions(list);
            presenter.updateNetworkSortFilters(list, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding exists only after the view is created, so the badge is updated only then.
        if (isVisibleToUser && isViewCreated()) {
            updateBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProjectName();
        int visibilityValue;
        if (BadgeCounter.getUnreadCount() > 0) {
            visibilityValue = View.VISIBLE;
        } else {
            visibilityValue = View.GONE;
        }
        // Visibility changes only with message permission. The count text is written even while
        // the badge stays hidden.
        if (binding.titleText.getVisibility() != visibilityValue && UserAuthUtil.hasPermissionThree()) {
            binding.titleText.setVisibility(visibilityValue);
        }
        binding.titleText.setText(String.valueOf(BadgeCounter.getUnreadCount()));
    }

    private void updateBadge() {
        int visibilityValue;
        // Here permission is part of the condition, so without it the badge is always forced to
        // GONE.
        if (BadgeCounter.getUnreadCount() > 0 && UserAuthUtil.hasPermissionThree()) {
            visibilityValue = View.VISIBLE;
        } else {
            visibilityValue = View.GONE;
        }
        if (binding.titleText.getVisibility() != visibilityValue) {
            binding.titleText.setVisibility(visibilityValue);
        }
        binding.titleText.setText(String.valueOf(BadgeCounter.getUnreadCount()));
    }

    private void updateProjectName() {
        SelectableProject projectVo = CurrentProject.getProject();
        if (projectVo != null) {
            binding.priceText.setText(projectVo.getProjectName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArrowState(OpportunityStateEvent event) {
        // Events that arrive while the fragment is not resumed are ignored, and the arrows keep
        // their state.
        if (isResumed() == false) {
            return;
        }
        //改变箭头状态
        setSortArrowVisible(false);
        setStatusArrowVisible(false);
        setProjectVisible(false);
    }

    /**
     * 切换项目后刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(EventSwitchProjectVo event) {
        // The cached lock list is cleared before loading the new project's list, so the old
        // project's locks are not reused.
        LockListCache.getInstance().setLockList(null);
        //切换项目
        SelectableProject projectVO = event.getProjectVo();
        if (projectVO != null) {
            binding.priceText.setText(projectVO.getProjectName());
        }
        loader.loadLockList();
        // Reloads the statistics row and every page for the new project.
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEventUpdateUnCount(SaleRecord saleRecord) {
        updateBadge();
    }

    protected void setupExtras() {
    }

    @Override
    public int getLayoutId() {
        return 2131492988;
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public void onDataRefresh() {
        // Can be called before the view is bound or before an adapter is set, so both are checked.
        if (binding != null && binding.viewPager.getAdapter() != null) {
            binding.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void setupSearchClick() {
        binding.countText.setOnClickListener(v -> {
            trackEvent(null, "click_business_search");
            openSearch();
        });
    }

}
