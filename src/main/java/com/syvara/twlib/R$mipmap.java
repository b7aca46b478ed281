/*
 * Maps mipmap drawable names to integer IDs for Resources.getDrawable or
 * ImageView.setImageResource. The values ascend by name and jump from 2131623939 to 2131624017.
 */
package com.syvara.twlib;

public final class R$mipmap {
    public static final int checkbox_checked = 2131623937;
    public static final int checkbox_normal = 2131623938;
    public static final int grid_camera = 2131623939;
    public static final int text_indicator = 2131624017;
    public static final int tw_lib_ic_back_white = 2131624018;
    public static final int tw_lib_ic_splash_logo = 2131624019;
    public static final int tw_lib_ic_splash_title = 2131624020;
    public static final int tw_lib_ic_title_back = 2131624021;
    public static final int tw_lib_ic_unlock_bg = 2131624022;
}
