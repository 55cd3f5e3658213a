/*
 * Holds a presenter's view through a weak reference, so the view can be collected while the
 * presenter still lives. Callers call attachView, check isViewAttached before getView, and call
 * detachView when done.
 */
package com.meldavia.weather.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;

/**
 * @description presenter基类
 */
public abstract class BasePresenter<V> {
    /**
     * 网络请求方式
     */
    protected String method;
    protected final MediaType MEDIA_STREM = MediaType.parse("application/json");
    /**
     * view之间的绑定使用弱引用，防止内存泄漏
     */
    protected Reference<V> myViewRef;
    /**
     * post参数md5加密
     */
    protected String md5Key="MD5_KEY_PLACEHOLDER";

    public void attachView(V view) {
        myViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (myViewRef != null) {
            myViewRef.clear();
            myViewRef = null;
        }
    }

    protected V getView() {
        // Throws NullPointerException before attachView or after detachView, and returns null once
        // the view has been collected.
        return myViewRef.get();
    }

    public boolean isViewAttached() {
        return myViewRef != null && myViewRef.get() != null;
    }
}
