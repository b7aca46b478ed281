/*
 * Integer IDs of raw resources, opened as byte streams through Resources.openRawResource.
 */
package com.syvara.twlib;

public final class R$raw {
    public static final int beep = 2131755008;
    public static final int wt_room_pwd_table = 2131755011;
}
