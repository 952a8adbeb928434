/*
 * Robolectric tests of DatabaseHelper's schema, each opening its own writable database from the
 * application context. The first test writes one row into each of barang, soal and tugas, reads
 * values back and checks that soal has exactly 17 columns. The second test checks that onUpgrade
 * empties barang and leaves the table in place.
 */
package app.session;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart, the downloaded quiz and the reminders live in katalog.db's three tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void newDatabaseHoldsTheCartQuizAndReminderTables() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues item = new ContentValues();
        item.put("id_barang", "7");
        item.put("jumlah", "1");
        // insert returns -1 on failure instead of throwing, and its result is not checked here, so
        // only the reads below show whether a column is missing.
        db.insert("barang", null, item);
        ContentValues question = new ContentValues();
        question.put("id_soal", "K1");
        question.put("jawaban52", "http://x/5.png");
        db.insert("soal", null, question);
        ContentValues reminder = new ContentValues();
        reminder.put("id_soal", "T1");
        reminder.put("status_tugas", "1");
        db.insert("tugas", null, reminder);

        try (Cursor c = db.rawQuery("select jumlah from barang where id_barang = ?", new String[]{"7"})) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
        try (Cursor c = db.rawQuery("select * from soal", null)) {
            // This counts every column of soal, so adding a column to that table in DatabaseHelper
            // or removing one fails the test.
            assertEquals(17, c.getColumnCount());
        }
        try (Cursor c = db.rawQuery("select status_tugas from tugas where id_soal = ?", new String[]{"T1"})) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
    }

    @Test
    public void upgradeDropsEveryStoredRowAndKeepsTheTables() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into barang(id_barang) values ('1')");
        // onUpgrade is called directly and not by reopening with a higher version. A count of 0
        // shows the inserted row is gone, and the query succeeding shows barang exists again.
        helper.onUpgrade(db, 1, 2);
        try (Cursor c = db.rawQuery("select count(*) from barang", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
