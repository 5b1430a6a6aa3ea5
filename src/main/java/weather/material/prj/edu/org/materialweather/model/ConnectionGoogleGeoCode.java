package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Fetches the geocode XML for a city and keeps the body in a static field for getData, so each
 * call replaces what the previous call stored.
 */
public class ConnectionGoogleGeoCode {

    private static final String LOGGER = ConnectionGoogleGeoCode.class.getSimpleName();
    private static String data=null;

    /**
     * The connectionGoogleGeoCode function connects with GoogleApi and retrieves the XML.
     * It generates an error if the URL is malformed GoogleApi or problems arise when connecting to the web.
     *
     * @param city it is a String. The city.
     * @exception Exception if the URL is malformed or the connection fails
     */

    public static void connectionGoogleGeoCode(String city) throws Exception{

        // Readers for the response, closed at the end
        InputStreamReader isr = null;
        BufferedReader br=null;

        //address: city string name of the selected city
        try { // We make the connection with the url from the api key
            String urlpattern="https://maps.googleapis.com/maps/api/geocode/xml?address="+URLEncoder.encode(city, "UTF-8")+"&key=YOUR_GOOGLE_API_KEY";
            // The city is URL-encoded, so "&", "#" and accented letters reach the service as
            // part of the address.
            urlpattern=urlpattern.replaceAll(" ", "%20");
            // The system property materialweather.server, when set, replaces the scheme and host
            urlpattern=urlpattern.replaceFirst("^https?://[^/]+", System.getProperty("materialweather.server", "$0"));
            //we prepare the URL to make the connection to the GoogleGeocode API
            URL myURL = new URL(urlpattern);
            // The query is left out of the log since it carries the API key
            Log.d(LOGGER, "The URL is " + myURL.getProtocol() + "://" + myURL.getHost() + myURL.getPath());

            Log.i(LOGGER, "connection ...");
            //We make the connection to the GoogleGeocode API
            final URLConnection myURLConnection = myURL.openConnection();
            Log.i(LOGGER, "CONNECTION OK");

            // We get the information we need
            isr=new InputStreamReader(myURLConnection.getInputStream());
            br=new BufferedReader(isr);
            String line;
            // Reset only once the stream is open, so a reply with no lines leaves "" rather than
            // the previous response.
            data="";

            // On lit la reponse
            Log.i(LOGGER,"writing the data..");
            // readLine drops line terminators, so the lines are joined with no separator.
            while ((line = br.readLine()) != null){
                Log.d(LOGGER, line);
                data+=line;
            }
            Log.i(LOGGER,"okokkokokoko..");
        }
        catch (Exception e){
            // Error while building the URL or reading from the server
            Log.e(LOGGER, "No internet connection");
            // Every failure, from a malformed URL to a read error, ends in this one message,
            // without the original cause.
            throw new Exception("Pas de connexion internet.\n");
        }finally {
            // We close the connection
            if(br!=null){
                try {
                    // Closing the BufferedReader also closes the wrapped InputStreamReader; a
                    // close error is ignored.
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
