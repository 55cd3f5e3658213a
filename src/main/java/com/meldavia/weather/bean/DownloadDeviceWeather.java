/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package com.meldavia.weather.bean;

public class DownloadDeviceWeather {

}
