// Stand-in for com.yarolegovich.lovelydialog.LovelyTextInputDialog (not served by any registry):
// an AlertDialog with a title, a message and one text field; its confirm button hands the typed
// text to the listener and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class LovelyTextInputDialog {

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    private final AlertDialog.Builder builder;
    private final EditText inputText;

    public LovelyTextInputDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        inputText = new EditText(context);
        inputText.setSingleLine(true);
        builder.setView(inputText);
    }

    public LovelyTextInputDialog setTitle(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public LovelyTextInputDialog setMessage(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, final OnTextInputConfirmListener listener) {
        builder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onTextInputConfirmed(inputText.getText().toString());
                }
            }
        });
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
