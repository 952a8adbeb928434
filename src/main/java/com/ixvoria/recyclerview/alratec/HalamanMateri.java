/*
 * Lists learning materials in a two-column grid and downloads a chosen file to external storage
 * with a progress bar. onCreate checks the session and hands the buttons and swipe refresh to
 * listener objects that receive this activity. It then shows a loading dialog and posts a category
 * request to HalamanMateri.php, whose JSON array goes to MateriCategoryResponseListener.
 * loadMateri posts the materials request to the same script using count, the search text and
 * categoryId, with results going to MateriResponseListener. MateriAdapter renders the shared items
 * list by file type. MateriDownloadTask streams a URL to a file while its progress drives dialog 0
 * from onCreateDialog.
 */
package com.ixvoria.recyclerview.alratec;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alratec.listeners.DownloadMateriListener;
import app.alratec.listeners.KategoriDialogClickListener;
import app.alratec.listeners.MateriBackClickListener;
import app.alratec.listeners.MateriCategoryResponseListener;
import app.alratec.listeners.MateriPageNextClickListener;
import app.alratec.listeners.MateriRefreshListener;
import app.alratec.listeners.MateriResetClickListener;
import app.alratec.listeners.MateriResponseListener;
import app.alratec.listeners.MateriSettingToggleListener;
import app.alratec.listeners.OpenMateriReaderListener;
import app.alratec.listeners.OpenMateriVideoListener;
import app.session.AppConfig;
import app.session.SessionManager;
import c.c.a.ui.RowFiveAlt;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HalamanMateri extends AppCompatActivity {

    public String username, categoryName;
    /**
     * Starts as "" rather than null, so a loadMateri call made before any category is picked sends
     * an empty id_kategori.
     */
    public String categoryId = "";
    public RecyclerView recyclerView;
    public ListView listView;
    public EditText searchEditText;
    public CardView searchCard;
    public List<RowFiveAlt> items;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public TextView categoryTitle;
    public ShimmerLayout shimmerLayout;
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public MateriAdapter adapter;
    public SessionManager session;

    /**
     * count is sent as "jumlah" by loadMateri, starting from 0.
     */
    public String queryText = "", sortOrder = "";
    public int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_materi);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("name");
        String password = user.get("data");

        categoryTitle = findViewById(R.id.kategori);
        // getStringExtra returns null when the Intent has no such extra.
        categoryName = getIntent().getStringExtra("nama_kategori");

        swipeRefresh = findViewById(R.id.swipe_refresh);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();

        searchEditText = findViewById(R.id.pencarian);
        searchCard = findViewById(R.id.card_pencarian);

        // The adapter keeps a reference to this same list object, so additions to items are what
        // it shows after a notify call.
        items = new ArrayList<>();
        adapter = new MateriAdapter(HalamanMateri.this, items);
        recyclerView = findViewById(R.id.recycler);
        // A span count of 2 lays the cards out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HalamanMateri.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        // Each listener is given this activity and reaches the screen's state through its public
        // fields.
        findViewById(R.id.tanggal).setOnClickListener(new KategoriDialogClickListener(this));
        findViewById(R.id.carikuy).setOnClickListener(new MateriResetClickListener(this));
        findViewById(R.id.fab).setOnClickListener(new MateriPageNextClickListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new MateriSettingToggleListener(this));

        swipeRefresh.setOnRefreshListener(new MateriRefreshListener(this));

        findViewById(R.id.back).setOnClickListener(new MateriBackClickListener(this));

        progressDialog.setMessage("Loading..");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Emptied before the first request, so no rows from an earlier load remain.
        dataList.clear();
        final String url = AppConfig.utamaJsonUrl + "HalamanMateri.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        // The tag "kategori" here and "materi" in loadMateri tell the two requests to the same
        // script apart.
        requestBuilder.addBodyParameter("tag", "kategori");
        requestBuilder.addBodyParameter("username", username);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(requestBuilder);
        MateriCategoryResponseListener responseListener = new MateriCategoryResponseListener(this);
        request.getAsJSONArray(responseListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads count, the search text and categoryId when called, so they must be set first. Right
     * after onCreate this sends jumlah=0, an empty key and an empty id_kategori.
     */
    public static void loadMateri(HalamanMateri materi) {
        final String url = AppConfig.utamaJsonUrl + "HalamanMateri.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("tag", "materi");
        requestBuilder.addBodyParameter("jumlah", String.valueOf(materi.count));
        requestBuilder.addBodyParameter("key", materi.searchEditText.getText().toString());
        requestBuilder.addBodyParameter("id_kategori", materi.categoryId);
        requestBuilder.addBodyParameter("username", materi.username);
        requestBuilder.setPriority(Priority.LOW);

        ANRequest request = new ANRequest<>(requestBuilder);
        MateriResponseListener responseListener = new MateriResponseListener(materi);
        request.getAsJSONArray(responseListener);
    }

    public class MateriAdapter extends RecyclerView.Adapter<MateriAdapter.MateriViewHolder> {

        public List<RowFiveAlt> items;
        /**
         * Exposes the enclosing activity to the listeners built with this adapter.
         */
        public HalamanMateri activity = HalamanMateri.this;

        /**
         * mCtx is not used. Only the list reference is kept.
         */
        public MateriAdapter(Context mCtx, List<RowFiveAlt> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public MateriViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_nonton, parent, false);
            return new MateriViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MateriViewHolder holder, int position) {
            final RowFiveAlt item = items.get(position);
            // text4 picks the file type: "1" shows the video icon and the play button, "2" the pdf
            // icon and the read button, and any other value the paper icon with neither. Every
            // branch sets both visibilities because holders are reused.
            if (item.text4.equals("1")) {
                Glide.with(HalamanMateri.this).load(R.drawable.mp4).into(holder.thumbnail);
                holder.playButton.setVisibility(View.VISIBLE);
                holder.readButton.setVisibility(View.GONE);
            } else if (item.text4.equals("2")) {
                Glide.with(HalamanMateri.this).load(R.drawable.pdf).into(holder.thumbnail);
                holder.playButton.setVisibility(View.GONE);
                holder.readButton.setVisibility(View.VISIBLE);
            } else {
                Glide.with(HalamanMateri.this).load(R.drawable.paper).into(holder.thumbnail);
                holder.playButton.setVisibility(View.GONE);
                holder.readButton.setVisibility(View.GONE);
            }
            holder.titleText.setText(item.text1);
            // Shows text3 above text2, so "A" and "B" appear as "A\nB".
            holder.descriptionText.setText(item.text3 + "\n" + item.text2);

            // The listeners are rebuilt on each bind, so a recycled holder acts on its current
            // item.
            holder.readButton.setOnClickListener(new OpenMateriReaderListener(this, item));

            holder.playButton.setOnClickListener(new OpenMateriVideoListener(this, item));

            holder.downloadButton.setOnClickListener(new DownloadMateriListener(this, item));
        }

        public class MateriViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText, readButton, playButton, downloadButton, descriptionText;

            public ImageView thumbnail;

            public MateriViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.text_id_peminjaman);
                descriptionText = itemView.findViewById(R.id.text_deskripsi);
                titleText = itemView.findViewById(R.id.text_judul);
                thumbnail = itemView.findViewById(R.id.imageView);
                readButton = itemView.findViewById(R.id.baca);
                playButton = itemView.findViewById(R.id.putar);
                downloadButton = itemView.findViewById(R.id.download);
            }
        }

    }
    
    /**
     * A raw AsyncTask, so the parameters and progress values arrive as Object arrays and are cast
     * to String[]. The first parameter is the file URL.
     */
    public class MateriDownloadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The first showDialog(0) goes through onCreateDialog, which replaces progressDialog
            // with the horizontal bar that onProgressUpdate writes to.
            showDialog(0);
        }

        @Override
        public Object doInBackground(Object[] strings) {
            String[] aString = (String[]) strings;
            int count;
            InputStream input = null;
            OutputStream output = null;
            File file = null;
            try {
                URL url = new URL(aString[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The total size reported by the server, used below as the denominator for the
                // percentage.
                int lenghtOfFile = conexion.getContentLength();

                // Read through an 8192-byte buffer while the loop copies in 1024-byte chunks.
                input = new BufferedInputStream(url.openStream(), 8192);
                // Saved under the file's own name, as in buku.pdf for .../files/buku.pdf.
                file = new File(Environment.getExternalStorageDirectory(), new File(url.getPath()).getName());
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 does not overflow int on files larger than
                    // about 21 MB. For example, 250000 of 1000000 bytes gives 25. A String[] is
                    // passed as the whole varargs array, so the cast in onProgressUpdate holds.
                    publishProgress(new String[]{""+(int)((total*100)/lenghtOfFile)});
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // The streams are closed and a partly written file is removed.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                // output is assigned only after file, so a non-null output means the file was
                // created and may hold partial data.
                if (output != null) file.delete();
                return e.toString();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Object[] strings) {
            String[] aString = (String[]) strings;
            // Turns the percentage string back into an int for the 0 to 100 bar.
            progressDialog.setProgress(Integer.parseInt(aString[0]));
        }

        @Override
        public void onPostExecute(Object strings) {
            // Null after a finished download, the error otherwise.
            String string = (String) strings;
            // The dialog is dismissed whether the download worked or not. Only a failure adds a
            // toast.
            dismissDialog(0);
            if (string != null) {
                Toast.makeText(HalamanMateri.this, "Download gagal", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Replaces the field, so onProgressUpdate and onStop act on this download dialog
                // instead of the loading one.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so it stays until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                // No other id is handled, so any other id gets no dialog.
                return null;
        }
    }
}
