package weather.material.prj.edu.org.materialweather.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.model.ConnectionGoogleGeoCode;
import weather.material.prj.edu.org.materialweather.model.GoogleGeoCodeParser;

/**
 * Shows a map centred on the city stored under "villechoisie" in MY_PREFS_NAME, with a marker
 * titled with that name.
 */
public class MapsActivity extends FragmentActivity {


    private GoogleMap mMap;
    double latitude;
    double longitude;
    String dataGoogle;
    String ma_ville_save;
    /**
     * This file name is shared with OverviewFragment, which reads and writes the same preferences,
     * so both must change together.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private static final String LOGGER = MapsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        ma_ville_save = prefs.getString("villechoisie", "error");
        if(ma_ville_save!="error"){
            TraitementAsync traitementXML = new TraitementAsync();
            traitementXML.execute();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    /**
     * Sets up the map if it has not already been instantiated. This will ensure that we only ever
     * call {@link #setUpMap()} once when {@link #mMap} is not null.
     * <p>
     * It is called from {@link #onResume()} so that the map is obtained again when the
     * activity comes back to the foreground while it is still missing.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // setUpMap adds nothing. The marker and camera move are done later in
                // TraitementAsync.onPostExecute, which uses the mMap assigned here.
                setUpMap();
            }
        }
    }

    /**
     * This is where we can add markers or lines, add listeners or move the camera.
     * <p>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {

    }


    /**
     * Geocodes the saved city on a background thread, then places the marker in onPostExecute on
     * the UI thread.
     */
    private class TraitementAsync extends AsyncTask<Void, Integer, Void> {

        @Override
        @SuppressLint("NewApi")
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... arg0)  {
            try {
                // The result is read back through static getters, so it holds whatever the most
                // recent geocode call stored.
                ConnectionGoogleGeoCode.connectionGoogleGeoCode(ma_ville_save);
                dataGoogle = ConnectionGoogleGeoCode.getData();
                Log.d(LOGGER, "Data google " + dataGoogle);
                GoogleGeoCodeParser.googleGeoCodeParser(dataGoogle);
            }catch (Exception error){
                // A failed geocode cancels the task, so no marker goes to an earlier city's place.
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // These strings come from the parser's static state, which doInBackground filled.
            String lat = GoogleGeoCodeParser.getLatitude();
            String lon = GoogleGeoCodeParser.getLongitude();
            Log.d(LOGGER, "lat lon google " + lat + " " + lon);
            // A geocode with no result gives empty strings, which fail to parse: then no marker
            // is placed.
            try {
                 latitude = Double.parseDouble(lat);
                 longitude = Double.parseDouble(lon);

            }catch(Exception erreur){
                return;
            }
            // The map is not there when map services are not ready.
            setUpMapIfNeeded();
            if (mMap == null) {
                return;
            }
            mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(ma_ville_save));

            // Zoom 12 centres a city-sized area on the point.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)) // Sets the center of the map
                    .zoom(12f)                   // Sets the zoom

                    .build();                   // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));



        }




    }
}
