/*
 * Shows an order's details in a centered popup that is 80% of the screen wide, with a copy button
 * that puts the order number on the clipboard and a confirm button that closes it. show() dims the
 * host activity's window by lowering its alpha. The dismiss listener set in the constructor
 * restores full alpha, so the dimming is undone however the popup is dismissed.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.net.bean.Order;
import com.beltara.imusic.utils.ToastUtils;
import com.beltara.imusic.utils.Utils;

public class OrderPopWindow extends PopupWindow {

    private Activity activity;

    private Order order;

    /**
     * The content view is inflated and filled from the order before any sizing, so the order must
     * be non-null here. The width is 80% of the screen's x size; for example, 1080 px gives 864.
     */
    public OrderPopWindow(Activity activity, Order order) {
        super(activity);
        this.activity = activity;
        this.order = order;
        initContentView();

        Point point = new Point();
        Utils.getScreenSize(activity, point);
        setWidth((int) (point.x * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable lets the layout's own background show. With focus and outside
        // touch both turned off, taps outside do not dismiss the popup, so it is closed through
        // its buttons.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    /**
     * Wires both buttons, fills the inflated layout with the order's remark, amount, date, number
     * and status, and then installs it as the popup's content.
     */
    private void initContentView() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_order_info, null);
        popupView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyContentToClipboard(order.getOrdersNo());
                ToastUtils.show(activity, "订单号已复制到粘贴板上");
            }
        });
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        tvTitle.setText(order.getRemark());

        TextView tvAmount = popupView.findViewById(R.id.tv_amount);
        // The display amount is shown after a yuan sign.
        tvAmount.setText("¥" + order.getDisplayAmount());

        TextView tvTime = popupView.findViewById(R.id.tv_time);
        tvTime.setText(order.getOrderDate());

        TextView tvCode = popupView.findViewById(R.id.tv_order_code);
        tvCode.setText(order.getOrdersNo());

        TextView tvStatus = popupView.findViewById(R.id.tv_status);
        // The selected state mirrors whether the order is paid, while the label text comes from
        // the order itself.
        tvStatus.setSelected(order.isPayed());
        tvStatus.setText(order.getStatusLabel());

        setContentView(popupView);
    }

    /**
     * @param content 复制文字
     */
    public void copyContentToClipboard(String content) {
        // 得到剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as a plain-text clip labelled "text", replacing whatever was on the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }


    /**
     * Centers the popup in the window that holds the anchor, ignoring the anchor's own position,
     * and then dims the activity to 40% opacity.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        setAlpha(0.4f);
    }

    /**
     * 设置窗口透明度
     */
    private void setAlpha(float alpha) {
        // The alpha applies to the whole activity window, so 0.4 dims everything behind the popup
        // and 1.0 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}
