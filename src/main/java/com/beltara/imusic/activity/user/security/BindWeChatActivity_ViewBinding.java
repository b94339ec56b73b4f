/*
 * Attaches BindWeChatActivity to its layout. The rule and login views are stored in the activity's
 * fields and given click listeners that forward to onClick. unbind clears both again and throws if
 * it is called a second time.
 */
package com.beltara.imusic.activity.user.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class BindWeChatActivity_ViewBinding implements Unbinder {

  private BindWeChatActivity target;

  /**
   * Held apart from the activity fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View viewBtnRule;
  private View viewBtnLogin;

  public BindWeChatActivity_ViewBinding(BindWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindWeChatActivity_ViewBinding(final BindWeChatActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and castView throws if the found
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.btn_rule, "field 'tvRule'", TextView.class);
    viewBtnRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindWeChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.btnLogin = null;

    viewBtnRule.setOnClickListener(null);
    viewBtnRule = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
