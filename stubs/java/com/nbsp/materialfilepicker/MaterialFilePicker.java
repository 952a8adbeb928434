// Stand-in for MaterialFilePicker (com.nbsp.materialfilepicker), written for this project: the builder that starts
// FilePickerActivity for a result.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {

    private Activity activity;
    private Integer requestCode;
    private boolean showHidden;
    private boolean closeable;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        this.showHidden = show;
        return this;
    }

    public MaterialFilePicker withCloseMenu(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    /**
     * A missing withActivity call fails here with a NullPointerException, whereas the library's
     * start() first throws its own RuntimeException asking for an Activity or Fragment.
     */
    public void start() {
        if (requestCode == null) {
            throw new RuntimeException("You must pass request code by calling withRequestCode method");
        }
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        intent.putExtra(FilePickerActivity.ARG_CLOSEABLE, closeable);
        activity.startActivityForResult(intent, requestCode);
    }
}
