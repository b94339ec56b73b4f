/*
 * Wires MusicDetailActivity's fields to views found under a root view, and sends clicks on seven
 * bound controls plus two back buttons to the activity's single onClick(View). The activity
 * therefore tells click sources apart by the view it receives. All binding happens in the
 * constructor. unbind() undoes it by nulling every bound activity field, detaching each click
 * listener and dropping its own references. It may run only once; a second call throws.
 */
package com.beltara.imusic.activity.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.beltara.imusic.widget.MyNestScrollView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings were already
   * cleared, which unbind reports by throwing.
   */
  private MusicDetailActivity target;

  /**
   * Clickable views are kept here as well as on the activity, so unbind can still remove their
   * listeners after the activity's fields are nulled. The two back buttons are held only here.
   */
  private View viewIvPlay;

  private View viewBtnToolbarPlay;

  private View viewBtnCollect;

  private View viewBtnPlay;

  private View viewBtnFree;

  private View viewBtnBuyVip;

  private View viewBtnBuy;

  private View viewBtnToolbarBack;

  private View viewBtnBack;

  /**
   * Uses the window's decor view as the search root. This form therefore needs the activity's
   * content view to be set first; otherwise each required lookup fails.
   */
  @UiThread
  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view has the wrong type. Layout ids and field types must stay in step.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'scrollView'", MyNestScrollView.class);
    target.groupMain = Utils.findRequiredViewAsType(source, R.id.group_main, "field 'groupMain'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_header, "field 'appBarLayout'", AppBarLayout.class);
    target.tvMusicNameToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvMusicNameToolbar'", TextView.class);
    target.groupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'groupInfo'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'rvNote'", RecyclerView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicStyle = Utils.findRequiredViewAsType(source, R.id.tv_music_style, "field 'tvMusicStyle'", TextView.class);
    target.tvPracticesCount = Utils.findRequiredViewAsType(source, R.id.tv_practices_count, "field 'tvPracticesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = view;
    viewIvPlay = view;
    // Every listener below forwards to the same target.onClick. DebouncingOnClickListener drops a
    // rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_play, "field 'ivToolbarPlay' and method 'onClick'");
    target.ivToolbarPlay = view;
    viewBtnToolbarPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onClick'");
    // The listener goes on the untyped view, while the activity gets the same view cast to
    // TextView. A view of any other type fails the cast here.
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", TextView.class);
    viewBtnCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = view;
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onClick'");
    target.btnFree = view;
    viewBtnFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_vip, "field 'btnBuyVip' and method 'onClick'");
    target.btnBuyVip = view;
    viewBtnBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuyMusic' and method 'onClick'");
    target.btnBuyMusic = view;
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two back buttons have no activity field, so only their listeners are bound. The
    // references kept here are what let unbind reach them.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    viewBtnToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind fails at the
    // null check instead of clearing fields again.
    MusicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, so the activity stops holding views after unbinding; any
    // later use of them meets null.
    target.scrollView = null;
    target.groupMain = null;
    target.appBarLayout = null;
    target.tvMusicNameToolbar = null;
    target.groupInfo = null;
    target.toolbar = null;
    target.rvNote = null;
    target.tvMusicName = null;
    target.tvMusicStyle = null;
    target.tvPracticesCount = null;
    target.ivPlay = null;
    target.ivToolbarPlay = null;
    target.pdfView = null;
    target.btnCollect = null;
    target.btnPlay = null;
    target.btnFree = null;
    target.btnBuyVip = null;
    target.btnBuyMusic = null;

    // Clearing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewBtnToolbarPlay.setOnClickListener(null);
    viewBtnToolbarPlay = null;
    viewBtnCollect.setOnClickListener(null);
    viewBtnCollect = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnFree.setOnClickListener(null);
    viewBtnFree = null;
    viewBtnBuyVip.setOnClickListener(null);
    viewBtnBuyVip = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnToolbarBack.setOnClickListener(null);
    viewBtnToolbarBack = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
