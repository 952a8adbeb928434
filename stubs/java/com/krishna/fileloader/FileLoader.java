// Stand-in for File-Loader (com.krishna.fileloader), written for this project: the entry point its callers use.
package com.krishna.fileloader;

import android.content.Context;

import com.krishna.fileloader.builder.FileLoaderBuilder;

public class FileLoader {

    /** A folder inside the app's own files (Context.getFilesDir()). */
    public static final int DIR_INTERNAL = 1;

    private FileLoader() {
    }

    public static FileLoaderBuilder with(Context context) {
        return new FileLoaderBuilder(context);
    }
}
