/*
 * Integer ids of two XML resources, file_paths and provider_paths, as constants.
 */
package com.fennolia.homanager;

public final class R$xml {
    public static final int file_paths = 2132017153;
    public static final int provider_paths = 2132017155;
}
