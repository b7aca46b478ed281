/*
 * Extension properties that look up views of the fragment_me layout by id on every read, with
 * nothing cached. requireView() makes a read throw while the fragment has no view, so they are
 * usable only between view creation and destruction.
 */
package kotlinx.android.synthetic.main.fragment_me

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvara.management.R

/** The views of fragment_me, as the Kotlin Android Extensions exposed them. */
val Fragment.tv_title_name: TextView get() = requireView().findViewById(R.id.tv_title_name)
val Fragment.tv_person_name: TextView get() = requireView().findViewById(R.id.tv_person_name)
val Fragment.iv_msg: ImageView get() = requireView().findViewById(R.id.iv_msg)
val Fragment.tv_badge_value: TextView get() = requireView().findViewById(R.id.tv_badge_value)
val Fragment.tv_project_name: TextView get() = requireView().findViewById(R.id.tv_project_name)
val Fragment.tv_enterprise_name: TextView get() = requireView().findViewById(R.id.tv_enterprise_name)
val Fragment.tv_position_name: TextView get() = requireView().findViewById(R.id.tv_position_name)
val Fragment.tv_phone: TextView get() = requireView().findViewById(R.id.tv_phone)
/**
 * Because each read repeats the lookup, the property always returns the view of the current
 * layout, while a reference kept from an earlier read can outlive a re-created one.
 */
val Fragment.smart_refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.smart_refresh_layout)
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
