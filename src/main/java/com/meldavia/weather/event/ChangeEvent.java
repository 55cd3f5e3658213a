/*
 * Extends the shared model contract with one call that sends a code request, taking the prebuilt
 * HTTP body.
 */
package com.meldavia.weather.event;

import com.meldavia.weather.base.MvpConnector;

import okhttp3.RequestBody;

public class ChangeEvent {

    public interface ChangeModel extends MvpConnector.Model {

        void sendCode(RequestBody body);
    }
}
