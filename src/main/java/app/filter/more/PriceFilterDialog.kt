/*
 * A dialog fragment that picks a range either from a list of preset items or with a two-thumb
 * RangeSeekBar, then hands a new RoomFilter to the callback and closes itself. The create factory
 * must set filterType, callback and filterRequest before the view is built. initView then sets up
 * the colours, buttons, list and view model, configures the slider for the filter type, loads the
 * options and only then attaches the slider listener. startPrice and endPrice are written by list
 * taps, reset, the slider and the incoming request, and confirmFilter reads them. Slider values
 * and the highlight flag live in FilterState.instance, so they outlast this dialog.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import business.event.ListRefreshEvent
import app.business.house.viewmodel.BusinessHouseViewModel
import app.log.LogUtil
import app.filter.callback.SelectFilterCallback
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.roomstate.adapter.ItemTextAdapter
import app.room.filter.FilterState
import app.room.filter.RoomFilterOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.syvara.management.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import kotlin.properties.Delegates

class PriceFilterDialog : BaseFragment() {
    lateinit var callback: SelectFilterCallback
    lateinit var adapter: ItemTextAdapter
    /**
     * The incoming filter; its first tag supplies the option key and the starting range.
     * confirmFilter builds a separate local RoomFilter of the same name.
     */
    var filterRequest: RoomFilter? = null;
    private lateinit var roomStateModel: BusinessHouseViewModel

    /**
     * The current range, shared by every input path and read by confirmFilter. initView always
     * sets both, so the nulls only last until then.
     */
    private var startPrice: Int? = null
    private var endPrice: Int? = null
    /**
     * Set to -1 by a slider drag.
     */
    var selectedIndex = 0
    // 3 为价格筛选，其余类型使用 0 - 45 的区间
    var filterType = 3

    /**
     * With isReset false, the result holds one item carrying the current range. That item takes
     * the key and value of the first selected list item, if any. With isReset true, the selected
     * items pass through unchanged. If none are selected, the request gets no tag list.
     */
    fun confirmFilter(isReset: Boolean = false) {
        val filterRequest = RoomFilter().apply {
            this.filterType = this@PriceFilterDialog.filterType
        }

        val filterTagList = mutableListOf<PriceFilterItem>()
        // 添加当前选中的价格项
        adapter.data.forEach { item ->
            if (item.isSelect) {
                filterTagList.add(item)
            }
        }

        if (!isReset) {
            // 使用滑块的值
            val endPrice = this.endPrice ?: 0
            // These fallbacks apply only if initView never ran, since initView always sets the
            // range.
            val startPrice = this.startPrice ?: 10000

            // 创建一个表示自定义价格范围的对象
            val customPriceItem = PriceFilterItem().apply {
                this.startPrice = startPrice
                this.endPrice = endPrice

                if (filterTagList.isNotEmpty()) {
                    this.key = filterTagList.first().key
                    this.value = filterTagList.first().value
                }
            }
            // 先清除之前的选择，只使用自定义范围
            filterTagList.clear()
            filterTagList.add(customPriceItem)

            LogUtil.log(PriceFilterDialog::class.java.simpleName, "handleConfirm leftProgress = $startPrice, rightProgress = $endPrice");
        }

        if (filterTagList.isNotEmpty()) {
            filterRequest.setFilterTagList(filterTagList)
        }

        // callback is lateinit, so a dialog not built by create fails here.
        callback.onFilterSelected(filterRequest)
        popBackStack()
    }

    /**
     * Reading either colour before initView assigns it throws IllegalStateException.
     */
    private var mSelectColor by Delegates.notNull<Int>()
    private var mNormalColor by Delegates.notNull<Int>()

    /**
     * Marks only the item at position as selected. -1 or any index outside the list clears every
     * item.
     */
    private fun selectItem(position: Int) {
        adapter.data.forEachIndexed { index, item ->
            item.isSelect = (position == index)
        }
    }

    private fun setPriceRange(startPrice: Int, endPrice: Int) {
        this.startPrice = startPrice
        this.endPrice = endPrice
    }

    /**
     * Whenever either LiveData emits, its array replaces the whole list, including the options
     * loaded in initView.
     */
    private fun initRoomStateModel() {
        // 初始化房间状态ViewModel
        roomStateModel = getViewModel(BusinessHouseViewModel::class.java)


        roomStateModel.houseTypes.observe(viewLifecycleOwner) {
            setFilterItems(it)
        }

        roomStateModel.houseStatuses.observe(viewLifecycleOwner) {
            setFilterItems(it)
        }
    }

    /**
     * Loading is hidden even for a null array, and in that case the list is left as it was.
     */
    private fun setFilterItems(data: Array<out PriceFilterItem>?) {
        hideLoading()
        if (data != null) {
            val items = data.toList()
            adapter.setNewData(items.toMutableList())
        }
    }


    /**
     * The adapter is created here. initListeners runs earlier but only touches the adapter inside
     * click lambdas, so that order is fine.
     */
    private fun initRecyclerView() {
        adapter = ItemTextAdapter()

        val manager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_layout_color_tag).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recycler_layout_color_tag).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val selectItem = this@PriceFilterDialog.adapter.data[position]

                selectItem(position)

                // A tap takes the item's own range, but the slider is not moved to it.
                setPriceRange(selectItem.startPrice, selectItem.endPrice)

                this@PriceFilterDialog.adapter.notifyDataSetChanged()
                // 更新高亮状态
                updateHighlight()
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.dialog_layout_price

    private fun initListeners() {
        // Tapping the background closes the dialog without calling the callback.
        requireView().findViewById<View>(R.id.view_bg).setOnClickListener { popBackStack() }

        // 重置：恢复第一个选项及其价格区间
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            // This needs at least one item in the list, or indexing 0 throws.
            val defaultItem = adapter.data[0]
            selectItem(0)
            setPriceRange(defaultItem.startPrice, defaultItem.endPrice)

            // The slider returns to the default item's range; clearing minYear keeps the listener
            // fired by setProgress from deselecting the default item.
            val startProgress = defaultItem.startPrice.toFloat()
            val endProgress = defaultItem.endPrice.toFloat()
            FilterState.instance.minYear = null

            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setProgress(startProgress, endProgress)

            // The colour follows the stored yearFilterEnabled flag, which reset does not change.
            requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${startProgress.toInt()} - ${endProgress.toInt()}"
            requireView().findViewById<TextView>(R.id.tv_progress_value).setTextColor(
                if (FilterState.instance.yearFilterEnabled) mSelectColor else mNormalColor
            )
            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setProgressColor(if (FilterState.instance.yearFilterEnabled) mSelectColor else mNormalColor)

            adapter.notifyDataSetChanged()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener { confirmFilter() }
    }

    /**
     * Writes the shared flag that reset and a later initView read to pick colours. The default
     * false is used after a list tap, so the slider turns to the normal colour.
     */
    fun updateHighlight(isSelect: Boolean = false) {
        // 更新全局状态
        FilterState.instance.yearFilterEnabled = isSelect


        requireView().findViewById<TextView>(R.id.tv_progress_value).setTextColor(
            if (isSelect) mSelectColor else mNormalColor
        )
        requireView().findViewById<RangeSeekBar>(R.id.stepsView)
            .setProgressColor(if (isSelect) mSelectColor else mNormalColor)
        // 强制刷新 SeekBar
        requireView().findViewById<RangeSeekBar>(R.id.stepsView).invalidate()
    }

    private fun loadFilterItems() {
        // Falls back to an empty code when there is no request or no tag.
        val currentCode = filterRequest?.filterTagList?.firstOrNull()?.key ?: ""
        adapter.setNewData(RoomFilterOptions.instance.areaOptions(currentCode).toMutableList())
        syncPriceRangeFromRequest()
    }

    private fun loadPriceFilterItems() {
        val currentCode = filterRequest?.filterTagList?.firstOrNull()?.key ?: ""
        adapter.setNewData(RoomFilterOptions.instance.priceOptions(currentCode).toMutableList())
        syncPriceRangeFromRequest()
    }

    /**
     * Runs after initView's default setPriceRange, so a request range overrides it. Example: a tag
     * of 2000–5000 leaves startPrice 2000 and endPrice 5000, whatever the slider shows.
     */
    private fun syncPriceRangeFromRequest() {
        filterRequest?.filterTagList?.firstOrNull()?.let {
            setPriceRange(it.startPrice, it.endPrice)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSelectColor = resources.getColor(R.color.orange)
        mNormalColor = resources.getColor(R.color.gray_color_tab_normal)
        initListeners()
        initRecyclerView()
        initRoomStateModel()

        // Type 3 uses 0–10000 in steps of 100 and restores the thumbs from FilterState. Other
        // types always start at the full 0–45 range in steps of 1.
        if (filterType == 3) {
            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setRange(0f, 10000f, 100f)

            val startProgress = FilterState.instance.minYear ?: 0f
            val endProgress = FilterState.instance.maxYear ?: 10000f

            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setProgress(startProgress, endProgress)

            requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${startProgress.toInt()} - ${endProgress.toInt()}"
            requireView().findViewById<TextView>(R.id.tv_progress_value).setTextColor(
                if (FilterState.instance.yearFilterEnabled) mSelectColor else mNormalColor
            )
            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setProgressColor(if (FilterState.instance.yearFilterEnabled) mSelectColor else mNormalColor)

            requireView().findViewById<RangeSeekBar>(R.id.stepsView).invalidate()
            setPriceRange(0, 10000)
            loadPriceFilterItems()
        } else {
            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setRange(0f, 45f, 1f)
            requireView().findViewById<RangeSeekBar>(R.id.stepsView).setProgress(0f, 45f)
            setPriceRange(0, 45)
            loadFilterItems()
        }
        // The listener is attached after the setProgress calls above, so those initial moves don't
        // reach it.
        requireView().findViewById<RangeSeekBar>(R.id.stepsView).setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Floats are truncated, so 2550.7 becomes 2550.
                val startProgress = leftValue.toInt()
                val endProgress = rightValue.toInt()
                setPriceRange(startProgress, endProgress)
                // minYear is still the previous value here. A non-null value means the slider has
                // reported before, possibly in an earlier dialog, and then a move clears every
                // list selection and highlights the slider.
                FilterState.instance.minYear?.let {
                    updateHighlight(true)
                    selectItem(-1)
                    if (selectedIndex != -1) {
                        selectedIndex = -1
                    }
                    adapter.notifyDataSetChanged()
                }
                requireView().findViewById<TextView>(R.id.tv_progress_value).text = "$startProgress - $endProgress"
                // Stored after the check above, so the next callback will deselect the list.
                FilterState.instance.minYear = leftValue
                FilterState.instance.maxYear = rightValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The refresh event is posted on every destroy, whether or not a filter was confirmed.
        postEvent(ListRefreshEvent())
    }

    companion object Factory {
        // 工厂方法创建对话框实例
        fun create(type: Int, callback: SelectFilterCallback, filter: RoomFilter?): PriceFilterDialog {
            return PriceFilterDialog().apply {
                filterType = type
                this.callback = callback
                this.filterRequest = filter
            }
        }
    }
}
