// Stand-in for MaterialFilePicker's FilePickerActivity, written for this project: a plain list of a folder's
// files (folders first). Tapping a folder opens it, Back goes up again until the start folder, and tapping a
// file finishes with RESULT_OK and its absolute path in RESULT_FILE_PATH. ARG_CLOSEABLE adds a Close menu item.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePickerActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String ARG_START_PATH = "arg_start_path";
    public static final String ARG_CLOSEABLE = "arg_closeable";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File startFolder;
    private File currentFolder;
    private boolean showHidden;
    private boolean closeable;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String startPath = intent.getStringExtra(ARG_START_PATH);
        startFolder = startPath != null ? new File(startPath) : Environment.getExternalStorageDirectory();
        showHidden = intent.getBooleanExtra(ARG_SHOW_HIDDEN, false);
        closeable = intent.getBooleanExtra(ARG_CLOSEABLE, false);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // After recreation, such as a rotation, this stub reopens at the start folder because it
        // saves no state, whereas the library restores the folder that was being shown.
        showFolder(startFolder);
    }

    private void showFolder(File folder) {
        currentFolder = folder;
        setTitle(folder.getAbsolutePath());
        File[] found = folder.listFiles();
        files.clear();
        for (File file : found != null ? found : new File[0]) {
            if (showHidden || !file.isHidden()) {
                files.add(file);
            }
        }
        Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        File parent = currentFolder.getParentFile();
        if (!currentFolder.equals(startFolder) && parent != null) {
            showFolder(parent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (closeable) {
            menu.add("Close").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
