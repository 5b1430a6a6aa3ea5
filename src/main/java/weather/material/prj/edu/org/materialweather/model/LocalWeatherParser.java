/*
 * Parses an XML weather response held in a string into static fields, which the rest of the
 * program reads through static getters. localWeatherParser builds a DOM tree and reads the root's
 * children by position. Child 0 gives the query text, child 1 the current values, and each child
 * from 2 onward one day of daily values; the hourly lists come only from child 2. All results live
 * in class-wide static state, so only one parsed result exists at a time and each getter returns
 * what the latest call stored, or null before any call has reached that step.
 */
package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every member is static and there is no instance state, so the class is used without creating
 * objects.
 */
public class LocalWeatherParser {

    private static final String LOGGER = LocalWeatherParser.class.getSimpleName();
    /**
     * Text of the first query element under child 0.
     */
    private static String query = null;


    // Current Weather
    private static String temp_C = null;
    /**
     * First weatherIconUrl found under the current-condition child, as opposed to the per-day and
     * per-hour icon lists below.
     */
    private static String weatherIconUrlCurrent = null;

    private static String humidity = null;
    private static String precipMM = null;
    private static String cloudcover = null;
    private static String visibility = null;

    private static String weatherCode = null;
    private static String windKmH = null;
    private static String windDegree = null;
    private static String descFr = null;
    private static String pressure = null;
    /**
     * date, dateList and valueDateList set the pattern every group of three below follows: the
     * list the getter returns, the list filled while parsing (the same object once the loop ends),
     * and the last single value read, which after a call equals that list's last entry.
     */
    private static ArrayList<String> date = null;
    private static ArrayList<String> dateList = null;
    private static String valueDateList = null;


    private static ArrayList<String> weatherIconUrl = null;
    private static ArrayList<String> iconList = null;
    private static String valueIconList = null;

    private static ArrayList<String> weatherIconUrlHourly = null;
    private static ArrayList<String> iconHoursList = null;
    private static String valueIconHoursList = null;

    private static ArrayList<String> weatherCodeDaily = null;
    private static ArrayList<String> weatherCodeList = null;
    private static String valueWeatherCodeList = null;

    private static ArrayList<String> weatherDescDaily = null;
    private static ArrayList<String> weatherDescList = null;
    private static String valueWeatherDescList = null;


    private static ArrayList<String> tempC = null;
    private static ArrayList<String> tempCList = null;
    private static String valueTempCList = null;

    private static ArrayList<String> mintempC = null;
    private static ArrayList<String> minTempList = null;
    private static String valueMinTempList = null;


    private static ArrayList<String> maxtempC = null;
    private static ArrayList<String> maxTempList = null;
    private static String valueMaxTempList = null;

    private static ArrayList<String> cloudCoverHourly = null;
    private static ArrayList<String> cloudCoverList = null;
    private static String valueCloudCoverList = null;


    private static ArrayList<String> WindGustKmph = null;
    private static ArrayList<String> windGustKmphList = null;
    private static String valueWindGustKmphList = null;


    private static ArrayList<String> chanceofrain = null;
    private static ArrayList<String> chanceofrainList = null;
    private static String valuechanceofrainList = null;

    private static ArrayList<String> visibilityHourly = null;
    private static ArrayList<String> visibilityList = null;
    private static String valueVisibilityList = null;

    private static ArrayList<String> humidityHourly = null;
    private static ArrayList<String> humidityList = null;
    private static String valueHumidityList = null;

    private static ArrayList<String> pressureHourly = null;
    private static ArrayList<String> pressureList = null;
    private static String valuePressureList = null;


