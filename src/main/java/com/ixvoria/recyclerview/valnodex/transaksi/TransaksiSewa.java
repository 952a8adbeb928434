/*
 * Lists the logged-in user's rental transactions. onCreate checks the session and takes the
 * session's "name" entry as the user id. It shows the shimmer and loading layouts plus a
 * non-cancelable progress dialog, then posts that id to list_transaksi.php, and the JSON reply
 * goes asynchronously to a SewaResponseHandler built with this activity. TransaksiAdapter turns
 * each TransactionItem into a card with a QR image of its code, its rent and expiry dates, its
 * price and a coloured status badge, and passes card clicks to SewaItemClickListener.
 * dismissLoadingDialog closes the progress dialog only while it is showing.
 */
package com.ixvoria.recyclerview.valnodex.transaksi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;

import app.rental.callbacks.SewaItemClickListener;
import app.rental.callbacks.SewaResponseHandler;
import app.model.TransactionItem;
import app.session.AppConfig;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.androidnetworking.common.Priority;

public class TransaksiSewa extends AppCompatActivity {

    /**
     * Emptied in onCreate before the request is sent; nothing in this class adds to it, and the
     * adapter works on whatever list it is constructed with.
     */
    public List<TransactionItem> list;
    public RecyclerView recyclerView;

    public ImageView backButton;
    public LinearLayout emptyLayout, loadingLayout, contentLayout;

