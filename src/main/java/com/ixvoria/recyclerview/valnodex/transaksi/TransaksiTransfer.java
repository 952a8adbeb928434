/*
 * Lets the user attach a transfer receipt image to one transaction and upload it. onCreate fills
 * the code, a status label and the "Rp " total from intent extras and wires two buttons. The
 * upload button clears the preview and opens an options dialog handled by
 * TransferOptionsClickListener. A picked image comes back through onActivityResult, is scaled by
 * resizeBitmap to 800 pixels on its longer side, then JPEG-compressed at quality 40 and previewed
 * by showCompressedBitmap. The send button needs that compressed bitmap and a network connection,
 * base64-encodes a fresh JPEG and posts it with the transaction id, passing the JSON reply to
 * TransferResponseHandler.
 */
package com.ixvoria.recyclerview.valnodex.transaksi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;

import app.rental.callbacks.TransferOptionsClickListener;
import app.rental.callbacks.TransferResponseHandler;
import app.session.AppConfig;

import com.smkn1sewon.indopustakaplus.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import com.androidnetworking.common.Priority;

public class TransaksiTransfer extends AppCompatActivity {

    public TextView totalTrans, statusTrans, notrans;
    public String total;
    public NumberFormat rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
    public Button button, btn_kirim;
    public ImageView bukti_transaksi;
    /**
     * base64Image starts as the marker "kosong" (nothing chosen), becomes "isi" when the chooser
     * opens, and holds the encoded JPEG after a send.
     */
    public String kode, status, base64Image = "kosong", transaksi_id;

    public Intent intent;

    public ProgressDialog loadingDialog;

