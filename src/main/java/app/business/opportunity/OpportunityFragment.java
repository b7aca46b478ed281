/*
 * Drives a paged list of business opportunities with tag, state and search filters above it and a
 * statistics banner. createViewModels must run before initView: it builds the shared query object,
 * the view models and the pager adapter with one NetworkBusinessFragment per tab, and fires the
 * config requests whose LiveData results fill the tag panel, the state panel and the search sheet.
 * The panel callbacks, the search sheet callback and the reset button all write into queryParams,
 * and pushQueryToFragments then hands that same object to every tab. The @Subscribe handlers
 * update the header arrows, project name, lock list and unread badge on the main thread.
 */
package app.business.opportunity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.management.R;
import com.syvara.management.base.StatusBarColorMode;
import com.syvara.management.data.bean.BusinessOpportunityFilterVo;
import com.syvara.management.data.bean.MenuListBean;
import com.syvara.twlib.open.model.OpenDoorModel;
import com.syvara.core.app.net.base.DataList;

import app.util.StringUtils;
import app.base2.BaseFragment2;
import view.binding.ArticleDetailBinding;
import app.housing.filter.PriceFilterItem;
import app.housing.filter.RoomFilter;
import opportunity.model.DataResponse;
import business.listener.FilterSelectListener;
import business.listener.TabListener;
import app.opportunity.employee.BusinessOpportunityFilterFragment;
import app.opportunity.employee.ColorTagFilterFragment;
import app.opportunity.employee.NetworkBusinessFragment;
import app.opportunity.filter.ProjectKeyPresenter;
import app.opportunity.filter.OpportunityTabsHelper;
import app.util2.UserAuthUtil;
import app.util2.AppNavigator;
import app.opportunity.filter.WeekListHelper;
import app.ui.adapter.OnItemClickListener;
import app.util2.TextViewStyler;
import app.lock.list.ListUtils;
import app.lock.list.LockListCache;
import app.project.current.CurrentProject;
import app.project.SelectableProject;
import app.project.event.EventSwitchProjectVo;
import app.project.viewmodel.ProjectViewModel;
import app.sale.model.SaleRecord;
import app.filter.callback.SelectFilterCallback;
import app.main.tab.params.ComponentParams;
import app.work.adapter.OpportunityPagerAdapter;
import app.business.opportunity.viewmodel.OpportunityViewModel;
import business.event.OpportunityStateEvent;
import app.util2.badge.BadgeCounter;
import opportunity.model.OpportunityConfigResponse;
import opportunity.model.OpportunityFilterConfig;
import opportunity.model.OpportunityFilterParam;
import opportunity.model.OpportunitySortParam;
import opportunity.model.OpportunityStatistics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商机客户列表页面
 */
public class OpportunityFragment extends BaseFragment2
{

    /**
     * View binding set in initView; every UI method here dereferences it without a check, so they
     * may only run after initView.
     */
    private ArticleDetailBinding binding;
    // 商机配置选中标签
    private RoomFilter selectedTag;
    // 商机配置选中状态
    private RoomFilter selectedState;
    /**
     * One fragment per pager tab, created by OpportunityTabsHelper in initAdapter;
     * pushQueryToFragments and refreshFilters walk it, so it must be set before any filter
     * callback or project event arrives.
     */
    private List<NetworkBusinessFragment> tabFragments;
    // 筛选列表页面
    private BusinessOpportunityFilterFragment listFragment;
    // 核心业务ViewModel
    private OpportunityViewModel viewModel=null;
    // 选中的项目
    private ProjectViewModel projectModel;
    // 商机配置标签列表
    private List<PriceFilterItem> tagFilterList = new ArrayList<>();
    // 商机配置状态列表
    private List<PriceFilterItem> stateFilterList = new ArrayList<>();

    /**
     * Shared filter state. The tag callback sets selectSort, the state callback sets
     * selectStateList and the search sheet sets the text fields, dates and channels; the same
     * instance is given to each tab. Reset replaces it with a new object instead of clearing it.
     */
    private OpportunityFilterParam queryParams;
    /**
     * Built in initAdapter and attached to the pager in setupViewPager; the tab listener resends
     * its titles when a page reports a new one.
     */
    private OpportunityPagerAdapter pagerAdapter;
    /**
     * Holds the fixed tab titles and creates the tab fragments; onPageChanged writes one title
     * into it and then sends the adapter the whole list.
     */
    private OpportunityTabsHelper filterParams;
    /**
     * Initialised with the project and door view models in initViewModel; updateEvent asks it to
     * reload the lock list after a project switch.
     */
    private ProjectKeyPresenter presenter;

