/*
 * Opens a file path from a lazily created singleton. Paths ending in .apk go to a system chooser
 * for a view intent, and every other non-empty path is passed to AppNavigator.openWebPage.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.StringUtils;

/**
 * 文件打开工具类
 */
public class FileOpener {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static FileOpener instance;

    public static FileOpener getInstance() {
        if (instance == null) {
            synchronized (FileOpener.class) {
                if (instance == null) {
                    instance = new FileOpener();
                }
            }
        }
        return instance;
    }

    public final boolean isApkFile(String filePath) {
        return StringUtils.isNotEmpty(filePath) && filePath.endsWith(".apk");
    }

    /**
     * A null activity or an empty path returns early; taskId is not read.
     */
    public void openFile(Activity target, int taskId, String filePath, String fileName) {
        if (target == null || !StringUtils.isNotEmpty(filePath)) {
            return;
        }
        handleFile(filePath, target, fileName, false);
    }

    public final void openWithChooser(Context context, String filePath) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(filePath));
        // The chooser starts only if some activity can handle the intent; otherwise nothing
        // happens and no error is reported.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            i.resolveActivity(context.getPackageManager());
            context
                    .startActivity(Intent.createChooser(i, StringUtils.getResourceString(2131821090)));
        }
    }

    public final void handleFile(String filePath, Activity target, String fileName, boolean needDelay) {

        if (!StringUtils.isNotEmpty(filePath)) {
            return;
        }

        if (isApkFile(filePath)) {
            openWithChooser(target, filePath);
            return;
        }

        AppNavigator.openWebPage(filePath);
    }
}
