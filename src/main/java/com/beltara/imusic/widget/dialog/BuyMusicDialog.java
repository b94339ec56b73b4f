/*
 * Centred purchase popup, 80% of the screen wide, showing a title, a price and optionally a choice
 * between two pay types. The commit button reports the chosen PayType to the callback, or null
 * when the choice is hidden, and then dismisses. The cancel button only dismisses.
 * showAsDropDown() dims the activity window to 0.4, and the dismiss listener set in initView()
 * restores full alpha.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.utils.Utils;

public class BuyMusicDialog extends PopupWindow {

    private Activity activity;
    private View rbAli;
    private View rbWeChat;
    private View btnAli;
    private View btnWeChat;
    private boolean showPayType;
    private ConfirmCallback mCallback;

    public BuyMusicDialog(Activity context, String price, String musicName, boolean showPayType, ConfirmCallback callback) {
        super(context);
        this.activity = context;
        this.showPayType = showPayType;
        this.mCallback = callback;
        Point point = new Point();
        Utils.getScreenSize(context, point);
        this.setWidth((int) (point.x * 0.8));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor closed by outside touches, so within this class only
        // the cancel and commit buttons call dismiss().
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(context, price, musicName);
    }

    private void initView(Context context, String price, String musicName) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_buy_music, null);
        rbAli = popupView.findViewById(R.id.rb_ali);
        rbWeChat = popupView.findViewById(R.id.rb_we_chat);
        btnAli = popupView.findViewById(R.id.group_ali);
        btnWeChat = popupView.findViewById(R.id.group_we_chat);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        // Without a music name, the layout's own title stays and the tip view remains visible.
        if (!TextUtils.isEmpty(musicName)) {
            tvTitle.setText(musicName);
            popupView.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
        TextView tvPrice = popupView.findViewById(R.id.tv_price);
        tvPrice.setText(price);
        if (showPayType) {
            // WeChat starts selected. Each pay row's click selects its own button and clears the
            // other, so exactly one of the two stays selected.
            rbWeChat.setSelected(true);
            btnAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rbAli.setSelected(true);
                    rbWeChat.setSelected(false);
                }
            });
            btnWeChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rbWeChat.setSelected(true);
                    rbAli.setSelected(false);
                }
            });
        } else {
            btnWeChat.setVisibility(View.GONE);
            btnAli.setVisibility(View.GONE);
        }

        popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    if (showPayType) {
                        // Anything other than WeChat being selected is reported as Ali.
                        mCallback.onConfirm(rbWeChat.isSelected() ? PayType.WeChat : PayType.Ali);
                    } else {
                        mCallback.onConfirm(null);
                    }
                }
                // Dismisses even when no callback was given.
                dismiss();
            }
        });

        setContentView(popupView);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    /**
     * Replaces PopupWindow's drop-down placement: the popup is centred in v's window, whatever v's
     * position.
     */
    public void showAsDropDown(View v) {
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
        setAlpha(0.4f);
    }

    /**
     * Applies to the entire activity window: 0.4 while shown, 1 after dismiss.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives WeChat or Ali when the pay choice is shown, otherwise null.
     */
    public interface ConfirmCallback {
        void onConfirm(PayType type);
    }

    public enum PayType {
        WeChat, Ali
    }
}
