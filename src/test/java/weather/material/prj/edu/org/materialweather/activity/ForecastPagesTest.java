/*
 * Exercises the three forecast pages of MainActivity under Robolectric against the replacement web
 * services. It picks the city through the same "villechoisie" preference that SearchActivity
 * writes, and starts a refresh by calling the page's SwipeRefreshLayout listener directly. Helpers
 * open the launcher on a page, pull it down, advance the main looper past the refresh delay, and
 * read back texts, icons and charts. Several tests first leave Tokyo's forecast in
 * LocalWeatherParser's static state. A page that showed stale parser data instead of its own
 * answer would then display Tokyo and fail the blank or "Toulon, France" checks.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.WebServicesRule;
import weather.material.prj.edu.org.materialweather.model.ConnectionLocalWeather;
import weather.material.prj.edu.org.materialweather.model.LocalWeatherParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForecastPagesTest {

    /**
     * This is the row text SearchActivity saves for Toulon. The overview page shows it as "Toulon,
     * France".
     */
    private static final String TOULON = "Toulon, Provence-Alpes-Cote d'Azur, France";

    @Rule
    public WebServicesRule services = new WebServicesRule();

    /**
     * This is the same file SearchActivity writes. Robolectric gives each test a fresh
     * application, so the preferences start empty in every test.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

    /** Opens the launcher on the given page. */
    private static View page(int position) {
        // Each call builds a new MainActivity. setup() takes it through create, start and resume.
        return page(Robolectric.buildActivity(MainActivity.class).setup(), position);
    }

    private static View page(ActivityController<MainActivity> launcher, int position) {
        MainActivity main = launcher.get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". The
        // fragment exists only after setCurrentItem and the idle above, otherwise this lookup
        // returns null.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView();
    }

    /** Pulls the page down to refresh, as the user does. */
    private static View refreshed(int position) {
        View page = page(position);
        pullDown(page);
        // Advancing the main looper clock by 500 ms runs callbacks the refresh posted with a delay
        // up to that long. The idle() after it then runs whatever those callbacks posted in turn,
        // such as an AsyncTask's onPostExecute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void pullDown(View page) {
        // The listener that the page registered is kept in SwipeRefreshLayout's private mListener
        // field. Reading it by reflection and calling onRefresh skips the touch gesture.
        SwipeRefreshLayout.OnRefreshListener listener =
                ReflectionHelpers.getField(page.findViewById(R.id.swipeRefreshLayout_listView), "mListener");
        listener.onRefresh();
    }

    /** Whether the page's first forecast view (place, day name or chart) is still empty. */
    private static boolean blank(View page, int position) {
        // The array is indexed by page position: 0 gives the place text, 1 the first day name and
        // 2 the temperature chart container. Any position above 2 throws
        // ArrayIndexOutOfBoundsException.
        View first = page.findViewById(new int[] {R.id.ville_first, R.id.name_day_1, R.id.chart}[position]);
        // A text view counts as blank when it has no characters. A chart counts as blank when its
        // container has no children; a drawn chart has exactly one child, as the hourly test
        // checks.
        return first instanceof TextView ? ((TextView) first).length() == 0 : ((ViewGroup) first).getChildCount() == 0;
    }

    private static void parseTokyo() throws Exception {
        // This leaves Tokyo's forecast in LocalWeatherParser's static fields, so a page that
        // reused them without a fresh parse would show Tokyo.
        ConnectionLocalWeather.connectionLocalWeather("Tokyo");
        LocalWeatherParser.localWeatherParser(ConnectionLocalWeather.getData());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String dayName(String pattern, int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        // The pattern "EE" gives the short day name and "EEEE" the full one, in the default
        // locale. fromToday 0 means today, so index 0 of the five days is expected to be today.
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    private static void assertIcon(View page, int id) {
        // The shadow reports 0 when the drawable was not created from a resource, so a nonzero id
        // means an icon resource was set.
        assertNotEquals(0, shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static int temperature(String text) {
        // Removes every character except digits and minus signs before parsing, so "-3°C" gives
        // -3.
        return Integer.parseInt(text.replaceAll("[^-0-9]", ""));
    }

    @Test
    public void overviewRefreshShowsTheChosenCitysWeather() {
        prefs.edit().putString("villechoisie", TOULON).commit();
        View page = refreshed(0);
        assertEquals("Toulon, France", text(page, R.id.ville_first));
        assertFalse(text(page, R.id.info_first).isEmpty());
        assertTrue(text(page, R.id.tempAVG_first).matches("-?\\d+°C"));
        assertTrue(text(page, R.id.press_current).matches("1\\d{3}mBar"));
        assertIcon(page, R.id.img_first);
        int[] dates = {R.id.date_day_1, R.id.date_day_2, R.id.date_day_3, R.id.date_day_4, R.id.date_day_5};
        int[] maxima = {R.id.max_day_1, R.id.max_day_2, R.id.max_day_3, R.id.max_day_4, R.id.max_day_5};
        int[] minima = {R.id.min_day_1, R.id.min_day_2, R.id.min_day_3, R.id.min_day_4, R.id.min_day_5};
        int[] icons = {R.id.img_day_1, R.id.img_day_2, R.id.img_day_3, R.id.img_day_4, R.id.img_day_5};
        for (int day = 0; day < 5; day++) {
            assertEquals(dayName("EE", day), text(page, dates[day]));
            assertTrue(temperature(text(page, minima[day])) <= temperature(text(page, maxima[day])));
            assertIcon(page, icons[day]);
        }
        // The raw service answer is saved under "data". The checks expect its XML root element to
        // start the text.
        assertTrue(prefs.getString("data", "").startsWith("<data>"));
    }

    @Test
    public void dailyRefreshShowsFiveDays() {
        prefs.edit().putString("villechoisie", TOULON).commit();
        View page = refreshed(1);
        int[] names = {R.id.name_day_1, R.id.name_day_2, R.id.name_day_3, R.id.name_day_4, R.id.name_day_5};
        int[] minMax = {R.id.tempMinMax_day_1, R.id.tempMinMax_day_2, R.id.tempMinMax_day_3, R.id.tempMinMax_day_4, R.id.tempMinMax_day_5};
        int[] infos = {R.id.info_day_1, R.id.info_day_2, R.id.info_day_3, R.id.info_day_4, R.id.info_day_5};
        int[] icons = {R.id.img_day_1, R.id.img_day_2, R.id.img_day_3, R.id.img_day_4, R.id.img_day_5};
        for (int day = 0; day < 5; day++) {
            assertEquals(dayName("EEEE", day), text(page, names[day]));
            // Each line reads "min / max", so splitting on " / " gives the minimum at index 0 and
            // the maximum at index 1.
            String[] temperatures = text(page, minMax[day]).split(" / ");
            assertTrue(temperature(temperatures[0]) <= temperature(temperatures[1]));
            assertFalse(text(page, infos[day]).isEmpty());
            assertIcon(page, icons[day]);
        }
    }

    @Test
    public void hourlyRefreshDrawsSixChartsOfEightValues() {
        prefs.edit().putString("villechoisie", TOULON).commit();
        View page = refreshed(2);
        int[] charts = {R.id.chart, R.id.chartRain, R.id.chartCloud, R.id.chartWind, R.id.chartHum, R.id.chartPres};
        String[] titles = {"Température", "Chance de pluie", "Couverture nuageuse", "Vitesse du vent", "Taux d'humidité", "Pression"};
        for (int i = 0; i < charts.length; i++) {
            LinearLayout chart = (LinearLayout) page.findViewById(charts[i]);
            assertEquals(1, chart.getChildCount());
            // Each chart holds one TextView with its title and then exactly eight whole numbers,
            // each preceded by a space, for example "Pression: 1013 1012 1012 1011 1011 1012 1013
            // 1013".
            assertTrue(((TextView) chart.getChildAt(0)).getText().toString().matches(titles[i] + ":( -?\\d+){8}"));
        }
    }

    @Test
    public void refreshWithNoCityChosenFetchesNothing() {
        // With no "villechoisie" entry, a refresh must neither save an answer nor fill in the
        // place.
        View page = refreshed(0);
        assertFalse(prefs.contains("data"));
        assertEquals("", text(page, R.id.ville_first));
    }

    @Test
    public void pageCreatedAfterARefreshShowsTheSavedAnswerOffline() throws Exception {
        prefs.edit().putString("villechoisie", TOULON).commit();
        refreshed(0);
        // After Toulon's answer is saved, Tokyo is parsed into the static state and the server is
        // stopped. The newly created page can then show Toulon only by reading the saved "data"
        // answer.
        parseTokyo();
        services.stop();
        assertEquals("Toulon, France", text(page(0), R.id.ville_first));
    }

    @Test
    public void failedRefreshShowsNoOtherCitysForecast() throws Exception {
        // Tokyo is parsed first and the server is then stopped, so every refresh fails. Each page
        // must stay blank rather than show Tokyo from the parser's static state.
        parseTokyo();
        prefs.edit().putString("villechoisie", TOULON).commit();
        services.stop();
        for (int position = 0; position < 3; position++) {
            assertTrue(blank(refreshed(position), position));
        }
    }

    @Test
    public void unreadableSavedAnswerShowsNoOtherCitysForecast() throws Exception {
        // Atlantis gets an answer that LocalWeatherParser rejects, as ParsersTest shows. Saved as
        // "data", it must leave every newly opened page blank even though Tokyo is parsed.
        ConnectionLocalWeather.connectionLocalWeather("Atlantis");
        prefs.edit().putString("data", ConnectionLocalWeather.getData()).commit();
        parseTokyo();
        for (int position = 0; position < 3; position++) {
            assertTrue(blank(page(position), position));
        }
    }

    @Test
    public void leavingWithinTheRefreshDelayDoesNotCrash() {
        for (int position = 0; position < 3; position++) {
            // For each page, a refresh is started and the activity destroyed before the delay
            // ends. The clock is then advanced so the delayed work runs against a destroyed
            // screen, and the test passes if nothing throws.
            ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
            pullDown(page(launcher, position));
            launcher.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void leavingTheHourlyPageBeforeItsDownloadIsShownDoesNotCrash() {
        prefs.edit().putString("villechoisie", TOULON).commit();
        List<Runnable> downloads = new ArrayList<>();
        // This replaces the rule's run-at-once executor so that downloads are collected instead of
        // run. They are run by hand after the delay and before the activity is destroyed, and the
        // final idle() delivers their results only after the page is gone.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        pullDown(page(launcher, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        downloads.forEach(Runnable::run);
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is still saved even though the page that asked for it was destroyed before it
        // was shown.
        assertTrue(prefs.getString("data", "").startsWith("<data>"));
    }

    @Test
    public void lookingForParsesToulonsForecast() throws Exception {
        // No city is saved in this test, yet lookingFor on a fragment that was never attached
        // leaves Toulon's forecast parsed, with 5 dates and 8 hourly temperatures. After Tokyo is
        // parsed, DailyForecastFragment's lookingFor brings Toulon back.
        new OverviewFragment().lookingFor();
        assertEquals("Toulon, France", LocalWeatherParser.getQuery());
        assertEquals(5, LocalWeatherParser.getDate().size());
        assertEquals(8, LocalWeatherParser.getTempC().size());
        parseTokyo();
        new DailyForecastFragment().lookingFor();
        assertEquals("Toulon, France", LocalWeatherParser.getQuery());
    }
}
