/*
 * Integer result codes shared by the networking classes; zero stands for success.
 */
package com.meldavia.weather.net;

public class ErrorCode {
    public static final int SUCCESS = 0;

    public static final int NET_NOT_CONNECTED = 9000;
}
