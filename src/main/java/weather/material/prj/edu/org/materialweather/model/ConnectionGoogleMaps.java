package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.net.URL;

/**
 * Builds a static map image URL for callers to read through getUrl; the response itself is never
 * read here.
 */
public class ConnectionGoogleMaps {

    private static final String LOGGER = ConnectionGoogleMaps.class.getSimpleName();
    private static String url=null;

    /**
     * The connectionGoogleMaps function builds the GoogleApi static map URL and opens a connection to it.
     * It generates an error if the URL is malformed GoogleApi or problems arise when connecting to the web.
     *
     * @param center it is a City name
     * @param latitude it is a String. latitude.
     * @param longitude it is a String. longitude.
     *
     * @exception Exception if the URL is malformed or the connection fails
     */

    public static void connectionGoogleMaps(String center, String latitude, String longitude)throws Exception {

        //address: city string name of the selected city
        try { // We make the connection with the url
            // Fixed zoom 6 and 648x478 size; one marker at latitude,longitude, with %7C as the
            // encoded "|" between marker options.
            String urlpattern="http://maps.googleapis.com/maps/api/staticmap?center="+center+"&zoom=6&size=648x478&maptype=roadmap&markers=color:green%7Clabel:S%7C"+latitude+","+longitude+"&sensor=false";
            urlpattern=urlpattern.replaceAll(" ", "%20");
            // Stored before the URL is validated, so a malformed URL still replaces getUrl's value
            // even though an exception follows.
            url=urlpattern;
            //we prepare the URL to make the connection to the GoogleMaps API
            URL myURL = new URL(urlpattern);
            Log.d(LOGGER, "The URL is " + myURL);

            Log.i(LOGGER, "connection ...");
            //We make the connection to the GoogleCMaps API
            myURL.openConnection();

            Log.i(LOGGER, "CONNECTION OK");
        }
        catch (Exception e){
            // Error while building the URL or opening the connection
            Log.e(LOGGER, "No internet connection");
            throw new Exception("Pas de connexion internet.\n");
        }finally {
            Log.i(LOGGER, "OVER");
        }
    }

    /**
     * The function getUrl returns "url"
     *
     *
     * @return String
     */

    public static String getUrl() {
        // Null before the first call.
        return url;
    }

}
