/*
 * Serves as the end point of a network Observable. onNext checks the server status of each
 * ResponseData and passes successful ones to the subclass through onBusinessNext. Three device
 * codes are broadcast on RxBus and never reach the subclass. Every other status, and every
 * Throwable given to onError, becomes an ApiException with a display message, which goes to the
 * subclass's onError(ApiException). The Subject methods are stubs, so the class only receives
 * values and never emits any, and a weakly held Context supplies the localized network-error text.
 */
package com.meldavia.weather.net;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;

import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.RxBusEvent;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class CodeHandledSubscriber<T> extends Subject<T> {
    /**
     * Status strings are compared exactly, so only "0" counts as success; "00" or " 0" take the
     * error path.
     */
    private static final String REQUEST_SUCCESS = "0";

    private static final String INVALID_TOKEN = "10005"; //token失效
    private static final String SYSTEM_BUSY = "10010"; //请求方法不存在，系统忙
    private static final String INSUFFICIENT_PERMISSIONS = "30010"; //权限不足

    /**
     * Each of these three device codes is turned into an RxBus event tagged NOT_DEVICE,
     * OTHER_DEVICE or NETWORK_ERROR that carries the server's error field, and neither subclass
     * callback runs for them.
     */
    private static final String DEVICE_NOT_BIND = "1100"; //设备未绑定
    private static final String DEVICE_OTHER_BIND = "1102"; //设备已被其它用户绑定
    private static final String DEVICE_NETWORK_ERROR = "1004"; //设备网络异常


    /**
     * HTTP codes used as switch labels in onError; apart from UNAUTHORIZED, all of them end in the
     * same default branch.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;

    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;

    private static final int GATEWAY_TIMEOUT = 504;
    private static final int INTERNAL_SERVER_ERROR = 500;

    private static final int TOKEN_TIMEOUT = 504;
    private static final int GUO_TIME = -300;

    /**
     * parseMsg is shown for JSON and parse failures, and unknownMsg for unrecognised exceptions or
     * when the Context is no longer available in the String branch of onNext.
     */
    private final String parseMsg = "解析错误";
    private final String unknownMsg = "当前网络不太好，请再试试";


    /**
     * Held weakly, so a pending request does not keep the Context from being collected; get() then
     * returns null.
     */
    private WeakReference<Context> weakReference;

    public CodeHandledSubscriber(Context contex) {
        this.weakReference = new WeakReference<>(contex);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // A null value ends here with no callback at all.
        if (t == null) {
            return;
        }

        // A String or Throwable that arrives as a value is reported as a network error with code
        // 0.
        if (t instanceof String) {
            Log.i("HistroyDataService", "dbg net_error 5 ----");
            Context context = weakReference.get();
            onError(new ApiException(0, context != null ? context.getString(com.meldavia.weahter.R.string.net_error) : unknownMsg));
            return;
        } else if (t instanceof Throwable) {
            Log.i("HistroyDataService", "dbg net_error 6 ----");
            onError(new ApiException(0, weakReference.get().getString(com.meldavia.weahter.R.string.net_error)));
            return;
        }


        // Values of any other type fall through and are dropped without a callback.
        if (t instanceof ResponseData) {
            final ResponseData responseData = ((ResponseData) t);
            String code = responseData.getStatus();
            if (REQUEST_SUCCESS.equals(code)) {
                onBusinessNext(t);
            } else if (DEVICE_NOT_BIND.equals(code)) {//设备未绑定
                RxBusEvent busEvent = new RxBusEvent();
                busEvent.setUpdateTheData("NOT_DEVICE");
                busEvent.setError(responseData.getError());
                RxBus.getInstance().post(busEvent);
            } else if (DEVICE_OTHER_BIND.equals(code)) {//设备被其它用户绑定
                RxBusEvent busEvent = new RxBusEvent();
                busEvent.setUpdateTheData("OTHER_DEVICE");
                busEvent.setError(responseData.getError());
                RxBus.getInstance().post(busEvent);
            } else if (DEVICE_NETWORK_ERROR.equals(code)) {//设备网络异常
                RxBusEvent busEvent = new RxBusEvent();
                busEvent.setUpdateTheData("NETWORK_ERROR");
                busEvent.setError(responseData.getError());
                RxBus.getInstance().post(busEvent);
            } else {
                // Any other status is parsed as the error code, so "30010" gives 30010. Because
                // the argument's static type is ApiException, this call goes to the abstract
                // onError(ApiException) overload, not back through onError(Throwable).
                onError(new ApiException(Integer.valueOf(responseData.getStatus()), responseData.getMessage()));
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Walks to the end of the cause chain, keeping the link before it: for A caused by B
        // caused by C, e ends as B, and an exception without a cause is used as it is.
        Throwable e = throwable;
        Throwable cause = throwable;
        //取最根源异常的上一层异常
        while (cause.getCause() != null) {
            e = cause;
            cause = cause.getCause();
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The ApiException keeps the HTTP status as its code, for example 503.
            final ApiException excepiton = new ApiException(e, httpException.code());
            // A 401 only writes a log line: NetworkInterceptor has posted TOKEN_OUT for it, which
            // signs out to the login form. Every other code gets the generic network message.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    Log.i("HistroyDataService","dbg net_error 4-0 ----");
                    break;
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case GUO_TIME:
                default:
                    Log.i("HistroyDataService","dbg net_error 4 ----");
                    excepiton.setDisplayMessage(weakReference.get().getString(com.meldavia.weahter.R.string.net_error));
                    onError(excepiton);
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            Log.i("HistroyDataService","dbg net_error 4-1 ----");
            // Parse failures get code 1001, while timeouts and unrecognised exceptions get 1000.
            final ApiException excepiton = new ApiException(e, 1001);
            excepiton.setDisplayMessage(parseMsg);
            onError(excepiton);
        } else if (e instanceof NetStatusException) {
            Log.i("HistroyDataService","dbg net_error 4-2 ----");
            NetStatusException exception = (NetStatusException) e;
            final ApiException excepiton = new ApiException(exception, exception.getErrorCode());
            excepiton.setDisplayMessage(exception.getMessage());
            onError(excepiton);
        } else if (e instanceof SocketTimeoutException) {
            Log.i("HistroyDataService","dbg net_error 4-3 ----");
            final ApiException excepiton = new ApiException(e, 1000);
            excepiton.setDisplayMessage("网络超时");
            onError(excepiton);
        } else if (e instanceof ResultException) {
            Log.i("HistroyDataService","dbg net_error 4-4 ----");
            final ResultException resultException = (ResultException) e;
            final ApiException excepiton = new ApiException(resultException, resultException.getErrorCode());
            excepiton.setDisplayMessage(resultException.getMessage());
            onError(excepiton);
        } else {
            Log.i("HistroyDataService","dbg net_error 4-5 ----");
            final ApiException excepiton = new ApiException(e, 1000);
            excepiton.setDisplayMessage(unknownMsg);
            onError(excepiton);
        }

    }

    @Override
    public void onComplete() {

    }

    /**
     * Receives the whole ResponseData, not just its payload, and only when the status is "0".
     */
    protected abstract void onBusinessNext(T t);

    /**
     * Receives every failure, whether it comes from a non-success status in onNext or is mapped
     * from a Throwable.
     */
    protected abstract void onError(ApiException e);

    /**
     * Subscribing to this Subject does nothing, so observers attached to it never receive values.
     */
    @Override
    protected void subscribeActual(Observer<? super T> observer) {

    }

    /**
     * The state queries return fixed answers, consistent with a Subject that never emits.
     */
    @Override
    public boolean hasObservers() {
        return false;
    }

    @Override
    public boolean hasThrowable() {
        return false;
    }

    @Override
    public Throwable getThrowable() {
        return null;
    }

    @Override
    public boolean hasComplete() {
        return false;
    }
}
