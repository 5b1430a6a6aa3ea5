/*
 * Checks the static-map address that ConnectionGoogleMaps builds from a place name and
 * coordinates, read back through getUrl.
 */
package weather.material.prj.edu.org.materialweather.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConnectionGoogleMapsTest {

    @Test
    public void buildsStaticMapAddressWithEncodedSpaces() throws Exception {
        ConnectionGoogleMaps.connectionGoogleMaps("Le Mans", "48.0", "0.19");
        // The space in "Le Mans" becomes %20 and the marker separator becomes %7C. Zoom 6 and size
        // 648x478 are fixed, and the coordinates go into the marker as "lat,lng".
        assertEquals("http://maps.googleapis.com/maps/api/staticmap?center=Le%20Mans&zoom=6&size=648x478"
                + "&maptype=roadmap&markers=color:green%7Clabel:S%7C48.0,0.19&sensor=false", ConnectionGoogleMaps.getUrl());
    }
}
