/*
 * Fills in the about screen. The back button finishes the host activity, the title and the
 * formatted app version are set, and the update button opens a page keyed by a string resource.
 */
package h.i.b.g.c.about

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.base2.BaseFragment
import app.util.AppUtils
import com.syvara.management.R

/**
 * About Fragment
 */
class AboutFragment : BaseFragment() {

    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // activity is null once the fragment is detached, so the safe call makes a late click do
        // nothing.
        requireView().findViewById<FrameLayout>(R.id.fl_left_btn).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.title_about_vt)

        // versionName comes from BaseFragment, and the formatted result fills the placeholder in
        // v_app_version.
        var version = AppUtils.formatVersion(versionName)
        requireView().findViewById<TextView>(R.id.tv_app_version).text = getString(R.string.v_app_version, version)
        requireView().findViewById<AppCompatButton>(R.id.btn_app_update).setOnClickListener { openPage(R.string.tip_app_update) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
