/*
 * Adapts the shared HttpSubscriberClient to this app. It builds a loading dialog, unwraps
 * BaseResult payloads before passing them on, and logs the user out when the server reports code
 * 000004 or a token expiry. Both error paths end in the base class's callbacks after logout.
 */
package com.beltara.imusic.net;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.beltara.imusic.IMusicApplication;
import com.google.gson.Gson;
import com.prirara.BaseResult;
import com.prirara.param.BaseHttpParam;
import com.prirara.subscriber.HttpSubscriberClient;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import retrofit2.Response;

public class MusicSubscribe extends HttpSubscriberClient {

    public MusicSubscribe(BaseHttpParam param, String loadingTip) {
        super(param, loadingTip);
    }

    @Override
    protected Dialog onGetRequestDialog(Context context, String message) {
        // A null or empty message shows the default loading text.
        return new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(TextUtils.isEmpty(message) ? "正在加载..." : message).create();
    }

    @Override
    protected void onHttpRequestSuccess(Object data) {
        // A null body is reported as error code -2 with no message, so the success callback never
        // receives null.
        if (null == data) {
            onErrorCallback("-2", null);
        } else {
            if (data instanceof BaseResult) {
                onSuccessCallback(((BaseResult) data).getResultMap());
            } else {
                onSuccessCallback(data);
            }
        }
    }

    @Override
    protected void onTokenExp(Response<?> response) {
        Object body = response.body();
        if (body instanceof String) {
            // A String body is parsed as BaseResult. On code 000004 this calls the base
            // onErrorCallback directly, skipping this class's override so that logout runs only
            // once.
            BaseResult errorBean = new Gson().fromJson(body.toString(), BaseResult.class);
            if (errorBean != null && "000004".equals(errorBean.getCode())) {
                toLogin();
                super.onErrorCallback(errorBean.getCode(), errorBean.getDescription());
                return;
            }
        }
        toLogin();
        super.onTokenExp(response);
    }

    @Override
    protected void onErrorCallback(String code, String message) {

        if ("000004".equals(code)) {
            toLogin();
        }

        super.onErrorCallback(code, message);
    }

    private void toLogin() {
        IMusicApplication.getInstance().logout();
    }
}
