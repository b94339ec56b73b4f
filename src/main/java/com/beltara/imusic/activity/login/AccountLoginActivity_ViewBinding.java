/*
 * Connects AccountLoginActivity's annotated fields and click handler to views in a layout and
 * undoes those links. The constructor finds each view by id, stores it into the activity's fields,
 * and keeps its own reference to every view that gets a click listener. Every listener forwards to
 * the single target.onClick, which tells the buttons apart by view id. unbind may run once: it
 * clears the target's fields and removes each listener.
 */
package com.beltara.imusic.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  /**
   * Each view field below is kept only so unbind can remove the listener set on that view.
   */
  private View viewClear;

  private View viewClearPwd;

  private View viewLogin;

  private View viewMessage;

  private View viewForgetPwd;

  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without this
    // view fails at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = view;
    viewClear = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap does not send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = view;
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = view;
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are fields only and get no listener, so unbind has nothing to remove from
    // them.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The message and forgot password buttons are not stored in any activity field and are kept
    // here only for their listeners.
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'onClick'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.ivClearPwd = null;
    target.btnLogin = null;
    target.etAccount = null;
    target.etPwd = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
  }
}
