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
 * Parses a city-search XML response into static fields. Each call replaces the previous results,
 * and getStrQuery reports whether the last call found anything.
 */
public class WorldWideCityParser {
    private static final String LOGGER = WorldWideCityParser.class.getSimpleName();


    // recuperer du nom de la ville
    private static String city = null;
    private static ArrayList<String> region = null;
    private static ArrayList<String> regionList = null;
    private static ArrayList<String> country = null;
    private static ArrayList<String> countryList = null;
    private static String str_query;
    private static String valueRegion = null;
    private static String valueCountry = null;

    public static void worldWideCityParser(String data) throws ParserConfigurationException, SAXException, IOException {

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); // Instantiate DocumentBuilderFactory.
            try {
                // refuse external entities in the downloaded XML
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder db = dbf.newDocumentBuilder(); // Instantiate Document Builder

            InputSource is = new InputSource(new StringReader(data)); // Create an InputSource, add it to the Reader
            Document document = db.parse(is);
            Element root = document.getDocumentElement(); //Get the root element of my document (e.g. root)

            NodeList rootNodes = root.getChildNodes(); // get all root nodes
            int nbRacineNoeuds = rootNodes.getLength();
            Log.i(LOGGER, "----------------------nb root------->" + nbRacineNoeuds);
            // Set on every call so an earlier "error" does not carry over. A root with no child, or
            // holding the service's error element, ends as "error" in the else branch below.
            str_query = "ok";
            // In that case city, region and country keep the previous call's values, and only
            // getStrQuery tells the two cases apart.
            if (nbRacineNoeuds > 0 && !rootNodes.item(0).getNodeName().equals("error")) {
                /**recuperation du nom de la ville**/
                Element areName = (Element) rootNodes.item(0);
                // The city name comes from the first result only.
                Node city_node = areName.getElementsByTagName("areaName").item(0);
                city = city_node.getTextContent();
                Log.d(LOGGER, city);

                Log.i(LOGGER, "city name: succeeded");
                /**recuperation du region**/
                regionList = new ArrayList<String>();

                // Adds one region per child and the next loop one country per child, in the same
                // order, so region.get(i) and country.get(i) describe the same result. Every child
                // must be an element holding both tags, else a ClassCastException or
                // NullPointerException ends the call.
                for (int i = 0; i < nbRacineNoeuds; i++) {
                    Element areName_region = (Element) rootNodes.item(i);
                    Node region = areName_region.getElementsByTagName("region").item(0);


                    valueRegion = region.getTextContent();
                    Log.d(LOGGER, valueRegion);
                    regionList.add(valueRegion);
                }
                // Assigns the field; the Node named region exists only inside the loop body.
                region = regionList;
                Log.i(LOGGER, "list of regions: succeeded");
                /**recuperation des pays**/
                countryList = new ArrayList<String>();

                for (int i = 0; i < nbRacineNoeuds; i++) {
                    Element areName_country = (Element) rootNodes.item(i);
                    Node country = areName_country.getElementsByTagName("country").item(0);
                    valueCountry = country.getTextContent();
                    Log.d(LOGGER, valueCountry);
                    countryList.add(valueCountry);
                }
                country = countryList;
                Log.i(LOGGER, "list of countries: succeeded");
            } else {
                Log.d(LOGGER, "La ville n'existe pas");
                str_query = "error";
            }
        } catch (ParserConfigurationException e) {
            Log.e(LOGGER, "Parser configuration error when calling DOM to dbf.newDocumentBuilder();");
            throw new ParserConfigurationException("Erreur de configuration du parseur DOM lors de l'appel a dbf.newDocumentBuilder();\n");
        } catch (SAXException e) {
            Log.e(LOGGER, "Error parsing the document when calling to db.parse(data)");
            throw new SAXException("Erreur lors du parsing du document lors de l'appel a db.parse(data)\n");
        } catch (IOException e) {
            Log.e(LOGGER, "Input / output error when calling to db.parse(data)");
            throw new IOException("Erreur d'entree/sortie lors de l'appel a db.parse(data)\n");
        }
    }

    /**
     * Debut la creation des metgodes
     **/
    public static ArrayList<String> getCountry() {
        return country;
    }

    public static void setCountry(ArrayList<String> country) {
    }

    public static ArrayList<String> getRegion() {
        return region;
    }

    public static void setRegion(ArrayList<String> region) {
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
    }

    public static String getStrQuery() {
        return str_query;
    }

    public static void setStr_query(String str_query) {
    }
}
