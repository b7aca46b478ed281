/*
 * Shows a list of image strings passed in the Intent in a swipeable ViewPager, starting at a given
 * index. initData reads the extras, builds the adapter, jumps to the start page and then listens
 * for page changes. The listener keeps curPosition and a 1-based "current of total" label in step
 * with the visible page.
 */
package com.syvara.core.app.imageshow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvara.core.R;
import com.syvara.core.app.base.BaseActivity;

import java.util.List;

/**
 * 图片查看：可以多图片或单图片进行查看
 */
public class ImagesActivity extends BaseActivity {

    public ViewPager viewPager;
    public TextView tipView;

    public ImagesAdapter adapter;

    /**
     * 当前图片位置
     */
    public int curPosition;
    public List<String> imageAttrs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_show;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewPager);
        tipView = findViewById(R.id.tv_tip);
        RelativeLayout rootView = findViewById(R.id.rootView);
        Intent intent = getIntent();
        // The Intent must carry an "image_attr" string list, because imageAttrs.size() is called
        // right after without a null check.
        imageAttrs = intent.getStringArrayListExtra("image_attr");
        curPosition = intent.getIntExtra("cur_position", 0);
        // The label is 1-based: with curPosition 2 and five images, the format gets 3 and 5.
        tipView.setText(String.format(getString(R.string.image_index), curPosition + 1, imageAttrs.size()));
        adapter = new ImagesAdapter(ImagesActivity.this, imageAttrs);
        viewPager.setAdapter(adapter);
        // This must come after setAdapter, since ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(curPosition);
        // The listener is added after the initial jump, so that jump never fires it; that is why
        // the label was set by hand above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                tipView.setText(String.format(getString(R.string.image_index), curPosition + 1, imageAttrs.size()));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void releaseResources() {

    }
}
