/*
 * Runs a purchase for a track or a membership term. showPayDialog opens a confirm dialog, and its
 * confirmation starts an order request. onRequestSuccess then dispatches on the request id: it
 * fetches WeChat or Alipay payment parameters for the returned order number and hands them to the
 * matching SDK. The chosen pay type waits in a field between the order request and the parameter
 * request, so one instance should run one purchase at a time. Alipay's result is produced on a
 * worker thread and posted to the main looper before the EventBus message is sent.
 */
package com.beltara.imusic.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.bean.AliPayParams;
import com.beltara.imusic.net.bean.PreOrder;
import com.beltara.imusic.net.bean.WeChatPayParams;
import com.beltara.imusic.widget.dialog.BuyMusicDialog;
import com.prirara.HttpManager;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * 支付流程：确认框 BuyMusicDialog → 下单 order → 取支付参数（微信或支付宝）→ 交给支付 SDK。
 * 支付结果以 EventMessage 通知：50 支付成功，52 支付失败（微信的结果由 WXPayEntryActivity 发出，
 * 支付宝的结果在这里发出）。是否已购买、是否会员仍以服务器的数据为准，这里不改动。
 */
public class PayManager implements HttpResultCallback {

    /**
     * Request ids sent with each call; onRequestSuccess matches on them to tell the steps apart.
     */
    private static final int REQUEST_ORDER = 57;//下单
    private static final int REQUEST_WE_CHAT_PAY = 58;//微信支付参数
    private static final int REQUEST_ALI_PAY = 59;//支付宝支付参数

    /**
     * 下单来源：本客户端，与登录接口的 source "8" 相同
     */
    private static final int ORDER_SOURCE = 8;

    private static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 支付宝 resultStatus：9000 为支付成功
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    /**
     * Used to build the dialog, the HTTP params, the toasts and Alipay's PayTask.
     */
    private final Activity activity;

    /**
     * 确认框里是否让用户选择微信或支付宝；不选时用微信支付
     */
    private final boolean showPayType;

    /**
     * Bound to the main looper, so the Alipay result, produced on a worker thread, is handled on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前订单的支付方式，确认时记下，拿到订单号后据此取支付参数
     */
    private BuyMusicDialog.PayType payType;

    public PayManager(Activity activity) {
        this(activity, true);
    }

    /**
     * showPayType is passed on to BuyMusicDialog; the one-argument constructor turns it on.
     */
    public PayManager(Activity activity, boolean showPayType) {
        this.activity = activity;
        this.showPayType = showPayType;
    }

    /**
     * 购买曲目
     *
     * @param goodsId  曲目的商品 id（sysProductId）
     * @param priceFen 价格，单位分
     * @param anchor   用于挂载弹窗的 view
     */
    public void showPayDialog(final String goodsId, int priceFen, View anchor) {
        // The goods id goes to order as sysProductId with a null vipDurId, and the dialog gets a
        // null title.
        new BuyMusicDialog(activity, formatPrice(priceFen), null, showPayType, new BuyMusicDialog.ConfirmCallback() {
            @Override
            public void onConfirm(BuyMusicDialog.PayType type) {
                order(goodsId, null, type);
            }
        }).showAsDropDown(anchor);
    }

    /**
     * 开通会员
     *
     * @param vipDurId 会员时长 id
     * @param priceFen 价格，单位分
     * @param name     时长名称，作为弹窗标题
     * @param anchor   用于挂载弹窗的 view
     */
    public void showPayDialog(final String vipDurId, int priceFen, String name, View anchor) {
        new BuyMusicDialog(activity, formatPrice(priceFen), name, showPayType, new BuyMusicDialog.ConfirmCallback() {
            @Override
            public void onConfirm(BuyMusicDialog.PayType type) {
                // Only vipDurId is set here, the opposite of the track overload, which sets only
                // sysProductId.
                order(null, vipDurId, type);
            }
        }).showAsDropDown(anchor);
    }

