// The app's run under Robolectric, its host here (see README): starts the launcher activity with
// the host's part done and a stand-in tracker in range, waits out the splash, then takes the
// steps given in -Dsteps (comma separated), printing the screen's texts after each and writing a
// screenshot to target/screen.png. Its name does not end in Test, so only -Dtest=AppRun runs it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.MainActivity;
import co.dralefen.meepmeepandroid.R;
import co.dralefen.meepmeepandroid.WebViewActivity;
import co.dralefen.meepmeepandroid.fragments.help.Help;
import co.dralefen.meepmeepandroid.fragments.home.Home;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static final int[] LINKS = {R.id.visit_website_link, R.id.privacy_policy_link, R.id.legal_link,
            R.id.open_source_libraries_link};
    private Activity shown;
    private ActivityController<? extends Activity> mainController;
    private ActivityController<? extends Activity> browserController;
    private StandInTracker tracker;

    @Test
    public void run() throws Exception {
        AppHost.prepare();
        tracker = new StandInTracker(System.getProperty("tracker", "AA:BB:CC:DD:EE:01"), 80, 0);
        tracker.placeInRange(AppHost.adapter());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("start: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        shown = mainController.get();
        settle(1000);
        print("after the splash: " + shown.getClass().getSimpleName());
        for (String step : System.getProperty("steps", "").split(",")) {
            if (!step.isEmpty()) {
                take(step.trim());
                print("after " + step.trim() + ":");
            }
        }
        screenshot();
    }

    private void take(String step) {
        String[] parts = step.split(":", 2);
        String argument = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "scan":
                page(R.id.search_button).performClick();
                break;
            case "tap":
                page(R.id.scan_device).performClick();
                break;
            case "spinner":
                page(R.id.step).performClick();
                break;
            case "page":
                home().viewPager2.setCurrentItem(Integer.parseInt(argument), false);
                break;
            case "lose":
                tracker.loseLink();
                break;
            case "nav":
                BottomNavigationView bar = shown.findViewById(R.id.nav_view);
                bar.setSelectedItemId(shown.getResources().getIdentifier("navigation_" + argument, "id", shown.getPackageName()));
                break;
            case "link":
                View link = ((Help) AppHost.shownScreen((MainActivity) shown)).requireView().findViewById(LINKS[Integer.parseInt(argument)]);
                link.performClick();
                Intent opened = shadowOf(shown).getNextStartedActivity();
                mainController.pause().stop();
                browserController = Robolectric.buildActivity(WebViewActivity.class, opened).setup();
                shown = browserController.get();
                break;
            case "back":
                shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (shown.isFinishing()) {
                    browserController.pause().stop().destroy();
                    mainController.restart().start().resume();
                    shown = mainController.get();
                }
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(argument.matches("\\d+") && parts[0].equals("wait") ? Long.parseLong(argument) : 2500);
    }

    private Home home() {
        return (Home) AppHost.shownScreen((MainActivity) shown);
    }

    private View page(int id) {
        Home home = home();
        RecyclerView pages = (RecyclerView) home.viewPager2.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(home.viewPager2.getCurrentItem()).itemView.findViewById(id);
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHost.runUntil(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    private void print(String heading) {
        StringBuilder out = new StringBuilder(heading).append('\n');
        collect(shown == null ? null : shown.getWindow().getDecorView(), out);
        if (shown instanceof WebViewActivity) {
            out.append("  browser: ").append(shadowOf(((WebViewActivity) shown).webView).getLastLoadedUrl()).append('\n');
        }
        out.append("  (stand-in tracker ").append(tracker.address).append(tracker.ringing ? ": ringing" : ": silent")
                .append(", alarm mode ").append(tracker.alarmMode).append(")\n");
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append("  image: ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void screenshot() throws Exception {
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
