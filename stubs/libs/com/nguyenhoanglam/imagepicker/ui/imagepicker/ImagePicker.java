// Stand-in for the image picker library's entry point (com.nguyenhoanglam.imagepicker, not served
// by any registry): start() opens ImagePickerActivity for request code 100, which lets the user
// choose images in the device's own picker and answers with the extra "ImagePickerImages", an
// ArrayList of model.Image. The device's picker draws its own screen and offers its own camera
// and folders, so the colour, title, camera and folder settings are taken but have no effect.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int REQUEST_CODE = 100;
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean multipleMode;
        private int maxSize = Integer.MAX_VALUE;
        private String limitMessage;
        private String savePath;
        private boolean keepScreenOn;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setProgressBarColor(String color) {
            return this;
        }

        public Builder setBackgroundColor(String color) {
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setFolderTitle(String title) {
            return this;
        }

        public Builder setImageTitle(String title) {
            return this;
        }

        public Builder setDoneTitle(String title) {
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        /** The most images taken in multiple mode; single mode takes one. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Shown when more images were chosen than the maximum; the first ones are kept. */
        public Builder setLimitMessage(String limitMessage) {
            this.limitMessage = limitMessage;
            return this;
        }

        /** Name of the folder, in the app's cache, that receives the copies of the chosen images. */
        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, ImagePickerActivity.class)
                    .putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, multipleMode ? maxSize : 1)
                    .putExtra(ImagePickerActivity.EXTRA_LIMIT_MESSAGE, limitMessage)
                    .putExtra(ImagePickerActivity.EXTRA_SAVE_PATH, savePath)
                    .putExtra(ImagePickerActivity.EXTRA_KEEP_SCREEN_ON, keepScreenOn);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
