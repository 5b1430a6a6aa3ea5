/*
 * Saves a chosen city in the "MyPrefsFile" preferences, opens MapsActivity, and reads back the
 * text of its map view, which describes the marker and camera the screen set up. The web services
 * rule supplies the geocoding answers. One test leaves Toulon's coordinates in the parser's static
 * state and then stops the server, to check that a failed lookup gives no marker instead of
 * reusing Toulon's coordinates.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.WebServicesRule;
import weather.material.prj.edu.org.materialweather.model.ConnectionGoogleGeoCode;
import weather.material.prj.edu.org.materialweather.model.GoogleGeoCodeParser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Rule
    public WebServicesRule services = new WebServicesRule();

    /** Opens the map of the given chosen city and returns what it shows. */
    private static String map(String city) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("villechoisie", city).commit();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) maps.findViewById(R.id.map)).getText().toString();
    }

    @Test
    public void markerStandsAtTheChosenCityTitledWithItsName() {
        // The full row text is used as the marker title. The camera is placed on the same
        // coordinates at zoom 12.
        assertEquals("Marqueur Toulon, Provence-Alpes-Cote d'Azur, France (43.12, 5.93)\nCaméra (43.12, 5.93) zoom 12.0",
                map("Toulon, Provence-Alpes-Cote d'Azur, France"));
    }

    @Test
    public void cityWithNoCoordinatesGetsNoMarker() throws Exception {
        // A place with no coordinates gets no marker and no camera line, so the text stays empty.
        assertEquals("", map("Atlantis"));
        // Toulon's coordinates are parsed first and the server is then stopped. Paris's lookup
        // fails, and the map must not fall back to Toulon.
        ConnectionGoogleGeoCode.connectionGoogleGeoCode("Toulon");
        GoogleGeoCodeParser.googleGeoCodeParser(ConnectionGoogleGeoCode.getData());
        services.stop();
        assertEquals("", map("Paris, Ile-de-France, France"));
    }
}
