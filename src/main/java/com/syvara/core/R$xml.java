/*
 * Maps two names to int identifiers that differ by two, not one.
 */
package com.syvara.core;

public final class R$xml {
    public static final int file_paths = 2132017153;
    public static final int provider_paths = 2132017155;
}
