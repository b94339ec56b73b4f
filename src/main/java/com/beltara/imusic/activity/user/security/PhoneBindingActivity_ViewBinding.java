/*
 * Connects a PhoneBindingActivity to its layout. The constructor finds five views by id under a
 * root view and stores them in the activity's fields. Clicks on the clear, login and message-code
 * views all go to the activity's one onClick, which tells them apart by view id. The three clicked
 * views are also kept here so that unbind can remove their listeners.
 */
package com.beltara.imusic.activity.user.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class PhoneBindingActivity_ViewBinding implements Unbinder {
  private PhoneBindingActivity target;

  private View clearClickView;
  private View loginClickView;
  private View messageCodeClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise each required lookup below throws.
   */
  public PhoneBindingActivity_ViewBinding(PhoneBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBindingActivity_ViewBinding(final PhoneBindingActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = view;
    clearClickView = view;
    // Because the listener debounces, a second tap that lands before the main thread re-arms it is
    // dropped, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMessageCode'", EditText.class);
    View view1 = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = view1;
    loginClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.btn_message_code, "field 'btnMessageCode' and method 'onClick'");
    // The view is kept as a plain View for the listener but cast to TextView for the field; a view
    // of any other type under this id makes the cast throw.
    target.btnMessageCode = Utils.castView(view2, R.id.btn_message_code, "field 'btnMessageCode'", TextView.class);
    messageCodeClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneBindingActivity target = this.target;
    // A second call to unbind finds target null and throws, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivClear = null;
    target.etMessageCode = null;
    target.btnLogin = null;
    target.btnMessageCode = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which
    // reference the activity.
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    messageCodeClickView.setOnClickListener(null);
    messageCodeClickView = null;
  }
}
