/*
 * Stand-in for AndroidAutoSize (see utils/AutoSizeUtils): screens marked with it keep the
 * system's density.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
