/*
 * A placeholder fragment that only inflates fragment_test; its onViewCreated and onDestroyView
 * overrides add no behavior.
 */
package app.main.tab

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import com.syvara.management.R

class SimpleFragment : BaseFragment() {

    companion object {

        fun newInstance(): SimpleFragment {
            return SimpleFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

}
