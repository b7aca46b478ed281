package com.syvara.management.module.work

import android.os.Bundle
import app.opportunity.employee.RecordBusinessOpportunityFragment
import app.util.context.showMessageRes
import com.syvara.management.base.BaseCoreActivity
import com.taobao.accs.R

class LinkBusinessActivity : BaseCoreActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        val key = intent.getStringExtra("key")
        // The screen cannot open without a key, so it shows a message and finishes. A missing name
        // falls back to the default label.
        if (key == null) {
            showMessageRes(this, 2131821080)
            finish()
        } else {
            replaceFragment(RecordBusinessOpportunityFragment.newInstance(key,
                name ?: "房间"),
                R.id.content)
        }
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
