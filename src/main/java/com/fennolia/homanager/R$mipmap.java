/*
 * Integer ids for four image resources, spanning 2131623937 to 2131624017, read as compile-time
 * constants.
 */
package com.fennolia.homanager;

public final class R$mipmap {
    public static final int checkbox_checked = 2131623937;
    public static final int checkbox_normal = 2131623938;
    public static final int grid_camera = 2131623939;
    public static final int text_indicator = 2131624017;
}
