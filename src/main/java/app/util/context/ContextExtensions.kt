/*
 * These Context helpers show a toast from a string resource or text, and start an activity by
 * class in a new task.
 */
package app.util.context

import android.content.Context
import android.content.Intent
import app.util.ToastUtils

fun Context.showMsg(stringID: Int) =
    ToastUtils.showResId(this, stringID)

fun Context.showMsg(msg: String) =
    ToastUtils.showText(this, msg)

fun Context.startActivityToClass(cls: Class<*>) {
    val intent = Intent(this, cls)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}
