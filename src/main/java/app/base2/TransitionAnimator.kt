/*
 * Contract for applying an activity transition animation in a given mode.
 */
package app.base2

import android.app.Activity
import com.syvara.management.base.TransitionModeEnum

interface TransitionAnimator {
    fun applyTransition(activity: Activity, transitionMode: TransitionModeEnum)
}
