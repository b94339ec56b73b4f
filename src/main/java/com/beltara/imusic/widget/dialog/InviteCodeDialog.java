/*
 * Centred popup, 80% of the screen wide, that asks for a code in a text field and hands it to a
 * callback. usePopView picks one of two layouts, both read through the same ids; the two-argument
 * constructor picks pop_invite_code. Committing with an empty field shows a toast and leaves the
 * popup open. Otherwise the text is passed on and the popup dismisses; the dismiss listener then
 * restores full window alpha.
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
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltara.imusic.R;
import com.beltara.imusic.utils.ToastUtils;
import com.beltara.imusic.utils.Utils;

public class InviteCodeDialog extends PopupWindow {

    private Activity activity;
    private ConfirmCallback mCallback;
    private EditText etInviteCode;

    public InviteCodeDialog(Activity context, ConfirmCallback callback) {
        this(context, true, callback);
    }

    public InviteCodeDialog(Activity context, boolean usePopView, ConfirmCallback callback) {
        super(context);
        this.activity = context;
        this.mCallback = callback;
        Point point = new Point();
        Utils.getScreenSize(context, point);
        this.setWidth((int) (point.x * 0.8));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the EditText can take keyboard input.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(context, usePopView);
    }

    private void initView(Context context, boolean usePopView) {
        // Either layout must contain et_invite_code, btn_cancel and btn_commit, since the lookups
        // below read them by those ids.
        View popupView = LayoutInflater.from(context).inflate(usePopView ? R.layout.pop_invite_code : R.layout.pop_active_code, null);
        etInviteCode = popupView.findViewById(R.id.et_invite_code);
        setContentView(popupView);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });

        popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; a code made of spaces is passed on as typed.
                if (TextUtils.isEmpty(etInviteCode.getText())) {
                    ToastUtils.show(activity, "请输入验证码");
                } else {
                    if (mCallback != null) {
                        mCallback.onConfirm(etInviteCode.getText().toString());
                    }
                    dismiss();
                }

            }
        });
    }

    /**
     * Centres the popup in v's window rather than dropping it below v, then dims the activity
     * window to 0.4 until dismiss.
     */
    public void showAsDropDown(View v) {
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
        setAlpha(0.4f);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the non-empty text from the field.
     */
    public interface ConfirmCallback {
        void onConfirm(String inviteCode);
    }
}
