/*
 * Settings screen with two toggle rows and a scan-distance seek bar, all backed by SessionStore.
 * onViewCreated reads the saved distance and installs the adapter. It also installs a click
 * handler that flips a row's check and saves it, and then it fills the rows. The seek bar only
 * updates the distance field. That field is written back to SessionStore when the fragment is
 * destroyed, so a new distance is kept only if onDestroy runs.
 */
package app.settings.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.base2.BaseListFragment
import app.filter.FilterItem
import app.push.PushNotifier
import app.util.StringUtils
import app.util2.SessionStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R
import com.xw.repo.BubbleSeekBar
import java.util.ArrayList

class SettingsFragment : BaseListFragment<FilterItem, BaseViewHolder>() {

    /**
     * This default holds until onViewCreated loads the stored distance.
     */
    var distance = 2.5f

    /**
     * Row order matters because the click handler picks the setting to save by position, so row 0
     * must stay the new-business tip and row 1 the floor display.
     */
    fun loadSettingItems() {
        val settingItems = ArrayList<FilterItem>()
        val filterItem = FilterItem().apply {
            onlyKey = 0
            title = StringUtils.getResourceString(R.string.settings_new_business_tip_title)
            right = StringUtils.getResourceString(R.string.settings_item_right)
            check = SessionStore.isEnableNewBusinessTip()
        }
        settingItems.add(filterItem)
        val filterItem1 = FilterItem().apply {
            onlyKey = 1
            title = StringUtils.getResourceString(R.string.settings_show_scan_shot_title)
            right = StringUtils.getResourceString(R.string.settings_item_right)
            check = SessionStore.isShowFloor()
        }
        settingItems.add(filterItem1)
        adapterObj?.setList(settingItems)
    }

    /**
     * The list is fixed, so refresh and load-more have nothing to do.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<FrameLayout>(R.id.fl_left_btn).setOnClickListener { goBack() }
        requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.action_settings)
        distance = SessionStore.getScanDistance()

        setRefreshLayout(requireView().findViewById(R.id.swipe_refresh_layout))
        setAdapter(SettingsAdapter())
        adapterObj?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // If the adapter or its data is missing, check falls back to true, so the stored
                // value becomes false.
                val check = this@SettingsFragment.adapterObj?.data?.get(position)?.check ?: true
                this@SettingsFragment.adapterObj?.data?.get(position)?.check = !check
                // Rebinding the row shows the flipped state on the checkbox.
                this@SettingsFragment.adapterObj?.notifyItemChanged(position)
                when (position) {
                    0 -> {
                        // Row 0 also switches the push voice, so an old check of true turns both
                        // the tip and the voice off.
                        SessionStore.setEnableNewBusinessTip(!check)
                        PushNotifier.setVoiceEnabled(!check)
                    }
                    1 -> {
                        SessionStore.setShowFloor(!check)
                    }
                }
            }
        })

        requireView().findViewById<BubbleSeekBar>(R.id.bubbleseek_bar_distance).setProgress(distance)
        requireView().findViewById<BubbleSeekBar>(R.id.bubbleseek_bar_distance)
            .setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(
                    bubbleSeekBar: BubbleSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    // fromUser is ignored, so every progress change is kept, and nothing is saved
                    // until onDestroy.
                    distance = progressFloat
                }

                override fun getProgressOnActionUp(
                    bubbleSeekBar: BubbleSeekBar?,
                    progress: Int,
                    progressFloat: Float
                ) {

                }

                override fun getProgressOnFinally(
                    bubbleSeekBar: BubbleSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {

                }

            })

        loadSettingItems()
    }

    companion object Factory {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onDestroy() {
        // Saves before calling super.onDestroy; if onViewCreated never ran, the 2.5 default is
        // saved.
        SessionStore.setScanDistance(distance)
        super.onDestroy()
    }
}
