/*
 * Renders a Dialog description as an Android AlertDialog. It adds a title and buttons only for
 * non-empty texts, wires the click callbacks, and shows the alert at once.
 */
package com.syvanix.core.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.syvanix.core.utils.TextUtils;

public class DialogManager {
    public void showDialog(@NonNull Context context, @NonNull final Dialog dialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // An empty or null title omits the title bar entirely instead of showing a blank one.
        if (TextUtils.isNotNullOrEmpty(dialog.getTitle()))
            builder.setTitle(dialog.getTitle());

        // The message is always set, even when empty. Cancelability is copied as is.
        builder.setMessage(dialog.getMessage())
                .setCancelable(dialog.isCancelable());

        // No label means no button. A dialog with neither label set and setCancelable(false) has
        // no control that closes it.
        if (TextUtils.isNotNullOrEmpty(dialog.getPositiveText())) {
            builder.setPositiveButton(dialog.getPositiveText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int id) {
                    // The callback runs first and the dialog is dismissed afterwards. With no
                    // callback, the button only dismisses.
                    if (dialog.getPositiveClickEvent() != null)
                        dialog.getPositiveClickEvent().onClick();
                    dialogInterface.dismiss();
                }
            });
        }

        if (TextUtils.isNotNullOrEmpty(dialog.getNegativeText())) {
            builder.setNegativeButton(dialog.getNegativeText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int id) {
                    if (dialog.getNegativeClickEvent() != null)
                        dialog.getNegativeClickEvent().onClick();
                    dialogInterface.dismiss();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }
}
