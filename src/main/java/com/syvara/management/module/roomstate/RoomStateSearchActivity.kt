/*
 * Hosts the room source search screen by placing a new RoomSourceSearchFragment into the content
 * container when data is initialised.
 */
package com.syvara.management.module.roomstate

import android.os.Bundle
import app.filter.more.RoomSourceSearchFragment
import com.syvara.management.base.BaseCoreActivity
import com.syvara.management.R

class RoomStateSearchActivity : BaseCoreActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(RoomSourceSearchFragment.newInstance(), R.id.content)
    }

    override fun getLayoutId(): Int {
        return 2131492905
    }
}
