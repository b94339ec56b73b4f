/*
 * Used as a retryWhen handler: each error the request emits becomes either a one-second timer,
 * whose tick resubscribes the request, or an error that ends it. Only an IOException leads to a
 * retry, at most three times per subscription; any other throwable, or a fourth IOException,
 * passes on unchanged.
 */
package com.prirara.exception;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求失败时重试：连接失败、超时等网络异常延时后重新请求，最多 count 次；
 * 其他错误直接向下传递
 */
public class RetryWhenNetworkException implements Function<Observable<? extends Throwable>, Observable<?>> {

    /**
     * 重试次数
     */
    private int count = 3;

    /**
     * 重试间隔（毫秒）
     */
    private long delay = 1000;

    public RetryWhenNetworkException() {
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {

            /**
             * 本次订阅已重试的次数
             */
            private int retryCount;

            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // 只有网络异常（ConnectException、SocketTimeoutException、UnknownHostException 等）才重试
                if (throwable instanceof IOException && retryCount < count) {
                    // retryCount belongs to the function built by this apply call, so each
                    // subscription counts from zero: with count 3, IOExceptions one to three retry
                    // and the fourth is passed on.
                    retryCount++;
                    Log.i("Http", "network error, retry " + retryCount + " -> " + throwable);
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
