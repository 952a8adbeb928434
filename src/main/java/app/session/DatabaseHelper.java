/*
 * Opens the local SQLite file and defines its three tables, barang, soal and tugas, with every
 * column stored as nullable text. The framework calls onCreate the first time the file is opened,
 * and onUpgrade when the version passed to the constructor is higher than the stored one.
 */
package app.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1: raising this number makes the next open run onUpgrade, which wipes all stored
        // rows.
        super(context, "katalog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql = "create table barang(id_barang text null, nama_barang text null, gambar text null, harga text null, jumlah text null);";
        Log.d("Data", "onCreate: " + sql);
        db.execSQL(sql);

        String sql2 = "create table soal(id_soal text null,nomor text null, soal text null,jawaban1 text null,jawaban2 text null, jawaban3 text null,jawaban4 text null,jawaban5 text null,status text null,banyak text null,jawaban text null,soal2 text null,jawaban12 text null,jawaban22 text null,jawaban32 text null,jawaban42 text null,jawaban52 text null);";
        Log.d("Data", "onCreate: " + sql2);
        db.execSQL(sql2);

        String sql3 = "create table tugas(id_soal text null, judul_soal text null, foto text null, tanggal text null, status_tugas text null);";
        Log.d("Data", "onCreate: " + sql3);
        db.execSQL(sql3);


    }

    /**
     * Drops all three tables and creates them again empty, so every stored row is lost whenever the
     * version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String sql = "DROP TABLE IF EXISTS barang";
        db.execSQL(sql);

        String sql2 = "DROP TABLE IF EXISTS soal";
        db.execSQL(sql2);

        String sql3 = "DROP TABLE IF EXISTS tugas";
        db.execSQL(sql3);

        // Rebuilds the tables after the drops; without it the upgraded database would have no
        // tables at all.
        onCreate(db);

    }
}
