/*
 * Checks MainActivity's three bottom tabs, which are fragments shown and hidden rather than
 * replaced. The shown helper idles the main looper and returns the single tab fragment that is not
 * hidden, failing if there are two. The test walks from home to discount, then clicks mine without
 * a token, which only starts the login screen. Then EventMessage posts of type 1 pick a tab by
 * their first value, and both the visible fragment and the buttons' selected state are checked.
 */
package com.beltara.imusic.activity.main;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.main.discount.DiscountFragment;
import com.beltara.imusic.activity.main.home.HomeFragment;
import com.beltara.imusic.activity.main.mine.MineFragment;
import com.beltara.imusic.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs, the mine tab's login, and the tab switch by EventMessage type 1. */
public class MainActivityTest extends AppTestBase {

    /** The one tab page that is not hidden. */
    private static Class<?> shown(MainActivity main) {
        // Idling first lets pending fragment transactions finish before hidden states are read.
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the three tab classes count; any other fragment in the manager is ignored.
            boolean tab = fragment instanceof HomeFragment || fragment instanceof DiscountFragment
                    || fragment instanceof MineFragment;
            if (tab && !fragment.isHidden()) {
                // Fails as soon as a second unhidden tab turns up.
                assertEquals("one page at a time", null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchMineAsksForLoginAndEventSwitches() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs the lifecycle; the extra idle runs work posted during it, so the first tab is
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        try {
            assertEquals(HomeFragment.class, shown(main));
            assertTrue(main.findViewById(R.id.btn_home).isSelected());

            main.findViewById(R.id.btn_shopping).performClick();
            assertEquals(DiscountFragment.class, shown(main));
            assertTrue(main.findViewById(R.id.btn_shopping).isSelected());
            assertFalse(main.findViewById(R.id.btn_home).isSelected());

            // Without a token the mine tab opens the login screen and the tab stays.
            main.findViewById(R.id.btn_mine).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            assertEquals(DiscountFragment.class, shown(main));

            // Value 0 with type 1 brings back the first tab, home.
            EventBus.getDefault().post(new EventMessage(0, 1));
            assertEquals(HomeFragment.class, shown(main));

            // Logs in before posting value 2, the value that leads to the mine tab.
            loginSeededUser();
            EventBus.getDefault().post(new EventMessage(2, 1));
            assertEquals(MineFragment.class, shown(main));
            assertTrue(main.findViewById(R.id.btn_mine).isSelected());
            assertFalse(main.findViewById(R.id.btn_home).isSelected());
        } finally {
            // Destroying in finally ends the activity even after a failed assertion, so it does
            // not outlive the test.
            controller.destroy();
        }
    }
}
