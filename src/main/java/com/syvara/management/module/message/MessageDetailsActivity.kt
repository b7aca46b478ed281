/*
 * Shows one message by parsing the JSON string in the key extra into a MessageItem and handing it
 * to a new MessageDetailFragment.
 */
package com.syvara.management.module.message

import android.os.Bundle
import app.message.MessageItem
import app.message.ui.MessageDetailFragment
import com.alibaba.fastjson.JSON
import com.syvara.management.base.BaseCoreActivity
import com.taobao.accs.R

class MessageDetailsActivity : BaseCoreActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        // The extra must hold JSON that matches MessageItem's fields.
        val oMessage = JSON.parseObject(intent.getStringExtra("key"), MessageItem::class.java)
        replaceFragment(MessageDetailFragment.newInstance(oMessage), R.id.content)
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
