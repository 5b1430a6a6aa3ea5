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
 * Prévisions quotidiennes fragment
*/
public class DailyForecastFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * The MY_PREFS_NAME let us to store all informations in which prefer way
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	
	/**
	 * Set up a logger
	 */
	private static final String LOGGER = DailyForecastFragment.class
			.getSimpleName();
	
	/**
	 * Add a animation to our Floating Action Button
	 */
	FloatingActionButton fab;
	
	/**
	 * A custom ArrayAdapter used by the aggregate AdapterView which allow us to change the informations
	 * from Five day forecast widgets
	 */
	private ArrayAdapter<String> mAdapter;
	/**
	 * The day widgets filled in show() are looked up inside this layout, so they have to stay
	 * descendants of it in fragment_daily_forecast.
	 */
	private SwipeRefreshLayout mListViewContainer;
	private SwipeRefreshLayout mEmptyViewContainer;
	private TextView textView = null;
	/**
	 * "error" is also the default that getString returns for a missing key, and every check
	 * compares against it, so a stored value equal to "error" reads as absent.
	 */
	private String fullNameLocal="error";
	private String dataLocal="error";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DailyForecastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreateView, called each time the view is created
     */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_daily_forecast, container, false);

        //To allow the swipe we need to make some changes
        //The first thing is that we must create a swipe container and assign it a listener
        //Positioning the view in the scroll
        mListViewContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_listView);
        // Registers this fragment as the refresh listener. onRefresh later relies on
        // mListViewContainer being set here.
        onCreateSwipeToRefresh(mListViewContainer);

         // create an adapter which is simple_list_item_1 by default
        mAdapter = new ArrayAdapter<>(
                getActivity(), // The current context (this activity)
                android.R.layout.simple_list_item_1);
        // Treatment of the scrollview
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        
        //We get the card and his subview for this fragment
        //The two grid layout so we can change them individually, it's that update fonction by using setText 
        GridLayout layout = (GridLayout)rootView.findViewById(R.id.GridLayoutFirst);
        GridLayout layout1 = (GridLayout)rootView.findViewById(R.id.GridLayoutSecond);
        
        //The animation of grow pop the button time to time to make it visible
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.simple_grow);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		
		//We add the animation on the button
        fab.startAnimation(animation);
        
        //We get the button by using his id and adding some functionality to him
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
      //whenever we click, the SearchActivity should be launched 
		fab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
	    		startActivity(intent);
			}
		});
      //We need now to manage what append if we don't have internet at the moment we look the result from previous search
		SharedPreferences reader = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
		//We store the data in localString
    	String dataName =reader.getString("data", "error");
    	//If the key doesn't exist then we simply forward to user the option to search
    	if(dataName.compareTo("error")==0){
    		// Nothing is drawn on this path, so the day widgets keep their layout defaults until a
    		// refresh fills them.
    		Log.d(LOGGER,"choisir une ville");
    	}
    	//If the key exist then we can caculated the info
    	else {
    		// A response cached under "data" by an earlier download is parsed again without any
    		// network call, so the last result shows even offline.
    		Log.d(LOGGER,"Data trouve");
    		//Exuecution of thread
    		dataLocal=dataName;
        	// An AsyncTask instance can run only once, so a fresh one is created each time the
        	// view is created.
        	TraitementAsyncNoConec traitementXMLNocon= new TraitementAsyncNoConec();
        	traitementXMLNocon.execute();
    	}
        return rootView;
     
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /***
     * Inspired by the developper site of android these settings allow us to use swiperefreshlayout 
     * and last, important step to define colours for the progress animation for the SwipeRefreshLayout.
     * @param refreshLayout
     */
    private void onCreateSwipeToRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
    }

    
    
    /**
     * Called when a swipe gesture triggers a refresh.
     */
	@Override
    public void onRefresh() {
        //adding a delay to allocate the time to display the data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	// A page that has left its activity within the delay does nothing.
            	if (!isAdded()) {
            		return;
            	}
            	//We take the city of the search widget
            	SharedPreferences reader = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            	// "villechoisie" holds the selected city name. The "error" default means none is
            	// stored yet.
            	String fullName =reader.getString("villechoisie", "error");
            	//debugging
            	Log.d(LOGGER,fullName);
            	
            	//If no city then we can't search
            	if(fullName.compareTo("error")==0){
            		Log.d(LOGGER,"choisir une ville");
            	}
            	//If we have one then we need the name of him to display it and 
            	//in background we will launch the thread who will handle the parsing data from url
            	else {
            		// doInBackground takes no arguments, so the city is handed over through this
            		// field before execute() is called.
            		fullNameLocal=fullName;
                	TraitementAsync traitementXML= new TraitementAsync();
                	// setRefreshing(false) below runs right after the task starts, so the spinner
                	// stops before the download finishes. The views change later, in
                	// onPostExecute.
                	traitementXML.execute();
            	}
            	//finish the swipe and display the data
                mListViewContainer.setRefreshing(false);
            }
        }, 500);
    }
    
    
    /**
     * Downloads and parses the forecast for a fixed city on the calling thread and updates no
     * view. Exceptions do not reach the caller.
     */
    public void lookingFor(){
     String fullName="Toulon";
     
      try {
        	ConnectionLocalWeather.connectionLocalWeather(fullName);
			LocalWeatherParser.localWeatherParser(ConnectionLocalWeather.getData());
      } 
	  catch (Exception e) {
		}
    }
    
    /**
     * Must run on the UI thread since it writes views; it is called from onPostExecute. Each
     * parser list needs at least five entries, with indexes 0 to 4 as day 1 to day 5. A shorter
     * list throws IndexOutOfBoundsException, which the ParseException catch below does not cover.
     */
    public void show() {
    	try {
			String date_day_1 = modifyDate(LocalWeatherParser.getDate().get(0));
			String date_day_2 = modifyDate(LocalWeatherParser.getDate().get(1));
			String date_day_3 = modifyDate(LocalWeatherParser.getDate().get(2));
			String date_day_4 = modifyDate(LocalWeatherParser.getDate().get(3));
			String date_day_5 = modifyDate(LocalWeatherParser.getDate().get(4));
			String desc_day_1 = LocalWeatherParser.getWeatherDescDaily().get(0);
			String desc_day_2 = LocalWeatherParser.getWeatherDescDaily().get(1);
			String desc_day_3 = LocalWeatherParser.getWeatherDescDaily().get(2);
			String desc_day_4 = LocalWeatherParser.getWeatherDescDaily().get(3);
			String desc_day_5 = LocalWeatherParser.getWeatherDescDaily().get(4);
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
			
			
			// Treatment of the scrollview
	        textView = (TextView) mListViewContainer.findViewById(R.id.name_day_1);
	        // Html.fromHtml interprets any markup in the text, so tags and entities from the feed
	        // are rendered rather than shown literally.
	        textView.setText(Html.fromHtml(date_day_1));
	        textView = (TextView) mListViewContainer.findViewById(R.id.name_day_2);
	        textView.setText(Html.fromHtml(date_day_2));
	        textView = (TextView) mListViewContainer.findViewById(R.id.name_day_3);
	        textView.setText(Html.fromHtml(date_day_3));
	        textView = (TextView) mListViewContainer.findViewById(R.id.name_day_4);
	        textView.setText(Html.fromHtml(date_day_4));
	        textView = (TextView) mListViewContainer.findViewById(R.id.name_day_5);
	        textView.setText(Html.fromHtml(date_day_5));
	        
	        textView = (TextView) mListViewContainer.findViewById(R.id.tempMinMax_day_1);
	        // Minimum comes first: min "12" and max "19" give "12° / 19°".
	        textView.setText(Html.fromHtml(min_day_1+"° / "+max_day_1+"°"));
	        textView = (TextView) mListViewContainer.findViewById(R.id.tempMinMax_day_2);
	        textView.setText(Html.fromHtml(min_day_2+"° / "+max_day_2+"°"));
	        textView = (TextView) mListViewContainer.findViewById(R.id.tempMinMax_day_3);
	        textView.setText(Html.fromHtml(min_day_3+"° / "+max_day_3+"°"));
	        textView = (TextView) mListViewContainer.findViewById(R.id.tempMinMax_day_4);
	        textView.setText(Html.fromHtml(min_day_4+"° / "+max_day_4+"°"));
	        textView = (TextView) mListViewContainer.findViewById(R.id.tempMinMax_day_5);
	        textView.setText(Html.fromHtml(min_day_5+"° / "+max_day_5+"°"));
	        
	        textView = (TextView) mListViewContainer.findViewById(R.id.info_day_1);
	        textView.setText(Html.fromHtml(desc_day_1));
	        textView = (TextView) mListViewContainer.findViewById(R.id.info_day_2);
	        textView.setText(Html.fromHtml(desc_day_2));
	        textView = (TextView) mListViewContainer.findViewById(R.id.info_day_3);
	        textView.setText(Html.fromHtml(desc_day_3));
	        textView = (TextView) mListViewContainer.findViewById(R.id.info_day_4);
	        textView.setText(Html.fromHtml(desc_day_4));
	        textView = (TextView) mListViewContainer.findViewById(R.id.info_day_5);
	        textView.setText(Html.fromHtml(desc_day_5));
	        
	        ImageView img1 = (ImageView) mListViewContainer.findViewById(R.id.img_day_1);
	        ImageView img2 = (ImageView) mListViewContainer.findViewById(R.id.img_day_2);
	        ImageView img3 = (ImageView) mListViewContainer.findViewById(R.id.img_day_3);
	        ImageView img4 = (ImageView) mListViewContainer.findViewById(R.id.img_day_4);
	        ImageView img5 = (ImageView) mListViewContainer.findViewById(R.id.img_day_5);
	        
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

	        // The resource id is chosen from both the code and the icon URL of the same day index.
	        img1.setImageResource(WeatherIcon.getWeatherResource(img_code_day_1, img_url_day_1));
	        img2.setImageResource(WeatherIcon.getWeatherResource(img_code_day_2, img_url_day_2));
	        img3.setImageResource(WeatherIcon.getWeatherResource(img_code_day_3, img_url_day_3));
	        img4.setImageResource(WeatherIcon.getWeatherResource(img_code_day_4, img_url_day_4));
	        img5.setImageResource(WeatherIcon.getWeatherResource(img_code_day_5, img_url_day_5));
		} catch (ParseException e) {
		}
    }
    
    /**
	 * Saves a key/value pair in the application preferences.
	 * @param key
	 * @param valeur
	 */
	private void savePreferencesSearch(String key,String valeur){
		// Sauvegarde des préférences de l'application
		// This is the same file name as MY_PREFS_NAME, so what is written here is what
		// onCreateView reads back under "data".
		SharedPreferences sharedPref = this.getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, valeur);
		// commit() writes synchronously. Its caller is doInBackground, so the write stays off the
		// UI thread.
		editor.commit();
	}
	
	
	/**
	 * Turns a yyyy-MM-dd date into the full weekday name in the default locale, e.g. a date
	 * falling on a Monday gives "Monday" in English or "lundi" in French. Text after the date is
	 * ignored. Parsing is lenient, so a month of 13 rolls into the next year. Input that does not
	 * start with a date throws ParseException.
	 */
	public static String modifyDate(String date) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1;
		dt1 = simpleDateFormat.parse(date);
		DateFormat format2 = new SimpleDateFormat("EEEE");
		String result = format2.format(dt1);
		return result;
	}
    
    
    
    /**
     * Offline path that parses the cached response only. show() runs only if parsing succeeded.
     */
    private class TraitementAsyncNoConec extends AsyncTask<Void, Integer, Void>{
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values){
			super.onProgressUpdate(values);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			//parsing
			try {
				// dataLocal is assigned before execute() and read here on the worker thread.
				LocalWeatherParser.localWeatherParser(dataLocal);
			} catch (Exception e) {
				// A failed parse cancels the task, so show() does not run on the
				// parser's empty or older state.
				cancel(false);
			}
			return null;
		}
		
	    /**
	     * Runs on the UI thread after doInBackground returns, which is where show() may touch
	     * views.
	     */
	    protected void onPostExecute(Void result) {
	    	show();
		}
	} 
    
    /**
     * Online path: downloads the forecast for fullNameLocal, caches the raw response, then parses
     * it.
     */
    private class TraitementAsync extends AsyncTask<Void, Integer, Void>{
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values){
			super.onProgressUpdate(values);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			//On regarde cette ville
			try {
				ConnectionLocalWeather.connectionLocalWeather(fullNameLocal);
				String data =ConnectionLocalWeather.getData();
				// Saved before parsing, so the offline path in onCreateView can reuse the response
				// even if parsing throws.
				savePreferencesSearch("data", data);
				//parsing
				LocalWeatherParser.localWeatherParser(data);
			} catch (Exception e) {
				cancel(false);
			}
			return null;
		}
		
	    protected void onPostExecute(Void result) {
	    	show();
		}
	}

}
