package com.meldavia.weather.net;

/**
 * A request that failed on the network's state, with the code to report.
 */
public class NetStatusException extends RuntimeException {
    private final int errorCode;

    public NetStatusException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
