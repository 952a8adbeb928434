// Stand-in for File-Loader's FileLoaderBuilder, written for this project: downloads a URL through OkHttp on a
// background thread into a folder of the app's files, named after the URL's last path segment, and reuses a
// file already there unless forceLoadFromNetwork; the listener is called on the main thread.
package com.krishna.fileloader.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileLoaderBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FileLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private String uri;
    private boolean forceLoadFromNetwork;
    private String directoryName;

    public FileLoaderBuilder(Context context) {
        this.context = context;
    }

    public FileLoaderBuilder load(String uri, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        return this;
    }

    /** Only FileLoader.DIR_INTERNAL is used, so every directoryType is a folder of Context.getFilesDir(). */
    public FileLoaderBuilder fromDirectory(String directoryName, int directoryType) {
        // The directoryType is ignored in this stub, while the library uses it to choose among
        // internal, cache and external storage.
        this.directoryName = directoryName;
        return this;
    }

    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest(uri);
        File directory = new File(context.getFilesDir(), directoryName);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                File file = fetch(directory);
                main.post(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        });
    }

    private File fetch(File directory) throws IOException {
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);
        if (url == null) {
            throw new IOException("Not an HTTP URL: " + uri);
        }
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(directory, name.isEmpty() ? "download" : name);
        if (file.isFile() && !forceLoadFromNetwork) {
            return file;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File part = new File(directory, file.getName() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + uri);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        if (file.exists() && !file.delete() || !part.renameTo(file)) {
            throw new IOException("Cannot save " + file);
        }
        return file;
    }
}
