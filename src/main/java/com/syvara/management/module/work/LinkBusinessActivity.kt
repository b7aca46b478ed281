/*
 * Opens the record-business-opportunity screen for the item in the key extra, labelled with the
 * name extra.
 */
package com.syvara.management.module.work

import android.os.Bundle
import app.opportunity.employee.RecordBusinessOpportunityFragment
import app.util.context.showMsg
import com.syvara.management.base.BaseCoreActivity
import com.syvara.management.R

class LinkBusinessActivity : BaseCoreActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        val key = intent.getStringExtra("key")
        // Without a key the fragment cannot be built, so a message shows and the activity closes.
        if (key == null) {
            showMsg(2131821080)
            finish()
        } else {
            // A missing name falls back to a fixed default label.
            replaceFragment(RecordBusinessOpportunityFragment.newInstance(key,
                name ?: "房间"),
                R.id.content)
        }
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
