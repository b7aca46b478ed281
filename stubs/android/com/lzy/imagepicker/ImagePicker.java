/*
 * Stand-in for lzy's ImagePicker (not served): the selection limit of the next pick. The grid
 * (ui/ImageGridActivity) uses the system's picker.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** The stand-in keeps no selection between picks. */
    public void clearSelectedImages() {
    }
}
