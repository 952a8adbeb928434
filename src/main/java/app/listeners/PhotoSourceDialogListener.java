/*
 * Acts on the photo-source choice by comparing the tapped label with fixed strings. The camera
 * option starts an image capture with request code 0. The gallery option starts an image chooser
 * with request code 1. Cancel closes the dialog and LaporanGuru's progress dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.ixvoria.recyclerview.LaporanGuru;

public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final LaporanGuru guru;
    public final CharSequence[] items;

    public PhotoSourceDialogListener(LaporanGuru guru, CharSequence[] items) {
        this.guru = guru;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the items array shown in the dialog. A label that matches none of the
        // three strings does nothing.
        if (items[which].equals("Ambil Foto")) {
            // pickIntent is stored on the activity as well as being launched.
            guru.pickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            guru.startActivityForResult(guru.pickIntent, 0);
        } else if (items[which].equals("Ambil dari Galeri")) {
            guru.pickIntent = new Intent();
            guru.pickIntent.setType("image/*");
            guru.pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            guru.startActivityForResult(
                    Intent.createChooser(guru.pickIntent,
                            "Select Picture"), 1);
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
            // Cancel also clears any progress dialog through LaporanGuru.dismissProgress.
            LaporanGuru.dismissProgress(guru);
        }
    }
}
