/*
 * Hosts the about screen by placing a new AboutFragment into the content container of the layout
 * whose id getLayoutId returns.
 */
package com.syvara.management.module.me

import android.os.Bundle
import h.i.b.g.c.about.AboutFragment
import com.syvara.management.base.BaseCoreActivity
import com.taobao.accs.R

class AboutInfoActivity : BaseCoreActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(AboutFragment.newInstance(), R.id.content)
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
