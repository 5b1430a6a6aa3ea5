/*
 * Calls the model's connection and parser classes directly against the replacement web services
 * and checks the static state each parser leaves behind. The checks cover a failed weather parse,
 * the day and hour counts of a seven-day forecast, the search service's error answer, and a
 * geocode with no results.
 */
package weather.material.prj.edu.org.materialweather.model;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import weather.material.prj.edu.org.materialweather.WebServicesRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Rule
    public WebServicesRule services = new WebServicesRule();

    @Test
    public void unknownPlaceAnswerFailsTheWeatherParseAndKeepsThePreviousForecast() throws Exception {
        // Tokyo is parsed first. The Atlantis answer then throws, and the query still reads
        // "Tokyo, Japan", so a failed parse leaves the earlier results in place.
        ConnectionLocalWeather.connectionLocalWeather("Tokyo");
        LocalWeatherParser.localWeatherParser(ConnectionLocalWeather.getData());
        ConnectionLocalWeather.connectionLocalWeather("Atlantis");
        assertThrows(Exception.class, () -> LocalWeatherParser.localWeatherParser(ConnectionLocalWeather.getData()));
        assertEquals("Tokyo, Japan", LocalWeatherParser.getQuery());
    }

    @Test
    public void forecastOfSevenDaysGivesOneEntryADayAndEightHours() throws Exception {
        // The server is asked directly for num_of_days=7. Daily lists grow to seven entries while
        // the hourly lists stay at eight values.
        URL sevenDays = new URL(System.getProperty("materialweather.server") + "/free/v2/weather.ashx?q=Toulon&num_of_days=7");
        LocalWeatherParser.localWeatherParser(new String(sevenDays.openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(7, LocalWeatherParser.getDate().size());
        assertEquals(7, LocalWeatherParser.getWeatherCodeDaily().size());
        assertEquals(7, LocalWeatherParser.getWeatherDescDaily().size());
        assertEquals(8, LocalWeatherParser.getTempC().size());
        assertEquals(8, LocalWeatherParser.getpressureHourly().size());
    }

    @Test
    public void searchServiceErrorElementIsNoResult() throws Exception {
        // An answer holding an error element sets the query to "error", which SearchActivity shows
        // as "no city".
        WorldWideCityParser.worldWideCityParser("<data><error><msg>Unable to find any matching location</msg></error></data>");
        assertEquals("error", WorldWideCityParser.getStrQuery());
    }

    @Test
    public void zeroResultsGeocodeGivesEmptyCoordinates() throws Exception {
        // A geocode answer with no results leaves both coordinates as empty strings rather than
        // null.
        ConnectionGoogleGeoCode.connectionGoogleGeoCode("Atlantis");
        GoogleGeoCodeParser.googleGeoCodeParser(ConnectionGoogleGeoCode.getData());
        assertEquals("", GoogleGeoCodeParser.getLatitude());
        assertEquals("", GoogleGeoCodeParser.getLongitude());
    }
}
