/*
 * Stand-in for the vendored photo-picker library's photo entity (not served): a photo by its path
 * (a file path or a content URI).
 */
package com.syvara.core.photo.photopicker.entity;

public class Photo {

    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
