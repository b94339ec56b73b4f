/*
 * Holds what one request needs: the callbacks, the request type and the per-request switches that
 * the subscriber and the request setup read. A subclass supplies the subscriber, base URL, user
 * id, token and device id. getObservable passes the retrofit instance and extraInfo to the request
 * callback, and the request type and extraInfo come back with each result callback.
 */
package com.prirara.param;

import android.content.Context;
import android.os.Bundle;

import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.prirara.subscriber.HttpSubscriberClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Retrofit;

/**
 * 一次网络请求的参数：请求的创建、结果回调、请求类型，以及拦截器要添加的头信息和参数的开关
 */
public abstract class BaseHttpParam {

    /**
     * The subscriber shows a progress dialog only when this context is an Activity.
     */
    private Context context;

    /**
     * Receives success, error and cancel; each call carries requestType and extraInfo.
     */
    private HttpResultCallback resultCallback;

    private HttpRequestCallback requestCallback;

    /**
     * 请求类型，回调时作为 requestId 返回
     */
    private int requestType;

    /**
     * 每个请求唯一的 key，会放入请求地址中，不含 "/"
     */
    private final String requestKey = UUID.randomUUID().toString().replace("-", "");

    /**
     * 是否在请求头中添加 token
     */
    private boolean addToken = true;

    /**
     * 是否添加 userCode 参数
     */
    private boolean isUserCode = true;

    /**
     * 是否显示请求进度框
     */
    private boolean showProgress;

    /**
     * 页码，大于 0 时添加分页参数
     */
    private int page;

    /**
     * 是否将 POST/PUT 的参数放到 url 上
     */
    private boolean isUrlParams;

    /**
     * 是否检查返回的 BaseResult 的结果码
     */
    private boolean checkForBaseResult = true;

    /**
     * 额外的请求参数
     */
    private Map<String, String> extraParams = new HashMap<>();

    /**
     * 附加信息，原样传给 getObservable 和结果回调
     */
    private Bundle extraInfo;

    /**
     * No argument is checked: a null requestCallback fails only when getObservable runs, and a
     * null resultCallback only when the subscriber reports.
     */
    public BaseHttpParam(Context context, HttpResultCallback resultCallback,
                         HttpRequestCallback requestCallback, int requestType) {
        this.context = context;
        this.resultCallback = resultCallback;
        this.requestCallback = requestCallback;
        this.requestType = requestType;
    }

    /**
     * 处理请求结果的订阅者
     * @return
     */
    public abstract HttpSubscriberClient getSubscriberClient();

    /**
     * 请求的服务器地址，以 "/" 结尾
     * @return
     */
    public abstract String getBaseUrl();

    public abstract String getUserId();

    public abstract String getToken();

    /**
     * 设备标识
     * @return
     */
    public abstract String getDeviceUid();

    /**
     * 由请求回调创建要订阅的请求
     * @param retrofit
     * @return
     */
    public Observable getObservable(Retrofit retrofit) {
        // extraInfo is null unless setExtraInfo ran before this, and the same Bundle object also
        // goes to the result callback.
        return requestCallback.getObservable(retrofit, extraInfo);
    }

    public Context getContext() {
        return context;
    }

    public HttpResultCallback getResultCallback() {
        return resultCallback;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public boolean isAddToken() {
        return addToken;
    }

    /**
     * This setter and setUserCode return this so they can be chained; the other setters return
     * void.
     */
    public BaseHttpParam setAddToken(boolean addToken) {
        this.addToken = addToken;
        return this;
    }

    public boolean isUserCode() {
        return isUserCode;
    }

    public BaseHttpParam setUserCode(boolean userCode) {
        isUserCode = userCode;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Takes effect only if set before the subscriber's onSubscribe runs, since the dialog is
     * created there.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isUrlParams() {
        return isUrlParams;
    }

    public void setCheckForBaseResult(boolean checkForBaseResult) {
        this.checkForBaseResult = checkForBaseResult;
    }

    /**
     * Returns the map itself, not a copy, so entries a caller puts here are seen by whatever reads
     * it later.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Should be set before getObservable is called, or the request callback receives null.
     */
    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
