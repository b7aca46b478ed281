/*
 * Hosts two room-state screens, RoomStateFragment2 and RoomStateFragment, and shows one of them in
 * fl_content. The choice is persisted under "room_state_type", defaulting to the first. initView
 * creates both children, links them back to this host and applies the stored choice. Each later
 * switchRoomState call removes the previously shown child when the style changes.
 */
package app.filter.more

import android.view.View
import app.base2.BaseFragment2
import app.util.KeyValueStore
import com.syvara.management.R

class RoomStateSwitchFragment : BaseFragment2() {
    private lateinit var roomStateFragmentNew: RoomStateFragment2
    private lateinit var businessRoomStateFragment: RoomStateFragment
    /**
     * Null until the first switchRoomState call, which tells the first call apart from real
     * switches.
     */
    private var isNewStyle: Boolean? = null

    companion object {
        fun newInstance(): RoomStateSwitchFragment {
            return RoomStateSwitchFragment()
        }
    }

    fun switchRoomState(isNew: Boolean) {
        // Removal happens only when a style was shown before and the new one differs. Example:
        // stored false shows RoomStateFragment; switchRoomState(true) then removes it, stores true
        // and shows RoomStateFragment2.
        if (isNewStyle != null && isNewStyle!! != isNew) {
            if (isNewStyle != null) {
                if (isNewStyle!!) {
                    fragmentManager?.beginTransaction()?.apply {
                        remove(roomStateFragmentNew)
                        commit()
                    }
                } else {
                    fragmentManager?.beginTransaction()?.apply {
                        remove(businessRoomStateFragment)
                        commit()
                    }
                }
            }
        }
        // The choice is saved before anything is shown, so the next initView restores it.
        KeyValueStore.getDefault().putBool("room_state_type", isNew)
        isNewStyle = isNew
        if (isNew) {
            // addToBackStack = false keeps switching from adding back-stack entries.
            showFragment(roomStateFragmentNew, R.id.fl_content, addToBackStack = false)
        } else {
            showFragment(businessRoomStateFragment, R.id.fl_content, addToBackStack = false)
        }
    }

    override fun getLayoutId() = R.layout.card_room_state

    override fun initView(view: View) {
        roomStateFragmentNew = RoomStateFragment2.create()
        businessRoomStateFragment = RoomStateFragment.create()
        roomStateFragmentNew.attachMainFragment(this)
        businessRoomStateFragment.setRoomStateFragmentMain(this)
        // Defaults to true, so a fresh install shows RoomStateFragment2.
        val isNew = KeyValueStore.getDefault().getBool("room_state_type", true)
        switchRoomState(isNew)
    }

    override fun shouldInterceptBack() = false

    override fun initListeners() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {

    }
}
