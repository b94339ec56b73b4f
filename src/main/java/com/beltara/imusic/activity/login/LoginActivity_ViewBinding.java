/*
 * Connects LoginActivity's annotated fields and click handler to views in a layout and undoes
 * those links. The constructor finds each view by id, stores the two field views into the
 * activity, and sets on every clickable view a listener that forwards to target.onClick. It keeps
 * its own reference to each of those views so that unbind can take the listeners off again. unbind
 * may run once and clears the target's fields along with those references.
 */
package com.beltara.imusic.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewRule;

  private View viewAgree;

  private View viewLogin;

  private View viewWeChat;

  private View viewPwd;

  private View viewInviter;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // rb_rule is stored as a plain View with no listener. Its selected state is changed only
    // through btn_agree's click.
    target.rbRule = Utils.findRequiredView(source, R.id.rb_rule, "field 'rbRule'");
    view = Utils.findRequiredView(source, R.id.btn_rule, "field 'tvRule' and method 'onClick'");
    // btn_rule is both a field and a click target. castView throws if the view found is not a
    // TextView, so a layout change to another widget type fails here.
    target.tvRule = Utils.castView(view, R.id.btn_rule, "field 'tvRule'", TextView.class);
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views from here on are click targets only and are not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_we_chat, "method 'onClick'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd, "method 'onClick'");
    viewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inviter, "method 'onClick'");
    viewInviter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRule = null;
    target.tvRule = null;

    viewRule.setOnClickListener(null);
    viewRule = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewPwd.setOnClickListener(null);
    viewPwd = null;
    viewInviter.setOnClickListener(null);
    viewInviter = null;
  }
}
