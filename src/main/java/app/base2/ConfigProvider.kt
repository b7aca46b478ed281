package app.base2

/**
 * Provides the default [TransitionAnimator].
 */
object ConfigProvider {

    /**
     * Every read returns DefaultTransitionAnimator; nothing here swaps it.
     */
    val config: TransitionAnimator
        get() = DefaultTransitionAnimator
}
