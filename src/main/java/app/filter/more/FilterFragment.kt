/*
 * A filter panel where the user picks tags and, in mode 1, idle-day and expire-day ranges; on
 * confirm it hands a RoomFilter to a SelectFilterCallback. Tag lists are cached in
 * FilterState.instance. When the cache is empty they are fetched through the view model and arrive
 * in handleFilterResult, which puts an unlimited tag with an empty key at index 0. Each range
 * slider shares state with FilterState (minArea and maxArea for idle, minPrice and maxPrice for
 * expire, plus the two enabled flags), so slider positions and colors come back when the panel
 * reopens. initView must run initListeners first, because the color properties throw until they
 * are set.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util.StringUtils
import app.log.LogUtil
import com.syvara.management.R
import app.base2.BaseFragment
import business.event.ListRefreshEvent
import app.roomstate.adapter.TagAdapter
import app.filter.callback.SelectFilterCallback
import app.room.filter.FilterState
import app.room.filter.RoomFilterHelper
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.housing.filter.PriceFilterItem as KeyValueVo
import app.housing.filter.RoomFilter
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.tencent.mm.opensdk.utils.Log
import kotlinx.android.synthetic.main.layout_dialog_fragment_filter.*
import kotlin.properties.Delegates

/**
 * 筛选对话框
 */
class FilterFragment : BaseFragment() {


    companion object {
        /**
         * Builds the panel with its mode (1 means idle mode), the callback that receives the
         * confirmed RoomFilter, and the previous filter to restore; null means there is nothing to
         * restore, and resetAll then runs once the tags are applied.
         */
        fun newInstance(
            filterType: Int,
            callback: SelectFilterCallback,
            filterVo: RoomFilter?
        ): FilterFragment {
            val instance = FilterFragment()
            instance.filterType = filterType
            instance.mCallback = callback
            instance.filterVo = filterVo
            return instance
        }
    }

