// Stand-in for Fast Android Networking's ANRequest, written for this project: form POST, GET and multipart
// requests sent through OkHttp on a background pool (higher Priority first), the answer parsed with org.json and
// handed to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest<T extends ANRequest> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "ANRequest");
                thread.setDaemon(true);
                return thread;
            });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final String url;
    private final Priority priority;
    private final Object tag;
    /** null for a GET. */
    private final RequestBody body;

    public ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        priority = builder.priority;
        tag = builder.tag;
        body = null;
    }

    public ANRequest(PostRequestBuilder builder) {
        url = builder.url;
        priority = builder.priority;
        tag = builder.tag;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : ((Map<String, String>) builder.bodyParameterMap).entrySet()) {
            // a form field can't carry null: a parameter given as null is left out
            if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
        }
        body = form.build();
    }

    public ANRequest(MultiPartBuilder builder) {
        url = builder.url;
        priority = builder.priority;
        tag = builder.tag;
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : ((Map<String, String>) builder.multiPartParameterMap).entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : ((Map<String, List<File>>) builder.multiPartFileMap).entrySet()) {
            for (File file : entry.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
        }
        body = multipart.build();
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(false, listener);
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        enqueue(true, listener);
    }

    private void enqueue(boolean array, Object listener) {
        EXECUTOR.execute(new Job(priority, () -> {
            Object outcome;
            try {
                outcome = fetch(array);
            } catch (ANError error) {
                outcome = error;
            }
            Object result = outcome;
            new Handler(Looper.getMainLooper()).post(() -> deliver(listener, result));
        }));
    }

    private Object fetch(boolean array) throws ANError {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw error(new IOException("Not an HTTP URL: " + url), 0, null, "connectionError");
        }
        Request.Builder request = new Request.Builder().url(httpUrl).tag(tag);
        if (body != null) {
            request.post(body);
        }
        int code;
        String text;
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            code = response.code();
            text = response.body().string();
        } catch (IOException e) {
            throw error(e, 0, null, "connectionError");
        }
        if (code < 200 || code >= 300) {
            throw error(null, code, text, "responseFromServerError");
        }
        try {
            return array ? new JSONArray(text) : new JSONObject(text);
        } catch (JSONException e) {
            throw error(e, code, text, "parseError");
        }
    }

    private static ANError error(Throwable cause, int code, String body, String detail) {
        ANError error = new ANError(cause);
        error.setErrorCode(code);
        error.setErrorBody(body);
        error.setErrorDetail(detail);
        return error;
    }

    private static void deliver(Object listener, Object result) {
        if (listener instanceof JSONObjectRequestListener) {
            JSONObjectRequestListener objectListener = (JSONObjectRequestListener) listener;
            if (result instanceof ANError) {
                objectListener.onError((ANError) result);
            } else {
                objectListener.onResponse((JSONObject) result);
            }
        } else {
            JSONArrayRequestListener arrayListener = (JSONArrayRequestListener) listener;
            if (result instanceof ANError) {
                arrayListener.onError((ANError) result);
            } else {
                arrayListener.onResponse((JSONArray) result);
            }
        }
    }

    /** A queued request: higher priority first, then first come first served. */
    private static final class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long sequence = SEQUENCE.getAndIncrement();
        private final Runnable work;

        Job(Priority priority, Runnable work) {
            this.priority = priority;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.priority.compareTo(priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private Object tag;
        private final Map<String, String> bodyParameterMap = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public T addBodyParameter(String key, String value) {
            bodyParameterMap.put(key, value);
            return (T) this;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private Object tag;
        private final Map<String, String> multiPartParameterMap = new LinkedHashMap<>();
        private final Map<String, List<File>> multiPartFileMap = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public T addMultipartParameter(String key, String value) {
            multiPartParameterMap.put(key, value);
            return (T) this;
        }

        /** Files added under the same key are all sent. */
        public T addMultipartFile(String key, File file) {
            List<File> files = multiPartFileMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                multiPartFileMap.put(key, files);
            }
            files.add(file);
            return (T) this;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
