/*
 * Wires each view of a MusicAdapter row holder to its field by id when constructed, and clears
 * those fields again on unbind. Construction comes first; unbind may then run once, because a
 * second call finds the target already cleared and throws.
 */
package com.beltara.imusic.activity.main.discount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class MusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private MusicAdapter.ViewHolder target;

  public MusicAdapter$ViewHolder_ViewBinding(MusicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.groupMusic = Utils.findRequiredViewAsType(source, R.id.group_music, "field 'groupMusic'", ViewGroup.class);
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_practices_count, "field 'tvCount'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // Looked up as a plain View with no cast, matching the field's View type.
    target.ivMusicVip = Utils.findRequiredView(source, R.id.iv_music_vip, "field 'ivMusicVip'");
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_music_tag4, "field 'tvTag4'", TextView.class);
    // Optional lookup, so a row layout without this id leaves the field null instead of failing;
    // MusicAdapter checks it for null before every use.
    target.srlMusic = Utils.findOptionalViewAsType(source, R.id.srl_music, "field 'srlMusic'", SwipeRevealLayout.class);
  }

  @Override
  public void unbind() {
    MusicAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so this call fails rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMusic = null;
    target.ivMusic = null;
    target.tvMusicName = null;
    target.tvCount = null;
    target.tvAuthor = null;
    target.tvBuy = null;
    target.ivMusicVip = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.srlMusic = null;
  }
}
