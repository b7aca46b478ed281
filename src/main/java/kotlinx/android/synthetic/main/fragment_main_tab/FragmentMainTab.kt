package kotlinx.android.synthetic.main.fragment_main_tab

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syvara.management.R

/** The views of fragment_main_tab, as the Kotlin Android Extensions exposed them. */
val Fragment.tab_layout: TabLayout get() = requireView().findViewById(R.id.tab_layout)
val Fragment.view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
val Fragment.rlayout_open_lock: View get() = requireView().findViewById(R.id.rlayout_open_lock)
