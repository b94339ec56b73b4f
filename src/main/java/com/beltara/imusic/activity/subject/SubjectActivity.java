/*
 * Lists the tracks of one subject under a collapsing header. The header comes either from a
 * SubjectInfo passed in the intent or, given only an id, from request 113. The track list loads
 * through request 18 via getListParams, and its total count fills the subtitle. An EventBus
 * message of type 50 reloads the list. The bus registration made in initView is undone in
 * onDestroy.
 */
package com.beltara.imusic.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseListActivity;
import com.beltara.imusic.activity.main.discount.MusicAdapter;
import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.SubjectInfo;
import com.beltara.imusic.utils.EventMessage;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.beltara.imusic.widget.AppBarStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class SubjectActivity extends BaseListActivity<MusicInfo> {
  /**
   * These fields are assigned by SubjectActivity_ViewBinding and are null after unbind.
   */
  @BindView(R.id.group_title) ViewGroup groupTitle;
  @BindView(R.id.appbar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.tv_title_expended) TextView tvTitle;
  @BindView(R.id.iv_subject) ImageView ivSubject;
  @BindView(R.id.tv_sub_title_expended) TextView tvSubTitle;
  @BindView(R.id.rv_subject) XRecyclerView rvSubject;

  /**
   * Passing the whole SubjectInfo lets the header render at once, without request 113.
   */
  public static void open(Context context, SubjectInfo subject) {
    context.startActivity(new Intent(context, SubjectActivity.class)
        .putExtra("subject", subject));
  }

  /**
   * Passing only the id costs an extra request 113 before the header can be drawn.
   */
  public static void open(Context context, String subjectId) {
    context.startActivity(new Intent(context, SubjectActivity.class)
        .putExtra("subjectId", subjectId));
  }

  private SubjectInfo subject;
  private String subjectId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_subject;
  }

  @Override
  protected boolean isTransparentStatusBar() {
    return false;
  }

  @Override
  protected void initView() {
    super.initView();
    EventBus.getDefault().register(this);

    // The parcelable extra takes precedence. The id extra is read only when it is absent.
    subject = getIntent().getParcelableExtra("subject");
    if (subject == null) {
      subjectId = getIntent().getStringExtra("subjectId");
      requestSubjectInfo();
    } else {
      // subjectId is taken from the subject so that getListParams works the same on both routes.
      subjectId = subject.getId();
      initHeader();
    }

    initImmersionBar(findViewById(R.id.toolbar), false);

    initRefreshRecyclerView(rvSubject);
    // Starts the first list load right after the recycler view is set up, without waiting for the
    // header request.
    rvSubject.refresh();
  }

  private void requestSubjectInfo() {
    request(113, true, new HttpRequestCallback() {
      @Override
      public Observable getObservable(Retrofit retrofit, Bundle data) {
        return retrofit.create(HttpUrlService.class).getSubjectInfo(subjectId);
      }
    });
  }

  /**
   * Needs subject to be set. It is called from initView when the subject was passed in, or from
   * onRequestSuccess once request 113 returns it.
   */
  private void initHeader() {
    ImageLoaderUtil.loadFitXYImg(ivSubject, subject.getCtgHeadImg());
    tvTitle.setText(subject.getCtgName());
    initTitle(subject.getCtgName());
    // The listener gets groupTitle's top as its offset. A collapsed bar shows the compact title
    // with dark status-bar text, and any other state hides it and uses light text.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(groupTitle.getTop()) {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, CollapsingToolbarLayoutState state, float percentage) {
        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
          Log.i("SubjectActivity", "COLLAPSED");
          groupTitle.setVisibility(View.VISIBLE);
          mImmersionBar.statusBarDarkFont(true).init();
        } else {
          Log.i("SubjectActivity", "else");
          groupTitle.setVisibility(View.INVISIBLE);
          mImmersionBar.statusBarDarkFont(false).init();
        }
      }
    });
  }

  @Override
  public void onRequestSuccess(Object info, int requestCode, Bundle data) {
    // The base class runs first, so the list data is handled before the subtitle is updated from
    // the same result.
    super.onRequestSuccess(info, requestCode, data);
    if (requestCode == 113) {
      subject = (SubjectInfo) info;
      initHeader();
    } else if (isRecyclerViewDataRequest(requestCode)) {
      BaseListResult listResult = (BaseListResult) info;
      // The subtitle uses the server's total count rather than the rows loaded so far, e.g.
      // getTotalCount() of 12 gives "包含 12 首曲目".
      tvSubTitle.setText(String.format("包含 %d 首曲目", listResult.getTotalCount()));
    }
  }

  @Subscribe
  public void onPayMessage(EventMessage message) {
    // Any other message type is ignored. Type 50 reloads the list from the first page.
    if (message.getMessageType() == 50) {
      rvSubject.refresh();
    }
  }

  @Override
  protected boolean isRecyclerViewDataRequest(int requestCode) {
    // Only 18 counts as list data, which keeps the header request 113 out of the list handling.
    return 18 == requestCode;
  }

  @Override
  protected BaseAdapter<MusicInfo, ?> getAdapter() {
    return new MusicAdapter(this, new BaseAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // position is offset by one for the list header
        MusicInfo music = adapter.getItem(position - 1);
        MusicDetailActivity.open(SubjectActivity.this, music);
      }
    });
  }

  @Override
  protected BaseHttpParam getListParams() {
    return getHttpParams(18, false, new HttpRequestCallback() {
      @Override
      public Observable getObservable(Retrofit retrofit, Bundle data) {
        // subjectId must already be set, which initView does before calling refresh.
        return retrofit.create(HttpUrlService.class).getSubjectList(subjectId);
      }
    });
  }

  /**
   * Bound to the expanded header's back icon through SubjectActivity_ViewBinding.
   */
  @OnClick(R.id.iv_back_expended)
  public void onClick(View view) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the subscription made in initView, so the bus no longer holds this finished
    // activity.
    EventBus.getDefault().unregister(this);
  }
}
