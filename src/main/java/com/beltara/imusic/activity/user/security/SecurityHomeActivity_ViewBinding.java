/*
 * Connects a SecurityHomeActivity to its layout. It finds nine views by id under a root view and
 * stores them in the activity's fields. Clicks on the phone, password and WeChat buttons are
 * routed to the activity's single onClick. Those three views are also kept here so that unbind can
 * detach their listeners and leave the activity's view fields null.
 */
package com.beltara.imusic.activity.user.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class SecurityHomeActivity_ViewBinding implements Unbinder {
  private SecurityHomeActivity target;

  private View phoneClickView;
  private View passwordClickView;
  private View wechatClickView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set;
   * otherwise the required lookups throw.
   */
  public SecurityHomeActivity_ViewBinding(SecurityHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityHomeActivity_ViewBinding(final SecurityHomeActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = view;
    phoneClickView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-armed it,
    // so a double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrow lookups pass no type, so they fill plain View fields. Like every required lookup
    // here, a missing id throws while binding rather than leaving a null field.
    target.arrowPhone = Utils.findRequiredView(source, R.id.arrow_phone, "field 'arrowPhone'");
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPwd'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.btn_password, "field 'btnPwd' and method 'onClick'");
    target.btnPwd = view1;
    passwordClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrowPwd = Utils.findRequiredView(source, R.id.arrow_password, "field 'arrowPwd'");
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onClick'");
    target.btnWechat = view2;
    wechatClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrowWechat = Utils.findRequiredView(source, R.id.arrow_wechat, "field 'arrowWechat'");
  }

  @Override
  public void unbind() {
    SecurityHomeActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.btnPhone = null;
    target.arrowPhone = null;
    target.tvPwd = null;
    target.btnPwd = null;
    target.arrowPwd = null;
    target.tvWechat = null;
    target.btnWechat = null;
    target.arrowWechat = null;

    // Removing the listeners means these views stop holding the anonymous listeners, which keep a
    // reference to the activity.
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    passwordClickView.setOnClickListener(null);
    passwordClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
  }
}
