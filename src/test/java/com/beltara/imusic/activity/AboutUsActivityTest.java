/*
 * Logs the seeded account in, opens the main screen, switches to the mine tab and clicks about us.
 * It then checks that the started intent targets AboutUsActivity and that its window shows the
 * page title, the app name and the version.
 */
package com.beltara.imusic.activity;

import android.content.Intent;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About us, opened from the mine page: the app's name and version. */
public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void opensFromMinePageWithNameAndVersion() {
        loginSeededUser();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        // Runs the looper so that the tab switch and its pending work finish before the next
        // click.
        settle();
        main.findViewById(R.id.btn_about_us).performClick();
        Intent about = nextStarted(main);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        List<String> shown = texts(open(AboutUsActivity.class, about).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("关于我们", "iMusic", "V1.0.1")));
    }
}
