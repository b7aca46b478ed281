/*
 * Builds and shows a one-field text input dialog from an InputDialogConfig and reports button taps
 * through the config's click listener. createInputDialog fills the title, buttons, text and hint
 * only where the config gives non-empty values, then focuses the field and raises the keyboard
 * once the dialog shows. The confirm button hands the typed text to the listener as the view's tag
 * and can be set to refuse empty input.
 */
package app.sale.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvara.management.R;

import app.sale.config.InputDialogConfig;
import app.util.StringUtils;
import app.util.ToastUtils;

public class InputDialogBuilder {

    /**
     * When StringUtils.isEmpty reports the text as empty, the view keeps the text from the layout.
     */
    public static void setTextIfNotEmpty(TextView textView, String text) {
        if (!StringUtils.isEmpty(text))
            textView.setText(text);
    }

    public static AlertDialog createInputDialog(InputDialogConfig config) {
        final View inputView = LayoutInflater.from(config.getActivity()).inflate(R.layout.fragment_input, null);
        TextView titleTv = inputView.findViewById(R.id.tv_title);
        EditText contentTv = inputView.findViewById(R.id.tv_content);
        TextView cancelTv = inputView.findViewById(R.id.tv_left);
        TextView confirmTv = inputView.findViewById(R.id.tv_right);

        setTextIfNotEmpty(titleTv, config.getTitle());
        setTextIfNotEmpty(cancelTv, config.getCancel());
        setTextIfNotEmpty(confirmTv, config.getConfirm());

        // A size of zero or less keeps the layout's title size.
        if (config.getTitleFontSize() > 0) {
            titleTv.setTextSize(config.getTitleFontSize());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(config.getActivity());
        builder.setView(inputView);

        if (StringUtils.isNotEmpty(config.getContent()))
            contentTv.setText(config.getContent());
        if (StringUtils.isNotEmpty(config.getHintText()))
            contentTv.setHint(config.getHintText());

        contentTv.setInputType(config.getInputType());
        contentTv.setFocusable(true);
        contentTv.setFocusableInTouchMode(true);
        contentTv.requestFocus();

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_10);
        alertDialog.setCancelable(config.isCancelable());

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard request is posted 100 ms after the dialog shows, by which time the
                // field already holds focus from requestFocus.
                contentTv.postDelayed(() -> {
                    InputMethodManager inputManager = (InputMethodManager) contentTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(contentTv, 0);
                }, 100);
            }
        });

        // The dialog is shown here, before the button listeners and the window size are set, so
        // the returned dialog is already on screen.
        alertDialog.show();
        // Cancel dismisses the dialog and then calls the same listener with the cancel view, whose
        // tag is not set here, so the listener must tell the buttons apart by the view it
        // receives.
        cancelTv.setOnClickListener(v -> {
            alertDialog.dismiss();
            config.getOnClickListener().onClick(v);
        });

        confirmTv.setOnClickListener(v -> {
            String content = contentTv.getText().toString();
            // If the config allows empty content, the text is passed on unchecked. Otherwise an
            // empty field shows a toast and the dialog stays open without calling the listener;
            // for example, blank input with the flag off gives only the toast.
            if (config.isContentCanIsEmpty()) {
                v.setTag(content);
                alertDialog.dismiss();
                config.getOnClickListener().onClick(v);
            } else {
                if (StringUtils.isNotEmpty(content)) {
                    v.setTag(content);
                    alertDialog.dismiss();
                    config.getOnClickListener().onClick(v);
                } else {
                    ToastUtils.showText(v.getContext(), "内容不能为空");
                }
            }
        });
        // Width and height come from two dimension resources and are applied to the window that is
        // already showing.
        WindowManager.LayoutParams windowParams = alertDialog.getWindow().getAttributes();
        windowParams.width = inputView.getResources().getDimensionPixelSize(R.dimen.dimens_6dp_240);
        windowParams.height = inputView.getResources().getDimensionPixelSize(R.dimen.dimens_6dp_160);
        alertDialog.getWindow().setAttributes(windowParams);
        return alertDialog;
    }
}
