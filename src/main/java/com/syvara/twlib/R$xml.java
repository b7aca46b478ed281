/*
 * Integer IDs of XML resources, readable as parsers through Resources.getXml.
 */
package com.syvara.twlib;

public final class R$xml {
    public static final int file_paths = 2132017153;
    public static final int provider_paths = 2132017155;
}
