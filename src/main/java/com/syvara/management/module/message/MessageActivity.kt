/*
 * Hosts the message tabs screen, passing on whether it was opened from a push, and starts
 * MainActivity in a new task as it closes.
 */
package com.syvara.management.module.message

import android.content.Intent
import android.os.Bundle
import app.message.ui.MessageTabsFragment
import com.syvara.management.base.BaseCoreActivity
import com.syvara.management.module.main.MainActivity
import com.taobao.accs.R

class MessageActivity : BaseCoreActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(MessageTabsFragment.newInstance(intent.getBooleanExtra("push_src", false)), R.id.content)
    }

    override fun onPause() {
        super.onPause()
        // isFinishing separates closing for good from going to the background, so MainActivity is
        // launched only on close.
        if (this.isFinishing) {
            val oIntent = Intent(this, MainActivity::class.java)
            oIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(oIntent)
        }
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