    /**
     * One quality value is used both for the preview round trip and for the uploaded JPEG.
     */
    public int jpegQuality = 40;
    public Bitmap compressedBitmap, selectedBitmap;
    /**
     * Longest side, in pixels, passed to resizeBitmap for every picked image.
     */
    public int maxSize = 800;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_transfer);

        final Intent iin= getIntent();

        transaksi_id = iin.getStringExtra("id_transaksi");
        total = iin.getStringExtra("total");
        kode = iin.getStringExtra("kode_transaksi");
        status = iin.getStringExtra("status_pembayaran");

        totalTrans = (TextView) findViewById(R.id.total_pembayaran);
        statusTrans = (TextView) findViewById(R.id.status_transaksi);
        notrans = (TextView) findViewById(R.id.no_trans);

        bukti_transaksi = (ImageView) findViewById(R.id.img);
        btn_kirim = (Button) findViewById(R.id.kirim);
        btn_kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the upload button sets "isi" and nulls compressedBitmap, sending is
                // blocked until onActivityResult has produced a compressed image.
                if(base64Image.equals("kosong") || compressedBitmap == null){
                    AlertDialog.Builder  builder = new AlertDialog.Builder(TransaksiTransfer.this);
                    builder.setMessage("Mohon untuk mengirim bukti transfer anda jika ingin melanjutkan transaksi")
                            .setCancelable(false)
                            .setNegativeButton("Ok", null)
                            .show();
                }else{
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, and that case
                    // is treated as offline.
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

                    if (isConnected) {
                        Bitmap bm = compressedBitmap;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is already a decoded JPEG, so this is a second compression at
                        // the same quality.
                        bm.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
                        byte[] b = baos.toByteArray();

                        // DEFAULT inserts a line break every 76 characters, so the posted string
                        // contains newlines.
                        base64Image = Base64.encodeToString(b, Base64.DEFAULT);

                        String gambar = base64Image;

                        // A new non-cancelable dialog is created for each send; nothing in this
                        // method closes it.
                        loadingDialog = new ProgressDialog(TransaksiTransfer.this);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setMessage("Memuat Tampilan . .");
                        if (!loadingDialog.isShowing())
                            loadingDialog.show();

                        // The base for this request is AppConfig.catalogUrl, not apiUrl.
                        String url = AppConfig.catalogUrl +"upload_bukti_transfer.php";

                        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
                        requestBuilder.addBodyParameter("id_transaksi", transaksi_id);
                        requestBuilder.addBodyParameter("gambar", gambar);
                        requestBuilder.setPriority(Priority.MEDIUM);
                        ANRequest mApiRequest = new ANRequest<>(requestBuilder);
                        TransferResponseHandler responseHandler = new TransferResponseHandler(TransaksiTransfer.this);
                        mApiRequest.getAsJSONObject(responseHandler);
                    } else {
                        AlertDialog.Builder  builder = new AlertDialog.Builder(TransaksiTransfer.this);
                        builder.setMessage("Koneksi anda sedang tidak stabil")
                                .setCancelable(false)
                                .setNegativeButton("Ok", null)
                                .show();
                    }
                }
            }
        });

        button = (Button) findViewById(R.id.upload);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base64Image = "isi";
                // Resource 0 clears the preview image, and the image it showed is dropped with it.
                bukti_transaksi.setImageResource(0);
                // Clearing the bitmap makes the send check fail until a new image arrives, even if
                // the user cancels the chooser.
                compressedBitmap = null;
                final CharSequence[] od4 = {"Pilih dari galeri", "Konfirmasi via Whatsapp", "Batal"};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TransaksiTransfer.this);
                String dialogTitle = "Upload bukti transaksi";
                builder.setTitle(dialogTitle);
                builder.setIcon(R.mipmap.ic_launcher);
                // The listener receives this activity and the three labels; what each choice
                // starts is decided there.
                builder.setItems(od4, new TransferOptionsClickListener(TransaksiTransfer.this, od4));
                builder.show();
            }
        });

        // A null status throws here. "N" means unpaid, "R" inactive, "M" awaiting verification and
        // "Y" active, and any other code shows expired.
        if(status.equals("N")){
            statusTrans.setText("Belum Melakukan Pembayaran");
        }else if (status.equals("R")){
            statusTrans.setText("Pembayaran Tidak Aktif");
        }else if (status.equals("M")){
            statusTrans.setText("Menunggu Verifikasi");
        }else if(status.equals("Y")){
            statusTrans.setText("Sudah Aktif");
        }else{
            statusTrans.setText("Kadaluwarsa");
        }

        notrans.setText(kode);
        // The "total" extra must be integer text that fits an int; for example "75000" is shown as
        // "Rp 75.000".
        int parseTotal =  Integer.parseInt(total);
        String formatTotal = rupiahFormat.format(parseTotal);
        totalTrans.setText("Rp "  + formatTotal);
    }

    /**
     * Keeps the aspect ratio, sets the longer side to targetSize and truncates the other side.
     * 1600x1200 (ratio 1.33) gives 800x600, 1200x1600 gives 600x800 and a square gives 800x800,
     * while a smaller 400x300 image is scaled up to 800x600.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int targetSize) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        float ratio = (float) originalWidth / originalHeight;
        int newWidth, newHeight;
        if (ratio > 1) {
            newWidth = targetSize;
            newHeight = (int) (targetSize / ratio);
        } else {
            newHeight = targetSize;
            newWidth = (int) (targetSize * ratio);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Encodes to JPEG and decodes it back, so compressedBitmap and the preview show exactly the
     * quality-40 result.
     */
    public final void showCompressedBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, byteArrayOutputStream);
        compressedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
        bukti_transaksi.setImageBitmap(compressedBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so compressedBitmap stays null from the
        // upload click.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                try {
                    // Request code 0 expects a Bitmap in the "data" extra; a null intent or a
                    // missing extra throws, and the exception is only logged.
                    selectedBitmap = (Bitmap) data.getExtras().get("data");
                    showCompressedBitmap(resizeBitmap(selectedBitmap, maxSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1) {
                if (data != null && data.getData() != null) {
                    try {
                        // Request code 1 loads the full image behind the returned Uri, which
                        // resizeBitmap then brings down to maxSize; only IOException is caught
                        // here.
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        showCompressedBitmap(resizeBitmap(selectedBitmap, maxSize));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
