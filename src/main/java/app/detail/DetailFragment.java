/*
 * Shows a detail screen whose four views share one click listener. Two of the views start a
 * background load. The load fetches the cover image, shrinks it to 50x50, stores it on the model
 * and posts a message carrying the load type. handleMessage then hides the loading dialog, calls
 * share with that type and refreshes the views. The share view copies the description and page URL
 * to the clipboard. The model comes from newInstance, and the handler and share helper come from
 * onViewCreated, so both must be in place before any click.
 */
package app.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.BaseFragment;
import app.core.fragment.BaseFragment.WeakHandler;
import app.detail.model.DetailData;
import app.detail.model.DetailModel;
import app.detail.share.ShareHelper;
import app.util.StringUtils;

public class DetailFragment extends BaseFragment {

    /**
     * Only newInstance sets this; a fragment built any other way leaves it null, and every click
     * path except updateViews reads it.
     */
    public DetailModel detailModel;

    public ImageView primaryIcon;
    public TextView titleText;

    public ImageView secondaryIcon;
    public TextView statusText;

    public TextView shareText;

    public ShareHelper imageLoader;

    public static DetailFragment newInstance(DetailModel dm) {

        DetailFragment detailFragment = new DetailFragment();
        detailFragment.detailModel = dm;

        return detailFragment;
    }

    /**
     * One listener is attached in onViewCreated to the four views and dispatches on the clicked
     * view's id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.axo:

                    updateViews();

                    break;

                case R.id.axh:

                    reloadDetail();

                    break;

                case R.id.axn:

                    refreshDetail();

                    break;

                case R.id.oh:

                    // A null or empty description becomes an empty string, so the copied text is
                    // the description, a fixed label and the webpage URL; without data a toast is
                    // shown and nothing is copied.
                    if (detailModel.getData() != null) {
                        // 描述特殊处理
                        String desc = detailModel.getData().getDescription();
                        desc = StringUtils.isEmpty(desc) ? "" : desc;
                        copyToClipboard(desc + "，房源详情：" + detailModel.getData().getWebpageUrl());
                    } else {
                        showToast(2131821098);
                    }

                    break;
            }
        }
    };

    /**
     * The toast and view update run only when the clipboard service is available; otherwise the
     * call does nothing.
     */
    public final void copyToClipboard(String value) {
        ClipboardManager cm = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText(null, value);
            cm.setPrimaryClip(mClipData);
            showToast(2131820895);

            updateViews();
        }
    }

    public final void reloadDetail() {
        loadDetail(0);
    }

    public final void refreshDetail() {
        loadDetail(1);
    }

    /**
     * reloadDetail passes 0 and refreshDetail passes 1; the same value picks the status message
     * here and comes back as msg.what, so handleMessage knows which share mode to use.
     */
    public final void loadDetail(int type) {

        showLoadingDialog(2131820930);

        new Thread(() -> {

            showMessage(type == 0 ? StringUtils.getResourceString(2131821147) : StringUtils.getResourceString(2131821148));

            // Load image data and scale image.
            DetailData dd = detailModel.getData();
            // The cover is fetched only when data exists and has a non-empty URL; otherwise the
            // thread goes straight to posting the message, so the dialog is still dismissed.
            if (dd != null && StringUtils.isNotEmpty(dd.getCoverUrl())) {

                Bitmap bm = imageLoader.loadBitmap(dd.getCoverUrl());

                if (bm != null) {
                    // 50 is scale size
                    Bitmap bm2 = Bitmap.createScaledBitmap(bm, 50, 50, true);
                    // The model keeps only the scaled copy, and the full-size original is recycled
                    // right after.
                    detailModel.setBitmap(bm2);
                    try {
                        // Recycle origin bitmap
                        bm.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The message is posted whether or not a cover was loaded, and it goes through the
            // handler created in onViewCreated.
            handler.obtainMessage(type).sendToTarget();
        }).start();

    }

    /**
     * Runs when the load thread's message arrives; what values 0 and 1 select the share mode, and
     * any other value only hides the loading dialog and updates the views.
     */
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        hideLoading();

        switch (msg.what) {

            case 1:

                imageLoader.share(detailModel, 1);

                break;

            case 0:

                imageLoader.share(detailModel, 0);

                break;
        }

        updateViews();
    }

    @Override
    public void onViewCreated(View targetView, Bundle savedInstanceState) {

        // Initialize view widgets.
        this.primaryIcon = targetView.findViewById(R.id.axh);
        this.secondaryIcon = targetView.findViewById(R.id.axn);
        this.titleText = targetView.findViewById(R.id.axo);
        this.statusText = targetView.findViewById(R.id.axr);
        this.shareText = targetView.findViewById(R.id.oh);

        // Adapt UI.
        this.secondaryIcon.setVisibility(View.INVISIBLE);
        this.statusText.setVisibility(View.INVISIBLE);

        // Configure view widgets action.
        this.handler = new WeakHandler(this);
        this.imageLoader = new ShareHelper(activity);

        this.primaryIcon.setOnClickListener(this.clickListener);
        this.titleText.setOnClickListener(this.clickListener);
        this.secondaryIcon.setOnClickListener(this.clickListener);
        this.shareText.setOnClickListener(this.clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qk;
    }
}
