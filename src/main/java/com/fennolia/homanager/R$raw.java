/*
 * Holds one constant, beep, the integer id of a raw resource.
 */
package com.fennolia.homanager;

public final class R$raw {
    public static final int beep = 2131755008;
}
