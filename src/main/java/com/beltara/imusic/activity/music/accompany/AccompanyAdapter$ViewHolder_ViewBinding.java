/*
 * Binds AccompanyAdapter.ViewHolder's image, name, time, play button and four tag views from an
 * item's root view. Play button clicks go to the holder's onClick through a debounced listener.
 * unbind() nulls all those holder fields and removes the play button's listener. It can run only
 * once; a second call throws IllegalStateException.
 */
package com.beltara.imusic.activity.music.accompany;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.imusic.R;

public class AccompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccompanyAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the listener after the holder's btnPlay field has been nulled.
   */
  private View viewBtnPlayRecord;

  @UiThread
  public AccompanyAdapter$ViewHolder_ViewBinding(final AccompanyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view type does not match.
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = view;
    viewBtnPlayRecord = view;
    // DebouncingOnClickListener drops a rapid repeat tap before it reaches the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag4, "field 'tvTag4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;
    target.tvMusicName = null;
    target.tvCreateTime = null;
    target.btnPlay = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;

    viewBtnPlayRecord.setOnClickListener(null);
    viewBtnPlayRecord = null;
  }
}