    public NumberFormat rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);
    public SessionManager session;
    /**
     * Created and shown in onCreate; because it is not cancelable, the user cannot close it, and
     * it stays up until dismissLoadingDialog or other code closes it.
     */
    public ProgressDialog loadingDialog;

    public String user_id;

    public ShimmerLayout shimmerLayout;
    public LinearLayout liniLayout;

    public int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_sewa);

        session = new SessionManager(getApplicationContext());
        session.checkLogin();

        HashMap<String, String> user = session.getUserDetails();
        // The id sent as id_user is the value stored under the "name" key of the session details,
        // not under a separate id key.
        user_id = user.get("name");

        shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_layout);
        liniLayout = (LinearLayout) findViewById(R.id.lini);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });


        emptyLayout = (LinearLayout) findViewById(R.id.ly_kosong1);
        loadingLayout = (LinearLayout) findViewById(R.id.ly00);
        contentLayout = (LinearLayout) findViewById(R.id.ly11);

        recyclerView = (RecyclerView) findViewById(R.id.recycler1);

        list = new ArrayList<>();

        // Span count 1 with orientation 1 (vertical) and no reversal, so the grid behaves as a
        // single-column vertical list.
        GridLayoutManager LayoutManager = new GridLayoutManager(TransaksiSewa.this, 1,1, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // The screen starts in the placeholder state, with the loading layout visible and the
        // content layout and list hidden; nothing in onCreate switches them back.
        shimmerLayout.startShimmerAnimation();

        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        loadingDialog = new ProgressDialog(TransaksiSewa.this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Memuat Data . .");
        if (!loadingDialog.isShowing())
            loadingDialog.show();

        index=0;
        list.clear();

        String url = AppConfig.apiUrl +"list_transaksi.php";

        // A POST whose body has the single form field id_user; the response is parsed as a JSON
        // object.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("id_user", user_id);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest mApiRequest = new ANRequest<>(requestBuilder);
        SewaResponseHandler responseHandler = new SewaResponseHandler(TransaksiSewa.this);
        // Returns at once; the handler gets the result or error in a later callback, so onCreate
        // finishes with the dialog still visible.
        mApiRequest.getAsJSONObject(responseHandler);
    }

    /**
     * Binds TransactionItem rows to the model_peminjaman_transaksi card layout; as a non-static
     * inner class it reads the activity's rupiahFormat and resources, so it needs a TransaksiSewa
     * instance to be created.
     */
    public class TransaksiAdapter extends RecyclerView.Adapter<TransaksiAdapter.TransaksiViewHolder>{
        public final Context context;
        public final List<TransactionItem> items;

        public TransaksiAdapter(Context context, List<TransactionItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public TransaksiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root view's layout_ attributes from the XML
            // are not applied.
            View layoutView = LayoutInflater.from(context).inflate(R.layout.model_peminjaman_transaksi, null);
            TransaksiViewHolder rcv = new TransaksiViewHolder(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(TransaksiViewHolder holder, int position) {
            final TransactionItem item = items.get(position);

            // item.total must be integer text; anything else throws during binding.
            int total = Integer.parseInt(item.total);

            try {
                // The QR image is requested at 300x300 with the transaction code appended to the
                // query as is; if building the Glide request throws, the m3 drawable is loaded
                // instead.
                Glide.with(context).load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + item.transactionCode + "&choe=UTF-8").into(holder.gambarcover_konten);
            }catch (Exception e){
                e.printStackTrace(); Glide.with(context).load(R.drawable.m3).into(holder.gambarcover_konten);
            }

            holder.tgl_peminjaman_konten.setText(item.rentDate);
            holder.id_peminjaman_konten.setText(item.title);
            holder.kat_peminjaman_konten.setText(item.transactionCode);
            holder.harga_peminjaman_konten.setText("Rp " + rupiahFormat.format(total));
            holder.tgl_selesai_konten.setText(item.expiryDate);
            String status = item.paymentStatus;

            // Switching on a null status throws NullPointerException. "Y" gives a blue active
            // badge and "R" a red inactive one, "M" and "N" share the primary background with
            // different texts, and any other code, such as "X", falls to the red expired badge.
            switch (status){
                case "Y":
                    holder.status_pengiriman_konten.setText("Sudah Aktif");
                    holder.status_pengiriman_konten.setBackground(getResources().getDrawable(R.drawable.bt_button_blue));
                    break;
                case "R":
                    holder.status_pengiriman_konten.setText("Pembayaran Tidak Aktif");
                    holder.status_pengiriman_konten.setBackground(getResources().getDrawable(R.drawable.bg_red));
                    break;
                case "M":
                    holder.status_pengiriman_konten.setText("Menunggu Verifikasi");
                    holder.status_pengiriman_konten.setBackground(getResources().getDrawable(R.drawable.bg_button_primary));
                    break;
                case "N":
                    holder.status_pengiriman_konten.setText("Belum Melakukan Pembayaran");
                    holder.status_pengiriman_konten.setBackground(getResources().getDrawable(R.drawable.bg_button_primary));
                    break;
                default:
                    holder.status_pengiriman_konten.setText("Kadaluwarsa");
                    holder.status_pengiriman_konten.setBackground(getResources().getDrawable(R.drawable.bg_red));
                    break;
            }

            // A new listener is set on each bind, holding this adapter and the bound item, so a
            // recycled holder clicks through to its current item.
            holder.detail_konten.setOnClickListener(new SewaItemClickListener(this, item));
        }

        /**
         * Looks up the card's views once per created holder, so binding only sets values.
         */
        public class TransaksiViewHolder extends RecyclerView.ViewHolder{
            public ImageView gambarcover_konten;
            public TextView tgl_peminjaman_konten, id_peminjaman_konten, kat_peminjaman_konten, harga_peminjaman_konten,
                        status_pengiriman_konten, tgl_selesai_konten;
            public CardView detail_konten;

            public TransaksiViewHolder(View itemView) {
                super(itemView);
                tgl_peminjaman_konten = (TextView) itemView.findViewById(R.id.text_tanggal2);
                id_peminjaman_konten = (TextView) itemView.findViewById(R.id.text_id_peminjaman);
                kat_peminjaman_konten = (TextView) itemView.findViewById(R.id.text_kategori2);
                tgl_selesai_konten = (TextView) itemView.findViewById(R.id.text_tgl_selesai);
                harga_peminjaman_konten = (TextView) itemView.findViewById(R.id.text_harga);
                status_pengiriman_konten = (TextView) itemView.findViewById(R.id.text_statuspengiriman2);
                gambarcover_konten = (ImageView) itemView.findViewById(R.id.gambar);
                detail_konten = (CardView) itemView.findViewById(R.id.detail2);
            }
        }

    }

    /**
     * Static and given the activity explicitly; the isShowing check makes a second call, or a call
     * after the dialog has been closed, do nothing.
     */
    public static void dismissLoadingDialog(TransaksiSewa activityContext) {
        if(activityContext.loadingDialog.isShowing())
            activityContext.loadingDialog.dismiss();
    }

}
