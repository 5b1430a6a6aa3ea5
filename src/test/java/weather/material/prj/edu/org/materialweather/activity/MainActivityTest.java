/*
 * Walks the launcher the way a user would. It checks that the package's launch intent resolves to
 * MainActivity and that the pager has three pages with the expected titles and fragment types. It
 * also checks that each page's floating button starts SearchActivity, and that the single options
 * item, titled "Carte", opens MapsActivity with a map view.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import weather.material.prj.edu.org.materialweather.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreePagesEachOpeningSearchAndMenuOpensMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This confirms the manifest declares MainActivity as the launcher, which the Start runner
        // also relies on.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        // These titles are the French strings from page_titles, in pager order.
        String[] titles = {"Aperçu", "Prévisions quotidiennes", "Prévisions horaires"};
        Class<?>[] pages = {OverviewFragment.class, DailyForecastFragment.class, HourlyForecastFragment.class};
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], adapter.getPageTitle(i));
            // The fragment only exists after the page is selected and the looper idles, because
            // FragmentPagerAdapter creates fragments lazily under this tag.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertTrue(pages[i].isInstance(page));
            // Each page has its own fab. Clicking it must record a started SearchActivity intent,
            // which is then built to prove the screen inflates.
            page.getView().findViewById(R.id.fab).performClick();
            Intent search = shadowOf(main).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            Robolectric.buildActivity(SearchActivity.class, search).setup();
        }

        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The item's title comes from R.string.map.
        assertEquals("Carte", menu.getItem(0).getTitle().toString());
        main.onOptionsItemSelected(menu.getItem(0));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // Building MapsActivity from the recorded intent checks that it starts and inflates a view
        // with id map.
        Activity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        assertNotNull(maps.findViewById(R.id.map));
    }
}
