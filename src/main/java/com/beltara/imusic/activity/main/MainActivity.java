/*
 * Hosts three tab fragments behind a bottom bar and, at start-up, fetches user info and version
 * data. initView builds the parallel menus and fragments arrays, wires each menu to showFragment
 * by its array index, shows tab 0, then issues the requests whose results come back through
 * onRequestSuccess keyed by request code. showFragment is also reachable from EventBus messages,
 * so the registration in initView is paired with the unregister in onDestroy. A version result
 * that is not the latest opens an update dialog that either downloads an APK or opens the app
 * market.
 */
package com.beltara.imusic.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.main.discount.DiscountFragment;
import com.beltara.imusic.activity.main.home.HomeFragment;
import com.beltara.imusic.activity.main.mine.MineFragment;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.VersionInfo;
import com.beltara.imusic.utils.EventMessage;
import com.beltara.imusic.widget.dialog.DownloadDialog;
import com.prirara.callback.HttpRequestCallback;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class MainActivity extends BaseActivity {

  @BindView(R.id.fragment_container)
  View fragmentContainer;
  @BindView(R.id.btn_home)
  View btnHome;
  @BindView(R.id.btn_shopping)
  View btnShopping;
  @BindView(R.id.btn_mine)
  View btnMine;

  /**
   * Parallel with fragments: the menu at position i selects the fragment at position i.
   */
  private View[] menus;
  private Fragment[] fragments;
  /**
   * Starts at 1, not 0, so the first showFragment(0) call passes the same-index check; with 0 it
   * would return early and no fragment would be added. Tracing showFragment(0): menu 0 is
   * selected, menu 1 is deselected, fragment 0 is added, and fragment 1 is not hidden because it
   * was never added.
   */
  private int showIndex = 1;
  private QMUIDialog updateDialog;

  @Override
  protected void initView() {
    super.initView();
    // The order here must match fragments below, since each menu's click tag doubles as the
    // fragment index.
    menus = new View[]{btnHome, btnShopping, btnMine};
    fragments = new Fragment[]{new HomeFragment(), new DiscountFragment(), new MineFragment()};
    initBottomIcons();
    showFragment(0);
    // User info is requested only when a token is stored; the version check always runs.
    if (!TextUtils.isEmpty(MusicUser.getInstance()
        .getUserToken())) {
      getUserInfo();
    }
    getVersionCode();
    EventBus.getDefault()
        .register(this);
  }

  private void initBottomIcons() {
    for (int i = 0; i < menus.length; i++) {
      // The tag holds the array index, which onClick reads back.
      menus[i].setTag(i);
      menus[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int index = (int) view.getTag();
          showFragment(index);
        }
      });
    }
  }

  private void showFragment(int index) {
    // Tab 2 needs a token: without one the login screen opens, and the current tab, the menu
    // selection and showIndex stay unchanged.
    if (index == 2 && TextUtils.isEmpty(MusicUser.getInstance()
        .getUserToken())) {
      startActivity(new Intent(this, LoginActivity.class));
      return;
    }
    if (showIndex == index) return;
    menus[index].setSelected(true);
    menus[showIndex].setSelected(false);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Fragments are added once and afterwards only shown or hidden, so each keeps its state across
    // tab switches.
    if (fragments[index].isAdded()) {
      transaction.show(fragments[index]);
    } else {
      transaction.add(R.id.fragment_container, fragments[index]);
    }
    if (fragments[showIndex].isAdded()) {
      transaction.hide(fragments[showIndex]);
    }
    transaction.commit();
    showIndex = index;
  }

  private void getUserInfo() {
    // Code 49 is matched in onRequestSuccess to store the returned UserInfo.
    request(49, false, new HttpRequestCallback() {
      @Override
      public Observable getObservable(Retrofit retrofit, Bundle args) {
        return retrofit.create(HttpUrlService.class).getUserInfo();
      }
    });
  }

  private void getVersionCode() {
    // Code 112 is matched in onRequestSuccess to check the returned VersionInfo.
    request(112, false, new HttpRequestCallback() {
      @Override
      public Observable getObservable(Retrofit retrofit, Bundle args) {
        return retrofit.create(HttpUrlService.class).getVersionCode(7, "5");
      }
    });
  }

  @Override
  public void onRequestSuccess(Object result, int requestCode, Bundle args) {
    switch (requestCode) {
      case 49:
        MusicUser.getInstance()
            .setUserInfo((UserInfo) result, false);
        break;
      case 112:
        VersionInfo versionInfo = (VersionInfo) result;
        if (!versionInfo.isLatest()) {
          showUpdateDialog(versionInfo.getLog(), versionInfo.getApkUrl(), versionInfo.getBuild(),
              versionInfo.isForced());
        }
        break;
      // Other request codes are left to the base class.
      default:
        super.onRequestSuccess(result, requestCode, args);
    }
  }

  private void showUpdateDialog(String log, String apkUrl, int versionCode,
      boolean isForced) {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
        .setMessage(log)
        .setTitle("版本更新");
    // 当需要强制更新的时候
    if (isForced) {
      // For a forced update no cancel action is added, and neither back press nor an outside touch
      // can dismiss the dialog.
      builder.setCancelable(false);
      builder.setCanceledOnTouchOutside(false);
    } else {
      builder.addAction("取消", new QMUIDialogAction.ActionListener() {
        @Override
        public void onClick(QMUIDialog dialog, int index) {
          // updateDialog is assigned by builder.show() at the end of this method, before any
          // button can be pressed.
          updateDialog.dismiss();
        }
      });
    }
    // 普通的更新
    builder.addAction("更新", new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog,
              int index) {
            // With an APK URL the download dialog takes over and this one closes; with an empty
            // URL the market page opens and this dialog stays open.
            if (!TextUtils.isEmpty(apkUrl)) {
              // 使用dialog下载apk
              new DownloadDialog(MainActivity.this,
                  apkUrl, versionCode, isForced).show();
              updateDialog.dismiss();
            } else {
              // market
              toMarket(getPackageName(), null);
            }
          }
        });
    updateDialog = builder.show();
  }

  @Subscribe
  public void onMessage(EventMessage message) {
    switch (message.getMessageType()) {
      case 1:
        // Message type 1 carries a tab index as an Integer; it goes through the same login check
        // as a tap.
        showFragment((Integer) message.getData());
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault()
        .unregister(this);
  }

  /**
   * 打开应用市场中的应用详情页
   *
   * @param packageName 应用的包名
   * @param packageInMarket 应用市场的包名，为null时不指定
   */
  private boolean toMarket(String packageName, String packageInMarket) {
    Uri uri = Uri.parse("market://details?id=" + packageName);
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (null != packageInMarket) {
      goToMarket.setPackage(packageInMarket);
    }
    try {
      startActivity(goToMarket);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  protected boolean getFitSystemWindows() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }
}
