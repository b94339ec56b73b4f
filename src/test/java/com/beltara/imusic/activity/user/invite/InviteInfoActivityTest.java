/*
 * Checks the invite screen for the user who logged in last. It shows that user's own invite code
 * and, from the server, an invitee count. Submitting a code goes through a popup, which refuses an
 * empty code and rejects an unknown one. A valid code from another user is accepted, after which
 * the entry is disabled. Switching the stored user to the inviter then shows one invitee.
 */
package com.beltara.imusic.activity.user.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own invite code and invitee count; submitting someone else's code. */
public class InviteInfoActivityTest extends AppTestBase {

    /** Opens the code dialog and submits this code. */
    private static PopupWindow submit(InviteInfoActivity screen, String code) {
        screen.findViewById(R.id.btn_other_invite).performClick();
        // The code dialog is found as the most recent popup window of the application.
        PopupWindow dialog = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.et_invite_code)).setText(code);
        dialog.getContentView().findViewById(R.id.btn_commit).performClick();
        return dialog;
    }

    @Test
    public void showsCodeAndCountAndAcceptsAnotherUsersCode() {
        UserInfo inviter = loginNewUser();
        // The second login leaves the invitee as the current user, as the displayed code confirms.
        UserInfo invitee = loginNewUser();
        InviteInfoActivity screen = open(InviteInfoActivity.class);
        View view = screen.getWindow().getDecorView();
        assertEquals(invitee.getInviteCode(), text(view, R.id.tv_invite_code));
        waitUntil(() -> "0".equals(text(view, R.id.tv_invite_count)));

        assertTrue("an empty code is refused", submit(screen, "").isShowing());
        // The empty-code refusal is checked at once with no waiting, since it happens before any
        // server call.
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        submit(screen, "NOSUCH");
        waitForToast("邀请码不存在");
        // After an unknown code the entry stays enabled, so the user can try again.
        assertTrue(screen.findViewById(R.id.btn_other_invite).isEnabled());

        submit(screen, inviter.getInviteCode());
        waitUntil(() -> "已接受邀请".equals(text(view, R.id.tv_other_invite_code)));
        // Once a code is accepted, the entry is disabled and its arrow is hidden.
        assertFalse(screen.findViewById(R.id.btn_other_invite).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.arrow_other_invite).getVisibility());
        assertEquals("the own code stays", invitee.getInviteCode(), text(view, R.id.tv_invite_code));
        screen.findViewById(R.id.btn_invite).performClick();
        ShareActivity card = open(ShareActivity.class, nextStarted(screen));
        assertEquals(invitee.getInviteCode(), text(card, R.id.tv_invite_code));

        // Setting the stored user directly switches accounts without logging in again, and the
        // next screen reads that user.
        MusicUser.getInstance().setUserInfo(inviter);
        View inviterView = open(InviteInfoActivity.class).getWindow().getDecorView();
        waitUntil(() -> "1".equals(text(inviterView, R.id.tv_invite_count)));
    }
}
