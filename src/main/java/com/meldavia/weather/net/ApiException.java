/*
 * An exception that carries a numeric code and a message meant for display, set in the constructor
 * or later through setDisplayMessage.
 */
package com.meldavia.weather.net;

/**
 * A failed request as the screens show it: a code and the message to display.
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /**
     * Wraps a cause: the exception's message comes from the throwable, while displayMessage stays
     * null until setDisplayMessage is called.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", displayMessage='" + displayMessage + "'}";
    }
}
