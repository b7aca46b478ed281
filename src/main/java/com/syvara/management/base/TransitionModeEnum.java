package com.syvara.management.base;

/**
 * <p>
 * 动画相关
 * </p>
 * <p>
 * TransitionModeEnum
 * <p/>
 **/
public enum TransitionModeEnum {


    /**
     * 向左侧推出
     */
    LEFT,


    /**
     * 向右侧推出
     */
    RIGHT,

    /**
     * 向上侧推出
     */
    TOP,

    /**
     * 向底部侧推出
     */
    BOTTOM,

    /**
     * 按比例推出
     */
    SCALE,

    /**
     * 渐变到消失
     */
    FADE,

    /**
     * 缩放推出
     */
    ZOOM,

    /**
     * 无动画
     */
    NOON,
}
