/*
 * Shows the track list of a subject given only its id, under the fixed title "曲目合集" and with no
 * header. The list loads through request 18 by id and reloads when an EventBus message of type 50
 * arrives. Bus registration in initView is paired with unregistration in onDestroy.
 */
package com.beltara.imusic.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.activity.main.discount.MusicAdapter;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.utils.EventMessage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class SubjectIdActivity extends BaseListActivity<MusicInfo> {
  @BindView(R.id.rv_subject) XRecyclerView rvSubject;

  /**
   * The id is the only input, and a launch without it closes the screen during initView.
   */
  public static void open(Context context, String subjectId) {
    context.startActivity(new Intent(context, SubjectIdActivity.class)
        .putExtra("subjectId", subjectId));
  }

  private String subjectId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_subject_id;
  }

  @Override
  protected void initView() {
    super.initView();
    EventBus.getDefault().register(this);

    subjectId = getIntent().getStringExtra("subjectId");
    // Returning early skips the list setup. The bus was already registered above, and onDestroy
    // still unregisters it once finish completes.
    if (subjectId == null) {
      finish();
      return;
    }
    initTitle("曲目合集");

    initRefreshRecyclerView(rvSubject);
    rvSubject.refresh();
  }

  @Subscribe
  public void onPayMessage(EventMessage message) {
    // Only type 50 triggers a reload, and other message types are ignored.
    if (message.getMessageType() == 50) {
      rvSubject.refresh();
    }
  }

  @Override
  protected boolean isRecyclerViewDataRequest(int requestCode) {
    // Request code 18 marks list results for the base list handling, the same code SubjectActivity
    // uses.
    return 18 == requestCode;
  }

  @Override
  protected BaseAdapter<MusicInfo, ?> getAdapter() {
    return new MusicAdapter(this, new BaseAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // position is offset by one for the list header
        MusicInfo music = adapter.getItem(position - 1);
        MusicDetailActivity.open(SubjectIdActivity.this, music);
      }
    });
  }

  @Override
  protected BaseHttpParam getListParams() {
    return getHttpParams(18, false, new HttpRequestCallback() {
      @Override
      public Observable getObservable(Retrofit retrofit, Bundle data) {
        // subjectId is non-null here, because initView finishes before refresh whenever it is
        // missing.
        return retrofit.create(HttpUrlService.class).getSubjectList(subjectId);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the register call at the start of initView.
    EventBus.getDefault().unregister(this);
  }
}
