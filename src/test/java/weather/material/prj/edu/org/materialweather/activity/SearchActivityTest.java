/*
 * Drives SearchActivity against the replacement web services. It types a name, clicks search,
 * idles the main looper, and then checks the rows, the message, the saved "villechoisie" value and
 * whether the activity is finishing. It covers a name shared by two places, a unique name, an
 * unknown name, and a stopped server.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.WebServicesRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public WebServicesRule services = new WebServicesRule();

    /**
     * The rule runs AsyncTask work on the calling thread. After the click and a single idle(),
     * onPostExecute has therefore already filled the list or the message.
     */
    private SearchActivity search(String name) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_field)).setText(name);
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String message(SearchActivity activity) {
        return ((TextView) activity.findViewById(R.id.search_message)).getText().toString();
    }

    @Test
    public void sharedNameListsOneRowPerPlaceAndTappedRowIsSaved() {
        SearchActivity activity = search("Paris");
        ListView list = (ListView) activity.findViewById(R.id.search_list);
        ListAdapter rows = list.getAdapter();
        // "Paris" matches two places, and the rows keep the order the service returned them in.
        assertEquals(2, rows.getCount());
        assertEquals("Paris, Ile-de-France, France", rows.getItem(0));
        assertEquals("Paris, Texas, United States of America", rows.getItem(1));

        // Tapping position 1 must save that row's exact text and call finish().
        list.performItemClick(null, 1, 1);
        assertEquals("Paris, Texas, United States of America", activity.getSharedPreferences("MyPrefsFile",
                Context.MODE_PRIVATE).getString("villechoisie", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameOnlyOnePlaceBearsListsThatPlace() {
        SearchActivity activity = search("Toulon");
        ListView list = (ListView) activity.findViewById(R.id.search_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Toulon, Provence-Alpes-Cote d'Azur, France", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        assertEquals("Toulon, Provence-Alpes-Cote d'Azur, France", activity.getSharedPreferences("MyPrefsFile",
                Context.MODE_PRIVATE).getString("villechoisie", null));
    }

    @Test
    public void nameNoPlaceBearsSaysTheCityDoesNotExist() {
        // Paris is searched first so that rows exist. The Atlantis search must then clear them
        // while it shows the "no city" message.
        search("Paris");
        SearchActivity activity = search("Atlantis");
        assertEquals("La ville n'existe pas", message(activity));
        assertEquals(0, ((ListView) activity.findViewById(R.id.search_list)).getAdapter().getCount());
    }

    @Test
    public void failedConnectionShowsItsMessage() {
        // With the server stopped, the connection fails and the exception's message is shown as it
        // is, including its trailing newline.
        services.stop();
        assertEquals("Pas de connexion internet.\n", message(search("Paris")));
    }
}
