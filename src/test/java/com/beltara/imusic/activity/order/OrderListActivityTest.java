/*
 * Checks the order list, including status, amount and the order detail popup. A new user places a
 * pending order for G105 through the orders endpoint and is given a bought G102, so both a paid
 * and an unpaid order exist. Tapping the pending row opens a popup that must show the order number
 * the server returned. Its copy button must put that number on the clipboard and show a toast.
 */
package com.beltara.imusic.activity.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.net.bean.UserInfo;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The orders with status and amount; an order's popup copies its number. */
public class OrderListActivityTest extends AppTestBase {

    @Test
    public void ordersListedAndTheirNumberCopied() {
        UserInfo user = loginNewUser();
        JsonObject goods = new JsonObject();
        goods.addProperty("sysProductId", "G105");
        goods.addProperty("source", 8);
        // The order number returned here is the value that the popup and the clipboard must show.
        String ordersNo = post("ai/v1/orders", goods, user.getToken()).getAsJsonObject("resultMap").get("ordersNo").getAsString();
        // Marking G102 as bought adds the second order, which is listed as paid at 9.9.
        setBought(user, "G102");

        OrderListActivity screen = open(OrderListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_order);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("购买曲目《卡农》", "待支付", "¥15.9", "已支付", "¥9.9")));
        // Position 2 is the pending order, as the status check in the popup confirms.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The popup is found as the most recent popup window shown in the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(ordersNo, ((TextView) popup.findViewById(R.id.tv_order_code)).getText().toString());
        assertEquals("待支付", ((TextView) popup.findViewById(R.id.tv_status)).getText().toString());

        popup.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ordersNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitForToast("订单号已复制到粘贴板上");
    }
}
