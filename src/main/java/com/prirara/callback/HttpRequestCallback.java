package com.prirara.callback;

import android.os.Bundle;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 创建请求：由调用方用 retrofit 生成接口并返回要订阅的 Observable
 */
public interface HttpRequestCallback {

    /**
     * @param retrofit  已配置好地址、转换器的 retrofit
     * @param extraInfo 请求参数中设置的附加信息（BaseHttpParam.setExtraInfo）
     * @return 要发起的请求
     */
    Observable getObservable(Retrofit retrofit, Bundle extraInfo);
}
