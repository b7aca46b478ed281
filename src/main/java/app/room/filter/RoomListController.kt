/*
 * Keeps a four-column room grid and a building-name list in step, and handles tapping a room to
 * open its door. bindRecyclerViews installs the grid and a scroll listener. On each scroll-state
 * change, the first visible room's leftPosition is passed to scrollToBuild, which smooth-scrolls
 * the building list to that entry and moves the highlight through selectBuild. topPosition,
 * buildPosition and selectedIndex remember the last synced positions so that repeated events do
 * nothing, and showSearchTip resets them. openRoom checks the open-door permission and the room's
 * flags before launching OpenDoorActivity.
 */
package app.room.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvara.twlib.open.OpenDoorActivity
import app.util.ToastUtils
import app.util.StringUtils
import app.util2.UserAuthUtil
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.roomstate.adapter.BusinessRoomSourceLayerAdapter
import app.roomstate.adapter.LayerNameAdapter
import app.log.LogUtil as Log2
import androidx.recyclerview.widget.LinearSmoothScroller

class RoomListController(
    private val mBuildAdapter: LayerNameAdapter,
    private val mRoomSourceAdapter: BusinessRoomSourceLayerAdapter
) {
    // While true, scrolling the room list does not move the build list.
    private var locked = false

    // Track top position
    private var topPosition = 0
    // Track last build position
    private var buildPosition = 0

    // Track selected build index
    private var selectedIndex = 0

    /**
     * Each call adds a new scroll listener, so binding the same room list twice syncs the building
     * list twice per event.
     */
    fun bindRecyclerViews(
        roomSourceRecycler: RecyclerView,
        buildRecyclerView: RecyclerView
    ) {
        setupGridLayout(roomSourceRecycler)

        roomSourceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val gmsm = recyclerView.layoutManager as GridLayoutManager
                val firstPosition = gmsm.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 when no item is laid out, for example
                // with an empty list, so there is no row to read.
                if (firstPosition < 0) return

                // The cast requires the first visible item to be a RoomInfo. A null leftPosition
                // skips building sync for that row.
                val buildRoomVo = mRoomSourceAdapter.items[firstPosition] as RoomInfo
                buildRoomVo.leftPosition?.let {
                    scrollToBuild(it, buildRecyclerView)
                }
            }
        })
    }

    private fun scrollToBuild(
        position: Int,
        bookingBuildList: RecyclerView
    ) {
        // Skips the work when the building is already the last synced one, so repeated
        // scroll-state callbacks do not restart the animation or re-notify the adapter.
        if (topPosition != position && !locked) {
            topPosition = position

            val scroller = TopSmoothScroller(bookingBuildList, bookingBuildList.context)
            scroller.targetPosition = position

            val lm = bookingBuildList.layoutManager
            lm?.startSmoothScroll(scroller)

            Log2.i(
                RoomListController::class.java.simpleName,
                "setupPositionTop position = $position"
            )

            selectBuild(position)
        }
    }

    class TopSmoothScroller(
        recyclerView: RecyclerView,
        context: Context
    ) : LinearSmoothScroller(context) {
        /**
         * -1 is LinearSmoothScroller.SNAP_TO_START, so the target building lines up with the top
         * edge instead of just scrolling into view.
         */
        override fun getVerticalSnapPreference(): Int = -1
    }

    private fun setupGridLayout(roomSourceRecycler: RecyclerView) {
        val gridLayoutManager = GridLayoutManager(roomSourceRecycler.context, 4)

        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer (the last position, when enabled) and rows of view type 2 span all 4
                // columns and take a full line. Every other item fills one cell, four to a row.
                if (position == mRoomSourceAdapter.getItemCount() - 1 &&
                    mRoomSourceAdapter.isFooterEnabled) {
                    return 4
                }
                if (mRoomSourceAdapter.getItemViewType(position) == 2) {
                    return 4
                }
                return 1
            }
        })

        roomSourceRecycler.layoutManager = gridLayoutManager
    }

    fun scrollToRoomOffset(
        position: Int,
        bookingBuildList: RecyclerView
    ) {
        // Uses the same check as scrollToBuild, tracked separately in buildPosition. It jumps
        // without animation, and offset 0 puts the item at the top. The cast throws if the list's
        // manager is not a GridLayoutManager.
        if (buildPosition != position) {
            buildPosition = position
            val l = bookingBuildList.layoutManager
            if (l != null) {
                val gl = l as GridLayoutManager
                gl.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * Clears the old highlight before setting the new one, so exactly one UnitItem stays selected.
     * Both selectedIndex and position must be valid indices into mBuildAdapter.data.
     */
    fun selectBuild(position: Int) {
        (mBuildAdapter.data.get(selectedIndex) as UnitItem).isSelect = false
        (mBuildAdapter.data.get(position) as UnitItem).isSelect = true
        selectedIndex = position
        mBuildAdapter.notifyDataSetChanged()
    }

    fun openRoom(
        activity: FragmentActivity?,
        buildRoomVo: RoomInfo
    ) {
        // A null activity does nothing. Checks run in order: permission menu, then the openDoor
        // flag, then a non-empty spaceId. Each failure shows its own toast and stops.
        activity?.let {
            val pm = UserAuthUtil.findHouseOpendoorMenu()
            if (pm == null) {
                ToastUtils.showResId(activity, com.syvara.management.R.string.tip_opendoor_forbiden)
                return
            }

            val isBookable = buildRoomVo.openDoor
            if (isBookable) {
                if (StringUtils.isNotEmpty(buildRoomVo.spaceId)) {
                    startOpenDoor(activity, buildRoomVo)
                } else {
                    ToastUtils.showResId(activity, com.syvara.management.R.string.tip_message_200003)
                }
            } else {
                ToastUtils.showResId(activity, com.syvara.management.R.string.tip_message_200002)
            }
        }
    }

    private fun startOpenDoor(activity: Activity, buildRoomVo: RoomInfo) {
        // The display name joins building name and house name with no separator.
        val name = buildRoomVo.buildingName + buildRoomVo.getHouseName()
        val intent = Intent(activity, OpenDoorActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("spaceId", buildRoomVo.spaceId)
        // spaceId is sent under both "spaceId" and "key". Public-area rooms also get an
        // instanceType extra.
        intent.putExtra("key", buildRoomVo.spaceId)

        if (buildRoomVo.isPublicArea) {
            intent.putExtra(
                "instanceType",
                1102
            )
        }

        intent.putExtra("roomNameKey", name)
        activity.startActivity(intent)
    }

    fun showSearchTip(
        tvTipSearchMsg: TextView,
        isRent: Boolean
    ) {
        // -1 never equals a real position, so after the reset the next scroll event always syncs
        // and scrolls the building list.
        locked = false
        topPosition = -1
        buildPosition = -1
        selectedIndex = 0

        if (isRent) {
            val text = StringUtils.getResourceString(com.syvara.management.R.string.title_room_source_tip_1)
            // If the view is visible and already shows the title_room_source_tip_1 text, it
            // switches to title_room_source_tip_2. Otherwise it is made visible with
            // title_room_source_tip. When isRent is false, the tip is hidden.
            if (tvTipSearchMsg.visibility == View.VISIBLE &&
                tvTipSearchMsg.text.toString() == text
            ) {
                tvTipSearchMsg.setText(com.syvara.management.R.string.title_room_source_tip_2)
            } else {
                tvTipSearchMsg.visibility = View.VISIBLE
                tvTipSearchMsg.setText(com.syvara.management.R.string.title_room_source_tip)
            }
        } else {
            tvTipSearchMsg.visibility = View.GONE
        }
    }
}
