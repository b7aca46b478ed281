/*
 * Stand-in for Anko (JetBrains' Android helpers, no longer published): the calls the app makes,
 * starting an activity with extras, a TextView's colour properties and a view's side padding.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.Serializable

fun <T> intentFor(context: Context, type: Class<T>, params: Array<out Pair<String, Any?>>) =
    Intent(context, type).apply {
        // Only null, String, Int, Long, Boolean, Bundle and Serializable are taken here; Anko also
        // takes types such as CharSequence, Parcelable, Float, Double and arrays, and reports
        // unsupported values with its own AnkoException rather than IllegalArgumentException.
        params.forEach { (key, value) ->
            when (value) {
                null -> putExtra(key, null as Serializable?)
                is String -> putExtra(key, value)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Serializable -> putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key of type ${value.javaClass} is not supported")
            }
        }
    }

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(this, T::class.java, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(intentFor(this, T::class.java, params), requestCode)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var View.horizontalPadding: Int
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)
