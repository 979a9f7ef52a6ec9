/*
 * Inflates a two-button layout at construction and fills it in showInfo, which sets all three
 * texts before showing.
 */
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.zenronia.forum.R;

/** A message with OK and Cancel buttons; the caller sets what the buttons do. */
public class Custom2btnDialog extends Dialog {
    private final TextView content;
    private final Button okButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.dialog_custom_2btn);
        // The layout must contain these three ids; the views are looked up once and kept.
        content = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    public void showInfo(String message, String okText, String cancelText) {
        content.setText(message);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        show();
    }

    /**
     * The buttons are handed out so the caller can attach click handlers; nothing here dismisses
     * the dialog on a click.
     */
    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