    /**
     * Parses data and replaces the stored results in code order: query, current values, daily min
     * and max, the hourly lists, then daily date, icon, code and description. Each field is
     * assigned as its step finishes, so if a step throws, earlier fields already hold the new
     * document's values while later ones keep the previous call's. Only the three checked
     * exceptions are caught; a missing tag makes item return null and getTextContent throw
     * NullPointerException, and a non-element child makes the Element cast throw
     * ClassCastException, both reaching the caller unchanged.
     */
    public static void localWeatherParser(String data) throws ParserConfigurationException, IOException, SAXException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); // Instantiate DocumentBuilderFactory.
            // This try is kept apart from the outer one so that a parser lacking these features
            // still goes on to newDocumentBuilder, instead of failing the whole call.
            try {
                // refuse external entities in the downloaded XML
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder db = dbf.newDocumentBuilder(); // Instantiate Document Builder
            InputSource is = new InputSource(new StringReader(data));
            // Malformed XML in data makes parse throw SAXException, which is handled by the outer
            // catch.
            Document document = db.parse(is);
            Element root = document.getDocumentElement();

            // Children are read by index and cast to Element, so the root must hold only elements,
            // with no whitespace text or comments between them; otherwise item(0) could be a text
            // node and the cast would throw.
            NodeList rootNodes = root.getChildNodes(); // get all root nodes
            // rootNodes.item(0)
            /**Recuperation du query contenant le la ville**/
            Element request = (Element) rootNodes.item(0);
            // getElementsByTagName searches all descendants in document order, so item(0) is the
            // first query element at any depth under child 0.
            Node queryNode = request.getElementsByTagName("query").item(0);
            query = queryNode.getTextContent();
            Log.d(LOGGER, query);

            /**recuperation de l'element current_condition de l'URL**/
            Element currentCondition = (Element) rootNodes.item(1);
            // recuperation de la temperature
            Node temp_CCurrent = currentCondition.getElementsByTagName("temp_C").item(0);
            // Each current value is the first matching descendant of child 1; if a tag occurs more
            // than once there, the later matches are ignored.
            temp_C = temp_CCurrent.getTextContent();
            Log.d(LOGGER, temp_C);
            // recuperation de l'icon
            Node weatherIconUrlCurrentNode = currentCondition.getElementsByTagName("weatherIconUrl").item(0);
            weatherIconUrlCurrent = weatherIconUrlCurrentNode.getTextContent();
            Log.d(LOGGER, weatherIconUrlCurrent);
            // recuperation de l'humidity
            Node humidityNode = currentCondition.getElementsByTagName("humidity").item(0);
            humidity = humidityNode.getTextContent();
            Log.d(LOGGER, humidity);
            // recuperation des precipitations
            Node precipMMNode = currentCondition.getElementsByTagName("precipMM").item(0);
            precipMM = precipMMNode.getTextContent();
            Log.d(LOGGER, precipMM);
            // recuperation du cloudcover
            Node cloudcoverNode = currentCondition.getElementsByTagName("cloudcover").item(0);
            cloudcover = cloudcoverNode.getTextContent();
            Log.d(LOGGER, cloudcover);
            // recuperation de la coordonne de visibility
            Node visibilityNode = currentCondition.getElementsByTagName("visibility").item(0);
            visibility = visibilityNode.getTextContent();
            Log.d(LOGGER, visibility);
            // recuperation de la vitesse du vent
            Node windKmHNode = currentCondition.getElementsByTagName("windspeedKmph").item(0);
            windKmH = windKmHNode.getTextContent();
            Log.d(LOGGER, windKmH);
            // recuperation du weatherCode
            Node weatherCodeNode = currentCondition.getElementsByTagName("weatherCode").item(0);
            weatherCode = weatherCodeNode.getTextContent();
            Log.d(LOGGER, weatherCode);
            // recuperation de la direction du vent
            Node windDegreeNode = currentCondition.getElementsByTagName("winddirDegree").item(0);
            windDegree = windDegreeNode.getTextContent();
            Log.d(LOGGER, windDegree);
            // recuperation de la description en francais
            Node descFrNode = currentCondition.getElementsByTagName("lang_fr").item(0);
            // getTextContent joins the text of all descendants of lang_fr, so nested elements
            // would come back as one concatenated string.
            descFr = descFrNode.getTextContent();
            Log.d(LOGGER, descFr);
            // recuperation de la pression
            Node pressureNode = currentCondition.getElementsByTagName("pressure").item(0);
            pressure = pressureNode.getTextContent();
            Log.d(LOGGER, pressure);

            Log.i(LOGGER, "recovery of weather data for the current weather: succeeded");// les donnee meteo de currente weather est bein recuperer
            /**Recuperation de element weather de l'URL**/
            // recuperation du mintempC
            minTempList = new ArrayList<String>();
            // Starting at 2 skips the query and current-condition children. A root with 5 children
            // gives 3 entries, where index 0 comes from child 2 and index 2 from child 4.
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element weather_Min = (Element) rootNodes.item(i);
                Node mintemp = weather_Min.getElementsByTagName("mintempC").item(0);
                valueMinTempList = mintemp.getTextContent();
                Log.d(LOGGER, valueMinTempList);
                minTempList.add(valueMinTempList);
            }
            // mintempC and minTempList end as the same object. Each call builds a new list, so a
            // list returned by an earlier getMintempC keeps its old entries.
            mintempC = minTempList;

            // recuperation du maxtempC
            maxTempList = new ArrayList<String>();
            // Same range as the min loop, so minimum and maximum for one day share an index.
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element weather_Max = (Element) rootNodes.item(i);
                Node maxtemp = weather_Max.getElementsByTagName("maxtempC").item(0);
                valueMaxTempList = maxtemp.getTextContent();
                Log.d(LOGGER, "maxTempList" + valueMaxTempList);
                maxTempList.add(valueMaxTempList);
            }
            maxtempC = maxTempList;
            // recuperation de l'icon horaire
            iconHoursList = new ArrayList<String>();
            // Hourly values are read only from the first day element (child 2), one per hourly
            // element of that day, so every hourly list gets as many entries as that day has
            // hourly elements, whatever the number of days.
            int nbHourly = ((Element) rootNodes.item(2)).getElementsByTagName("hourly").getLength();
            for (int i = 0; i < nbHourly; i++) {
                Element weatherHourly = (Element) rootNodes.item(2);
                // item(i) counts weatherIconUrl elements across the whole day element, not inside
                // the i-th hourly element. The i-th icon therefore belongs to the i-th hourly
                // element only when the day holds exactly one such tag per hourly element and none
                // outside them.
                Node icon = weatherHourly.getElementsByTagName("weatherIconUrl").item(i);
                valueIconHoursList = icon.getTextContent();
                Log.d(LOGGER, valueIconHoursList);
                iconHoursList.add(valueIconHoursList);
            }
            weatherIconUrlHourly = iconHoursList;

            //  recuperation de tempC
            tempCList = new ArrayList<String>();
            // Same bounds as the hourly icon loop, so every hourly list built from here on has
            // nbHourly entries.
            for (int i = 0; i < nbHourly; i++) {
                // Child 2 is fetched again on each pass; the result is the same element every
                // time.
                Element tempC_hourly = (Element) rootNodes.item(2);
                Node tempC = tempC_hourly.getElementsByTagName("tempC").item(i);
                valueTempCList = tempC.getTextContent();
                Log.d(LOGGER, valueTempCList);
                tempCList.add(valueTempCList);
            }
            tempC = tempCList;
            //  recuperation de cloudcover
            cloudCoverList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element cloudcover_hourly = (Element) rootNodes.item(2);
                // This local Node shadows the static cloudcover field inside the loop, so the
                // current cloudcover stored earlier stays untouched.
                Node cloudcover = cloudcover_hourly.getElementsByTagName("cloudcover").item(i);
                valueCloudCoverList = cloudcover.getTextContent();
                Log.d(LOGGER, valueCloudCoverList);
                cloudCoverList.add(valueCloudCoverList);
            }
            cloudCoverHourly = cloudCoverList;
            //recuperation de WindGustKmph
            windGustKmphList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element WindGustKmph_hourly = (Element) rootNodes.item(2);

                // The local Node shadows the static WindGustKmph list only inside this loop body,
                // which is why the field can be assigned right after the loop.
                Node WindGustKmph = WindGustKmph_hourly.getElementsByTagName("WindGustKmph").item(i);

                valueWindGustKmphList = WindGustKmph.getTextContent();
                Log.d(LOGGER, valueWindGustKmphList);
                windGustKmphList.add(valueWindGustKmphList);
            }
            WindGustKmph = windGustKmphList;
            //recuperation de chanceofrain
            chanceofrainList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element chanceofrain_hourly = (Element) rootNodes.item(2);
                Node chanceofrain = chanceofrain_hourly.getElementsByTagName("chanceofrain").item(i);
                valuechanceofrainList = chanceofrain.getTextContent();
                Log.d(LOGGER, "chanceofrain " + valuechanceofrainList);
                chanceofrainList.add(valuechanceofrainList);
            }
            chanceofrain = chanceofrainList;
           //recuperation de visibility
            visibilityList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element visibility_hourly = (Element) rootNodes.item(2);
                // Only child 2 is searched, so the current visibility under child 1 is not counted
                // among the hourly entries; the humidity and pressure loops below rely on the same
                // rule.
                Node visibility = visibility_hourly.getElementsByTagName("visibility").item(i);
                valueVisibilityList = visibility.getTextContent();
                Log.d(LOGGER, valueVisibilityList);
                visibilityList.add(valueVisibilityList);
            }
            visibilityHourly = visibilityList;
