/*
 * Hosts a filter list whose rows are built and shown by OpportunityFilterPresenter; a pick the
 * presenter reports is passed to the listener given to newInstance, and the fragment then pops
 * itself, as it also does on header and footer taps. Callers push three kinds of rows through
 * updateNetworkSortFilters, updateQueryFilters and updateFilterList. The presenter exists only
 * from initView on, so rows pushed earlier reach it only through the cached lists that onResume
 * replays. The build methods turn server responses into the BusinessOpportunityFilterVo rows these
 * methods take, and yield an empty list when the response, its payload or its list is null or
 * empty.
 */
package app.opportunity.employee

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import app.opportunity.filter.OpportunityFilterPresenter
import business.listener.FilterSelectListener
import app.log.LogUtil
import com.alibaba.fastjson.JSON
import com.syvara.management.data.bean.BusinessOpportunityFilterVo
import opportunity.model.DataResponse
import opportunity.model.OpportunityConfigResponse
import opportunity.model.OpportunityFilterConfig
import opportunity.model.OpportunityFilterParam
import opportunity.model.OpportunitySortParam
import view.binding.RecyclerListBinding as LayoutBusinessOpportunityFilterBinding

/**
 * 商机筛选列表
 */
class BusinessOpportunityFilterFragment : BaseFragment() {

  /**
   * Set only through newInstance. A fragment built any other way reports no selection when a filter is chosen.
   */
  private lateinit var mIFilterCallback: FilterSelectListener
  /**
   * Null until initView creates it; every use goes through ?., so an update made earlier reaches
   * the presenter only if its list was cached and onResume replays it.
   */
  private var mViewHelper: OpportunityFilterPresenter? = null
  /**
   * Passed only to setupFilterItems with the network sort rows; the query and sort rows are set up
   * without it.
   */
  private var mMultiSelect: Boolean = false
  private lateinit var viewBind: LayoutBusinessOpportunityFilterBinding
  /**
   * Caches for the three row kinds, replayed by onResume when non-empty: the network and query
   * caches are refilled only when their update method gets update = true, and mSortList is
   * refilled on every updateFilterList call.
   */
  protected val mNetworkSortList: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
  protected val mQuerySortList: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
  protected val mSortList: MutableList<BusinessOpportunityFilterVo> = mutableListOf()

  override fun getLayoutId(): Int = 2131493062

  /**
   * 创建Fragment
   */
  companion object Factory {
    /**
     * The callback and flag are assigned straight onto the new instance rather than through
     * fragment arguments, so they exist only on the object this returns.
     */
    @JvmStatic
    fun newInstance(
        callback: FilterSelectListener,
        multiSelect: Boolean
    ): BusinessOpportunityFilterFragment {
      val fragment = BusinessOpportunityFilterFragment()
      fragment.mIFilterCallback = callback
      fragment.mMultiSelect = multiSelect
      return fragment
    }
  }

  /**
   * Builds the presenter with a listener that forwards the pick and then closes the fragment, and
   * attaches it to the bound view; from here on the update methods reach the presenter directly.
   */
  override fun initView(view: View, savedInstanceState: Bundle?) {
    val viewBinding = LayoutBusinessOpportunityFilterBinding.bind(view)
    viewBind = viewBinding
    mViewHelper = OpportunityFilterPresenter(fragmentActivity, object : FilterSelectListener {
      override fun onFilterSelected(filterItem: OpportunityFilterParam) {
        // Reading the lateinit field while unset would throw UninitializedPropertyAccessException,
        // so this check still lets the fragment close when no callback was given.
        if (::mIFilterCallback.isInitialized) {
          mIFilterCallback.onFilterSelected(filterItem)
        }
        popBackStack()
      }
    })
    mViewHelper?.attachView(fragmentActivity, viewBinding, view)

    // A tap on either view dismisses without reporting any selection.
    viewBinding.headerView.setOnClickListener { popBackStack() }
    viewBinding.footerView.setOnClickListener { popBackStack() }
  }

