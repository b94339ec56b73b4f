/*
 * Wires UserSettingsActivity to its layout. The constructor finds the avatar image, the nickname,
 * phone, ID and creation-time labels, and the avatar, name and logout buttons. It assigns the
 * image and labels to the activity and sends every button's click to the activity's onClick. The
 * buttons are kept only in this object's private fields so that unbind can detach their listeners;
 * unbind also nulls the activity's view fields and may run only once.
 */
package com.beltara.imusic.activity.user.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class UserSettingsActivity_ViewBinding implements Unbinder {
  private UserSettingsActivity target;

  private View btnAvatarView;
  private View btnNameView;
  private View btnLogoutView;

  public UserSettingsActivity_ViewBinding(UserSettingsActivity target) {
    // Uses the decor view as the root, so the whole window's layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source, and the error message names the field or
   * method that needed it.
   */
  public UserSettingsActivity_ViewBinding(final UserSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'tvID'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_avatar, "method 'onClick'");
    btnAvatarView = view;
    // The three buttons share one onClick, which switches on the view id to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name, "method 'onClick'");
    btnNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingsActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvID = null;
    target.tvCreateTime = null;

    // Clearing the listeners first stops late clicks from reaching an activity whose fields are
    // already null.
    btnAvatarView.setOnClickListener(null);
    btnAvatarView = null;
    btnNameView.setOnClickListener(null);
    btnNameView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
