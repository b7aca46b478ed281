/*
 * Turns a file path into a Uri. On API 24 and above it goes through FileProvider, with the
 * authority built from the package name plus ".FileProvider", which must match the provider
 * declared for the app. Older versions use a plain file Uri, and any exception yields null.
 */
package app.util2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.core.AppConfig;

import java.io.File;

public class FileUriHelper {

    public static Uri getFileUri(String filePath) {

        Uri fileUri = null;

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(AppConfig.getInstance().getContext(),
                        AppConfig.getInstance().getContext().getApplicationInfo().packageName + ".FileProvider",
                        new File(filePath));
            } else {
                fileUri = Uri.fromFile(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileUri;
    }
}
