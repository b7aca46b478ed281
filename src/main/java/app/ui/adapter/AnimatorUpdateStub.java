/*
 * ValueAnimator update listener whose callback does nothing, so every frame update is ignored.
 */
package app.ui.adapter;

import android.animation.ValueAnimator;

/**
 * <p>属性动画时间监听类
 */

public class AnimatorUpdateStub implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
