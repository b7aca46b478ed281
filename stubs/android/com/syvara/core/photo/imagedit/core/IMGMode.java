/*
 * Stand-in for the vendored IMG image editor's modes (not served).
 */
package com.syvara.core.photo.imagedit.core;

public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
