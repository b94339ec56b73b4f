/*
 * Runs the launch screen and decides where the app goes next. On the first launch a PolicyDialog
 * is shown. Its cancel button closes the app screen, and its ok button clears the first-entrance
 * flag and continues. Once past the dialog, both paths set up MusicHttpParams and start a 2500 ms
 * one-shot delay. When the delay ends, the screen opens login, main or set-password based on the
 * stored user and finishes itself.
 */
package com.beltara.imusic.activity.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.login.SetPasswordActivity;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.widget.dialog.PolicyDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initView() {
    super.initView();

    // The flag is cleared only in the ok handler, so a launch that ends through cancleBtn shows
    // the dialog again next time.
    if (MusicUser.getInstance().isFirstEntrance()) {
      PolicyDialog.Builder builder = new PolicyDialog.Builder(this);
      PolicyDialog dialog = builder.create();
      builder.cancleBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          // Declining leaves MusicHttpParams uninitialised and never starts the countdown, so no
          // routing happens.
          finish();
        }
      });
      builder.okBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          // The flag is cleared before the delay starts, so the dialog is skipped from the next
          // launch on, even if this splash is left early.
          MusicUser.getInstance().setFirstEntrance(false);
          MusicHttpParams.init(getApplication());
          countdown();
        }
      });
      dialog.show();
    } else {
      // Setup and delay run in the same order as the ok path, so both routes reach the countdown
      // with params ready.
      MusicHttpParams.init(getApplication());
      countdown();
    }
  }

  private void countdown(){
    // interval plus take(1) emits once, after 2500 ms, then completes. It acts as a one-shot
    // delay. A splash left before it ends routes nowhere.
    disposeOnDestroy(Observable.interval(2500, TimeUnit.MILLISECONDS)
      .take(1)
      .subscribe(new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
          // TextUtils.isEmpty is true for both a null and an "" token, and either one sends the
          // user to login.
          if(TextUtils.isEmpty(MusicUser.getInstance().getUserToken())){
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
          } else {
            // A token is present here, so the stored user info decides between the main screen and
            // setting a password first.
            if(MusicUser.getInstance().getUserInfo().isSetPassword()){
              Intent intent = new Intent(SplashActivity.this, MainActivity.class);
              startActivity(intent);
            } else {
              SetPasswordActivity.open(SplashActivity.this, true, 0x100);
            }
          }
          // Runs after any of the three routes, so back navigation never lands on the splash
          // again.
          finish();
        }
      }));
  }
}
