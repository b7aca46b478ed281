package kotlinx.android.synthetic.main.dialog_common_share

import android.app.Dialog
import android.widget.TextView
import com.syvara.management.R

/** The views of dialog_common_share, as the Kotlin Android Extensions exposed them. */
val Dialog.tv_share_wx: TextView get() = findViewById(R.id.tv_share_wx)
val Dialog.tv_share_wx_circle: TextView get() = findViewById(R.id.tv_share_wx_circle)
val Dialog.tv_cancel_share: TextView get() = findViewById(R.id.tv_cancel_share)
