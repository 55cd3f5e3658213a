/*
 * Declares the JGService class, which has no fields or methods.
 */
package com.meldavia.weather.service;

public class JGService {
}
