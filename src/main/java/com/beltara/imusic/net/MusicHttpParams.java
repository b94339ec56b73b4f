/*
 * Supplies the per-request settings that the BaseHttpParam base reads: the base URL from
 * HttpConfig, the user id and token from the MusicUser singleton, the device id held in
 * DEVICE_UID, and a MusicSubscribe subscriber that carries the optional loading tip.
 */
package com.beltara.imusic.net;

import android.app.Application;
import android.content.Context;

import com.beltara.imusic.utils.DeviceUuidFactory;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.prirara.param.BaseHttpParam;
import com.prirara.subscriber.HttpSubscriberClient;

public class MusicHttpParams extends BaseHttpParam {

    /**
     * Stays "" until init runs, so getDeviceUid sends an empty id for any request made before that.
     */
    public static String DEVICE_UID = "";

    private String loadingTip;

    /**
     * Needs to run once at startup, before the first request, and each call overwrites DEVICE_UID
     * with the factory's id as a string.
     */
    public static void init(Application application) {
        DEVICE_UID = new DeviceUuidFactory(application).getDeviceUuid().toString();
    }

    public MusicHttpParams(Context context, HttpResultCallback callback,
                           HttpRequestCallback requestCallback, int requestType) {
        super(context, callback, requestCallback, requestType);
    }

    @Override
    public HttpSubscriberClient getSubscriberClient() {
        // A new subscriber is built on each call and copies loadingTip at that moment, so
        // setLoadingTip has to be called first; a null tip falls back to the dialog's default
        // text.
        return new MusicSubscribe(this, loadingTip);
    }

    @Override
    public String getBaseUrl() {
        return HttpConfig.getServiceHost();
    }

    @Override
    public String getUserId() {
        return MusicUser.getInstance().getUserId();
    }

    @Override
    public String getToken() {
        return MusicUser.getInstance().getUserToken();
    }

    @Override
    public String getDeviceUid() {
        return DEVICE_UID;
    }

    public String getLoadingTip() {
        return loadingTip;
    }

    public void setLoadingTip(String loadingTip) {
        this.loadingTip = loadingTip;
    }
}
