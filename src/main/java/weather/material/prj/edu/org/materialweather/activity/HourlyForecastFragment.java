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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.achartengine.GraphicalView;

import weather.material.prj.edu.org.materialweather.R;
import weather.material.prj.edu.org.materialweather.model.ConnectionLocalWeather;
import weather.material.prj.edu.org.materialweather.model.LocalWeatherParser;
import weather.material.prj.edu.org.materialweather.utils.BarGraph;

/**
 * Prévisions horaires fragment
*/
public class HourlyForecastFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * The MY_PREFS_NAME let us to store all informations in which prefer way
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	
	/**
	 * Set up a logger
	 */
	private static final String LOGGER = HourlyForecastFragment.class.getSimpleName();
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
	 * The six chart containers are looked up inside this layout, so they have to stay its
	 * descendants in fragment_hourly_forecast.
	 */
	private SwipeRefreshLayout mListViewContainer;
	
	
	private SwipeRefreshLayout mEmptyViewContainer;
	/**
	 * One BarGraph builds all six charts and is reused across refreshes.
	 */
	BarGraph bar = new BarGraph();
	/**
	 * Are used for asyncTask to search the last cities saved
	 */
	private String fullNameLocal="error";
	/**
	 * "error" matches the getString default for a missing key, so these fields read as unset until
	 * assigned.
	 */
	private String dataLocal="error";
	
