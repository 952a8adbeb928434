// Stand-in for File-Loader's FileResponse, written for this project: the loaded result.
package com.krishna.fileloader.pojo;

public class FileResponse<T> {

    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
