/*
 * Hosts the settings screen by placing a new SettingsFragment into fragment_container, inside a
 * layout id that differs from the other hosting activities.
 */
package com.syvara.management.module.setting

import android.os.Bundle
import app.settings.ui.SettingsFragment
import com.syvara.management.R
import com.syvara.management.base.BaseCoreActivity

class SettingActivity : BaseCoreActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(SettingsFragment.newInstance(), R.id.fragment_container)
    }

    override fun getLayoutId(): Int {
        return 2131492911
    }
}
