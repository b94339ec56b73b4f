/*
 * Binds the rv_music view into MyMusicActivity.rvMusic and sets it back to null on unbind.
 */
package com.beltara.imusic.activity.music.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.imusic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyMusicActivity_ViewBinding implements Unbinder {
  private MyMusicActivity target;

  public MyMusicActivity_ViewBinding(MyMusicActivity target) {
    // Searches the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public MyMusicActivity_ViewBinding(MyMusicActivity target, View source) {
    this.target = target;

    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMusicActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusic = null;
  }
}