//recuperation de l'humidity
            humidityList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element humidity_hourly = (Element) rootNodes.item(2);
                Node humidity = humidity_hourly.getElementsByTagName("humidity").item(i);
                valueHumidityList = humidity.getTextContent();
                Log.d(LOGGER, valueHumidityList);
                humidityList.add(valueHumidityList);
            }
            humidityHourly = humidityList;
//recuperation de pressure
            pressureList = new ArrayList<String>();
            for (int i = 0; i < nbHourly; i++) {
                Element pressure_hourly = (Element) rootNodes.item(2);
                Node pressure = pressure_hourly.getElementsByTagName("pressure").item(i);
                valuePressureList = pressure.getTextContent();
                Log.d(LOGGER, valuePressureList);
                pressureList.add(valuePressureList);
            }
            pressureHourly = pressureList;
            Log.i(LOGGER, "recovery of weather data per hour: succeeded");// les donnee meteo horaire est bein recuperer
            /**recuperation des forecast par jour **/
// Recuperation de la date
            dateList = new ArrayList<String>();
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element weather_Date = (Element) rootNodes.item(i);
                // item(0) takes the first date under each day; a day with none throws
                // NullPointerException on the next line.
                Node date = weather_Date.getElementsByTagName("date").item(0);
                valueDateList = date.getTextContent();
                Log.d(LOGGER, "date" + valueDateList);
                dateList.add(valueDateList);
            }
            // The local Node named date is scoped to the loop, so here date refers to the static
            // field again.
            date = dateList;

            // recuperation de l'icon par jour
            Log.d(LOGGER, "rootNodes.getLength()" + rootNodes.getLength());
            iconList = new ArrayList<String>();

            // One icon per day over the same range as dates, so a day's icon and date share an
            // index.
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element weather_Icon= (Element) rootNodes.item(i);
                // item(4) takes the fifth weatherIconUrl match in document order under the day; a
                // day with fewer than five matches makes item return null and the next line throw
                // NullPointerException.
                Node icon = weather_Icon.getElementsByTagName("weatherIconUrl").item(4);
                valueIconList = icon.getTextContent();
                Log.d(LOGGER, "weatherIconUrl" + valueIconList);
                iconList.add(valueIconList);
            }
            weatherIconUrl = iconList;
           //  recuperation du weatherCode
            weatherCodeList = new ArrayList<String>();
            // Same 2 to getLength() range as the date loop, so this list has one entry per day and
            // lines up with date and weatherIconUrl.
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element weatherCode_Daily = (Element) rootNodes.item(i);
                // Index 4, as in the icon loop, picks the fifth weatherCode match under the day,
                // with the same failure on days with fewer matches.
                Node Code = weatherCode_Daily.getElementsByTagName("weatherCode").item(4);
                valueWeatherCodeList = Code.getTextContent();
                Log.d(LOGGER, "valueWeatherCodeList " + valueWeatherCodeList);
                weatherCodeList.add(valueWeatherCodeList);
            }
            weatherCodeDaily = weatherCodeList;
            Log.d(LOGGER, "weatherDescList");
