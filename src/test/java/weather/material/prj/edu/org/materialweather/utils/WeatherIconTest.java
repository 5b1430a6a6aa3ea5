/*
 * Checks which drawable id WeatherIcon.getWeatherResource returns for a weather code and an icon
 * URL, run under Robolectric.
 */
package weather.material.prj.edu.org.materialweather.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weather.material.prj.edu.org.materialweather.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherIconTest {

    @Test
    public void codeListedInTwoBranchesTakesTheFirst() {
        assertEquals(R.drawable.img_0012, WeatherIcon.getWeatherResource("395", "http://icons/day.png"));
        assertEquals(R.drawable.img_0018, WeatherIcon.getWeatherResource("302", "http://icons/day.png"));
    }

    @Test
    public void sunnyAndUnknownCodesKeepTheDefault() {
        // Code 113 is passed a null URL, so this also expects a missing URL to be accepted.
        assertEquals(R.drawable.img_0001, WeatherIcon.getWeatherResource("113", null));
        // An unrecognised code with a night URL is expected to give the same drawable as 113.
        assertEquals(R.drawable.img_0001, WeatherIcon.getWeatherResource("999", "http://icons/night.png"));
    }

    @Test
    public void partlyCloudyTakesTheCloudIconNotARainOne() {
        assertEquals(R.drawable.img_0004, WeatherIcon.getWeatherResource("116", "http://icons/day.png"));
    }
}
