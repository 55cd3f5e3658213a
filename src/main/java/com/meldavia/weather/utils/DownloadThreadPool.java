/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.meldavia.weather.utils;

public class DownloadThreadPool {
}
