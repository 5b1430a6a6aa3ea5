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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Rule
    public WebServicesRule services = new WebServicesRule();

    @Test
    public void markerStandsAtTheChosenCityTitledWithItsName() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("villechoisie", "Toulon, Provence-Alpes-Cote d'Azur, France").commit();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Marqueur Toulon, Provence-Alpes-Cote d'Azur, France (43.12, 5.93)\nCaméra (43.12, 5.93) zoom 12.0",
                ((TextView) maps.findViewById(R.id.map)).getText().toString());
    }
}