    /**
     * Only read here: getSortType maps true to 1 and false to 2, and onListLoaded passes it to the
     * banner helper.
     */
    private boolean isTagSort = true;

    /**
     * Runs the statistics banner: attached to the recycler in initView and refilled with rows in
     * onListLoaded.
     */
    private final WeekListHelper dataHelper = new WeekListHelper();

    /**
     * Binds only the search-summary click; the header buttons and the two panel titles are bound
     * in initActions.
     */
    @Override public void initListeners() {
        bindSearchClick();
    }

    /**
     * viewModel and pagerAdapter are created in createViewModels, so this must run after it, or setAdapter
     * and loadOpportunityList see null.
     */
    @Override public void initView(View rootView) {
        binding = ArticleDetailBinding.bind(rootView);
        // The search sheet reports back through queryCallback, so its results land in
        // onQueryChanged.
        listFragment = BusinessOpportunityFilterFragment.newInstance(queryCallback, true);
        // setupViewPager attaches pagerAdapter, which must already exist from initAdapter.
        setupViewPager();
        dataHelper.setup(rootView.findViewById(R.id.recycler_banner), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As on the opportunity home tab: the statistics open the achievement page.
                MenuListBean menu = UserAuthUtil.findMineAchievementMenu();
                if (menu != null && StringUtils.isNotEmpty(menu.getLinkUrl())) {
                    AppNavigator.openWebPage(menu.getLinkUrl());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
       initActions();
        initViews();
        // Requests the banner statistics with sort type 1 or 2 from getSortType; the rows arrive
        // in onListLoaded.
        viewModel.loadOpportunityList(getSortType());

    }

    /**
     * initModels must come first because initViewModel uses presenter and initAdapter uses
     * filterParams; initAdapter must finish before initView attaches the adapter.
     */
    @Override public void createViewModels() {
        register(this);
        initModels();
        initViewModel();
        initAdapter();
    }

    @Override public void onViewReady(View rootView) {}

    @Override public boolean isAutoLoadEnabled() {return false;}

    /**
     * Makes the pager rebind its pages; the null checks cover a call before initView has bound the
     * view or before the adapter is attached.
     */
    @Override public void finishLoadMoreWhenDisabled() {
        if(binding!=null && binding.viewPager.getAdapter() != null){
            binding.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override public int getLayoutId() {
        return 2131492970;
    }

    @Override public View getEmptyView() {
        return null;
    }

    @Override public StatusBarColorMode getStatusBarColorMode() {return StatusBarColorMode.LIGHT;}

    /**
     * 筛选规则回调
     */
    private final FilterSelectListener queryCallback = this::onQueryChanged;

    /**
     * Given to every tab fragment at creation: a tab can ask for a fragment to be shown in the
     * overlay container, or report a new title for its page.
     */
    private final TabListener fragmentListener = new TabListener() {
        @Override public void onFragmentSelected(Fragment fragment) {
            replaceFragment(fragment);
        }

        @Override
        public void onPageChanged(int position, int titleId) {
            // The helper's title list is updated first, then the whole list is re-sent so the tab
            // strip shows the new text.
            filterParams.updateFixedTitle(position, titleId);
            pagerAdapter.setTitles(filterParams.getFixedTitles());
        }
    };

    /**
     * 商机配置标签回调
     */
    private final SelectFilterCallback tagCallback = new SelectFilterCallback() {
        // Only the first tag key counts. If it is numeric it becomes selectSort and the first
        // label becomes the subtitle; otherwise, or for a null filter or an empty key list,
        // selectSort is set to null and the default title shows. Example: keys ["3"] give sortType
        // 3; keys ["abc"] give null.
        @Override
        public void onFilterSelected(RoomFilter roomFilter) {
            // 恢复标签样式
            setTagShown(false);
            // 保存数据
            selectedTag = roomFilter;
            // 标题
            String tagName = StringUtils.getResourceString(2131821102);
            // Null means no sort filter, and it overwrites any sort chosen earlier in the search
            // sheet.
            Integer sortType = null;
            // 设置显示的数据
            if (null != roomFilter) {
                List<String> tagKeyList = roomFilter.getTagKeyList();
                if (ListUtils.isNotEmpty(tagKeyList)) {
                    String tag = tagKeyList.get(0);
                    if (StringUtils.isNumeric(tag)) {
                        sortType = Integer.parseInt(tagKeyList.get(0));
                        // Relies on the label list lining up with the key list, reading index 0
                        // from both.
                        tagName = roomFilter.getFilterTagList().get(0).getValue();
                    }
                }
            }
            queryParams.setSelectSort(sortType);
            binding.subTitleText.setText(tagName);
            pushQueryToFragments();
        }
    };

    /**
     * 商机配置状态回调
     * {@link #openStateFilter(View)}
     */
    private final SelectFilterCallback stateCallback = new SelectFilterCallback() {
        // Collects every numeric key into selectStateList and skips the rest; with at least one,
        // the subtitle becomes a formatted count. Example: keys ["1","4","x"] give [1, 4] and a
        // count of 2. With none, the list stays empty and the default state title shows.
        @Override
        public void onFilterSelected(RoomFilter roomFilter) {
            // 恢复标签样式
            setTagShown(false);
            //保存数据
            selectedState = roomFilter;
            //设置显示的内容
            String stateName = StringUtils.getResourceString(2131821104);
            List<Integer> selectStateList = new ArrayList<>();
            // 设置显示的数据
            if (null != roomFilter) {
                List<String> taglist = roomFilter.getTagKeyList();
                if (ListUtils.isNotEmpty(taglist)) {
                    for (String tag : taglist) {
                        if (StringUtils.isNumeric(tag)) {
                            selectStateList.add(Integer.parseInt(tag));
                        }
                    }
                }
            }
            if (selectStateList.size() > 0) {
                stateName = StringUtils.formatResourceArgs(2131820814, selectStateList.size());
            }
            binding.rightSubTitleText.setText(stateName);
            // An empty list is still set, which replaces the previous state selection.
            queryParams.setSelectStateList(selectStateList);
            pushQueryToFragments();
        }
    };

    /**
     * Must run before initViewModel and initAdapter, which use presenter and filterParams.
     */
    private void initModels() {
        queryParams = new OpportunityFilterParam();
        presenter = new ProjectKeyPresenter();
        filterParams = new OpportunityTabsHelper();
    }

    /**
     * 设置项目名称的选中状态
     *
     * @param isDown 是否选中
     */
    private void setSearchHintVisible(boolean isDown) {
        TextViewStyler.setColorAndStartIcon(binding.attentionText, isDown);
    }


    private void setTagShown(boolean isDown) {
        TextViewStyler.setColorAndEndIcon(binding.subTitleText, isDown);
    }


    private void collapseAppBar() {
        binding.appBar.setExpanded(false);
    }



    /**
     * Rebuilds the tag panel list from scratch: first an entry with an empty key and the all
     * label, then one entry per item, with the key from its value and the text from its label. A
     * null list leaves only the first entry. Building a new list drops any earlier selection
     * flags.
     */
    private void buildTagFilter(List<BusinessOpportunityFilterVo> list) {
        tagFilterList = new ArrayList<>();
        PriceFilterItem allItem = new PriceFilterItem();
        allItem.setKey("");
        allItem.setValue(StringUtils.getResourceString(2131820990));
        tagFilterList.add(allItem);
        if (null != list) {
            for (BusinessOpportunityFilterVo networkData : list) {
                PriceFilterItem item = new PriceFilterItem();
                item.setKey(networkData.getValue());
                item.setValue(networkData.getLabel());
                tagFilterList.add(item);
            }
        }

    }



    /**
     * Flips the arrow on the tag title, collapses the header and shows the tag panel with the
     * current selection; the choice comes back through tagCallback.
     */
    private void openTagFilter(View view) {
        setTagShown(true);
        collapseAppBar();
        ColorTagFilterFragment fragment = ColorTagFilterFragment.newInstance(2, tagCallback, selectedTag, 2131820963);
        fragment.setFilterList(tagFilterList);
        replaceFragment(fragment);
    }

    private void setStateShown(boolean isDown) {
        TextViewStyler.setColorAndEndIcon(binding.rightSubTitleText, isDown);
    }

    /**
     * 构建商机状态筛选列表
     * {@link #openStateFilter(View)}
     */
    private void buildStateFilter(List<BusinessOpportunityFilterVo> list) {
        // Same shape as buildTagFilter, but for the state panel; the first label is read with
        // getString.
        stateFilterList = new ArrayList<>();
        PriceFilterItem allItem = new PriceFilterItem();
        allItem.setKey("");
        allItem.setValue(getString(2131821129));
        stateFilterList.add(allItem);
        if (null != list) {
            for (BusinessOpportunityFilterVo networkData : list) {
                PriceFilterItem item = new PriceFilterItem();
                item.setKey(networkData.getValue());
                item.setValue(networkData.getLabel());
                stateFilterList.add(item);
            }
        }
    }

    /**
     * Mirrors openTagFilter for the state panel, using type 1, stateCallback and selectedState.
     */
    private void openStateFilter(View view) {
        setStateShown(true);
        collapseAppBar();
        ColorTagFilterFragment fragment = ColorTagFilterFragment.newInstance(1, stateCallback, selectedState, 2131820963);
        fragment.setFilterList(stateFilterList);
        replaceFragment(fragment);
    }

    /**
     * Shows the search sheet created in initView under a collapsed header.
     */
    private void collapseAndReplace() {
        binding.appBar.setExpanded(false);
        replaceFragment(listFragment);
    }

    /**
     * The panels, the search sheet and any fragment a tab asks for all go into the same container
     * id.
     */
    private void replaceFragment(Fragment fragment) {
        replaceFragmentInto(fragment, R.id.main_tab_layout);
    }


    /**
     * Error sink for every request of the opportunity view model: it hides the loading indicator
     * and shows the message.
     */
    private void onRequestError(RequestErrDto errorDto) {
        hideLoading();
        showError(errorDto.getErrMsg());
    }

    /**
     * 筛选消息回调
     * {@link #bindSearchClick()}
     */
    private void onQueryChanged(OpportunityFilterParam param) {
        binding.appBar.setExpanded(false);
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder(12);
        String phone = param.getPhone();
        if (StringUtils.isNotEmpty(phone)) {
            count++;
            stringBuilder.append(getString(2131821056)).append(phone).append(",");
        }
        String wechatName = param.getWechatName();
        if (StringUtils.isNotEmpty(wechatName)) {
            count++;
            stringBuilder.append(getString(2131821147)).append(wechatName).append(",");
        }

        String name = param.getName();
        if (StringUtils.isNotEmpty(name)) {
            count++;
            stringBuilder.append(getString(2131821034)).append(name).append(",");
        }

        String followUser = param.getFollowUser();
        if (StringUtils.isNotEmpty(followUser)) {
            count++;
            stringBuilder.append(getString(2131821016)).append(followUser).append(",");
        }

        // Only the channel display value is counted and shown; the id list is copied either way.
        List<Integer> selectChannelList = param.getSelectChannelList();
        String channelValue = param.getChannelValue();
        if (StringUtils.isNotEmpty(channelValue)) {
            count++;
            stringBuilder.append(getString(2131820968)).append(channelValue).append(",");
        }

        // Search fields and the date range are copied one by one onto the shared queryParams so
        // selectStateList set by the state panel survives, and selectSort unless the sheet chose one.
        queryParams.setPhone(phone);
        queryParams.setStartTime(param.getStartTime());
        queryParams.setEndTime(param.getEndTime());
        if (param.getSelectSort() != null) {
            queryParams.setSelectSort(param.getSelectSort());
        }
        queryParams.setName(name);
        queryParams.setWechatName(param.getWechatName());
        queryParams.setFollowUser(followUser);
        queryParams.setChannelValue(param.getChannelValue());
        queryParams.setSelectChannelList(selectChannelList);
        if (count == 0) {
            binding.secondTitleText.setText(2131820650);
        } else {
            binding.secondTitleText.setText(stringBuilder.toString());
        }
        pushQueryToFragments();
    }

    /**
     * Hands the same queryParams object to each tab, so later edits to it are shared by all tabs.
     */
    private void pushQueryToFragments() {
        for (NetworkBusinessFragment business : tabFragments) {
            business.setFilter(queryParams);
        }
    }

    /**
     * 筛选条件数据加载完成，更新筛选页面
     * {@link #viewModel}
     */
    private void onTagDataLoaded(OpportunityConfigResponse<OpportunityFilterConfig> result) {
        // Fed by actionResult: turns the config into source filters for the search sheet. A null
        // result or a missing sheet is ignored.
        if (null != result && null != listFragment) {
            List<BusinessOpportunityFilterVo> dataList = listFragment.buildSourceFilters(result);
            listFragment.updateQueryFilters(dataList, true);
        }
    }


    /**
     * 商机状态数据加载完成
     */
    private void onTagListLoaded(OpportunityConfigResponse<OpportunityFilterConfig> result) {
        if (null != result && null != listFragment) {
            List<BusinessOpportunityFilterVo> dataList = listFragment.buildStatusFilters(result);
            buildStateFilter(dataList);
            listFragment.updateNetworkSortFilters(dataList, true);
        }
    }


    /**
     * 商机标签数据加载完成
     * {@link #viewModel}
     */
    private void onStateDataLoaded(DataResponse<OpportunitySortParam> data) {
        if (null != data && null != listFragment) {
            List<BusinessOpportunityFilterVo> dataList = listFragment.buildNetworkSortFilters(data);
            buildTagFilter(dataList);
            listFragment.updateFilterList(dataList);
        }
    }

    /**
     * 业务核心ViewModel数据回调
     */
    private void onListLoaded(DataList<OpportunityStatistics> listData) {
        hideLoading();
        if (listData != null) {
            dataHelper.updateWeeks(listData.getRows(), isTagSort);
        }
    }

    private void initViews() {

    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(OpportunityViewModel.class);
        // Observers are attached before the requests below are fired, so no result is missed.
        viewModel.getDetailResult().observe(getViewLifecycleOwner(), this::onTagListLoaded);
        viewModel.getActionResult().observe(getViewLifecycleOwner(), this::onTagDataLoaded);
        viewModel.getPageResult().observe(getViewLifecycleOwner(), this::onStateDataLoaded);
        viewModel.getOpportunityList().observe(getViewLifecycleOwner(), this::onListLoaded);
        viewModel.mErrRequestLiveData.observe(getViewLifecycleOwner(), this::onRequestError);
        // ViewModelProvider(this) scopes the project and door view models to this fragment.
        projectModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        OpenDoorModel openDoorViewModel=new ViewModelProvider(this).get(OpenDoorModel.class);
        presenter.init(projectModel,openDoorViewModel);
        // The three config requests fire here; each result arrives through its own observer above,
        // so their order does not matter.
        viewModel.requestDetail();
        viewModel.requestActionData();
        viewModel.loadList();
    }


    /**
     * 移除分组内所有选中状态
     *
     * @param filterList 列表数据
     */
    private void clearSelection(List<PriceFilterItem> filterList) {
        // A null or empty list is skipped.
        if (ListUtils.isNotEmpty(filterList)) {
            for (PriceFilterItem priceFilterItem : filterList) {
                priceFilterItem.setSelect(false);
            }
        }
    }

    /**
     * 刷新未读消息
     */
    private void refreshUnreadCount() {
        // Visibility changes only when it differs and the user holds the permission, so without it
        // the badge stays hidden as set in initActions, while its text still updates.
        int visibilityValue = BadgeCounter.getUnreadCount() > 0 ? View.VISIBLE : View.GONE;
        if (binding.titleText.getVisibility() != visibilityValue && UserAuthUtil.hasPermissionThree()) {
            binding.titleText.setVisibility(visibilityValue);
        }
        binding.titleText.setText(""+BadgeCounter.getUnreadCount());
        String message = "setUserVisibleHint visibilityValue = " + visibilityValue;
    }

    /**
     * 刷新项目名称
     */
    private void refreshProjectName(){
        // A null current project leaves the shown name unchanged.
        SelectableProject project = CurrentProject.getProject();
        if(null != project){
            binding.attentionText.setText(project.getProjectName());
        }
    }

    private int getSortType(){
        return isTagSort ? 1:2;
    }

    /**
     * Uses the child fragment manager so the tab pages are nested under this fragment; each tab
     * receives fragmentListener.
     */
    private void initAdapter() {
        pagerAdapter = new OpportunityPagerAdapter(getChildFragmentManager());
        tabFragments = filterParams.createNetworkFragments(fragmentListener);
        pagerAdapter.setData(tabFragments, filterParams.getFixedTitles());
    }


    private void initActions() {
        // The add button shows only when the create menu is found, and the click checks it again
        // before opening the link.
        MenuListBean menuListBean = UserAuthUtil.INSTANCE.findOpportunityCreateMenu();
        binding.fourthImage.setVisibility(menuListBean == null ? View.GONE : View.VISIBLE);
        binding.fourthImage.setOnClickListener(v -> {
            trackEvent(null, "click_add_business_opportunity");
            if (null != menuListBean) {
                AppNavigator.openWebPage(menuListBean.getLinkUrl());
            }
        });
        binding.fifthImage.setVisibility(View.GONE);
        binding.orderNameText.setVisibility(View.GONE);
        binding.sixthImage.setOnClickListener(this::onMessageClick);
        binding.attentionText.setOnClickListener(this::onScanClick);
        binding.rightSubTitleText.setOnClickListener(this::openStateFilter);
        binding.subTitleText.setOnClickListener(this::openTagFilter);
        binding.secondImage.setOnClickListener(this::onResetClick);

        // 如果无权限，就把消息图标和未读数隐藏
        if (!UserAuthUtil.hasPermissionThree()) {
            binding.sixthImage.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so tabs keep their state
        // when swiped.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

        });
    }

    private void onMessageClick(View view){
        trackEvent(null, "click_message");
        openMessages();
    }

    private void onScanClick(View view){
        switchProject();
        setSearchHintVisible(true);
    }

    /**
     * Clears both panel selections and their flags, resets the search sheet and the three titles,
     * then gives every tab a new empty query; the new object also drops the sort, state and search
     * values.
     */
    private void onResetClick(View view){
        selectedState = null;
        selectedTag = null;
        clearSelection(stateFilterList);
        clearSelection(tagFilterList);
        listFragment.refreshViewHelper();
        binding.subTitleText.setText(2131821102);
        binding.rightSubTitleText.setText(2131821104);
        binding.secondTitleText.setText(2131820650);
        // 需要把筛选条件清空
        queryParams = new OpportunityFilterParam();
        pushQueryToFragments();
    }

    private void bindSearchClick(){
        binding.secondTitleText.setOnClickListener(view -> {
            trackEvent(null, "click_business_search");
            collapseAndReplace();
        });
    }

    private void refreshFilters(){
        viewModel.loadOpportunityList(getSortType());
        for(NetworkBusinessFragment business : tabFragments){
            business.refreshPage();
        }
    }

    /**
     * Only while resumed, turns all three header arrows back to their closed style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArrowState(OpportunityStateEvent stateEvent){
        if(isResumed()){
            setTagShown(false);
            setStateShown(false);
            setSearchHintVisible(false);
        }
    }

    /**
     * On a project switch: clears the cached lock list, shows the new name if there is one,
     * reloads the locks and re-requests the banner and every tab page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(EventSwitchProjectVo event){
        LockListCache.getInstance().setLockList(null);
        SelectableProject projectVo = event.getProjectVo();
        if(null != projectVo){
            binding.attentionText.setText(projectVo.getProjectName());
        }
        presenter.loadLockList();
        refreshFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEventUpdateUnCount(SaleRecord donClickEvent){
        refreshUnreadCount();
    }

    public static OpportunityFragment newInstance(ComponentParams componentParams) {
        return new OpportunityFragment();
    }

    /**
     * Refreshes the project name, then repeats the unread badge logic of refreshUnreadCount.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshProjectName();
        int visibilityValue = BadgeCounter.getUnreadCount() > 0 ? View.VISIBLE : View.GONE;
        if (binding.titleText.getVisibility() != visibilityValue && UserAuthUtil.hasPermissionThree()) {
            binding.titleText.setVisibility(visibilityValue);
        }
        binding.titleText.setText(""+BadgeCounter.getUnreadCount());
        String message = "onResume visibilityValue = " + visibilityValue;
    }

    /**
     * isViewCreated guards the binding, because this hint can arrive before the view exists.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isViewCreated()){
            refreshUnreadCount();
        }
    }

}
