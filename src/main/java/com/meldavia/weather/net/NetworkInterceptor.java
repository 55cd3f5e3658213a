/*
 * Logs each request and response without their contents and announces expired sessions. A 401
 * reply posts a TOKEN_OUT event on RxBus, while the response itself is still returned unchanged to
 * the caller.
 */
package com.meldavia.weather.net;

import android.util.Log;

import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.RxBusEvent;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class NetworkInterceptor implements Interceptor {
    private static final String TAG = "NetworkInterceptor";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        Log.d(TAG, URLDecoder.decode(request.toString(), "UTF-8"));

        if ("POST".equals(request.method())) {
            // The POST body is written into a separate buffer just to measure it, and only its
            // character count is logged.
            Buffer bufferedSink = new Buffer();
            request.body().writeTo(bufferedSink);
            String body = bufferedSink.readUtf8();
            if (body.length() > 0) {
                // only the size is logged, the body may hold credentials
                Log.d(TAG, "dbg requestBody：" + "length=" + body.length());

            } else {
                Log.d(TAG, "dbg requestBody：" + "length=" + body.length());
            }
        }

        okhttp3.Response response = chain.proceed(request);

        ResponseBody body = response.body();
        // contentLength() is -1 when the length is unknown, so chunked replies also take this
        // branch.
        if (body.contentLength() != 0) {
            BufferedSource source = body.source();
            // Loads the whole body into the source's buffer without consuming it, so size()
            // reports the full length and the downstream reader still sees every byte.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // only the size is logged, the body may hold tokens
            Log.d(TAG, "dbg responseBody：" + "size=" + buffer.size());
        } else {
            Log.d(TAG, "dbg responseBody：" + "contentLength=" + body.contentLength());
        }


        if (response.code() == 401) {
            RxBusEvent busEvent = new RxBusEvent();
            busEvent.setUpdateTheData("TOKEN_OUT");
            RxBus.getInstance().post(busEvent);
        }

        return response;
    }
}
