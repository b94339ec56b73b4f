package com.beltara.imusic.activity.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 profile, avatar and nickname; J9 log-out. */
public class UserSettingsActivityTest extends AppTestBase {

    @Test
    public void profileShownAvatarUploadedAndNicknameChanged() throws Exception {
        UserInfo user = loginNewUser("13900002501");
        UserSettingsActivity settings = open(UserSettingsActivity.class);
        assertEquals("用户2501", text(settings, R.id.tv_user_nickname));
        assertEquals("13900002501", text(settings, R.id.tv_phone));
        assertEquals(String.valueOf(user.getId()), text(settings, R.id.tv_ID));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(settings, R.id.tv_create_time));

        ImageView avatarView = settings.findViewById(R.id.iv_user);
        assertEquals(R.mipmap.ic_default_user, shadowOf(avatarView.getDrawable()).getCreatedFromResId());

        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(settings, R.id.btn_avatar);
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/ic_default_user.png"));
        File picked = new File(settings.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), image);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> MusicUser.getInstance().getUserInfo().getAvatar() != null);
        String avatar = MusicUser.getInstance().getUserInfo().getAvatar();
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals("the uploaded file is served", image, in.readAllBytes());
        }
        // Glide replaces the placeholder with the uploaded image.
        waitUntil(() -> shadowOf(avatarView.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_user);

        click(settings, R.id.btn_name);
        ShadowActivity.IntentForResult nameRow = shadowOf(settings).getNextStartedActivityForResult();
        ModifyUserActivity modify = open(ModifyUserActivity.class, nameRow.intent);
        assertEquals("用户2501", text(modify, R.id.et_name));
        click(modify, R.id.btn_clear);
        click(modify, R.id.btn_submit);
        waitForToast("请输入昵称");
        type(modify, R.id.et_name, "小提琴手");
        click(modify, R.id.btn_submit);
        waitUntil(modify::isFinishing);
        shadowOf(settings).receiveResult(nameRow.intent, shadowOf(modify).getResultCode(), null);
        assertEquals("小提琴手", text(settings, R.id.tv_user_nickname));
    }

    @Test
    public void logOutReturnsToLoginWithoutStoredUser() {
        loginSeededUser();
        UserSettingsActivity settings = open(UserSettingsActivity.class);
        click(settings, R.id.btn_logout);
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(MusicUser.getInstance().getUserInfo());
    }
}