// recuperation du lang_fr
            weatherDescList = new ArrayList<String>();
            // Same range and index 4 as the weatherCode loop, so the two lists line up entry by
            // entry.
            for (int i = 2; i < rootNodes.getLength(); i++) {
                Element lang_fr_Daily = (Element) rootNodes.item(i);
                Node desc = lang_fr_Daily.getElementsByTagName("lang_fr").item(4);
                valueWeatherDescList = desc.getTextContent();
                Log.d(LOGGER, "lang_fr " + valueWeatherDescList);
                weatherDescList.add(valueWeatherDescList);
            }
            Log.d(LOGGER, "weatherDescList");
            weatherDescDaily = weatherDescList;

            Log.i(LOGGER, "recovery of weather data per day: succeeded"); //Recuperation des datailles par jours

        } /**Gestion des erreurs**/
        catch (ParserConfigurationException e) {
            // Each handler logs in English and throws a new exception of the same type with a
            // fixed French message; the caught exception's own message is not passed on to the
            // caller.
            Log.e(LOGGER, "Parser configuration error when calling DOM to dbf.newDocumentBuilder();");
            throw new ParserConfigurationException("Erreur de configuration du parseur DOM lors de l'appel a dbf.newDocumentBuilder();\n");
        } catch (SAXException e) {
            // Reached when db.parse rejects the text in data as XML.
            Log.e(LOGGER, "Error parsing the document when calling to db.parse(data)");
            throw new SAXException("Erreur lors du parsing du document lors de l'appel a db.parse(data)\n");
        } catch (IOException e) {
            // Reached when db.parse fails while reading from the StringReader.
            Log.e(LOGGER, "Input / output error when calling to db.parse(data)");
            throw new IOException("Erreur d'entree/sortie lors de l'appel a db.parse(data)\n");
        }
    }

    /**Debut la creation des metgodes**/
    public static String getQuery() {
        // Null until localWeatherParser has reached the query step at least once.
        return query;
    }

    public static void setQuery(String query) {
    }

    public static String getTemp_C() {
        // Holds text as found in the XML; no conversion to a number is done here.
        return temp_C;
    }

    public static void setTemp_C(String temp_C) {
    }

    public static String getWeatherIconUrlCurrent() {
        return weatherIconUrlCurrent;
    }

    public static void setWeatherIconUrlCurrent(String weatherIconUrlCurrent) {
    }

    public static String getHumidity() {
        return humidity;
    }

    public static void setHumidity(String humidity) {
    }

    public static String getPrecipMM() {
        return precipMM;
    }

    public static void setPrecipMM(String precipMM) {
    }

    public static String getPressure() {
        return pressure;
    }

    public static void setPressure(String pressure) {
    }

    public static String getCloudcover() {
        return cloudcover;
    }

    public static void setCloudcover(String cloudcover) {
    }

    public static String getVisibility() {
        return visibility;
    }

    public static void setVisibility(String visibility) {
    }

    public static String getWindKmH() {
        return windKmH;
    }

    public static void setWindKmH(String windKmH) {
    }

    public static String getWeatherCode() {
        return weatherCode;
    }

    public static void setWeatherCode(String weatherCode) {
    }

    public static String getWindDegree() {
        return windDegree;
    }

    public static void setWindDegree(String windDegree) {
    }

    public static String getDescFr() {
        return descFr;
    }

    public static void setDescFr(String descFr) {
    }


    /**
     * Returns the stored list object itself, so changes a caller makes to it are seen by every
     * later caller until the next parse replaces it.
     */
    public static ArrayList<String> getWeatherIconUrlHourly() {
        return weatherIconUrlHourly;
    }

    public static void setWeatherIconUrlHourly(ArrayList<String> weatherIconUrlHourly) {
    }

    /**
     * Has the same length and index order as the other hourly lists, all taken from the first day
     * element.
     */
    public static ArrayList<String> getTempC() {
        return tempC;
    }

    public static void setTempC(ArrayList<String> tempC) {
    }


    /**
     * Index i here and in getTempC refers to the same position among the first day's hourly
     * entries.
     */
    public static ArrayList<String> getCloudCoverHourly() {
        return cloudCoverHourly;
    }

    public static void setCloudCoverHourly(ArrayList<String> cloudCoverHourly) {
    }

    /**
     * Holds one gust value per hourly element of the first day, as text.
     */
    public static ArrayList<String> getWindGustKmph() {
        return WindGustKmph;
    }

    public static void setWindGustKmph(ArrayList<String> WindGustKmph) {
    }

    /**
     * Values are the chanceofrain texts as read, in hourly order.
     */
    public static ArrayList<String> getchanceofrain() {
        return chanceofrain;
    }

    public static void setchanceofrain(ArrayList<String> chanceofrain) {
    }

    /**
     * Distinct from getVisibility, which returns the single current value from child 1.
     */
    public static ArrayList<String> getVisibilityHourly() {
        return visibilityHourly;
    }

    public static void setVisibilityHourly(ArrayList<String> visibilityHourly) {
    }

    /**
     * Distinct from getHumidity, which returns the single current value from child 1.
     */
    public static ArrayList<String> getHumidityHourly() {
        return humidityHourly;
    }

    public static void setHumidityHourly(ArrayList<String> humidityHourly) {
    }

    /**
     * Distinct from getPressure, which returns the single current value from child 1.
     */
    public static ArrayList<String> getpressureHourly() {
        return pressureHourly;
    }

    public static void setPressureHourly(ArrayList<String> pressureHourly) {
    }

    /**
     * Entries line up by index with getWeatherIconUrl, getWeatherCodeDaily, getWeatherDescDaily,
     * getMintempC and getMaxtempC, all built over children 2 onward.
     */
    public static ArrayList<String> getDate() {
        return date;
    }

    public static void setDate(ArrayList<String> date) {
    }

    /**
     * One entry per day, each being that day's fifth weatherIconUrl match.
     */
    public static ArrayList<String> getWeatherIconUrl() {
        return weatherIconUrl;
    }

    public static void setWeatherIconUrl(ArrayList<String> weatherIconUrl) {
    }

    /**
     * One entry per day, taken at the same match position as the daily icon.
     */
    public static ArrayList<String> getWeatherCodeDaily() {
        return weatherCodeDaily;
    }

    public static void setWeatherCodeDaily(ArrayList<String> weatherCodeDaily) {
    }

    /**
     * One entry per day, taken from lang_fr at the same match position as the daily weather code.
     */
    public static ArrayList<String> getWeatherDescDaily() {
        return weatherDescDaily;
    }

    public static void setWeatherDescDaily(ArrayList<String> weatherDescDaily) {
    }

    /**
     * One entry per day; index 0 is the first day element, child 2 of the root.
     */
    public static ArrayList<String> getMintempC() {
        return mintempC;
    }

    public static void setMintempC(ArrayList<String> mintempC) {
    }

    /**
     * Same length and order as getMintempC.
     */
    public static ArrayList<String> getMaxtempC() {
        return maxtempC;
    }

    public static void setMaxtempC(ArrayList<String> maxtempC) {
    }
}
