/*
 * An RxJava Observer that turns one request's outcome into calls on the BaseHttpParam's result
 * callback. onSubscribe keeps the Disposable and may show a progress dialog whose cancel disposes
 * the request and reports onCancel. onNext, onError and onComplete each dismiss the dialog first.
 * Errors are sorted into a code and message before onError is reported; subclasses build the
 * dialog and may override onHttpRequestSuccess or onTokenExp.
 */
package com.prirara.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.prirara.ServerErrorException;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求的订阅者：显示和关闭请求进度框，把请求结果、错误和取消交给 BaseHttpParam 的结果回调
 */
public abstract class HttpSubscriberClient implements Observer<Object> {

    private BaseHttpParam httpParam;

    private String loadingTip;

    private Disposable disposable;

    private Dialog progressDialog;

    public HttpSubscriberClient(BaseHttpParam httpParam, String loadingTip) {
        this.httpParam = httpParam;
        this.loadingTip = loadingTip;
    }

    /**
     * 创建请求进度框
     * @param context
     * @param message 进度提示文字
     * @return
     */
    protected abstract Dialog onGetRequestDialog(Context context, String message);

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before the dialog is created, because the cancel listener reads it.
        disposable = d;
        // 只在需要显示进度且 context 是 Activity 时显示进度框
        if (httpParam.isShowProgress() && httpParam.getContext() instanceof Activity) {
            progressDialog = onGetRequestDialog(httpParam.getContext(), loadingTip);
            if (progressDialog != null) {
                // 取消进度框即取消请求
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Disposes only if still live; the cancel is reported to the callback
                        // either way.
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        httpParam.getResultCallback().onCancel(httpParam.getRequestType(), httpParam.getExtraInfo());
                    }
                });
                // If onGetRequestDialog returns null nothing is shown, and the request cannot be
                // cancelled from a dialog.
                progressDialog.show();
            }
        }
    }

    @Override
    public void onNext(Object value) {
        // Dismissing first means the callback runs with the dialog gone; for a single-value
        // request onComplete then finds it not showing and does nothing.
        dismissProgressDialog();
        onHttpRequestSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        Log.e("Http", "request error -> " + e);
        // Example: an HTTP 500 reports code "500" with "服务器错误(500)", a 401 goes to onTokenExp
        // instead, an IOException left after retries reports "-1" with the network message, and
        // any other throwable reports "-1" with the parse message.
        if (e instanceof ServerErrorException) {
            // 服务器返回了错误码
            ServerErrorException serverError = (ServerErrorException) e;
            onErrorCallback(serverError.getCode(), serverError.getDescription());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // token 过期
                onTokenExp(httpException.response());
            } else {
                onErrorCallback(String.valueOf(httpException.code()), "服务器错误(" + httpException.code() + ")");
            }
        } else if (e instanceof IOException) {
            onErrorCallback("-1", "网络连接失败，请检查网络");
        } else {
            onErrorCallback("-1", "数据解析失败");
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * 请求成功，子类可在此处理返回的数据后调用 onSuccessCallback
     * @param data
     */
    protected void onHttpRequestSuccess(Object data) {
        onSuccessCallback(data);
    }

    /**
     * token 过期
     * @param response
     */
    protected void onTokenExp(Response<?> response) {
        // Reached only from the 401 branch of onError, so by default the code reported is "401",
        // with a message asking the user to log in again.
        onErrorCallback(String.valueOf(response.code()), "登录已过期，请重新登录");
    }

    protected void onSuccessCallback(Object result) {
        httpParam.getResultCallback().onRequestSuccess(result, httpParam.getRequestType(), httpParam.getExtraInfo());
    }

    protected void onErrorCallback(String code, String message) {
        httpParam.getResultCallback().onError(code, message, httpParam.getRequestType(), httpParam.getExtraInfo());
    }

    /**
     * Guards the cases where no dialog was created or it is already dismissed or cancelled.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
