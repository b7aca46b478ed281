/*
 * A full-screen fragment, inflated from layout_dismiss, whose only behavior is closing itself when
 * its background view is tapped.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import com.syvara.management.R
import kotlinx.android.synthetic.main.layout_dismiss.*

/**
 * desc   :点击背景后关闭的fragment.<p>
 */

class DismissFragment : BaseFragment() {

    companion object FACTORY {
        fun newInstance() = DismissFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dismiss;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tap on the background view pops this fragment off the back stack.
        view_bg.setOnClickListener {
            popBackStack()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
