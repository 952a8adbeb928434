/*
 * Shows one help entry. The title and body come from the "judul" and "isi" extras of the starting
 * intent and are put into two TextViews, and the close view finishes the activity.
 */
package com.ixvoria.recyclerview.profil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smkn1sewon.indopustakaplus.R;

public class DetailBantuan extends AppCompatActivity {
    public TextView titleView, contentView;
    public String title, content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_bantuan);
        Intent intent = getIntent();
        intent.getStringExtra("id_bantuan");
        title = intent.getStringExtra("judul");
        content = intent.getStringExtra("isi");

        titleView = findViewById(R.id.judul);
        contentView = findViewById(R.id.isi);
        // A missing extra yields null, which TextView.setText shows as empty text.
        contentView.setText(content);
        titleView.setText(title);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
