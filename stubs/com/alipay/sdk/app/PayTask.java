/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK talks to Alipay's
 * gateways and waits for its own payment screen, so under Robolectric it would hang; this billing
 * stand-in is not the payment service: it never pays and always answers that the payment did not
 * go through.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always unpaid: resultStatus 6001, the user left the payment. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不在此设备上，未支付");
        return result;
    }
}
