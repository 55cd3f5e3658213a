package com.meldavia.weather.net;

/**
 * The envelope of every reply of the app's server: {"status", "message", "error", "content"}.
 * status "0" means success; error is a numeric string.
 */
public class ResponseData<T> {
    private String status;
    private String message;
    private String error;
    private T content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
