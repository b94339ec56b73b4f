/*
 * Shows a paged, searchable music list with filters for type and free flag, tone, sort order, new
 * songs and a keyword. Each filter control stores its choice in a field, updates its button label
 * and selection, and calls rvFree.refresh(); getListParams reads all those fields when it builds
 * the search request. On page 1 the search is zipped with the style list into one PageResult,
 * which convertToListData unpacks, feeding the styles to typeDialog and returning the songs.
 * Request code 17 marks these list requests, and EventBus message 50 also triggers a reload.
 */
package com.beltara.imusic.activity.main.discount;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.fragment.base.BaseListFragment;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.MusicSort;
import com.beltara.imusic.net.bean.MusicStyle;
import com.beltara.imusic.utils.EventMessage;
import com.beltara.imusic.widget.dialog.ArrowCenterPop;
import com.beltara.imusic.widget.dialog.MusicNoteDialog;
import com.beltara.imusic.widget.dialog.MusicTypeDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.BaseResult;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class DiscountFragment extends BaseListFragment<MusicInfo> {
  /**
   * Labels for the tone dialog; the first entry is the "all" option.
   */
  public static final String[] NOTES = {"全部", "C", "G", "D", "A", "E", "B", "升F", "升C", "F",
      "降B", "降E", "降A", "降D", "降G", "降C"};
  /**
   * Each entry pairs a sort direction with a field to order by and a display label; entry 0 is the
   * default applied in initView.
   */
  public static final MusicSort[] SORTS = new MusicSort[]{
      new MusicSort("asc", "name", "曲名升序"),
      new MusicSort("desc", "name", "曲名降序"),
      new MusicSort("asc", "playCount", "热度升序"),
      new MusicSort("desc", "playCount", "热度降序")};
  @BindView(R.id.rv_free)
  XRecyclerView rvFree;
  @BindView(R.id.et_keyword)
  EditText etKeyword;
  @BindView(R.id.btnClear)
  View btnClear;
  @BindView(R.id.btn_filter_type)
  TextView btnType;
  @BindView(R.id.btn_filter_note)
  TextView btnNote;
  @BindView(R.id.btn_filter_tag)
  TextView btnTag;
  @BindView(R.id.btn_filter_new)
  TextView btnNew;
  private MusicTypeDialog typeDialog;
  private MusicNoteDialog noteDialog;
  private ArrowCenterPop sortPop;
  /**
   * Set together with style by the type dialog and sent with every search.
   */
  private boolean isFree;
  /**
   * Null means all types; otherwise its name is sent as the style filter.
   */
  private MusicStyle style;
  private boolean isNewSong; // 是否为新歌
  private PopMenuAdapter sortAdapter;
  /**
   * Null or empty means no tone filter.
   */
  private String tone;
  /**
   * sort and orderBy always change together, taken from one SORTS entry.
   */
  private String sort;
  private String orderBy;

  @Override
  protected void initView() {
    // Registered before any refresh so pay messages are received; unregistered in onDestroy.
    EventBus.getDefault()
        .register(this);
    initRefreshRecyclerView(rvFree);
    // The default sort is set before the refresh below, so the first request already carries it.
    sort = SORTS[0].getSort();
    orderBy = SORTS[0].getOrderBy();
    btnTag.setText(SORTS[0].getName());
    rvFree.refresh();
    typeDialog = new MusicTypeDialog(requireActivity(),
        new MusicTypeDialog.ConfirmCallback() {
          @Override
          public void onConfirm(boolean isFree,
              MusicStyle style) {
            DiscountFragment.this.isFree = isFree;
            DiscountFragment.this.style = style;
            // A null style from the dialog means all types, shown with the all-types label and
            // unselected.
            boolean isAllType = style == null;
            btnType.setText(isAllType ? "全部类型" : style.getName());
            btnType.setSelected(!isAllType);
            rvFree.refresh();
          }
        });
    btnType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        typeDialog.showAsDropDown(rvFree);
      }
    });
    // 调性筛选
    btnNote.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The note dialog is built on the first tap and reused afterwards, so its list is filled
        // only once.
        if (noteDialog == null) {
          noteDialog = new MusicNoteDialog(requireActivity(),
              new MusicNoteDialog.ConfirmCallback() {
                @Override
                public void onConfirm(String note) {
                  tone = note;
                  // An empty tone clears the filter and unselects the button.
                  if (TextUtils.isEmpty(note)) {
                    btnNote.setText("全调");
                    btnNote.setSelected(false);
                  } else {
                    btnNote.setText(note);
                    btnNote.setSelected(true);
                  }
                  rvFree.refresh();
                }
              });
          List<String> notes = new ArrayList<>();
          Collections.addAll(notes, NOTES);
          noteDialog.setNotes(notes);
        }
        noteDialog.showAsDropDown(btnNote);
      }
    });
    // 排序方式
    btnTag.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (sortPop == null) {
          // Built lazily. The item click that dismisses sortPop can only fire after this
          // assignment.
          sortPop = new ArrowCenterPop(requireActivity(), getSortMenuContentView(), Color.WHITE);
        }
        sortPop.show(btnTag);
      }
    });
    etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId,
          KeyEvent keyEvent) {
        // Only the search action reloads; returning false leaves any other handling to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          rvFree.refresh();
          hideSoftInput(etKeyword);
        }
        return false;
      }
    });
    btnNew.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Toggles the new-songs filter, and every tap reloads the list.
        isNewSong = !isNewSong;
        btnNew.setSelected(isNewSong);
        rvFree.refresh();
      }
    });
    etKeyword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i,
          int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i,
          int i1, int i2) {
        // The clear button is visible only while there is text.
        if (TextUtils.isEmpty(charSequence)) {
          btnClear.setVisibility(View.GONE);
        } else {
          btnClear.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    btnClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing the text fires the watcher above, which hides this button, before the reload.
        etKeyword.setText("");
        rvFree.refresh();
      }
    });
  }

  private View getSortMenuContentView() {
    // Reuses the pop_note layout, so the sort menu is built like the tone list.
    View view = getLayoutInflater().inflate(R.layout.pop_note, null);
    RecyclerView rvNote = view.findViewById(R.id.rv_note);
    sortAdapter = new PopMenuAdapter(requireContext(), new BaseAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The items are the SORTS entries set below, so the cast holds.
        MusicSort musicSort = (MusicSort) sortAdapter.getItem(position);
        btnTag.setText(musicSort.getName());
        sort = musicSort.getSort();
        orderBy = musicSort.getOrderBy();
        // sortPop is already assigned here, since this content view is only shown through it.
        sortPop.dismiss();
        rvFree.refresh();
      }
    });
    List<Object> datas = new ArrayList<>();
    Collections.addAll(datas, SORTS);
    sortAdapter.setEntities(datas);
    rvNote.setAdapter(sortAdapter);
    rvNote.setLayoutManager(new LinearLayoutManager(requireContext()));
    return view;
  }

  @Subscribe
  public void onPayMessage(EventMessage message) {
    if (message.getMessageType() == 50) {
      rvFree.refresh();
    }
  }

  @Override
  protected BaseAdapter<MusicInfo, ?> getAdapter() {
    return new MusicAdapter(requireContext());
  }

  @Override
  protected BaseHttpParam getListParams() {
    return getHttpParams(17, false,
        new HttpRequestCallback() {
          @Override
          public Observable getObservable(Retrofit retrofit, Bundle args) {
            HttpUrlService httpUrlService = retrofit.create(HttpUrlService.class);
            // Every filter field is read here at request time, so a refresh after changing a field
            // is enough to apply it; a null style sends null.
            Observable observable = httpUrlService.searchMusic(0,
                isNewSong ? 2 : 0, false, isFree,
                style == null ? null : style.getName(), tone, sort, orderBy,
                etKeyword.getText()
                    .toString());
            // 第一页同时请求曲风列表，合并为一个结果
            if (page == 1) {
              // The zipped result needs both calls to succeed; its code and description come from
              // the search result only, and the style response contributes just its list.
              return observable.zipWith(
                  httpUrlService.getMusicStyle(),
                  new BiFunction<BaseResult, BaseResult, BaseResult>() {
                    @Override
                    public BaseResult apply(BaseResult result, BaseResult result2) {
                      BaseResult baseResult = new BaseResult<>();
                      baseResult.setCode(result.getCode());
                      baseResult.setDescription(result.getDescription());
                      PageResult pageResult = new PageResult();
                      pageResult.musics = ((BaseListResult) result.getResultMap())
                          .getList();
                      pageResult.styles = ((BaseListResult) result2.getResultMap())
                          .getList();
                      baseResult.setResultMap(pageResult);
                      return baseResult;
                    }
                  });
            }
            return observable;
          }
        })
        .setUserCode(false);
  }

  @Override
  protected List<MusicInfo> convertToListData(Object result, int requestCode) {
    // page must match the value seen in getListParams: a page-1 result is the PageResult built
    // there, while later pages are plain search results handled by the base conversion.
    if (page == 1) {
      PageResult pageResult = (PageResult) result;
      // The style list in typeDialog is replaced on every first-page load.
      typeDialog.setStyle(pageResult.styles);
      return pageResult.musics;
    }
    return super.convertToListData(result, requestCode);
  }

  @Override
  protected boolean isRecyclerViewDataRequest(int requestCode) {
    // Only code 17 results are treated as list data.
    return requestCode == 17;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault()
        .unregister(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_discount;
  }

  /**
   * Carries the zipped first-page result: the songs for the list and the styles for the type
   * dialog.
   */
  class PageResult {
    List<MusicInfo> musics;
    List<MusicStyle> styles;
  }
}
