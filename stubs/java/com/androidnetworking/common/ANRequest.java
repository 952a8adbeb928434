// Stand-in for Fast Android Networking's ANRequest, written for this project: form POST, GET and multipart
// requests sent through OkHttp on a background thread, the answer parsed with org.json and handed to the
// listener on the main thread.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "ANRequest");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final Object tag;
    /** null for a GET. */
    private final RequestBody body;

    public ANRequest(RequestBuilder builder) {
        url = builder.url;
        tag = builder.tag;
        body = builder.body();
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            Object result = fetch(false);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result instanceof ANError) {
                    listener.onError((ANError) result);
                } else {
                    listener.onResponse((JSONObject) result);
                }
            });
        });
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        EXECUTOR.execute(() -> {
            Object result = fetch(true);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result instanceof ANError) {
                    listener.onError((ANError) result);
                } else {
                    listener.onResponse((JSONArray) result);
                }
            });
        });
    }

    /** The answer as a JSONArray or JSONObject, or the ANError that stands for it. */
    private Object fetch(boolean array) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return error(new IOException("Not an HTTP URL: " + url), 0, null, "connectionError");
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
            return error(e, 0, null, "connectionError");
        }
        if (code < 200 || code >= 300) {
            return error(null, code, text, "responseFromServerError");
        }
        try {
            return array ? new JSONArray(text) : new JSONObject(text);
        } catch (JSONException e) {
            return error(e, code, text, "parseError");
        }
    }

    private static ANError error(Throwable cause, int code, String body, String detail) {
        ANError error = new ANError(cause);
        error.setErrorCode(code);
        error.setErrorBody(body);
        error.setErrorDetail(detail);
        return error;
    }

    /** What the three builders share: the URL, the priority (accepted, not used) and the tag. */
    public abstract static class RequestBuilder<T extends RequestBuilder> {
        private final String url;
        private Object tag;

        RequestBuilder(String url) {
            this.url = url;
        }

        /** The request body; null for a GET. */
        abstract RequestBody body();

        /**
         * The priority is ignored in this stub, so requests start in the order they reach the
         * four-thread pool, while the library's dispatcher takes waiting requests by their
         * priority.
         */
        public T setPriority(Priority priority) {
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

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends RequestBuilder<T> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        RequestBody body() {
            return null;
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends RequestBuilder<T> {
        private final Map<String, String> bodyParameterMap = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            super(url);
        }

        public T addBodyParameter(String key, String value) {
            bodyParameterMap.put(key, value);
            return (T) this;
        }

        @Override
        RequestBody body() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameterMap.entrySet()) {
                // a form field can't carry null: a parameter given as null is left out
                if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> extends RequestBuilder<T> {
        private final Map<String, String> multiPartParameterMap = new LinkedHashMap<>();
        private final Map<String, List<File>> multiPartFileMap = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super(url);
        }

        public T addMultipartParameter(String key, String value) {
            multiPartParameterMap.put(key, value);
            return (T) this;
        }

        /** Files added under the same key are all sent. */
        public T addMultipartFile(String key, File file) {
            multiPartFileMap.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
            return (T) this;
        }

        @Override
        RequestBody body() {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : multiPartParameterMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : multiPartFileMap.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
                }
            }
            return multipart.build();
        }
    }
}
