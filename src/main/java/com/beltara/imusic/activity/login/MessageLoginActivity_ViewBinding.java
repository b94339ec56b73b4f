/*
 * Wires MessageLoginActivity to its layout. The constructor looks up each view by id in the source
 * view and stores it in the activity's fields. It gives four views click listeners, and each
 * forwards the clicked view unchanged to the activity's single onClick, which has to tell them
 * apart by id. The view7f… fields keep those clickable views so unbind can detach their listeners.
 * unbind may run only once; afterwards the activity's view fields are null.
 */
package com.beltara.imusic.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class MessageLoginActivity_ViewBinding implements Unbinder {
    private MessageLoginActivity target;

    private View view7f080094;
    private View view7f0800aa;
    private View view7f0800ae;
    private View view7f080088;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or the required lookups below throw.
     */
    public MessageLoginActivity_ViewBinding(MessageLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageLoginActivity_ViewBinding(final MessageLoginActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired… call throws IllegalStateException naming the quoted field or method
        // when the id is absent or of the wrong type, so a layout change fails here rather than
        // later with a null.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = view;
        view7f080094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMessageCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = view;
        view7f0800aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_message_code, "field 'btnMessageCode' and method 'onClick'");
        target.btnMessageCode = Utils.castView(view, R.id.btn_message_code, "field 'btnMessageCode'", TextView.class);
        view7f0800ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btn_account has no field in the activity; it is held only in view7f080088 so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_account, "method 'onClick'");
        view7f080088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageLoginActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.ivClear = null;
        target.etMessageCode = null;
        target.btnLogin = null;
        target.btnMessageCode = null;

        // Each anonymous listener captures the activity, so removing them keeps the views from
        // holding it after unbind.
        view7f080094.setOnClickListener(null);
        view7f080094 = null;
        view7f0800aa.setOnClickListener(null);
        view7f0800aa = null;
        view7f0800ae.setOnClickListener(null);
        view7f0800ae = null;
        view7f080088.setOnClickListener(null);
        view7f080088 = null;
    }
}
