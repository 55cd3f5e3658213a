package com.meldavia.weather.net;

/**
 * A reply whose result the server marked as failed, with the server's code.
 */
public class ResultException extends RuntimeException {
    private final int errorCode;

    public ResultException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
