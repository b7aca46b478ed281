/*
 * Three status bar appearance choices: dark, light, or none.
 */
package com.syvara.management.base;

public enum StatusBarColorMode {

    DARK,

    LIGHT,

    NONE,
}