  /**
   * Replays each non-empty cache into the presenter, so rows pushed before the view existed, or
   * before the fragment returned, are shown again.
   */
  override fun onResume() {
    super.onResume()
    if (!mNetworkSortList.isEmpty()) {
      // Uses the default update = false: with true, clear() would empty mNetworkSortList, the very
      // list passed in, before addAll copied from it, leaving the cache empty.
      updateNetworkSortFilters(mNetworkSortList)
    }
    if (!mQuerySortList.isEmpty()) {
      updateQueryFilters(mQuerySortList)
    }
    if (!mSortList.isEmpty()) {
      // Goes to the presenter directly instead of through updateFilterList, which clears mSortList
      // before copying and would empty it when given mSortList itself.
      mViewHelper?.setupSortFilter(mSortList)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Asks the presenter to reset its filters, and does nothing while the presenter is still null;
   * the cached lists are not cleared, so onResume replays them as before.
   */
  fun refreshViewHelper() {
    mViewHelper?.let {
      mViewHelper?.resetFilters()
    }
  }

  /**
   * With update = true the list also replaces mQuerySortList for later replay; in both cases it
   * goes to setupChannelFilter.
   */
  fun updateQueryFilters(queryFilter: List<BusinessOpportunityFilterVo>,
      update: Boolean = false) {
    if (update) {
      mQuerySortList.clear()
      mQuerySortList.addAll(queryFilter)
    }
    mViewHelper?.setupChannelFilter(queryFilter)
  }

  fun updateFilterList(queryFilter: List<BusinessOpportunityFilterVo>) {
    // Cached like the other lists, so a list that comes before the sheet's view is shown in onResume.
    mSortList.clear()
    mSortList.addAll(queryFilter)
    mViewHelper?.setupSortFilter(queryFilter)
  }

  /**
   * With update = true the list also replaces mNetworkSortList; in both cases it goes to
   * setupFilterItems together with mMultiSelect.
   */
  fun updateNetworkSortFilters(networkSortFilters: List<BusinessOpportunityFilterVo>,
      update: Boolean = false) {
    if (update) {
      mNetworkSortList.clear()
      mNetworkSortList.addAll(networkSortFilters)
    }
    mViewHelper?.setupFilterItems(networkSortFilters, mMultiSelect)
  }

  /**
   * 建立商机列表筛选项
   */
  fun buildQuerySortFilters(response: DataResponse<OpportunitySortParam>?)
      : List<BusinessOpportunityFilterVo> {
    // Each entry of opportunityQuerySortRule becomes one row with label = entry value and value =
    // entry key as a string: an entry with key 2 and value "Newest" gives label "Newest", value
    // "2". Entries are kept in their order, and duplicates are not merged.
    val filters: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
    response?.let {
      val data = it.data
      data?.let {
        LogUtil.log(it.javaClass.simpleName, "sortCovet data = ${JSON.toJSONString(it)}")
        val sortList = it.opportunityQuerySortRule
        if (sortList?.isNotEmpty() == true) {
          sortList.forEach { sort ->
            LogUtil.log(data?.javaClass?.simpleName, "sortCovet ${sort.value}")
            filters.add(BusinessOpportunityFilterVo().also {
              it.label = sort.value
              it.value = sort.key.toString()
            })
          }
        }
      }
    }
    return filters
  }

  /**
   * 建立商机列表筛选项
   */
  fun buildNetworkSortFilters(response: DataResponse<OpportunitySortParam>?)
      : List<BusinessOpportunityFilterVo> {
    // Same conversion as buildQuerySortFilters, but the rows come from
    // opportunityNetworkQuerySortRule in the payload.
    val filters: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
    response?.let {
      val data = it.data
      data?.let {
        LogUtil.log(it.javaClass.simpleName, "networkSortCovet data = ${JSON.toJSONString(it)}")
        val sortList = it.opportunityNetworkQuerySortRule
        if (sortList?.isNotEmpty() == true) {
          sortList.forEach { sort ->
            LogUtil.log(data?.javaClass?.simpleName, "sortCovet ${sort.value}")
            filters.add(BusinessOpportunityFilterVo().also {
              it.label = sort.value
              it.value = sort.key.toString()
            })
          }
        }
      }
    }
    return filters
  }

  fun buildStatusFilters(response: OpportunityConfigResponse<OpportunityFilterConfig>?)
      : List<BusinessOpportunityFilterVo> {
    // Each entry of config.opportunityStatusList gives one row, with remark as its label and
    // ruleValue as a string as its value; a null response, config or list gives an empty result.
    val filters: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
    response?.let {
      it.config?.opportunityStatusList?.let {
        if (it.isNotEmpty()) {
          it.forEach { channel ->
            filters.add(BusinessOpportunityFilterVo().also {
              it.label = channel.remark
              it.value = channel.ruleValue.toString()
            })
          }
        }
      }
    }
    return filters
  }

  fun buildSourceFilters(response: OpportunityConfigResponse<OpportunityFilterConfig>?)
      : List<BusinessOpportunityFilterVo> {
    // Same mapping as buildStatusFilters, over config.sourceList instead.
    val filters: MutableList<BusinessOpportunityFilterVo> = mutableListOf()
    response?.let {
      it.config?.sourceList?.let {
        if (it.isNotEmpty()) {
          it.forEach { channel ->
            filters.add(BusinessOpportunityFilterVo().also {
              it.label = channel.remark
              it.value = channel.ruleValue.toString()
            })
          }
        }
      }
    }

    return filters
  }
}
