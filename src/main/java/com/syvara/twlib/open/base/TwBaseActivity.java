/*
 * Abstract activity that subclasses BaseActivity and adds no members of its own.
 */
package com.syvara.twlib.open.base;

import com.syvara.core.app.base.BaseActivity;

public abstract class TwBaseActivity extends BaseActivity {
}
