/*
 * Wires SetPasswordActivity to its layout. The constructor finds twelve views by id in the source
 * and stores them in the activity's @BindView fields. It attaches a click listener to five of
 * them, and each listener forwards the clicked view to the activity's onClick. The view7f… fields
 * hold those five views so unbind can remove the listeners. unbind may run only once: it nulls the
 * twelve fields and then detaches the listeners.
 */
package com.beltara.imusic.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;

    private View view7f080094;
    private View view7f0800ae;
    private View view7f0800bd;
    private View view7f0800c5;
    private View view7f0800c4;

    /**
     * Searches from the decor view, so the activity's layout must be set before this runs, or the
     * required lookups throw.
     */
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.tvPwdType = Utils.findRequiredViewAsType(source, R.id.tv_pwd_type, "field 'tvPwdType'", TextView.class);
        target.tvDisc = Utils.findRequiredViewAsType(source, R.id.tv_disc, "field 'tvDisc'", TextView.class);
        // findRequiredViewAsType throws IllegalStateException with the quoted description when the
        // id is missing or the view is not of the given class; here group_set_pwd must be a
        // ViewGroup.
        target.groupPhone = Utils.findRequiredViewAsType(source, R.id.group_set_pwd, "field 'groupPhone'", ViewGroup.class);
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
        view = Utils.findRequiredView(source, R.id.btn_message_code, "field 'btnMessageCode' and method 'onClick'");
        // Clickable views are first found untyped so the listener can go on them, then cast.
        // castView fails the same way if btn_message_code is not a TextView.
        target.btnMessageCode = Utils.castView(view, R.id.btn_message_code, "field 'btnMessageCode'", TextView.class);
        view7f0800ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // etPwd has no listener; the password fields only feed the activity's TextWatcher.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_pwd_toggle, "field 'btnToggle' and method 'onClick'");
        target.btnToggle = Utils.castView(view, R.id.btn_pwd_toggle, "field 'btnToggle'", ImageView.class);
        view7f0800bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        view7f0800c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The btn_skin id backs the btnSkip field; the activity's onClick switches on the id, not
        // the field.
        view = Utils.findRequiredView(source, R.id.btn_skin, "field 'btnSkip' and method 'onClick'");
        target.btnSkip = Utils.castView(view, R.id.btn_skin, "field 'btnSkip'", TextView.class);
        view7f0800c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // target is cleared before anything else, so a repeat call throws here instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPwdType = null;
        target.tvDisc = null;
        target.groupPhone = null;
        target.etPhone = null;
        target.ivClear = null;
        target.etMessageCode = null;
        target.btnMessageCode = null;
        target.etPwd = null;
        target.btnToggle = null;
        target.etPwdConfirm = null;
        target.btnSubmit = null;
        target.btnSkip = null;

        // Each listener captures the activity, so clearing them stops the views from keeping it
        // reachable after unbind.
        view7f080094.setOnClickListener(null);
        view7f080094 = null;
        view7f0800ae.setOnClickListener(null);
        view7f0800ae = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
        view7f0800c5.setOnClickListener(null);
        view7f0800c5 = null;
        view7f0800c4.setOnClickListener(null);
        view7f0800c4 = null;
    }
}
