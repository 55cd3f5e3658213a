/*
 * Declares the JGReceiver class, which has no fields or methods.
 */
package com.meldavia.weather.receiver;

public class JGReceiver {
}
