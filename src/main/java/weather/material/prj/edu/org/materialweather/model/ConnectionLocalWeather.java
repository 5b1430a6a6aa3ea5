package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Fetches the forecast XML for a place and keeps the last body in a static field for getData.
 */
public class ConnectionLocalWeather {

    private static final String LOGGER = ConnectionLocalWeather.class.getSimpleName();
    private static String data=null;

    /**
     * The connectionLocalWeather function connects with localWeatherApi and retrieves the XML.
     * It generates an error if the URL is malformed WorldWideCity or problems arise when connecting to the web.
     *
     * @param cityRegionCountry it is a String. The city for the weather.
     * @exception Exception if the URL is malformed or the connection fails
     */


    public static void connectionLocalWeather(String cityRegionCountry) throws Exception{


        // Readers for the response, closed at the end
        InputStreamReader isr = null;
        BufferedReader br=null;


        // The query asks for five days, French text and XML; cityRegionCountry is URL-encoded.
        try { // We make the connection with the url from the api key
            //urlpattern: + city + format xml + key
            String urlpattern="http://api.worldweatheronline.com/free/v2/weather.ashx?q="+URLEncoder.encode(cityRegionCountry, "UTF-8")+"&format=xml&num_of_days=5&lang=fr&key=YOUR_WWO_API_KEY";
            // If there are spaces in the string we replace them with %20
            urlpattern=urlpattern.replaceAll(" ", "%20");
            // The system property materialweather.server, when set, replaces the scheme and host
            urlpattern=urlpattern.replaceFirst("^https?://[^/]+", System.getProperty("materialweather.server", "$0"));
            //we prepare the URL to make the connection to the LocalWeather API
            URL myURL = new URL(urlpattern);
            // The query is left out of the log since it carries the API key
            Log.d(LOGGER, "The URL is " + myURL.getProtocol() + "://" + myURL.getHost() + myURL.getPath());

            Log.i(LOGGER, "connection...");
            Log.i(LOGGER, "CONNECTION OK");
            //We make the connection
            final URLConnection myURLConnection = myURL.openConnection();
            // We retrieve the information we need:
            isr=new InputStreamReader(myURLConnection.getInputStream());
            br=new BufferedReader(isr);
            String line;
            // Cleared only once the stream is open, so an empty reply gives "" rather than the
            // previous body.
            data="";

            // Read response
            Log.i(LOGGER,"writing the data..");
            // Lines are joined with no separator since readLine strips terminators.
            while ((line = br.readLine()) != null){
                Log.d(LOGGER, line);
                data+=line;
            }
        }
        catch (Exception e){
            Log.e(LOGGER, "No internet connection");
            // Any failure, including a malformed URL, is rethrown with this single message and
            // without the original cause.
            throw new Exception("Pas de connexion internet.\n");
        }finally {
            if(br!=null){
                try {
                    // Also closes the wrapped InputStreamReader; close errors are ignored.
                    br.close();
                }catch (Exception e){
                }
            }
            Log.i(LOGGER, "OVER");
        }
    }

    /**
     * The function getdata returns "data"
     *
     *
     * @return String
     */

    public static String getData() {
        // Null until a call reaches the read loop.
        return data;
    }

}
