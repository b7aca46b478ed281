/*
 * Extension properties over a Fragment for the room-state filter views. Each read calls
 * requireView().findViewById with its id and caches nothing, so reads are valid only while the
 * fragment's view exists, and the same property serves any layout that carries that id.
 */
package kotlinx.android.synthetic.main.layout_dialog_fragment_filter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jaygoo.widget.RangeSeekBar
import com.zhy.view.flowlayout.FlowLayout
import com.syvara.management.R

/**
 * The views of the room-state filter sheets (layout_dialog_fragment_filter and the two layouts
 * that include it), as the Kotlin Android Extensions exposed them.
 */
val Fragment.view_bg: View get() = requireView().findViewById(R.id.view_bg)
val Fragment.view_bg_color: View get() = requireView().findViewById(R.id.view_bg_color)
val Fragment.view_main_bg: View get() = requireView().findViewById(R.id.view_main_bg)
val Fragment.recycler_layout_color_tag: RecyclerView get() = requireView().findViewById(R.id.recycler_layout_color_tag)
val Fragment.tv_idle_day_title: TextView get() = requireView().findViewById(R.id.tv_idle_day_title)
val Fragment.tv_progress_value: TextView get() = requireView().findViewById(R.id.tv_progress_value)
/**
 * The idle-day and expire-day groups each pair a title, a value text, a RangeSeekBar and a
 * FlowLayout; their sliders are told apart only by the ids stepsView and seek_bar_expire.
 */
val Fragment.stepsView: RangeSeekBar get() = requireView().findViewById(R.id.stepsView)
val Fragment.flayout_idle_day: FlowLayout get() = requireView().findViewById(R.id.flayout_idle_day)
val Fragment.tv_expire_day_title: TextView get() = requireView().findViewById(R.id.tv_expire_day_title)
val Fragment.tv_expire_value: TextView get() = requireView().findViewById(R.id.tv_expire_value)
val Fragment.seek_bar_expire: RangeSeekBar get() = requireView().findViewById(R.id.seek_bar_expire)
val Fragment.flayout_expire_day: FlowLayout get() = requireView().findViewById(R.id.flayout_expire_day)
val Fragment.btn_reset: TextView get() = requireView().findViewById(R.id.btn_reset)
val Fragment.tv_confirm: TextView get() = requireView().findViewById(R.id.tv_confirm)
