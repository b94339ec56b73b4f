package com.beltara.imusic.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * 透明的权限申请页：申请 extra "permission.request" 中的权限，全部授予时以 RESULT_OK 结束，
 * 有任何一项被拒绝时以结果码 1 结束（BaseActivity 据此回调）
 */
public class PermissionActivity extends Activity {
    private static final int REQUEST_CODE = 0x100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen already has its request pending, the result still arrives here.
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra("permission.request");
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, which counts as refused.
        boolean isAllGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        setResult(isAllGranted ? RESULT_OK : RESULT_FIRST_USER);
        finish();
    }
}
