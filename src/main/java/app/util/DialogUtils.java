/*
 * Creates and shows app dialogs: confirm dialogs on ConfirmDialog, and loading dialogs built
 * through DialogCallback.Builder. The confirm helpers use the cancel and yes string resources as
 * button labels and forward to showDialog, showTitledDialog or showSpannableDialog. Those set type
 * 1, the text, the buttons and the listener before show, and they drop any exception. Loading
 * dialogs come in two kinds: showLoadingDialog returns a fresh dialog for the caller to dismiss,
 * while showGlobalLoading keeps one shared dialog in globalLoadingDialog, which dismissDialogs or
 * its own dismiss listener clears.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;

import com.syvara.core.R;

import app.core.dialog.ConfirmDialog;
import app.core.dialog.DialogCallback;

public class DialogUtils {


    public static DialogCallback loadingDialog;
    /**
     * Shared loading dialog, set by showGlobalLoading and reset to null on dismiss or when its
     * activity is gone, so a non-null value means the next call reuses it.
     */
    public static DialogCallback globalLoadingDialog;

    /**
     * Returns its argument; the global dialog's dismiss listener calls it with null to clear the
     * shared field.
     */
    public static DialogCallback setGlobalLoadingDialog(DialogCallback dialog) {
        globalLoadingDialog = dialog;
        return globalLoadingDialog;
    }

    /**
     * 关闭所有弹框
     */
    public static void dismissDialogs() {
        // Each dialog is dismissed and nulled only while it is showing; a dialog that is not
        // showing keeps its reference.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (globalLoadingDialog != null && globalLoadingDialog.isShowing()) {
                globalLoadingDialog.dismiss();
                globalLoadingDialog = null;
            }
        } catch (IllegalArgumentException e) {
            // Android raises IllegalArgumentException when dismissing a dialog whose window is no
            // longer attached; here it is only printed, and if loadingDialog throws,
            // globalLoadingDialog is not reached.
            e.printStackTrace();
        }
    }

    public static void showConfirmDialog(Activity activity, SpannableString content, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            showSpannableDialog(activity, content, activity.getString(R.string.cancel), activity.getString(R.string.__picker_yes), confirmListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSpannableDialog(Activity activity, SpannableString message, String negativeText, String positiveText, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setType(1);
            dialog.setSpannableMessage(message);
            dialog.setButtons(negativeText, positiveText);
            dialog.setListener(confirmListener);
            // show runs last, so the dialog appears with its message, buttons and listener already
            // set; a failure here is swallowed without logging.
            dialog.show();
        } catch (Exception e) {
            // ignore catch error
        }
    }

    public static void showConfirm(Activity activity, String message, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            showDialog(activity, message, activity.getString(R.string.cancel), activity.getString(R.string.__picker_yes), confirmListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTitledConfirm(Activity activity, String title, String message, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            showTitledDialog(activity, title, message, activity.getString(R.string.cancel), activity.getString(R.string.__picker_yes), confirmListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Activity activity, String message, String negativeText, String positiveText, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setType(1);
            dialog.setMessage(message);
            dialog.setButtons(negativeText, positiveText);
            dialog.setListener(confirmListener);
            dialog.show();
        } catch (Exception e) {
            // ignore catch error
        }
    }

    public static void showTitledDialog(Activity activity, String title, String message, String negativeText, String positiveText, ConfirmDialog.ConfirmDialogListener confirmListener) {
        try {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setType(1);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButtons(negativeText, positiveText);
            dialog.setListener(confirmListener);
            dialog.show();
        } catch (Exception e) {
            // ignore catch error
        }
    }

    /**
     * Builds a new dialog on every call without storing it, so the caller must keep the returned
     * dialog to dismiss it; a null or empty message becomes an empty string, and cancelable
     * governs both back-key and outside-touch cancelling.
     */
    public static DialogCallback showLoadingDialog(Context context, String message, boolean cancelable) {
        String loadingTxt = "";
        if (!TextUtils.isEmpty(message)) {
            loadingTxt = message;
        }
        DialogCallback.Builder builder = new DialogCallback.Builder(context);
        builder.setCancelable(cancelable);
        builder.setMessage(loadingTxt);
        builder.setCanceledOnTouchOutside(cancelable);
        DialogCallback dialog = builder.build();
        try {
            if (context instanceof Activity) {
                // A destroyed activity skips show, but the unshown dialog is still returned.
                if (!((Activity) context).isDestroyed() && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("lal-showLoad error:" + e.getMessage());
        }
        return dialog;
    }

    public static void showLoading(Context context, String message) {
        // Always non-cancelable, and goes through the shared global dialog.
        showGlobalLoading(context, message, false);
    }

    public static void showGlobalLoading(Context context, String message, boolean cancelable) {
        // Builds only when no shared dialog exists; a reused one keeps the message and cancelable
        // flag it was first built with, so a later call with different text still shows the old
        // text.
        if (globalLoadingDialog == null) {
            String loadingTxt = "";
            if (!TextUtils.isEmpty(message)) {
                loadingTxt = message;
            }
            DialogCallback.Builder builder = new DialogCallback.Builder(context);
            builder.setCancelable(cancelable);
            builder.setMessage(loadingTxt);
            builder.setCanceledOnTouchOutside(cancelable);
            globalLoadingDialog = builder.build();
            // Clearing the field on any dismiss lets the next call build a fresh dialog for the
            // current context.
            globalLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setGlobalLoadingDialog(null);
                }
            });
        }
        try {
            if (context instanceof Activity) {
                // Activity.isDestroyed exists from API 17, so older devices check isFinishing
                // instead.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) context).isDestroyed() && !globalLoadingDialog.isShowing()) {
                        globalLoadingDialog.show();
                    } else if (!globalLoadingDialog.isShowing()) {
                        globalLoadingDialog = null;
                    }
                } else {
                    if (!((Activity) context).isFinishing() && !globalLoadingDialog.isShowing()) {
                        globalLoadingDialog.show();
                    } else if (!globalLoadingDialog.isShowing()) {
                        globalLoadingDialog = null;
                    }
                }
            } else {
                if (!globalLoadingDialog.isShowing()) {
                    globalLoadingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("lal-showLoad error:" + e.getMessage());
        }
    }
}
