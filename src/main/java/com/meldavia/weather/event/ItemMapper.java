/*
 * Single-method contract that turns any object into a string.
 */
package com.meldavia.weather.event;

public interface ItemMapper {
    String map(Object o);
}