    /**
     * 分转为元，例如 1990 为 "19.9"，3000 为 "30"
     */
    private String formatPrice(int priceFen) {
        // BigDecimal avoids float rounding, and dividing by 100 is always exact. For example, 1990
        // gives 19.9. For 3000, stripTrailingZeros gives 3E+1, which toPlainString prints as "30".
        return new BigDecimal(priceFen).divide(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString();
    }

    private void order(final String sysProductId, final String vipDurId, BuyMusicDialog.PayType type) {
        // 不显示支付方式时对话框回传 null，用它默认选中的微信支付
        payType = type == null ? BuyMusicDialog.PayType.WeChat : type;
        request(REQUEST_ORDER, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).order(sysProductId, vipDurId, ORDER_SOURCE);
            }
        });
    }

    private void request(int requestId, HttpRequestCallback requestCallback) {
        MusicHttpParams httpParams = new MusicHttpParams(activity, this, requestCallback, requestId);
        httpParams.setShowProgress(true);
        HttpManager.getInstance().httpRequest(httpParams);
    }

    @Override
    public void onRequestSuccess(Object result, int requestId, Bundle bundle) {
        switch (requestId) {
            case REQUEST_ORDER:
                final String ordersNo = ((PreOrder) result).getOrdersNo();
                // payType was set in order before this request. Any value other than Ali, WeChat
                // included, takes the WeChat branch.
                if (payType == BuyMusicDialog.PayType.Ali) {
                    request(REQUEST_ALI_PAY, new HttpRequestCallback() {
                        @Override
                        public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                            return retrofit.create(HttpUrlService.class).payWithAli(ordersNo);
                        }
                    });
                } else {
                    request(REQUEST_WE_CHAT_PAY, new HttpRequestCallback() {
                        @Override
                        public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                            return retrofit.create(HttpUrlService.class).payWithWeChat(ordersNo);
                        }
                    });
                }
                break;
            case REQUEST_WE_CHAT_PAY:
                payWithWeChat((WeChatPayParams) result);
                break;
            case REQUEST_ALI_PAY:
                payWithAli(((AliPayParams) result).getOrderInfo());
                break;
        }
    }

    /**
     * 调起微信支付，结果由 WXPayEntryActivity 收到
     */
    private void payWithWeChat(WeChatPayParams params) {
        // The install check comes first, so nothing is sent when WeChat is missing; the user only
        // sees a toast, and no EventBus message is posted.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WE_CHAT_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, "您的设备未安装微信客户端!");
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();
        api.sendReq(req);
    }

    /**
     * 调起支付宝支付。payV2 会阻塞直到支付结束，所以放在后台线程，结果回到主线程处理。
     */
    private void payWithAli(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // The result map is final so that the posted Runnable can read it on the main
                // thread.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 与 WXPayEntryActivity 相同：成功发 50，其余（失败、取消、处理中）都算失败，发 52
     */
    private void onAliPayResult(Map<String, String> result) {
        // TextUtils.equals handles a missing resultStatus key: null never matches 9000, so a
        // missing status counts as failure.
        if (TextUtils.equals(ALI_PAY_SUCCESS, result.get("resultStatus"))) {
            ToastUtils.show(activity, "支付成功");
            EventBus.getDefault().post(new EventMessage(null, 50));
        } else {
            ToastUtils.show(activity, "支付失败");
            EventBus.getDefault().post(new EventMessage(null, 52));
        }
    }

    @Override
    public void onError(String code, String message, int requestId, Bundle bundle) {
        // Every failed request step lands here. An empty message falls back to a generic text, and
        // the purchase stops because no next request is made.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, "出现未知错误!");
        } else {
            ToastUtils.show(activity, message);
        }
    }

    /**
     * A cancelled request ends the flow silently, with no toast and no EventBus message.
     */
    @Override
    public void onCancel(int requestId, Bundle bundle) {

    }
}
