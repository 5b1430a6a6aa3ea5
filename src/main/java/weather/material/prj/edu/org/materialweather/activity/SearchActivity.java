/*
 * Runs a city search in two steps. A background AsyncTask fetches the answer with
 * ConnectionWorldWideCity and feeds it to WorldWideCityParser. onPostExecute then fills the list
 * from the parser's static getters. The task and the UI callback share only that static parser
 * state and the returned error string, so the getters are read only after doInBackground has
 * finished. Tapping a row writes the row's text to the preferences file and closes the screen.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.model.ConnectionWorldWideCity;
import weather.material.prj.edu.org.materialweather.model.WorldWideCityParser;

/**
 * City search: lists one row per place found for the typed name; the tapped row is saved under
 * "villechoisie", where the fragments and MapsActivity read it.
 */
public class SearchActivity extends Activity {

    /**
     * The fragments, MapsActivity and the tests open this file by the literal name "MyPrefsFile",
     * so the value has to stay in step with them.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    private ArrayAdapter<String> mAdapter;
    private EditText searchField;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchField = (EditText) findViewById(R.id.search_field);
        message = (TextView) findViewById(R.id.search_message);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.search_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit() writes synchronously. The chosen city is therefore stored before
                // finish() returns control to the screen underneath, which reads it when it
                // resumes.
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("villechoisie", mAdapter.getItem(position));
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task, and earlier ones are not cancelled.
                new TraitementAsync().execute(searchField.getText().toString());
            }
        });
    }

    /**
     * Fetches and parses the search answer off the UI thread; returns the error message, if any.
     */
    private class TraitementAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... name) {
            // Any exception from the fetch or the parse becomes the task's result as its message.
            // A null result means both steps succeeded.
            try {
                ConnectionWorldWideCity.connectionWorldWideCity(name[0]);
                WorldWideCityParser.worldWideCityParser(ConnectionWorldWideCity.getData());
            } catch (Exception error) {
                return error.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            // The list is cleared in all three branches, so rows from an earlier search never stay
            // visible beside an error or a "no city" message.
            mAdapter.clear();
            if (error != null) {
                message.setText(error);
            } else if (WorldWideCityParser.getStrQuery().equals("error")) {
                message.setText(R.string.no_city);
            } else {
                message.setText("");
                // There is one row per region entry, built from the single city name plus the
                // region and country at the same index. A Paris search with two regions gives
                // "Paris, Ile-de-France, France" and "Paris, Texas, United States of America".
                for (int i = 0; i < WorldWideCityParser.getRegion().size(); i++) {
                    mAdapter.add(WorldWideCityParser.getCity() + ", " + WorldWideCityParser.getRegion().get(i)
                            + ", " + WorldWideCityParser.getCountry().get(i));
                }
            }
        }
    }
}
