/*
 * Shows current weather and a five-day forecast for one city. When the view is built, the raw
 * weather text last saved under the "data" key is parsed in the background and shown, so earlier
 * weather appears without a download. Pull-to-refresh reads the city saved under "villechoisie",
 * downloads fresh data through ConnectionLocalWeather, stores the raw text under "data", parses
 * it, then shows it. Both tasks share the static state of LocalWeatherParser: doInBackground fills
 * it and show reads it on the main thread. Because show runs only from onPostExecute, a failed
 * parse, which cancels the task, leaves the screen as it was. The floating button opens
 * SearchActivity.
 */
package weather.material.prj.edu.org.materialweather.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.model.ConnectionLocalWeather;
import weather.material.prj.edu.org.materialweather.model.LocalWeatherParser;
import weather.material.prj.edu.org.materialweather.utils.WeatherIcon;

/**
 * The fragment is itself the refresh listener, set in onCreateSwipeToRefresh. show looks up every
 * weather view through mListViewContainer, so the layout must place all of them inside that
 * container.
 */
public class OverviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private ArrayAdapter<String> mAdapter;
    /**
     * Container whose spinner onRefresh clears, and the root from which show finds each text and
     * image view.
     */
    private SwipeRefreshLayout mListViewContainer;
    private SwipeRefreshLayout mEmptyViewContainer;
    /**
     * One field reused for each lookup in show; after show it holds the last view set, the
     * pressure view.
     */
    private TextView textView = null;
    Context context = getActivity();
    FloatingActionButton fab;

    /**
     * City sent to the download task. onRefresh sets it from "villechoisie" just before the task
     * starts. "error" is the same value the preference reads use as their default when nothing is
     * saved.
     */
    private String fullNameLocal = "error";
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private static final String LOGGER = OverviewFragment.class.getSimpleName();
    /**
     * Raw weather text read from the "data" preference in onCreateView; "error" means nothing was
     * read.
     */
    private String dataLocal = "error";

    public OverviewFragment() {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_overview, container, false);
        mListViewContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_listView);
        onCreateSwipeToRefresh(mListViewContainer);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = ( ListView)rootView.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        GridLayout layout = (GridLayout) rootView.findViewById(R.id.GridLayoutFirst);
        GridLayout layout1 = (GridLayout) rootView.findViewById(R.id.GridLayoutSecond);
        // The grow animation runs once on the button when the view is built.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.simple_grow);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.startAnimation(animation);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The click opens the city search screen. This page refreshes only when the user pulls to
        // refresh.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);

            }
        });

        // "data" holds the full response text that TraitementAsync saved on its last run, so this
        // branch needs no network.
        SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String dataName = prefs.getString("data", "error");
        // compareTo returns zero only for a string equal to the "error" default, which means no
        // saved data.
        if (dataName.compareTo("error")==0){
            Log.d(LOGGER, "choisir une ville");

        }
        else{
            Log.d(LOGGER, "Data trouve");
            dataLocal = dataName;
            // Parsing runs off the main thread; show then runs on the main thread in
            // onPostExecute.
            TraitementAsyncNoConec traitementXMLNocon = new TraitementAsyncNoConec();
            traitementXMLNocon.execute();
        }

        return rootView;
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            Activity activity=(Activity) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

    }
    /**
     * The spinner cycles through the four colours in the order given.
     */
    private void onCreateSwipeToRefresh(final SwipeRefreshLayout layout)
    {
        layout.setOnRefreshListener(this);
        layout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh()
    {
        // After 500 ms the chosen city is read and a fetch is started. The spinner is cleared at
        // the end of this runnable, not when the fetch ends. A page that has left its activity by
        // then does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded is checked first because getActivity returns null once the fragment has
                // been detached during the delay.
                if (!isAdded()) {
                    return;
                }
                SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                String name = prefs.getString("villechoisie", "error");
                Log.d(LOGGER, name);
                if (name.compareTo("error") == 0) {
                    Log.d(LOGGER, "choisir une ville");
                }
                else {
                    // The field is set before execute, so doInBackground reads this city.
                    fullNameLocal = name;
                    TraitementAsync traitementXML = new TraitementAsync();
                    traitementXML.execute();
                }

                mListViewContainer.setRefreshing(false);

            }

        }, 500);


    }
    /**
     * Downloads weather for a fixed city name and parses it into LocalWeatherParser on the calling
     * thread. Any exception is swallowed. Nothing is saved or shown.
     */
    public void lookingFor(){
        String fullName = "Toulon";
        // Télecommande les functions de classe ConnectionLocalWeather

        try {
            ConnectionLocalWeather.connectionLocalWeather(fullName);
            LocalWeatherParser.localWeatherParser(ConnectionLocalWeather.getData());
        }catch(Exception error){

    }
   }
    /**
     * Copies the parsed weather from LocalWeatherParser into the views and must run on the main
     * thread after a successful parse. The daily lists are read at indexes 0 to 4, so each list
     * must hold at least five entries.
     */
    public void show() {
        try {


            //===========================TEXT
            String ville_first =LocalWeatherParser.getQuery();
            String info_first = LocalWeatherParser.getDescFr();
            String temp_first = LocalWeatherParser.getTemp_C();
            // modifyDate turns each yyyy-MM-dd date into a short weekday name in the default
            // locale.
            String date_day_1 = modifyDate(LocalWeatherParser.getDate().get(0));
            String date_day_2 = modifyDate(LocalWeatherParser.getDate().get(1));
            String date_day_3 = modifyDate(LocalWeatherParser.getDate().get(2));
            String date_day_4 = modifyDate(LocalWeatherParser.getDate().get(3));
            String date_day_5 = modifyDate(LocalWeatherParser.getDate().get(4));
            String max_day_1 = LocalWeatherParser.getMaxtempC().get(0);
            String max_day_2 = LocalWeatherParser.getMaxtempC().get(1);
            String max_day_3 = LocalWeatherParser.getMaxtempC().get(2);
            String max_day_4 = LocalWeatherParser.getMaxtempC().get(3);
            String max_day_5 = LocalWeatherParser.getMaxtempC().get(4);
            String min_day_1 = LocalWeatherParser.getMintempC().get(0);
            String min_day_2 = LocalWeatherParser.getMintempC().get(1);
            String min_day_3 = LocalWeatherParser.getMintempC().get(2);
            String min_day_4 = LocalWeatherParser.getMintempC().get(3);
            String min_day_5 = LocalWeatherParser.getMintempC().get(4);
            String temp_first_feel = LocalWeatherParser.getTemp_C();
            String rain_first_feel = LocalWeatherParser.getPrecipMM();
            String wind_first_feel = LocalWeatherParser.getWindKmH();
            String hum_first_feel = LocalWeatherParser.getHumidity();
            String visi_first_feel = LocalWeatherParser.getVisibility();
            String press_first_feel = LocalWeatherParser.getPressure();


            // Html.fromHtml reads each value as HTML, so entities in the parsed text are decoded
            // before display.
            textView = (TextView) mListViewContainer.findViewById(R.id.ville_first);
            textView.setText(Html.fromHtml(ville_first));

            textView = (TextView) mListViewContainer.findViewById(R.id.info_first);
            textView.setText(Html.fromHtml(info_first));

            textView = (TextView) mListViewContainer.findViewById(R.id.tempAVG_first);
            textView.setText(Html.fromHtml(temp_first+"\u00B0"+"C"));

            textView = (TextView) mListViewContainer.findViewById(R.id.date_day_1);
            textView.setText(Html.fromHtml(date_day_1));

            textView = (TextView) mListViewContainer.findViewById(R.id.date_day_2);
            textView.setText(Html.fromHtml(date_day_2));

            textView = (TextView) mListViewContainer.findViewById(R.id.date_day_3);
            textView.setText(Html.fromHtml(date_day_3));

            textView = (TextView) mListViewContainer.findViewById(R.id.date_day_4);
            textView.setText(Html.fromHtml(date_day_4));

            textView = (TextView) mListViewContainer.findViewById(R.id.date_day_5);
            textView.setText(Html.fromHtml(date_day_5));

            textView = (TextView) mListViewContainer.findViewById(R.id.max_day_1);
            textView.setText(Html.fromHtml(max_day_1+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.max_day_2);
            textView.setText(Html.fromHtml(max_day_2+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.max_day_3);
            textView.setText(Html.fromHtml(max_day_3+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.max_day_4);
            textView.setText(Html.fromHtml(max_day_4+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.max_day_5);
            textView.setText(Html.fromHtml(max_day_5+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.min_day_1);
            textView.setText(Html.fromHtml(min_day_1+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.min_day_2);
            textView.setText(Html.fromHtml(min_day_2+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.min_day_3);
            textView.setText(Html.fromHtml(min_day_3+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.min_day_4);
            textView.setText(Html.fromHtml(min_day_4+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.min_day_5);
            textView.setText(Html.fromHtml(min_day_5+"\u00B0"));

            textView = (TextView) mListViewContainer.findViewById(R.id.temp_current);
            textView.setText(Html.fromHtml(temp_first_feel+"\u00B0"+"C"));

            textView = (TextView) mListViewContainer.findViewById(R.id.rain_current);
            // Units are added as plain suffixes with no space, so "0.3" shows as "0.3mm" and "15"
            // as "15km/h".
            textView.setText(Html.fromHtml(rain_first_feel+"mm"));

            textView = (TextView) mListViewContainer.findViewById(R.id.wind_current);
            textView.setText(Html.fromHtml(wind_first_feel+"km/h"));

            textView = (TextView) mListViewContainer.findViewById(R.id.hum_current);
            textView.setText(Html.fromHtml(hum_first_feel+"%"));

            textView = (TextView) mListViewContainer.findViewById(R.id.visi_current);
            textView.setText(Html.fromHtml(visi_first_feel+"km"));

            textView = (TextView) mListViewContainer.findViewById(R.id.press_current);
            textView.setText(Html.fromHtml(press_first_feel+"mBar"));

        //===========================IMG
                    ImageView img0 = (ImageView) mListViewContainer.findViewById(R.id.img_first);
                    ImageView img1 = (ImageView) mListViewContainer.findViewById(R.id.img_day_1);
                    ImageView img2 = (ImageView) mListViewContainer.findViewById(R.id.img_day_2);
                    ImageView img3 = (ImageView) mListViewContainer.findViewById(R.id.img_day_3);
                    ImageView img4 = (ImageView) mListViewContainer.findViewById(R.id.img_day_4);
                    ImageView img5 = (ImageView) mListViewContainer.findViewById(R.id.img_day_5);

                    // Each icon is chosen from a weather code and an icon URL.
                    // WeatherIcon.getWeatherResource maps the pair to a drawable resource id.
                    String img_code_first = LocalWeatherParser.getWeatherCode();
                    String img_url_first = LocalWeatherParser.getWeatherIconUrlCurrent();
                    String img_code_day_1 = LocalWeatherParser.getWeatherCodeDaily().get(0);
                    String img_code_day_2 = LocalWeatherParser.getWeatherCodeDaily().get(1);
                    String img_code_day_3 = LocalWeatherParser.getWeatherCodeDaily().get(2);
                    String img_code_day_4 = LocalWeatherParser.getWeatherCodeDaily().get(3);
                    String img_code_day_5 = LocalWeatherParser.getWeatherCodeDaily().get(4);
                    String img_url_day_1 = LocalWeatherParser.getWeatherIconUrl().get(0);
                    String img_url_day_2 = LocalWeatherParser.getWeatherIconUrl().get(1);
                    String img_url_day_3 = LocalWeatherParser.getWeatherIconUrl().get(2);
                    String img_url_day_4 = LocalWeatherParser.getWeatherIconUrl().get(3);
                    String img_url_day_5 = LocalWeatherParser.getWeatherIconUrl().get(4);

                    img0.setImageResource(WeatherIcon.getWeatherResource(img_code_first, img_url_first));
                    img1.setImageResource(WeatherIcon.getWeatherResource(img_code_day_1, img_url_day_1));
                    img2.setImageResource(WeatherIcon.getWeatherResource(img_code_day_2, img_url_day_2));
                    img3.setImageResource(WeatherIcon.getWeatherResource(img_code_day_3, img_url_day_3));
                    img4.setImageResource(WeatherIcon.getWeatherResource(img_code_day_4, img_url_day_4));
                    img5.setImageResource(WeatherIcon.getWeatherResource(img_code_day_5, img_url_day_5));

            }catch(ParseException e){}
    }

    //================Parse Date
    public static String modifyDate(String date) throws ParseException {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        // Parsing is lenient by default, so a month or day out of range rolls over. Text that does
        // not begin with the pattern throws ParseException.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = format1.parse(date);
        // "EE" gives the abbreviated weekday name, such as "Mon" in an English locale.
        DateFormat format2 = new SimpleDateFormat("EE");
        String result = format2.format(dt1);
        return result;
    }



    /**
     * Writes to the same file as MY_PREFS_NAME. commit writes to disk before it returns, and its
     * boolean result is ignored. It is called from doInBackground, so the write happens off the
     * main thread.
     */
    private void savePreferencesSearch(String key, String value) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();


    }

    /**
     * Offline path: parses the text read from preferences and makes no network call.
     */
    private class TraitementAsyncNoConec extends AsyncTask<Void, Integer, Void> {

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
            try {// Vide Exception
                    // A parse failure cancels the task, so show() does not run with whatever the
                    // parser last held.
                    LocalWeatherParser.localWeatherParser(dataLocal);


            }catch(Exception error){ cancel(false); }
            return null;
        }

        /**
         * AsyncTask calls onPostExecute only when the task was not cancelled. After a parse
         * failure, onCancelled runs instead and the views stay unchanged.
         */
        @Override
        protected void onPostExecute(Void result)
        {

           show();


        }



    }

    /**
     * Network path: downloads, stores and parses the weather for fullNameLocal.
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
            try {// Vide Exception
                // Fetches the weather for the chosen city. getData then returns the response text
                // from that fetch.
                ConnectionLocalWeather.connectionLocalWeather(fullNameLocal);
                String data = ConnectionLocalWeather.getData();
                // The text is saved before it is parsed, so a response the parser rejects is still
                // stored. The next onCreateView will parse it again, and that task is cancelled in
                // the same way.
                savePreferencesSearch("data", data);
                LocalWeatherParser.localWeatherParser(data);


            }catch(Exception error){ cancel(false); }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
           // Runs only after the download, save and parse have all succeeded.
           show();

        }


    }
}
