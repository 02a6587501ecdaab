package com.syvanix.core.utils.dialog;

/**
 * Callback run when a dialog button is pressed, before the dialog is dismissed.
 */
public interface DialogClickEvent {
    void onClick();
}
