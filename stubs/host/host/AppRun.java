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
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.MainActivity;
import co.dralefen.meepmeepandroid.R;
import co.dralefen.meepmeepandroid.WebViewActivity;
import co.dralefen.meepmeepandroid.fragments.help.Help;
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup;
import co.dralefen.meepmeepandroid.fragments.manage.Manage;
import co.dralefen.meepmeepandroid.fragments.home.Home;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static final int[] LINKS = {R.id.visit_website_link, R.id.privacy_policy_link, R.id.legal_link,
            R.id.open_source_libraries_link};
    private Activity shown;
    private ActivityController<? extends Activity> mainController;
    private ActivityController<? extends Activity> browserController;
    private StandInTracker tracker;
    private final List<StandInTracker> trackers = new ArrayList<>();

    @Test
    public void run() throws Exception {
        AppHost.prepare();
        for (String address : System.getProperty("trackers", "AA:BB:CC:DD:EE:01").split(",")) {
            StandInTracker inRange = new StandInTracker(address.trim(), 80, 0);
            inRange.placeInRange(AppHost.adapter());
            trackers.add(inRange);
        }
        tracker = trackers.get(0);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("start: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        shown = mainController.get();
        AppHost.settle(1000);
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
        String[] arguments = argument.split(":", 2);
        switch (parts[0]) {
            case "scan":
                // The scan button sits on the page after the last tracker.
                home().viewPager2.setCurrentItem(home().vpAdapter.getItemCount() - 1, false);
                AppHost.settle(300);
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
            case "rotate":
                mainController.recreate();
                shown = mainController.get();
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
            case "drag":
                AppHost.drag(list(), Integer.parseInt(arguments[0]), Integer.parseInt(arguments[1]));
                break;
            case "rename":
                EditText field = row(Integer.parseInt(arguments[0])).findViewById(R.id.tracker_name);
                field.requestFocus();
                field.setText(arguments.length > 1 ? arguments[1] : "");
                field.onEditorAction(EditorInfo.IME_ACTION_DONE);
                String toast = ShadowToast.getTextOfLatestToast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                    ShadowToast.reset();
                }
                break;
            case "type":
                ((Spinner) row(Integer.parseInt(arguments[0])).findViewById(R.id.alarm_spinner)).setSelection(Integer.parseInt(arguments[1]));
                break;
            case "color":
                row(Integer.parseInt(arguments[0])).findViewById(R.id.color_view).performClick();
                View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                View picker = popup.findViewById(R.id.colorPickerView);
                AppHost.runUntil(() -> picker.getWidth() > 0, 5000);
                long now = SystemClock.uptimeMillis();
                float x = picker.getWidth() * (arguments.length > 1 ? Float.parseFloat(arguments[1]) : 0.33f);
                picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0));
                picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 10f, 0));
                popup.findViewById(R.id.ok).performClick();
                break;
            case "swipe":
                AppHost.swipeLeft(list(), Integer.parseInt(arguments[0]));
                print("dialog: " + dialogText());
                break;
            case "confirm":
                ShadowDialog.getLatestDialog().findViewById(R.id.button_set_tracker_unregister).performClick();
                break;
            case "cancel":
                ShadowDialog.getLatestDialog().findViewById(R.id.button_set_tracker_cancel).performClick();
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        AppHost.settle(argument.matches("\\d+") && parts[0].equals("wait") ? Long.parseLong(argument) : 2500);
    }

    private RecyclerView list() {
        Object screen = AppHost.shownScreen((MainActivity) shown);
        return screen instanceof Manage ? ((Manage) screen).recyclerView : ((Lineup) screen).recyclerView;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString().trim().replace('\n', ' ');
    }

    private Home home() {
        return (Home) AppHost.shownScreen((MainActivity) shown);
    }

    private View page(int id) {
        Home home = home();
        RecyclerView pages = (RecyclerView) home.viewPager2.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(home.viewPager2.getCurrentItem()).itemView.findViewById(id);
    }

    private void print(String heading) {
        StringBuilder out = new StringBuilder(heading).append('\n');
        collect(shown == null ? null : shown.getWindow().getDecorView(), out);
        for (StandInTracker each : trackers) {
            out.append("  (stand-in tracker ").append(each.address).append(each.ringing ? ": ringing" : ": silent")
                    .append(", alarm mode ").append(each.alarmMode).append(")\n");
        }
        if (shown instanceof WebViewActivity) {
            out.append("  browser: ").append(shadowOf(((WebViewActivity) shown).webView).getLastLoadedUrl()).append('\n');
        }
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append(view instanceof ImageView ? "  image: " : "  view: ").append(view.getContentDescription()).append('\n');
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
