/*
 * A fragment whose only behavior is closing itself: tapping the view_bg view in its layout pops it
 * from the back stack.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import com.syvara.management.R

class BackgroundDismissFragment : BaseFragment() {

    companion object {
        fun newInstance(): BackgroundDismissFragment = BackgroundDismissFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.card_fragment_background_dismiss
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // view_bg is the only view given a listener, so only a tap on it closes the fragment.
        view.findViewById<View>(R.id.view_bg)
            .setOnClickListener {
                popBackStack()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