    /**
     * Holds the tag grid; index 0 must be the unlimited tag with an empty key, since onTagClicked,
     * selectUnlimitedIfNeeded and resetAll all use index 0.
     */
    private lateinit var mAdapter: TagAdapter//标签适配器
    private lateinit var mRoomStateModel: RoomStateModel
    private lateinit var mCallback: SelectFilterCallback
    /**
     * Preset day tag views returned by RoomFilterHelper.createTagViews; each TextView's tag holds
     * the KeyValueVo it shows, which the update methods cast, select and restyle.
     */
    private var idleTagViews: Map<String, TextView> = emptyMap()
    private var expireTagViews: Map<String, TextView> = emptyMap()
    /**
     * Previous filter, used to preselect tags and day ranges; null means a fresh panel.
     */
    private var filterVo: RoomFilter? = null;
    /**
     * The day range fields stay null until the slider init methods run; handleConfirm copies them
     * into the result only in idle mode.
     */
    private var idleStartDay: Int? = null;
    private var idleEndDay: Int? = null;
    private var expireStartDay: Int? = null;
    private var expireEndDay: Int? = null;
    /**
     * 1 is idle mode with both day sections; any other value shows only the tag grid.
     */
    private var filterType = 1//筛选类型
    private var interactive: Boolean = true;
    /**
     * Delegates.notNull throws IllegalStateException if this is read before initListeners assigns
     * it.
     */
    private var mSelectColor: Int by Delegates.notNull()
    private var mNormalColor: Int by Delegates.notNull()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts a ListRefreshEvent on every destroy, whether the panel was confirmed or dismissed.
        postEvent(ListRefreshEvent())
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_fragment_filter
    }

    /**
     * 获取选中颜色
     */
    private val selectColor: Int get() = mSelectColor

    /**
     * 获取未选中颜色
     */
    private val normalColor: Int get() = mNormalColor

    /**
     * 设置选中颜色
     */
    private fun setSelectColor(@ColorInt color: Int) {
        mSelectColor = color
    }

    /**
     * 设置未选中颜色
     */
    private fun setNormalColor(@ColorInt color: Int) {
        mNormalColor = color
    }

    /**
     * @param isShow
     */
    private fun applyIdleSelection(isShow: Boolean = false) {
        //设置空置天数的提示
        FilterState.instance.priceFilterEnabled = isShow
        // The flag set above is read back by setupIdleDay when the panel next opens, so the
        // highlight returns along with the slider position.
        tv_progress_value.setTextColor(
            if (isShow) selectColor else normalColor
        )
        stepsView.setProgressColor(
            if (isShow) selectColor else normalColor
        )
        stepsView.invalidate()
    }

    /**
     * @param isShow
     */
    private fun applyExpireSelection(isShow: Boolean = false) {
        //设置到期天数的提示
        FilterState.instance.expireFilterEnabled = isShow
        // Works like applyIdleSelection but for the expire slider; setupExpireDay reads its flag
        // back.
        tv_expire_value.setTextColor(
            if (isShow) selectColor else normalColor
        )
        seek_bar_expire.setProgressColor(
            if (isShow) selectColor else normalColor
        )
        seek_bar_expire.invalidate()
    }

    /**
     * 设置空置相关控件的可见性
     *
     * @param isVisible 是否显示
     */
    private fun setIdleVisible(isVisible: Boolean= false) {
        // 先确定基本可见性
        val visibility = if (isVisible) View.VISIBLE else View.GONE

        // 统一设置
        tv_idle_day_title.visibility = visibility
        // The title, preset row, value text and slider switch together; handleConfirm checks
        // tv_progress_value's visibility to decide whether to send the idle range.
        flayout_idle_day.visibility = visibility
        tv_progress_value.visibility = visibility
        stepsView.visibility = visibility
    }

    /**
     * 设置到期相关控件的可见性
     *
     * @param isVisible 是否显示
     */
    private fun setExpireVisible(isVisible:Boolean = false) {
        // 先确定基本可见性
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        // The expire group switches as one; handleConfirm sends the expire range only while
        // tv_expire_value is visible.
        tv_expire_day_title.visibility = visibility
        flayout_expire_day.visibility = visibility
        tv_expire_value.visibility = visibility
        seek_bar_expire.visibility = visibility
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Runs first because it sets the colors that the slider setup below reads.
        initListeners()
        // The adapter must exist before loadTagList, which may push cached tags into it straight
        // away.
        initAdapter()
        initViewModel()
        // Both range groups start hidden; updateSelectionVisibility shows them once tags are
        // applied and the matching tags are selected.
        setIdleVisible()
        setExpireVisible()
        //更多的筛选
        if (isIdleMode()) {
            setupExpireDay()
            setupIdleDay()
        }
        // Runs last so that cached tags can go through applyFilterTags and resetAll while sliders
        // and preset rows are already set up.
        loadTagList()
        LogUtil.d(tagName, "initView")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(tagName, "onResume")
    }

    /**
     * 初始化视图控件
     */
    private fun initListeners() {
        // Sets the highlight colors that every later color change reads.
        setSelectColor(resources.getColor(R.color.main_yellow))
        setNormalColor(resources.getColor(R.color.color_333333))
        // Taps on either background close the panel without calling the callback; the main area
        // gets EmptyClickListener so that it takes its own taps.
        view_bg.setOnClickListener { this.popBackStack() }
        view_bg_color.setOnClickListener { this.popBackStack() }
        view_main_bg.setOnClickListener(EmptyClickListener)
        //确认与重置
        tv_confirm.setOnClickListener { handleConfirm() }
        btn_reset.setOnClickListener { resetAll() }
    }

    /**
     * 处理确认，回调筛选结果并关闭当前界面
     */
    private fun handleConfirm() {
        // The work is posted to view_bg's queue, so it runs on the UI thread after the current
        // click has been handled.
        view_bg.post {
            val filterResultVo = RoomFilter()
            filterResultVo.filterType = filterType
            val selectFilterList = ArrayList<KeyValueVo>()
            //所有标签名称
            val tagNames = StringBuilder()
            val adapterData = mAdapter.data
            if (adapterData.isNotEmpty()) {
                adapterData.forEach {
                    // Only selected tags with a non-empty key are sent, so the unlimited tag never
                    // appears in the result; with selected values A and B, tagNames ends as A,B.
                    if (it.isSelect && StringUtils.isNotEmpty(it.key)) {
                        tagNames.append(it.value)
                        tagNames.append(",")
                        selectFilterList.add(it)
                    }
                }
            }
            // Example: A,B, becomes A,B; with nothing selected the builder stays empty and is left
            // as is.
            if (tagNames.toString().endsWith(",")) {
                tagNames.deleteCharAt(tagNames.length - 1)
            }
            filterResultVo.tagNames = tagNames.toString()
            filterResultVo.setFilterTagList(selectFilterList)
            // Day ranges are sent only in idle mode, and only for sections that are visible.
            if (isIdleMode()) {
                if (tv_progress_value.visibility == View.VISIBLE) {
                    // A range of 0 to 45 spans the whole slider and counts as no day limit, so
                    // both ends stay unset; 0 to 30 and 5 to 45 are both sent.
                    if (idleStartDay == 0) {
                        if (idleEndDay == null || idleEndDay != 45) {
                            filterResultVo.idleStartDay = idleStartDay
                            filterResultVo.idleEndDay = idleEndDay
                        }
                    } else {
                        filterResultVo.idleStartDay = idleStartDay
                        filterResultVo.idleEndDay = idleEndDay
                    }
                }
                // The same rule applies to the expire range.
                if (tv_expire_value.visibility == View.VISIBLE) {
                    if (expireStartDay == 0) {
                        if (expireEndDay == null || expireEndDay != 45) {
                            filterResultVo.expireStartDay = expireStartDay
                            filterResultVo.expireEndDay = expireEndDay
                        }
                    } else {
                        filterResultVo.expireStartDay = expireStartDay
                        filterResultVo.expireEndDay = expireEndDay
                    }
                }
            }
            Log.d(
                tagName,
                "handleConfirm mExpireStartDay = $expireStartDay，mExpireEndDay：$expireEndDay," +
                        " mIdleStartDay:$idleStartDay,mIdleEndDay:$idleEndDay "
            )
            Log.d(
                tagName,
                "handleConfirm filterResultVo = " + JSON.toJSONString(filterResultVo)
            )
            // The callback gets the result first, then the panel closes.
            mCallback.onFilterSelected(filterResultVo)
            this@FilterFragment.popBackStack()
        }
    }

    /**
     * 设置标签的选中状态
     *
     * @param tagList 标签列表
     */
    private fun applyFilterTags(tagList: List<KeyValueVo>) {
        // 获取标签关键字列表
        val tagKeyList = filterVo?.tagKeyList
        // 遍历标签列表
        tagList.forEach { tag ->
            // 判断当前标签是否在标签关键字列表中
            tag.isSelect = if (StringUtils.isEmpty(tag.key)) {
                // The unlimited tag is selected when there is no previous filter or it picked no
                // tags; any other tag is selected when its key is in the previous filter's
                // tagKeyList.
                filterVo == null || filterVo?.filterTagList?.isEmpty() == true
            } else {
                // A null tagKeyList leaves every keyed tag unselected. After this loop the grid
                // gets a new list holding the same objects, visibility is updated without reset,
                // and resetAll runs when filterVo is null.
                tagKeyList?.contains(tag.key) == true
            }
        }
        // 创建新的数据列表
        val data = arrayListOf<KeyValueVo>()
        // 添加标签列表到数据列表中
        data.addAll(tagList)
        // 设置新的数据
        mAdapter.setNewData(data)
        // 初始显示
        updateSelectionVisibility()
        // 如果 filterVo 是空，则重置所有标签
        if (filterVo == null) {
            // 重置
            resetAll()
        }
    }

    /**
     * @param result 标签列表
     */
    private fun handleFilterResult(result: Array<out KeyValueVo>?) {
        // Hides loading for any result; a null result leaves the grid and caches unchanged.
        hideLoading()
        if (result != null) {
            val arrayList = result.toMutableList()
            //添加默认标签
            val peopleDefaultTag = KeyValueVo()
            peopleDefaultTag.value = getString(R.string.text_unlimited)
            // The empty key marks this as the unlimited tag; onTagClicked, applyFilterTags and
            // handleConfirm all test for the empty key.
            peopleDefaultTag.key = ""
            peopleDefaultTag.isSelect = filterVo == null || filterVo?.filterTagList?.isEmpty() == true;
            LogUtil.d(FilterFragment::class.java.simpleName, "handleFilterResult = " + peopleDefaultTag.isSelect)
            // Placed at index 0, which onTagClicked deselects and selectUnlimitedIfNeeded selects
            // again.
            arrayList.add(0, peopleDefaultTag)
            //楼层
            if (isIdleMode()) {
                // The grid is filled only when the cache is empty, so a result that arrives after
                // the grid was filled from cache only refreshes the cache; both view model sources
                // come here and are sorted by mode, not by which source fired.
                if (FilterState.instance.floorItems.isEmpty()) {
                    applyFilterTags(arrayList)
                }
                // The cache is replaced, not appended to, so repeated deliveries leave a single
                // copy.
                FilterState.instance.floorItems.clear()
                FilterState.instance.floorItems.addAll(arrayList)
            }
            //商铺
            else {
                // Non-idle mode caches into priceItems under the same rule.
                if (FilterState.instance.priceItems.isEmpty()) {
                    applyFilterTags(arrayList)
                }
                FilterState.instance.priceItems.clear()
                FilterState.instance.priceItems.addAll(arrayList)
            }
        }
    }

    /**
     * 判断当前是否为空置筛选类型
     *
     * @return 筛选类型为空置时返回 true；否则返回 false
     */
    private fun isIdleMode(): Boolean = filterType == 1

    /**
     * 初始化视图模型和观察者
     */
    private fun initViewModel() {
        // 初始化房态视图模型
        mRoomStateModel = getViewModel(RoomStateModel::class.java)
        // 监听 shopHouseStatuses 变化，并在变化时调用 handleFilterResult 方法处理结果
        mRoomStateModel.shopHouseStatuses.observe(viewLifecycleOwner) { result ->
            handleFilterResult(result)
        }
        // The shop tags (type 2) come as rows of their own kind: each becomes a tag under its key.
        mRoomStateModel.shopTags.observe(viewLifecycleOwner) { result ->
            handleFilterResult(result?.rows?.map { KeyValueVo().apply { value = it.name; key = it.primaryKey } }?.toTypedArray())
        }
    }

    /**
     * 初始化适配器和监听器
     */
    private fun initAdapter() {
        // 初始化标签适配器
        mAdapter = TagAdapter()
        // 创建网格布局管理器
        val gridLayoutManager = GridLayoutManager(appContext, 4)
        // 设置 RecyclerView 的布局管理器
        recycler_layout_color_tag.layoutManager = gridLayoutManager
        // 设置 RecyclerView 的适配器
        recycler_layout_color_tag.adapter = mAdapter
        // 监听适配器的点击事件
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            // Every tap goes through onTagClicked with reset allowed.
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // 处理标签点击事件
                onTagClicked(position)
            }
        })
    }

    /**
     * 加载标签列表
     */
    private fun loadTagList() {
        //空置
        if (isIdleMode()) {
            //楼层标签
            if (FilterState.instance.floorItems.isNotEmpty()) {
                // Reuses the cached list with no fetch; applyFilterTags copies the list but not
                // the tag objects, so selections made in the grid also change the cache.
                applyFilterTags(FilterState.instance.floorItems)
            } else {
                // 显示加载中提示
                showToast(R.string.toast_loading)
                // The result comes back through the shopHouseStatuses observer in initViewModel.
                mRoomStateModel.loadShopHouseStatuses()
            }
        } else {
            //商铺标签
            if (FilterState.instance.priceItems.isNotEmpty()) {
                applyFilterTags(FilterState.instance.priceItems)
            } else {
                // 显示加载中提示
                showToast(R.string.toast_loading)
                // Comes back through the shopTags observer, which turns each row into a tag keyed
                // by its primaryKey.
                mRoomStateModel.loadShopTags()
            }
        }
    }

    /**
     * @param allowReset
     */
    private fun updateSelectionVisibility(allowReset: Boolean = false) {
        //空置
        if (isIdleMode()) {
            // Tags are matched by display text against string resources, so changing those strings
            // changes which sections appear.
            var isIdleSelected = false  // 空置都不选不显示提示
            var isExpireSelected = false  // 到期都不选不显示提示
            // 遍历所有标签，检查状态
            mAdapter.data.forEach { tag ->
                if (tag.isSelect) {
                    // 检查是否选择不限
                    if (tag.value == StringUtils.getResourceString(R.string.text_unlimited)) {
                        // Unlimited opens both sections.
                        isIdleSelected = true //空置
                        isExpireSelected = true //到期
                    }
                    // 检查是否选择到期
                    if (tag.value == StringUtils.getResourceString(R.string.text_expire)) {
                        isExpireSelected = true //到期
                    }
                    // 检查是否选择空置
                    if (tag.value == StringUtils.getResourceString(R.string.text_idle)) {
                        isIdleSelected = true  //空置
                    }
                }
            }
            // 当两个选项都被选中时重置
            val shouldReset = allowReset && isIdleSelected && isExpireSelected
            // With allowReset, having both idle and expire showing (for example after a tap on
            // unlimited) calls resetAll. resetAll calls back here through onTagClicked with
            // allowReset false, so it does not loop.
            if (shouldReset) {
                resetAll()
            }
            // 设置可见性
            setIdleVisible(isIdleSelected)
            setExpireVisible(isExpireSelected)
        }
    }


    /**
     * 处理标签点击事件
     *
     * @param index 点击的标签索引
     * @param isCheck 更新可见性时是否允许重置，默认为 true
     */
    private fun onTagClicked(index: Int, isCheck: Boolean = true) {
        // Example with tags unlimited, A and B, unlimited selected: tapping A clears unlimited and
        // selects A; tapping A again leaves nothing selected, so unlimited is selected again.
        val tag = mAdapter.data[index]
        //无限制（标签）
        if (StringUtils.isEmpty(tag.key)) {
            // The unlimited tag excludes all others.
            selectSingleTag(index)
        } else {
            //取消不限制（标签选中）按钮
            if (mAdapter.data[0].isSelect) {
                mAdapter.data[0].isSelect = false
                mAdapter.notifyItemChanged(0)
            }
            // 切换当前标签的选择状态
            mAdapter.data[index].isSelect = !mAdapter.data[index].isSelect
            mAdapter.notifyItemChanged(index)
            //全部不选， 自动选中不限制
            selectUnlimitedIfNeeded()
        }
        // 更新可见性逻辑
        updateSelectionVisibility(isCheck)
    }

    /**
     * 选择单个标签，并更新适配器状态
     *
     * @param index 要选择的标签索引
     */
    private fun selectSingleTag(index: Int) {
        // Selects only the tag at index and clears all others; the whole grid is redrawn because
        // any item may have changed.
        mAdapter.data.forEachIndexed { i, tag ->
            tag.isSelect = (index == i)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 检查适配器中的所有标签是否都为未选中状态
     *
     * @return 如果所有标签都未选中，则返回 true；否则返回 false
     */
    private fun isAllUnselected(): Boolean = mAdapter.data.isEmpty() || mAdapter.data.all { !it.isSelect }

    /**
     * 如果所有标签都未选中，则自动选中第一个标签
     */
    private fun selectUnlimitedIfNeeded() {
        // Reached only after onTagClicked has read a tag by index, so the data is not empty when
        // index 0 is used.
        if (isAllUnselected()) {
            mAdapter.data[0].isSelect = true
            mAdapter.notifyItemChanged(0)
        }
    }

    /**
     * 重置所有状态
     */
    private fun resetAll() {
        // Mode 1 resets the sliders, FilterState ranges, colors and preset rows; other modes only
        // reselect the unlimited tag. Both paths read index 0 of the grid, so the tag list must
        // already be loaded.
        if (isIdleMode()) {
            // Clearing these makes the restore code in setupIdleDay and setupExpireDay fall back
            // to 0 to 45 next time.
            FilterState.instance.maxPrice = null
            FilterState.instance.minPrice = null
            FilterState.instance.minArea = null
            FilterState.instance.maxArea = null
            applyIdleSelection()
            applyExpireSelection()
            // 设置进度条默认值
            stepsView.setValue(0f, 45f)
            tv_progress_value.text = "0 - 45"
            // 设置到期天数进度条默认值
            seek_bar_expire.setValue(0f, 45f)
            tv_expire_value.text = "0 - 45"
            // isCheck false stops updateSelectionVisibility from calling resetAll again.
            onTagClicked(0, false)
            // Selects the preset views keyed 1 in both rows and forces both day ranges to 0 to 45;
            // views with any other key are deselected.
            val bean = KeyValueVo()
            bean.isSelect = true
            bean.key = "1"
            bean.startPrice = 0
            bean.endPrice = 45
            updateExpireTags(bean, true)
            updateIdleTags(bean, true)
        } else {
            onTagClicked(0, false)
        }
    }

    /**
     * 初始化空置天数滑块，设置滑块范围和默认值，并应用到空置相关变量
     */
    private fun initIdleSlider() {
        // 设置滑块的范围
        stepsView.setRange(0f, 45f, 1f)
        // Range 0 to 45 in steps of 1; the stored idle range starts at the full span, which
        // handleConfirm treats as no limit.
        stepsView.setValue(0f, 45f)
        applyIdleRange(0, 45)
    }

    /**
     * Only setter of idleStartDay and idleEndDay, which handleConfirm reads.
     */
    private fun applyIdleRange(start: Int, end: Int) {
        idleStartDay = start
        idleEndDay = end
    }

    /**
     * 初始化空置天数滑块的监听器，并处理滑块变化事件
     */
    private fun setupIdleDay() {
        initIdleSlider()
        stepsView.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                Log.d(
                    tagName,
                    "setupIdleDay onRangeChanged left = $leftValue, right = $rightValue"
                )
                // Floats are truncated, so 12.9 becomes 12.
                val left = leftValue.toInt()
                val right = rightValue.toInt()
                applyIdleRange(left, right)
                // The highlight check below reads minArea before it is written at the end of this
                // method. Right after resetAll, when minArea is null, the first change keeps the
                // normal colors and later changes highlight.
                if (interactive) {
                    //是否选中
                    if (FilterState.instance.minArea != null) applyIdleSelection(isShow = true)
                    tv_progress_value.text = "$left - $right"
                    //在游标滑动时改变上方按钮选中状态
                    val bean = KeyValueVo()
                    bean.isSelect = true
                    // Any preset idle view whose key differs from IDLE_DAY_STEP_KEY is deselected,
                    // so moving the slider clears the preset row; a match would get this left and
                    // right range again.
                    bean.key = "IDLE_DAY_STEP_KEY"
                    bean.startPrice = left
                    bean.endPrice = right
                    updateIdleTags(bean, true)
                }
                // Raw floats are saved so that setupIdleDay can restore the slider when the panel
                // next opens.
                FilterState.instance.minArea = leftValue
                FilterState.instance.maxArea = rightValue
                interactive = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        if (isIdleMode()) {
            // The previous filter counts as all days when both idle ends are null.
            val isAllDays = filterVo?.idleStartDay == null && filterVo?.idleEndDay == null
            val bean = RoomFilterHelper.createDurationTags(isAllDays)
            //默认显示
            val oldIdleStartDay = filterVo?.idleStartDay ?: 0
            val oldIdleEndDay = filterVo?.idleEndDay ?: 45
            if (!isAllDays) {
                bean.forEach {
                    // Tags keyed 1 keep the selection createDurationTags gave them. Any other tag
                    // is selected when the previous range lies inside its own: previous 5 to 20
                    // selects a 0 to 30 tag but not a 0 to 15 one.
                    if (it.key != "1") {
                        it.isSelect =
                            oldIdleStartDay >= it.startPrice && oldIdleEndDay <= it.endPrice
                    }
                }
                // Restores the previous range over the 0 to 45 set by initIdleSlider.
                applyIdleRange(oldIdleStartDay, oldIdleEndDay)
            }
            // 恢复上次保存的滑块值
            val startValue = FilterState.instance.minArea ?: 0f
            // The slider position comes from FilterState, not from filterVo, and defaults to 0 to
            // 45.
            val endValue = FilterState.instance.maxArea ?: 45f
            // 设置滑块的值
            stepsView.setValue(startValue, endValue)
            tv_progress_value.text = "${startValue.toInt()} - ${endValue.toInt()}"
            // The color follows the flag that applyIdleSelection stored.
            tv_progress_value.setTextColor(
                if (FilterState.instance.priceFilterEnabled) selectColor else normalColor
            )
            // 设置滑块颜色和效果
            stepsView.setProgressColor(
                if (FilterState.instance.priceFilterEnabled) selectColor else normalColor
            )
            stepsView.invalidate()

            // The returned map replaces the empty default, so updateIdleTags has views to walk
            // from here on.
            idleTagViews = RoomFilterHelper.createTagViews(
                flayout_idle_day,
                bean,
                idleTagClickListener
            )
        }
    }

    /**
     * @param bean
     * @param isForce 是否更新天数
     */
    private fun updateIdleTags(bean: KeyValueVo, isForce: Boolean = false) {
        // Selection is by key: each view whose KeyValueVo key equals bean's is selected, all
        // others are cleared, and each is restyled. With isForce, a match copies bean's start and
        // end into the idle range; with no match the range stays.
        idleTagViews.forEach {
            (it.value.tag as KeyValueVo).isSelect =
                (bean.key == (it.value.tag as KeyValueVo).key)
            RoomFilterHelper.styleTag(it.value, it.value.tag as KeyValueVo)
            if ((it.value.tag as KeyValueVo).isSelect && isForce) {
                applyIdleRange(bean.startPrice, bean.endPrice)
            }
        }
    }

    /**
     * 初始化滑块默认值，并应用到expire相关变量
     */
    private fun initExpireSlider() {
        // Same 0 to 45 span and step of 1 as the idle slider.
        seek_bar_expire.setRange(0f, 45f, 1f)
        seek_bar_expire.setValue(0f, 45f)
        applyExpireRange(0, 45)
    }

    /**
     * 设置到期天数范围
     *
     * @param start 开始值
     * @param end 结束值
     */
    private fun applyExpireRange(start: Int, end: Int) {
        // Only setter of the expire range that handleConfirm reads.
        expireStartDay = start
        expireEndDay = end
    }

    /**
     * 初始化滑块监听器，并处理滑块变化事件
     */
    private fun setupExpireDay() {
        // 初始化滑块范围
        initExpireSlider()
        seek_bar_expire.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                Log.d(
                    tagName,
                    "setupExpireDay onRangeChanged left = $leftValue, right = $rightValue"
                )
                val left = leftValue.toInt()
                val right = rightValue.toInt()
                applyExpireRange(left, right)
                // Same flow as the idle listener, but the highlight check reads minPrice and the
                // values are saved into minPrice and maxPrice.
                if (interactive) {
                    //是否选中
                    if (FilterState.instance.minPrice != null) applyExpireSelection(isShow = true)
                    tv_expire_value.text = "$left - $right"
                    //在游标滑动时改变上方按钮选中状态
                    val bean = KeyValueVo()
                    bean.isSelect = true
                    // Any preset expire view whose key differs from WAIT_DAY_STEP_KEY is
                    // deselected.
                    bean.key = "WAIT_DAY_STEP_KEY"
                    bean.startPrice = left
                    bean.endPrice = right
                    updateExpireTags(bean, true)
                }
                // Saved so that setupExpireDay can restore them on the next open.
                FilterState.instance.minPrice = leftValue
                FilterState.instance.maxPrice = rightValue
                interactive = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        val oldExpireStartDay = filterVo?.expireStartDay ?: 0
        val oldExpireEndDay = filterVo?.expireEndDay ?: 45
        // Unlike the idle side, only a null expireEndDay counts as all days; a previous filter
        // with only a start still goes through the tag matching below with end 45.
        val isAllDays = filterVo?.expireEndDay == null
        val bean = RoomFilterHelper.createDurationTags(isAllDays, true)
        //默认显示
        if (!isAllDays) {
            bean.forEach {
                // Same containment rule as the idle tags.
                if (it.key != "1") {
                    it.isSelect =
                        oldExpireStartDay >= it.startPrice && oldExpireEndDay <= it.endPrice
                }
            }
            // Restores the previous range over the 0 to 45 set by initExpireSlider.
            applyExpireRange(oldExpireStartDay, oldExpireEndDay)
        }
        // 恢复上次保存的滑块值
        val startValue = FilterState.instance.minPrice ?: 0f
        // The slider position comes from FilterState minPrice and maxPrice.
        val endValue = FilterState.instance.maxPrice ?: 45f
        // 设置滑块的值
        seek_bar_expire.setValue(startValue, endValue)
        tv_expire_value.text = "${startValue.toInt()} - ${endValue.toInt()}"
        tv_expire_value.setTextColor(
            if (FilterState.instance.expireFilterEnabled) selectColor else normalColor
        )
        // 设置滑块颜色和效果
        seek_bar_expire.setProgressColor(
            if (FilterState.instance.expireFilterEnabled) selectColor else normalColor
        )
        seek_bar_expire.invalidate()
        // Clicks on these views go to expireTagClickListener.
        expireTagViews = RoomFilterHelper.createTagViews(
            flayout_expire_day,
            bean,
            expireTagClickListener
        )

    }

    /**
     * A preset tap clears the idle highlight and its FilterState flag, selects only the tapped
     * view and copies its range into idleStartDay and idleEndDay; the slider and its label are not
     * moved here.
     */
    private val idleTagClickListener = View.OnClickListener { view ->
        applyIdleSelection()
        //重置
        val valueVo = view.tag as KeyValueVo
        updateIdleTags(valueVo, true)
    }
    /**
     * Works the same way for the expire row.
     */
    private val expireTagClickListener = View.OnClickListener { view ->
        applyExpireSelection()
        val value = view.tag as KeyValueVo
        updateExpireTags(value, true)
    }

    /**
     * @param valueVo
     * @param isForce 是否更新天数
     */
    private fun updateExpireTags(valueVo: KeyValueVo, isForce: Boolean = false) {
        // Same key matching as updateIdleTags; with isForce, a match copies valueVo's range into
        // the expire fields.
        expireTagViews.forEach {
            (it.value.tag as KeyValueVo).isSelect =
                valueVo.key == (it.value.tag as KeyValueVo).key
            LogUtil.d(
                tagName,
                "setupExpireTvSelect valueVo.key = " + valueVo.key + ",value.key=" + (it.value.tag as KeyValueVo).key + " "
            )
            RoomFilterHelper.styleTag(it.value, it.value.tag as KeyValueVo)
            if ((it.value.tag as KeyValueVo).isSelect && isForce) {
                applyExpireRange(valueVo.startPrice, valueVo.endPrice)
            }
        }
    }
}
