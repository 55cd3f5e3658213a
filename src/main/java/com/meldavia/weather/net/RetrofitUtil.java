package com.meldavia.weather.net;

import com.meldavia.weather.util.AndroidScheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one HttpService of the app against the production or the test server.
 */
public class RetrofitUtil {
    private static String baseUrl = Constant.BASE_URL;
    private static HttpService httpService;

    /**
     * 0 selects Constant.BASE_URL, any other value Constant.BASE_URL_TEST. The service is built
     * again on its next use.
     */
    public static void setUrl(int url) {
        String newUrl = url == 0 ? Constant.BASE_URL : Constant.BASE_URL_TEST;
        if (!newUrl.equals(baseUrl)) {
            baseUrl = newUrl;
            clearRetrofitUtil();
        }
    }

    public static synchronized HttpService getHttpService() {
        if (httpService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new NetworkInterceptor())
                    .build();
            httpService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
        }
        return httpService;
    }

    public static synchronized void clearRetrofitUtil() {
        httpService = null;
    }

    /**
     * Requests run on the io scheduler and their results arrive on the main thread.
     */
    public static class CommonOptions<T> implements ObservableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread());
        }
    }
}
