package kotlinx.android.synthetic.main.layout_dismiss

import android.view.View
import androidx.fragment.app.Fragment
import com.syvara.management.R

/** The views of layout_dismiss, as the Kotlin Android Extensions exposed them. */
val Fragment.view_bg: View get() = requireView().findViewById(R.id.view_bg)
