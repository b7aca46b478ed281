/*
 * Singleton TransitionAnimator that maps each TransitionModeEnum value to a pair of enter and exit
 * animation resources and applies them through overridePendingTransition. For this to work, it
 * should be called right after the activity is started or finished. Any mode not listed falls to
 * the empty else branch and keeps the default transition.
 */
package app.base2

import android.app.Activity
import com.syvara.management.base.TransitionModeEnum

/**
 * Activity open/close transition.
 */
object DefaultTransitionAnimator : TransitionAnimator {

    override fun applyTransition(activity: Activity, transitionMode: TransitionModeEnum) {
        // 参数依次为进入动画和退出动画的资源id
        when (transitionMode) {
            TransitionModeEnum.LEFT -> activity.overridePendingTransition(2130772017, 2130772018)
            TransitionModeEnum.RIGHT -> activity.overridePendingTransition(2130772001, 2130772002)
            TransitionModeEnum.TOP -> activity.overridePendingTransition(2130772032, 2130772033)
            // An enter value of 0 means no enter animation, so only the exiting screen animates.
            TransitionModeEnum.BOTTOM -> activity.overridePendingTransition(0, 2130771983)
            TransitionModeEnum.SCALE -> activity.overridePendingTransition(2130772029, 2130772030)
            TransitionModeEnum.FADE -> activity.overridePendingTransition(2130772003, 2130772004)
            TransitionModeEnum.ZOOM -> activity.overridePendingTransition(2130772034, 2130772035)
            else -> {
            }
        }
    }
}
