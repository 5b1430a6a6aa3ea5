package weather.material.prj.edu.org.materialweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (the README's start command runs it; the test command leaves it
 * out): starts the replacement web services, launches the manifest's launcher activity under
 * Robolectric and prints what the screen shows. Given -Dcity=NAME, it then does what a user
 * does: searches NAME from the floating button, taps the first row, pulls each page down to
 * refresh it, and opens the map, printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public WebServicesRule services = new WebServicesRule();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = open(launch);
        String city = System.getProperty("city");
        if (city == null) {
            return;
        }

        main.findViewById(R.id.fab).performClick();
        Activity search = open(shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_field)).setText(city);
        search.findViewById(R.id.search_button).performClick();
        idle(Duration.ZERO);
        print(search);
        ListView rows = (ListView) search.findViewById(R.id.search_list);
        if (rows.getCount() == 0) {
            return;
        }
        rows.performItemClick(null, 0, 0);

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle(Duration.ZERO);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View refresh = pager.getChildAt(i).findViewById(R.id.swipeRefreshLayout_listView);
                if (refresh != null && refresh.getGlobalVisibleRect(new Rect())) {
                    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
                }
            }
            idle(Duration.ofMillis(500));
            print(main);
        }

        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        open(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the activity that the intent names, as Android does, and prints it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(Duration.ZERO);
        print(activity);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
