/*
 * Holds a single named int identifier, read by field name.
 */
package com.syvara.core;

public final class R$raw {
    public static final int beep = 2131755008;
}
