/*
 * Maps a numeric weather condition code, passed as a string, to the drawable resource id of a
 * condition icon. The one static method compares the code against fixed groups of codes in an
 * if-else chain and returns the id for the first group that matches. Code 113, and any code that
 * no group lists, gets the default img_0001 id.
 */
package weather.material.prj.edu.org.materialweather.utils;

import android.util.Log;

import weather.material.prj.edu.org.materialweather.R;

public class WeatherIcon {

    /* LOGGER for this code */
    private static final String TAG = WeatherIcon.class.getSimpleName();


    /**
     *  Select icon corresponding to meteorological conditions
     */
    public static int getWeatherResource(String codeImg, String urlImg) {
        // codeImg must be non-null, because every test calls compareTo on it. compareTo(...) == 0
        // is an exact string match, so "395" matches but " 395" and "0395" do not.
        int weatherResourceID = R.drawable.img_0001;
        String nameLocalImg = "img_0001";

        Log.d(TAG, "********* codeImg " + codeImg + " " + urlImg);

        // Branches are tested top to bottom and the first match wins, so a code listed in more
        // than one group gets the earlier icon. For example, 395, 371 and 335 stop here although
        // the img_0021 group also lists them, and 302 maps to img_0018 rather than img_0010.
        if (codeImg.compareTo("395") == 0 || codeImg.compareTo("371") == 0
                || codeImg.compareTo("335") == 0) {
            weatherResourceID = R.drawable.img_0012;
        } else if (codeImg.compareTo("392") == 0 || codeImg.compareTo("386") == 0) {
            weatherResourceID = R.drawable.img_0016;

        }else if(codeImg.compareTo("389") == 0) {
            weatherResourceID = R.drawable.img_0024;
        } else if (codeImg.compareTo("395") == 0 || codeImg.compareTo("377") == 0
                || codeImg.compareTo("350") == 0 || codeImg.compareTo("371") == 0
                || codeImg.compareTo("335") == 0 || codeImg.compareTo("317") == 0
                || codeImg.compareTo("314") == 0 || codeImg.compareTo("311") == 0
                || codeImg.compareTo("284") == 0 || codeImg.compareTo("281") == 0
                || codeImg.compareTo("185") == 0 || codeImg.compareTo("182") == 0) {
            weatherResourceID = R.drawable.img_0021;

        } else if (codeImg.compareTo("374") == 0 ||  codeImg.compareTo("365") == 0
                || codeImg.compareTo("362") == 0 || codeImg.compareTo("179") == 0) {
            weatherResourceID = R.drawable.img_0013;
        } else if (codeImg.compareTo("368") == 0 || codeImg.compareTo("326") == 0
                || codeImg.compareTo("323") == 0) {
            weatherResourceID = R.drawable.img_0011;

        } else if (codeImg.compareTo("359") == 0 || codeImg.compareTo("308") == 0
                || codeImg.compareTo("302") == 0 || codeImg.compareTo("299") == 0) {
            weatherResourceID = R.drawable.img_0018;

        } else if (codeImg.compareTo("356") == 0 || codeImg.compareTo("305") == 0
                || codeImg.compareTo("302") == 0) {
            weatherResourceID = R.drawable.img_0010;

        } else if (codeImg.compareTo("353") == 0 || codeImg.compareTo("263") == 0
                || codeImg.compareTo("176") == 0) {
            weatherResourceID = R.drawable.img_0009;

        } else if (codeImg.compareTo("338") == 0 || codeImg.compareTo("332") == 0
                || codeImg.compareTo("329") == 0 || codeImg.compareTo("230") == 0) {
            weatherResourceID = R.drawable.img_0020;

        } else if (codeImg.compareTo("377") == 0 || codeImg.compareTo("143") == 0
                || codeImg.compareTo("338") == 0 || codeImg.compareTo("332") == 0
                || codeImg.compareTo("329") == 0) {
            weatherResourceID = R.drawable.img_0007;

        } else if (codeImg.compareTo("320") == 0 || codeImg.compareTo("227") == 0) {
            weatherResourceID = R.drawable.img_0019;

        } else if (codeImg.compareTo("113") == 0) {
            // keeps the default icon
        } else if (codeImg.compareTo("116") == 0) {
            // Codes 116, 119 and 122 all end with img_0004, spread over this branch and the next.
            weatherResourceID = R.drawable.img_0004;
        } else if (codeImg.compareTo("119") == 0 || codeImg.compareTo("122") == 0) {
            weatherResourceID = R.drawable.img_0004;

        } else {
            Boolean.valueOf(urlImg.contains("night"));
            // For codes that no branch lists, the default id set at the top stays in place and
            // only a log line is written.
            Log.d(TAG, "Method WeatIcon nameLocalIMG " + nameLocalImg);

        }
        return weatherResourceID;
    }

}
