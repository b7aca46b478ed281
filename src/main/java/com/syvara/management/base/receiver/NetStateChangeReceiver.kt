/*
 * Reacts to the system connectivity broadcast by queuing the intent as work for NetStateService
 * once the network is available. The companion keeps one shared receiver, built lazily, which
 * registerReceiver attaches to a context for that action.
 */
package com.syvara.management.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.app.JobIntentService
import app.util.Logger
import app.util.NetworkUtils
import com.syvara.management.base.service.NetStateService

/**
 * 描述:广播接收网络改变
 *
 */
class NetStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.error("lal-网络监听广播接收器onReceive")
        if (intent == null) return
        val action: String? = intent.action
        // All three checks must pass: a null context, another action or an unavailable network
        // drops the broadcast without queuing work.
        if (ConnectivityManager.CONNECTIVITY_ACTION == action && context != null && NetworkUtils.isNetworkAvailable()) {
            // Back online: the requests stored while offline are sent again
            JobIntentService.enqueueWork(context, NetStateService::class.java, 1, intent)
        }
    }

    /**
     * 注册当前广播接收器到系统管理
     */
    companion object {
        @Volatile
        private var instance: NetStateChangeReceiver? = null

        /**
         * Double-checked: the outer read skips the lock once set, and the inner read stops two
         * threads that both saw null from each building a receiver.
         */
        fun getInstance(): NetStateChangeReceiver =
            instance ?: synchronized(this) {
                instance
                    ?: NetStateChangeReceiver().also {
                        instance = it
                    }
            }

        fun registerReceiver(context: Context) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(getInstance(), filter)
        }
    }

}