/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
    public HourlyForecastFragment() {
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
        View rootView = inflater.inflate(R.layout.fragment_hourly_forecast, container, false);

        //To allow the swipe we need to make some changes
        //The first thing is that we must create a swipe container and assign it a listener
        //Positioning the view in the scroll
        mListViewContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_listView);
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
    		Log.d(LOGGER,"choisir une ville");
    	}
    	//If the key exist then we can caculated the info
    	else {
    		Log.d(LOGGER,"Data trouve");
    		//Exuecution of thread
    		dataLocal=dataName;
        	// Shows the last cached response at view creation without a network call. A new
        	// AsyncTask is needed because each instance runs only once.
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
    
	@Override
    public void onRefresh() {
        // Waits 500 ms on the main thread before reading the city. A page that has left its
        // activity by then does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (!isAdded()) {
            		return;
            	}
            	//We take the city of the search widget
            	SharedPreferences reader = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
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
            		// Handed over through a field because doInBackground takes no arguments.
            		fullNameLocal=fullName;
                	TraitementAsync traitementXML= new TraitementAsync();
                	// The spinner is stopped right after the task starts, not when the download
                	// completes. The charts change later, in onPostExecute.
                	traitementXML.execute();
            	}
            	//finish the swipe and display the data
                mListViewContainer.setRefreshing(false);
            }
        }, 500);
    }

    
    /**
     * Rebuilds all six charts from the parser's hourly lists and must run on the UI thread. Each
     * list needs at least eight entries, each a plain integer string. "12.5" or "" throws
     * NumberFormatException, and a shorter list throws IndexOutOfBoundsException; nothing here
     * catches either.
     */
    public void show(){//Main view
    	
    	// The charts need the activity, which the page may have left while a task ran.
    	if (!isAdded()) {
    		return;
    	}
    	int []tab =new int[8];
    	for (int i =0; i<8; i++){
    		// Index i is the i-th of eight hourly slots, so "14" becomes 14.
    		String leString = LocalWeatherParser.getTempC().get(i);
    		int leInt = Integer.parseInt(leString);
    		tab[i]= leInt;
    	}
        GraphicalView gView = bar.getViewGraphFill(getActivity(), tab);  
        LinearLayout layout=(LinearLayout)mListViewContainer.findViewById(R.id.chart);
        // Cleared first so a refresh replaces the previous chart instead of adding a second one
        // below it.
        layout.removeAllViews();
        layout.addView(gView);
        
    	int []tabRain =new int[8];
    	for (int i =0; i<8; i++){
    		String leString = LocalWeatherParser.getchanceofrain().get(i);
    		int leIntRain = Integer.parseInt(leString);
    		tabRain[i]= leIntRain;
    	}
        GraphicalView gViewRain = bar.getViewGraphFillRain(getActivity(), tabRain);  
        LinearLayout layoutRain=(LinearLayout)mListViewContainer.findViewById(R.id.chartRain);
        layoutRain.removeAllViews();
        layoutRain.addView(gViewRain);
        

    	int []tabCloud =new int[8];
    	for (int i =0; i<8; i++){
    		String leString = LocalWeatherParser.getCloudCoverHourly().get(i);
    		int leIntCloud = Integer.parseInt(leString);
    		tabCloud[i]= leIntCloud;
    	}
        GraphicalView gViewCloud = bar.getViewGraphFillCloud(getActivity(), tabCloud);  
        LinearLayout layoutCloud=(LinearLayout)mListViewContainer.findViewById(R.id.chartCloud);
        layoutCloud.removeAllViews();
        layoutCloud.addView(gViewCloud);

    	int []tabWind =new int[8];
    	for (int i =0; i<8; i++){
    		String leString = LocalWeatherParser.getWindGustKmph().get(i);
    		int leIntWind = Integer.parseInt(leString);
    		tabWind[i]= leIntWind;
    	}
        GraphicalView gViewWind = bar.getViewGraphFillWind(getActivity(), tabWind);  
        LinearLayout layoutWind=(LinearLayout)mListViewContainer.findViewById(R.id.chartWind);
        layoutWind.removeAllViews();
        layoutWind.addView(gViewWind);

    	int []tabHum =new int[8];
    	for (int i =0; i<8; i++){
    		String leString = LocalWeatherParser.getHumidityHourly().get(i);
    		int leInt = Integer.parseInt(leString);
    		tabHum[i]= leInt;
    	}
        GraphicalView gViewHum = bar.getViewGraphFillHum(getActivity(), tabHum);  
        LinearLayout layoutHum=(LinearLayout)mListViewContainer.findViewById(R.id.chartHum);
        layoutHum.removeAllViews();
        layoutHum.addView(gViewHum);


    	int []tabPres =new int[8];
    	for (int i =0; i<8; i++){
    		String leString = LocalWeatherParser.getpressureHourly().get(i);
    		int leInt = Integer.parseInt(leString);
    		tabPres[i]= leInt;
    	}
        GraphicalView gViewPres = bar.getViewGraphFillPressure(getActivity(), tabPres);  
        LinearLayout layoutPres=(LinearLayout)mListViewContainer.findViewById(R.id.chartPres);
        layoutPres.removeAllViews();
        layoutPres.addView(gViewPres);
    	
    }
    
	/**
	 * Saves a key/value pair in the application preferences.
	 * @param key
	 * @param valeur
	 */
	private void savePreferencesSearch(String key,String valeur){
		// Sauvegarde des préférences de l'application
		// This is the same file name as MY_PREFS_NAME, which onCreateView reads "data" from.
		SharedPreferences sharedPref = this.getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, valeur);
		// commit() writes synchronously. It is only called from doInBackground here, off the UI
		// thread.
		editor.commit();
	}
	
    
    /**
     * Offline path that re-parses dataLocal, which is assigned before execute(). show() runs
     * afterwards only if parsing succeeded.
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
				LocalWeatherParser.localWeatherParser(dataLocal);
			} catch (Exception e) {
				// A failed parse cancels the task, so show() does not run on the
				// parser's empty or older state.
				cancel(false);
			}
			return null;
		}
		
	    /**
	     * Runs on the UI thread, where show() may touch views.
	     */
	    protected void onPostExecute(Void result) {
	    	show();
		}
	} 
    
    /**
     * Online path: downloads the forecast for fullNameLocal, caches it, then parses it.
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
			// connecting to the webserver for the chosen city
			// parsing
			try {
				ConnectionLocalWeather.connectionLocalWeather(fullNameLocal);
				String data =ConnectionLocalWeather.getData();
				// Cached before parsing, so the response survives for the offline path even if
				// parsing throws.
				savePreferencesSearch("data", data);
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
