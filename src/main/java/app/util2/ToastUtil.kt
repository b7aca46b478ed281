/*
 * Shows short toasts on the main thread and keeps only the latest one: each call cancels the
 * previous toast before showing a new one.
 */
package app.util2

import android.widget.Toast
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastUtil {
    private var currentToast: Toast? = null

    fun showShortMessage(text: String?) {
        // 在主线程中显示
        GlobalScope.launch(Dispatchers.Main) {
            // currentToast is touched only inside Main coroutines, so calls from any thread are
            // handled one at a time there.
            if (currentToast != null) {
                currentToast?.cancel()
                currentToast = null
            }
            currentToast = Toast.makeText(AppConfig.getInstance().context, text, Toast.LENGTH_SHORT)
            currentToast?.show()
        }
    }
}
