/*
 * Collects a photo and a comment for a report. onCreate fills the nip and name fields from the
 * session and BerandaActivity.namaSiswa, requests camera and storage permissions on Android 6 and
 * later, and attaches the history, close, photo and submit listeners from app.listeners. A
 * captured or picked image returns through onActivityResult. scaleBitmap resizes it so its longer
 * side equals maxSize, and setSignature then displays it and stores its Base64 form in
 * encodedImage. dismissProgress and onStop close the loading dialog.
 */
package com.ixvoria.recyclerview;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.CloseClickListener;
import app.listeners.HistoryClickListener;
import app.listeners.PhotoPickClickListener;
import app.listeners.SubmitLaporanClickListener;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LaporanGuru extends AppCompatActivity
{


    public Intent pickIntent=null;
    public Bitmap compressedBitmap,photo;
    public ImageView signatureView;
    /**
     * Holds the Base64 text of the PNG-encoded image and is rebuilt by every setSignature call.
     */
    public String encodedImage = "";
    /**
     * quality is the compression setting setSignature uses for both JPEG and PNG; PNG is lossless
     * and ignores it. maxSize is the pixel length that scaleBitmap gives the longer side.
     */
    public int quality=100,maxSize=800;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public EditText comment;
    public TextView nipText,namaText;


    public String nip;

    /**
     * Round-trips the image through JPEG at quality and decodes it back, then re-encodes that
     * result as PNG for the Base64 text. Both the displayed and the encoded image therefore carry
     * any JPEG loss. Base64.DEFAULT inserts line breaks into the output.
     */
    public final void setSignature(Bitmap photo) {
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        compressedBitmap= BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
        ByteArrayOutputStream bs =  new ByteArrayOutputStream();
        compressedBitmap.compress(Bitmap.CompressFormat.PNG, quality, bs);
        encodedImage = android.util.Base64.encodeToString(bs.toByteArray(), android.util.Base64.DEFAULT);
        signatureView.setImageBitmap(compressedBitmap);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_guru);

        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetails();
        // The session's "name" entry is used as the nip.
        nip =  user.get("name");
        String kodeOtp = user.get("0");
        String jabatan = user.get("data");

        nipText = findViewById(R.id.nip);
        nipText.setText(nip);

        namaText = findViewById(R.id.nama);
        namaText.setText(BerandaActivity.namaSiswa);

        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so it stays up until dismissProgress or onStop closes it.
        progressDialog.setCancelable(false);

        signatureView = findViewById(R.id.img_signature);
        comment = findViewById(R.id.comentar);

        // On Android 6 and later, only the permissions not yet granted are collected. They are
        // requested together in one call with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<String>();
            if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (permissionCheckRead  != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()){
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            }
        }

        findViewById(R.id.histori).setOnClickListener(new HistoryClickListener(this));
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.img_signature).setOnClickListener(new PhotoPickClickListener(this));
        findViewById(R.id.online).setOnClickListener(new SubmitLaporanClickListener(this));

    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Scales so the longer side becomes maxWidthHeight while keeping the aspect ratio. With 800,
     * 1600x1200 (ratio 1.33) becomes 800x600 and 1200x1600 becomes 600x800. A square has ratio 1,
     * takes the else branch and becomes 800x800. Smaller images are scaled up the same way.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidthHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (float) width / height;
        if (ratio > 1) {
            width = maxWidthHeight;
            height = (int) (width / ratio);
        } else {
            height = maxWidthHeight;
            width = (int) (height * ratio);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onActivityResult","requestCode "+requestCode +", resultCode " + resultCode);

        // Request code 0 reads the small bitmap that a camera capture puts in the "data" extra.
        // Request code 1 loads the full image from the returned content Uri. Other codes and
        // non-OK results are ignored, and failures are only printed.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 0)
            {
                try
                {
                    photo = (Bitmap) data.getExtras().get("data");
                    setSignature(scaleBitmap(photo, maxSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (requestCode == 1)
            {
                if (data != null && data.getData() != null)
                {
                    try
                    {
                        photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        setSignature(scaleBitmap(photo, maxSize));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void dismissProgress(LaporanGuru activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

}
