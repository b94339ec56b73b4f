/*
 * ButterKnife binding for MineFragment. The constructor looks up every required view under source,
 * assigns the fields the fragment reads, and hooks 14 clickable views to MineFragment.onClick
 * through debounced listeners. Each clickable view is also kept in a field of its own, so unbind
 * can detach its listener and then drop every reference.
 */
package com.beltara.imusic.activity.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Holds the iv_user view so unbind can remove its click listener.
   */
  private View view2131231097;

  /**
   * Holds the btn_message view.
   */
  private View view2131230893;

  /**
   * Holds the btn_my_music view.
   */
  private View view2131230898;

  /**
   * Holds the btn_clear_cache view.
   */
  private View view2131230869;

  /**
   * Holds the btn_invite_code view.
   */
  private View view2131230888;

  /**
   * Holds the btn_account_save view.
   */
  private View view2131230857;

  /**
   * Holds the btn_my_collection view.
   */
  private View view2131230897;

  /**
   * Holds the btn_record view.
   */
  private View view2131230911;

  /**
   * Holds the btn_pay_record view.
   */
  private View view2131230902;

  /**
   * Holds the btn_about_us view.
   */
  private View view2131230855;

  /**
   * Holds the group_day view.
   */
  private View view2131231033;

  /**
   * Holds the iv_vip view.
   */
  private View view2131231098;

  /**
   * Holds the btn_become_vip view.
   */
  private View view2131230864;

  /**
   * Holds the group_music view.
   */
  private View view2131231046;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, and
    // castView checks that the found view is an ImageView before ivUser takes it.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    view2131231097 = view;
    // Debounced listeners ignore a repeat click that arrives before ButterKnife re-enables clicks
    // on the next main-thread pass. Every listener forwards the tapped view to target.onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
    // ivVip is declared as a plain View, so no cast is needed.
    target.ivVip = view;
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_become_vip, "field 'groupBecomeVip' and method 'onClick'");
    target.groupBecomeVip = view;
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are only read and written by the fragment, so they get no listener and no
    // binding field here.
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvUserDay = Utils.findRequiredViewAsType(source, R.id.tv_user_day, "field 'tvUserDay'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_user_music_count, "field 'tvCount'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // Views bound only for clicks get no fragment field; the binding's own field is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.btn_my_music, "method 'onClick'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onClick'");
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_code, "method 'onClick'");
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_save, "method 'onClick'");
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_collection, "method 'onClick'");
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onClick'");
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_record, "method 'onClick'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_us, "method 'onClick'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_day, "method 'onClick'");
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_music, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above instead of clearing
    // twice.
    this.target = null;

    // Nulling the fragment's fields releases its references to the views.
    target.ivUser = null;
    target.ivVip = null;
    target.groupBecomeVip = null;
    target.tvMessageCount = null;
    target.tvUserName = null;
    target.tvID = null;
    target.tvUserDay = null;
    target.tvCount = null;
    target.tvVersionName = null;

    // Detaching each listener matters because the anonymous listeners capture target, so a view
    // that outlives the binding would otherwise still reach the fragment.
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
  }
}
