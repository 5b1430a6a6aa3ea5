/*
 * Builds the launcher screen: a ViewPager whose anonymous FragmentPagerAdapter creates one
 * fragment per position and takes its page count and titles from the page_titles string array. It
 * also adds a single options-menu item that starts MapsActivity. The adapter and the menu share no
 * state. Page order is fixed by the switch in getItem, and the number of pages is fixed by the
 * array.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import weather.material.prj.edu.org.materialweather.R;

/**
 * Launcher: the three pages Aperçu, Prévisions quotidiennes and Prévisions horaires, swiped in a
 * ViewPager, and an options-menu item that opens the map.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Declared final so the anonymous adapter can capture it. Its length is the page count, so
        // the array alone decides how many pages exist.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 are mapped explicitly, and every other position falls to the
                // default. If page_titles had a fourth entry, that page would also be an
                // HourlyForecastFragment.
                switch (position) {
                    case 0:
                        return new OverviewFragment();
                    case 1:
                        return new DailyForecastFragment();
                    default:
                        return new HourlyForecastFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item gets no id. onOptionsItemSelected does not check which item was chosen, so any
        // selected menu item opens the map.
        menu.add(R.string.map);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, MapsActivity.class));
        return true;
    }
}
