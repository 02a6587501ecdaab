package com.syvanix.core.utils.dialog;

import android.support.annotation.NonNull;

/**
 * Immutable-looking description of an alert: title, message, button labels, click callbacks and
 * cancelability. DialogManager renders it. Instances are made only through the nested Builder,
 * because the constructor is private.
 */
public class Dialog {
    /**
     * These default to empty strings, so readers see "" rather than null for any field never set.
     * DialogManager treats an empty label as "no button".
     */
    private String title, message, positiveText, negativeText;
    /**
     * The callbacks stay null unless set, and DialogManager checks for null before invoking them.
     */
    private DialogClickEvent positiveClickEvent, negativeClickEvent;
    private boolean cancelable;

    private Dialog() {
        title = "";
        message = "";
        positiveText = "";
        negativeText = "";

        // Dialogs can be dismissed with back or an outside tap unless setCancelable(false) is
        // called.
        cancelable = true;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public DialogClickEvent getPositiveClickEvent() {
        return positiveClickEvent;
    }

    public DialogClickEvent getNegativeClickEvent() {
        return negativeClickEvent;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Each Builder creates a single Dialog up front, and the setters write straight into its
     * fields. create returns that same object, so calling create twice yields one shared instance.
     * Setter calls made after create also change a dialog already handed out.
     */
    public static class Builder {
        private Dialog dialog;

        public Builder() {
            dialog = new Dialog();
        }

        public Builder setTitle(@NonNull String title) {
            dialog.title = title;
            return this;
        }

        public Builder setText(@NonNull String text) {
            dialog.message = text;
            return this;
        }

        public Builder setPositiveText(@NonNull String positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(@NonNull String negativeText) {
            dialog.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveClickEvent(@NonNull DialogClickEvent positiveClickEvent) {
            dialog.positiveClickEvent = positiveClickEvent;
            return this;
        }

        public Builder setNegativeClickEvent(@NonNull DialogClickEvent negativeClickEvent) {
            dialog.negativeClickEvent = negativeClickEvent;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Dialog create() {
            return dialog;
        }
    }
}
