package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Queries the search endpoint for a place name and keeps the raw XML in a static field for
 * getData.
 */
public class ConnectionWorldWideCity {


    private static final String LOGGER = ConnectionWorldWideCity.class.getSimpleName();
    private static String data=null;

    /**
     * The connectionWorldWideCity function connects with Worldweatheronline and retrieves the XML.
     * It generates an error if the URL is malformed WorldWideCity or problems arise when connecting to the web.
     *
     * @param city it is a String. The city for the weather.
     *
     * @exception Exception if the URL is malformed or the connection fails
     */

    public static void connectionWorldWideCity(String city) throws Exception{


        // Readers for the response, closed at the end
        InputStreamReader isr = null;
        BufferedReader br=null;

        // timezone=yes asks the search reply to include time zone data; the city is URL-encoded.
        try { // we make the connection with the url from the api key
            //We prepare the URL to make the connection to the API key
            String urlpattern="http://api.worldweatheronline.com/free/v2/search.ashx?q="+URLEncoder.encode(city, "UTF-8")+"&format=xml&timezone=yes&key=YOUR_WWO_API_KEY";
            // If there are spaces in the string we replace them with %20
            urlpattern=urlpattern.replaceAll(" ", "%20");
            // The system property materialweather.server, when set, replaces the scheme and host
            urlpattern=urlpattern.replaceFirst("^https?://[^/]+", System.getProperty("materialweather.server", "$0"));
            // A MalformedURLException here is caught below and turned into the generic message.
            URL myURL = new URL(urlpattern);
            // The query is left out of the log since it carries the API key
            Log.d(LOGGER, "The URL is " + myURL.getProtocol() + "://" + myURL.getHost() + myURL.getPath());

            Log.i(LOGGER, "connection ...");
            //we make the connection
            final URLConnection myURLConnection = myURL.openConnection();

            Log.d(LOGGER, "CONNECTION OK");
            // we retrieve the information we need:
            isr=new InputStreamReader(myURLConnection.getInputStream());
            br=new BufferedReader(isr);
            String line;
            // Cleared only after the stream opens; an empty reply leaves "".
            data="";
            // read the response
            Log.i(LOGGER,"writing the data...");
            // readLine strips terminators, so lines are concatenated directly.
            while ((line = br.readLine()) != null){
                Log.d(LOGGER, line);
                data+=line;
            }
        }
        catch (Exception e){
            Log.e(LOGGER, "No internet connection");
            // The original exception is not kept as the cause.
            throw new Exception("Pas de connexion internet.\n");
        }finally {
            // we close the connection
            if(br!=null){
                try {
                    // Also closes the InputStreamReader it wraps; errors on close are ignored.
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
