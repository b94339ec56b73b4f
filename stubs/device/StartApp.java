/*
 * Stand-in for the phone: the device part of the start command. It is not the app; it starts the
 * backend stand-in on 127.0.0.1, then, under Robolectric (the app's host here), the application
 * and the launcher activity, follows every activity the app starts, and prints each screen (the
 * activity, its texts and any dialog's texts) until the app settles. It ends by itself.
 */
package device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.beltara.imusic.IMusicApplication;
import com.beltara.imusic.activity.splash.SplashActivity;
import com.beltara.imusic.net.HttpConfig;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = IMusicApplication.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted(URI.create(HttpConfig.getServiceHost()).getPort());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String last = "";
        // Up to a minute of the app's own time in steps of 100 ms, or until nothing changes for 5 s.
        for (int step = 0, quiet = 0; step < 600 && quiet < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            String screen = describe(activity);
            if (screen.equals(last)) {
                quiet++;
            } else {
                quiet = 0;
                last = screen;
                System.out.println(screen);
            }
        }
    }

    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== screen: ").append(activity.getClass().getSimpleName()).append('\n');
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        out.append("   texts: ").append(texts).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            out.append("   dialog: ").append(dialogTexts).append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
