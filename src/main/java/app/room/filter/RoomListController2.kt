/*
 * Links a building list to a four-column room grid and opens the door page for a room.
 * setupScrollSync installs the grid layout, then listens for scroll-state changes on the grid. On
 * each change it reads the first visible room's leftPosition and passes it to smoothScrollToTop,
 * which snaps that building to the top of its list and marks it selected through setSelectedIndex.
 * scrollToIndex moves the grid to an adapter position and skips repeated targets, and
 * showSearchTip resets that tracking. onRoomClicked runs three checks in a fixed order before
 * openDoorPage starts OpenDoorActivity.
 */
package app.room.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.log.LogUtil as Log2
import app.roomstate.adapter.LayerNameAdapter
import app.roomstate.adapter.RoomSourceLayerAdapter
import app.util.StringUtils
import app.util.ToastUtils
import app.util2.UserAuthUtil
import com.syvara.twlib.open.OpenDoorActivity

/**
 * 房间列表控制器：楼栋列表与房源列表的联动，以及开门跳转
 */
class RoomListController2(
    private val mBuildAdapter: LayerNameAdapter,
    private val mRoomSourceAdapter: RoomSourceLayerAdapter
) {

    /**
     * Building position last sent to the top. smoothScrollToTop returns early when it is asked for
     * the same position again, and showSearchTip sets this to -1 so that any next position
     * scrolls.
     */
    private var topStickPosition = 0
    /**
     * smoothScrollToTop scrolls and reselects only while this is false, and showSearchTip sets it
     * to false.
     */
    private var isAutoScrolling = false
    /**
     * Last grid position passed to scrollToIndex. A repeat call with the same index does nothing
     * until showSearchTip resets this to -1.
     */
    private var lastScrollTargetPosition = 0
    /**
     * Index into mBuildAdapter.data of the item currently marked selected. setSelectedIndex
     * unmarks it first, so it must stay a valid index.
     */
    private var selectedBuildingIndex = 0

    /** 初始化左右列表的滚动同步。 */
    fun setupScrollSync(roomSourceRecycler: RecyclerView, buildRecyclerView: RecyclerView) {
        setupGridLayout(roomSourceRecycler)
        roomSourceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast relies on setupGridLayout at the top of this method having installed a
                // GridLayoutManager before the listener was added.
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out,
                // for example an empty list, so the building list is left alone.
                if (firstVisibleItemPosition >= 0) {
                    // Assumes every item in the room adapter is a RoomInfo. Any other type at the
                    // first visible position throws a ClassCastException.
                    val roomInfo = mRoomSourceAdapter.items[firstVisibleItemPosition] as RoomInfo
                    // A room without a leftPosition leaves the building list where it is.
                    if (roomInfo.leftPosition != null) {
                        val position: Int = roomInfo.leftPosition!!.toInt()
                        // leftPosition is used both as the building list's adapter position and as
                        // the index into mBuildAdapter.data.
                        smoothScrollToTop(position, buildRecyclerView)
                    }
                }
            }
        })
    }

    // 构建选中
    fun setSelectedIndex(index: Int) {
        // Precondition: both selectedBuildingIndex and index must be valid indexes in
        // mBuildAdapter.data pointing at UnitItem entries. The old item is unmarked before the new
        // one is marked, so when both are the same the item ends up selected.
        val lastUnitItem = mBuildAdapter.data[selectedBuildingIndex] as UnitItem
        lastUnitItem.setSelect(false)
        val currentUnitItem = mBuildAdapter.data[index] as UnitItem
        currentUnitItem.setSelect(true)
        selectedBuildingIndex = index
        mBuildAdapter.notifyDataSetChanged()
    }

    // 跳转打开门禁
    fun onRoomClicked(activity: FragmentActivity?, roomVo: RoomInfo) {
        // A null activity is ignored without a toast.
        if (activity == null) return
        // The checks run in order: the door-open menu, then the room's openDoor flag, then its
        // space id. The first one that fails shows its own toast and stops.
        val homeOpendoorBean = UserAuthUtil.findHouseOpendoorMenu()
        if (homeOpendoorBean == null) {
            ToastUtils.showResId(
                activity,
                R.string.openDoor_notOpenError
            )
            return
        }
        if (!roomVo.openDoor) {
            ToastUtils.showResId(activity, R.string.openDoor_notOpenDoor)
            return
        }
        if (StringUtils.isNotEmpty(roomVo.getSpaceId())) {
            openDoorPage(activity, roomVo)
        } else {
            ToastUtils.showResId(activity, R.string.openDoor_noBindInfo)
        }
    }

    // 滚动到置顶
    fun smoothScrollToTop(position: Int, rvBuilding: RecyclerView) {
        // Example: two calls with position 3 in a row; the second returns without scrolling or
        // reselecting.
        if (topStickPosition == position) { // 相同就表示不用更换
            return
        }
        if (!isAutoScrolling) {
            this.topStickPosition = position
            val scroller = TopSmoothScroller(rvBuilding, rvBuilding.getContext())
            scroller.setTargetPosition(position)
            val layoutManager = rvBuilding.layoutManager
            // The scroll starts only if the list has a layout manager, but the selection below
            // changes either way and does not wait for the scroll to finish.
            layoutManager?.startSmoothScroll(scroller)
            Log2.i(
                RoomListController2::class.java.simpleName,
                "setupPositionTop position = $position"
            )
            setSelectedIndex(position)
        }
    }

    // 自定义 SmoothScroller 来实现自动置顶
    class TopSmoothScroller(recyclerView: RecyclerView, context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // SNAP_TO_START lines the target item up with the top of the list rather than
            // scrolling the shortest distance.
            return SNAP_TO_START // 自动置顶
        }
    }

    // 设置GridLayout
    fun setupGridLayout(rvRoomSource: RecyclerView) {
        val spanCount = 4
        val gridLayoutManager = GridLayoutManager(rvRoomSource.context, spanCount)
        // Example: with itemCount 10 and the footer enabled, position 9 spans all 4 columns. Other
        // positions span 4 only when their view type is 2, and 1 otherwise.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The last item takes the whole row when the footer is enabled
                if (position == mRoomSourceAdapter.itemCount - 1 && mRoomSourceAdapter.isFooterEnabled()) {
                    return spanCount
                }
                // View type 2 takes the whole row
                return if (mRoomSourceAdapter.getItemViewType(position) == 2) {
                    spanCount
                } else {
                    // Other layout spanSize is '1'
                    1
                }
            }
        })
        rvRoomSource.layoutManager = gridLayoutManager
    }

    // 滑动到指定对象
    fun scrollToIndex(index: Int, recyclerView: RecyclerView) {
        if (lastScrollTargetPosition == index) {
            return
        }
        lastScrollTargetPosition = index
        val layoutManager = recyclerView.layoutManager
        layoutManager?.let {
            // The cast throws if another kind of layout manager was set. setupGridLayout installs
            // a GridLayoutManager. Offset 0 puts the item at the top edge.
            it as GridLayoutManager
            it.scrollToPositionWithOffset(index, 0)
        }
    }

    // 设置搜索房号过滤的提示语句
    fun showSearchTip(tvTipSearchMsg: TextView, onlyYesUseing: Boolean) {
        // Resets the scroll tracking so the next smoothScrollToTop or scrollToIndex call acts even
        // on a position equal to the previous one.
        isAutoScrolling = false
        topStickPosition = -1
        lastScrollTargetPosition = -1
        selectedBuildingIndex = 0
        if (onlyYesUseing) {
            val msg = StringUtils.getResourceString(R.string.room_filter_cannot)
            // Compares against the text resolved from room_filter_cannot. When the tip is visible
            // and shows exactly that text, it switches to room_filter_choose; otherwise it is
            // shown with room_filter_only_use.
            if (tvTipSearchMsg.visibility == View.VISIBLE && tvTipSearchMsg.text.toString() == msg) {
                tvTipSearchMsg.setText(R.string.room_filter_choose)
            } else {
                tvTipSearchMsg.visibility = View.VISIBLE
                tvTipSearchMsg.setText(R.string.room_filter_only_use)
            }
        } else {
            tvTipSearchMsg.visibility = View.GONE
        }
    }

    /**
     * 跳转门禁
     *
     * @param mActivity activity
     * @param roomVo    房间信息
     */
    fun openDoorPage(mActivity: Activity, roomVo: RoomInfo) {
        // A null building or house name is turned into the text "null" by String.valueOf.
        val title: String =
            java.lang.String.valueOf(roomVo.buildingName) + java.lang.String.valueOf(roomVo.getHouseName())
        val intent = Intent(mActivity, OpenDoorActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The same spaceId is sent under both the "spaceId" and "key" extras.
        intent.putExtra("spaceId", roomVo.spaceId)
        intent.putExtra("key", roomVo.spaceId)
        // Only public areas carry the instanceType extra; other rooms leave it out.
        if (roomVo.isPublicArea) {
            intent.putExtra("instanceType", 1102)
        }
        intent.putExtra("roomNameKey", title)
        mActivity.startActivity(intent)
    }

}
