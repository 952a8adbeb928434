/*
 * Shows the outcome of one transaction from its intent extras: the transaction code, a status
 * label chosen from the payment-status code, and the total as "Rp " followed by a German-grouped
 * number. Everything is read and set once in onCreate.
 */
package com.ixvoria.recyclerview.valnodex.transaksi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smkn1sewon.indopustakaplus.R;

import java.text.NumberFormat;
import java.util.Locale;

public class TransaksiSelesai extends AppCompatActivity {

    public TextView totalTrans, statusTrans, notrans;
    /**
     * German grouping uses dots for thousands, so 150000 is shown as "150.000".
     */
    public NumberFormat rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
    public String total, kode, status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_selesai);

        final Intent iin= getIntent();

        String transaksi_id = iin.getStringExtra("id_transaksi");
        total = iin.getStringExtra("total");
        kode = iin.getStringExtra("kode_transaksi");
        status = iin.getStringExtra("status_pembayaran");

        totalTrans = (TextView) findViewById(R.id.total_pembayaran);
        statusTrans = (TextView) findViewById(R.id.status_transaksi);
        notrans = (TextView) findViewById(R.id.no_trans);

        // status must be non-null; "Y" means paid, "N" means waiting, "M" awaits verification, and
        // any other value is shown as expired.
        if(status.equals("Y")){
            statusTrans.setText("Pembayaran Berhasil");
        }else if (status.equals("N")){
            statusTrans.setText("Menunggu Pembayaran");
        }else if (status.equals("M")){
            statusTrans.setText("Menunggu Verifikasi");
        }else{
            statusTrans.setText("Pembayaran Kadaluwarsa");
        }

        notrans.setText(kode);
        // The "total" extra must be whole-number decimal text that fits an int; a null or
        // non-numeric value throws NumberFormatException and the screen fails to open.
        int parseTotal =  Integer.parseInt(total);
        String formatTotal = rupiahFormat.format(parseTotal);
        totalTrans.setText("Rp "  + formatTotal);
    }
}
