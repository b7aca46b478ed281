/*
 * Stand-in for lzy's ImagePicker grid: images picked with the system's picker, up to the limit,
 * answered as the grid does (result 1004, "extra_result_items").
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import app.media.MediaPickActivity;
import kotlin.Unit;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int limit = ImagePicker.getInstance().getSelectLimit();
        MediaPickActivity.Companion.start(this, "image/*", limit > 1, paths -> {
            ArrayList<ImageItem> items = new ArrayList<>();
            for (String path : paths.subList(0, Math.min(limit, paths.size()))) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
            setResult(1004, new Intent().putExtra("extra_result_items", items));
            finish();
            return Unit.INSTANCE;
        });
    }
}
