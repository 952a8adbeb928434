// Stand-in for Fast Android Networking's ANError, written for this project: why a request failed.
package com.androidnetworking.error;

public class ANError extends Exception {

    private int errorCode;
    private String errorBody;
    private String errorDetail;

    public ANError(Throwable throwable) {
        super(throwable);
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The answer's body as text, or null when no answer came. */
    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    /** "connectionError", "responseFromServerError" or "parseError". */
    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
