/*
 * Full-screen dialog for entering a text item. onStart fills the input from a one-shot pending
 * item or clears it, and the color group tints the input text. The done button hands a TextItem
 * with the text and its current color to the listener, then dismisses.
 */
package app.image.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.syvara.core.R;
import com.syvara.core.photo.imagedit.view.IMGColorGroup;

import app.image.edit.text.TextItem;

public class ImageTextDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * TextItem 提交的接口
     */
    public interface TextSubmitListener {
        void onSubmit(TextItem value);
    }

    public TextSubmitListener listener;
    public IMGColorGroup colorGroup;
    public EditText textInput;

    // 透传当前操作的TextItem
    public TextItem pendingItem;

    /**
     * The layout is set in the constructor, so the views exist when onCreate looks them up.
     */
    public ImageTextDialog(Context context, TextSubmitListener listener) {
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.image_text_dialog);

        this.listener = listener;
        final Window window = getWindow();

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Empty text sends nothing, yet the dialog is still dismissed; the color comes from the input,
     * which onCheckedChanged keeps in step with the color group.
     */
    public final void submit() {
        String text = textInput.getText().toString();
        if (!TextUtils.isEmpty(text) && listener != null) {
            listener.onSubmit(new TextItem(text, textInput.getCurrentTextColor()));
        }
        dismiss();
    }

    public void setPendingItem(TextItem item) {
        pendingItem = item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        textInput.setTextColor(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.tv_done) {
            submit();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);

        textInput = (EditText) findViewById(R.id.et_text);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (pendingItem != null) {
            textInput.setText(pendingItem.getText());
            textInput.setTextColor(pendingItem.getColor());

            if (!pendingItem.isEmpty()) {
                // Places the cursor after the prefilled text.
                textInput.setSelection(textInput.length());
            }

            // 用完就销毁
            pendingItem = null;
        } else {
            // Cleared because the dialog instance can be shown again, and text from an earlier
            // opening would otherwise remain.
            textInput.setText("");
        }
        
        // Checks the color matching the input's color, so the picker also reflects a prefilled
        // item's color.
        colorGroup.setCheckColor(textInput.getCurrentTextColor());
    }
}
