/*
 * Connects a ShareActivity to its layout. The constructor looks up every required view, stores it
 * in the activity's fields, and attaches click listeners that forward the WeChat, timeline and
 * download buttons to ShareActivity.onClick. unbind reverses this by clearing the fields and
 * listeners, and may succeed only once per instance.
 */
package com.beltara.imusic.activity.user.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class ShareActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareActivity target;

  /**
   * The three clicked views are kept here so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewBtnWeChat;
  private View viewBtnTimeLine;
  private View viewBtnDownload;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window content.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field in the message, so
    // a layout that drops a view fails at bind time instead of leaving a null field.
    target.groupShare = Utils.findRequiredView(source, R.id.group_share, "field 'groupShare'");
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBgColor = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'ivBgColor'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvNickname'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_we_chat, "method 'onClick'");
    viewBtnWeChat = view;
    // The debouncing listener ignores repeat clicks that arrive before its posted re-enable runs
    // on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_line, "method 'onClick'");
    viewBtnTimeLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Reads and nulls target first, so a repeated unbind throws instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupShare = null;
    target.ivBg = null;
    target.ivBgColor = null;
    target.ivAvatar = null;
    target.ivQRCode = null;
    target.tvNickname = null;
    target.tvInviteCode = null;

    viewBtnWeChat.setOnClickListener(null);
    viewBtnWeChat = null;
    viewBtnTimeLine.setOnClickListener(null);
    viewBtnTimeLine = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
  }
}
