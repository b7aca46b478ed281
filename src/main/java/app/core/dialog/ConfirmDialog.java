package app.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;

/**
 * A message with cancel and confirm buttons; the listener hears which one was tapped.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private int type;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpannableMessage(SpannableString message) {
        setMessage(message);
    }

    public void setButtons(String negativeText, String positiveText) {
        setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
