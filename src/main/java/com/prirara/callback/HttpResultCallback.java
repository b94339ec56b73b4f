package com.prirara.callback;

import android.os.Bundle;

/**
 * 请求结果回调，requestId 为 BaseHttpParam 的 requestType，Bundle 为其附加信息
 */
public interface HttpResultCallback {

    /**
     * 请求成功
     */
    void onRequestSuccess(Object result, int requestId, Bundle bundle);

    /**
     * 请求失败
     */
    void onError(String code, String message, int requestId, Bundle bundle);

    /**
     * 请求被取消（取消了请求进度框）
     */
    void onCancel(int requestId, Bundle bundle);
}
