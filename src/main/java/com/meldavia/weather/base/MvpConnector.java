/*
 * Groups the callback interfaces used by the app's model-view-presenter layers: a presenter starts
 * requestData, a model sends a RequestBody, a network listener reports success data or an error
 * code, and a view shows loading, content or error states. It holds no code or state of its own.
 */
package com.meldavia.weather.base;

import okhttp3.RequestBody;

/**
 * @description MVP交互接口
 */
public class MvpConnector {
    /**
     * 逻辑处理层
     */
    public static interface Presenter {
        void requestData();
    }

    /**
     * 网络请求回调层
     *
     * @param <T>
     */
    public static interface NetworkListener<T> {
        <T> void RequestSuccess(T successData, T failData, String message);

        void RequestFail(int errorCode, String errorInfo);
    }


    /**
     * 数据层
     */
    public static interface Model {
        void RequestNetwork(RequestBody requestBody);
    }

    /**
     * 视图层
     */
    public static interface View<T> {
        void showToastMessage(int pos);

        void showLoadingViews();

        void dismissLoadingViews();

        void refreshContentView(int pos, T data);

        void showErrorViews(int error_code, String errorMessage);
    }
}
