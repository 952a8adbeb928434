// Stand-in for File-Loader's FileLoadRequest, written for this project: the request a listener is told about.
package com.krishna.fileloader.request;

public class FileLoadRequest {

    private final String uri;

    public FileLoadRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
