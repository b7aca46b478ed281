package kotlinx.android.synthetic.main.search_list

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R

/**
 * The views of search_list, as the Kotlin Android Extensions exposed them, under the ids that
 * SearchListBinding looks up (its fields and these names are the same views).
 */
val Fragment.edt_search_room_source: AppCompatEditText get() = requireView().findViewById(R.id.fragSearchAdd)
val Fragment.recycler_build: BaseRecyclerView get() = requireView().findViewById(R.id.mainFragDrawer)
val Fragment.swipe_refresh_layout_search: BaseSwipeRefreshLayout get() = requireView().findViewById(R.id.listSearch)
val Fragment.tv_cancel: TextView get() = requireView().findViewById(R.id.outNameText)
val Fragment.tv_pattern: TextView get() = requireView().findViewById(R.id.mainFragTvDcNum)
val Fragment.tv_room_idle_day: TextView get() = requireView().findViewById(R.id.textView6)
val Fragment.tv_room_rent_price: TextView get() = requireView().findViewById(R.id.mainFragTvNum)
val Fragment.tv_room_state: TextView get() = requireView().findViewById(R.id.mainFragTvPlace)
