package weather.material.prj.edu.org.materialweather.model;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the GoogleGeoCode file
 *
 *
 */
public class GoogleGeoCodeParser {
    
    private static final String LOGGER = GoogleGeoCodeParser.class.getSimpleName();
    /**
     * Coordinates are kept as the strings found in the XML, set either by googleGeoCodeParser or
     * by the setters.
     */
    private static String latitude = null;
    private static String longitude = null;

    /**
     * It analyzes the GoogleGeoCode XML data.
     * It retrieves the latitude and longitude of the city searched.
     * @param data string of the data of the GoogleGeoCode
     * @exception XPathExpressionException Error in the XPath expressions
     * @exception ParserConfigurationException Parser error
     * @exception SAXException Error parsing the document
     * @exception IOException Input / output error
     *
     */
    public static void googleGeoCodeParser(String data)throws ParserConfigurationException, IOException, SAXException,XPathExpressionException {

        try {
            // Create the DOM for the XML document, which will be navigated by XPATH

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations and entity expansion in the downloaded document
            try {
                // With this feature any DOCTYPE makes parse throw SAXException; a parser without
                // the feature throws ParserConfigurationException, which is swallowed so parsing
                // goes on with defaults.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Feature not supported by this parser
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Read as characters, so the text's own encoding declaration is not used for decoding.
            InputSource is = new InputSource( new StringReader( data ) );
            
            Document document = db.parse(is);
            // Using XPATH to parse the XML document by getting the parent and children of the document.

            XPathFactory fabrique = XPathFactory.newInstance();
            XPath xPath = fabrique.newXPath();

            //GETTING the value of latitude.
            latitude = xPath.compile("/GeocodeResponse//location/lat").evaluate(document);
            // "//location/lat" matches a location at any depth; evaluating to a string gives the
            // text of the first match in document order, or "" when nothing matches, so a reply
            // without results yields empty strings rather than an error.
            Log.d(LOGGER, latitude);
            Log.i(LOGGER, "latitude: succeeded");
            //GETTING the value of longitude.
            longitude = xPath.compile("/GeocodeResponse//location/lng").evaluate(document);
            Log.d(LOGGER, longitude);
            Log.i(LOGGER, "longitude: succeeded");

        } catch (XPathExpressionException e) {
            // Error when compiling or evaluating the XPath expressions.
            Log.e(LOGGER, "Parser configuration error when calling XPath to fabrique.newXPath();");
            // Each catch rethrows the same exception type with a fixed message and drops the
            // original cause, so callers can still tell the failure kinds apart.
            throw new XPathExpressionException("Erreur de configuration du parseur XPath lors de l'appel a fabrique.newXPath();\n");
        } catch (ParserConfigurationException e) {
            // Error when calling to dbf.newDocumentBuilder(), DOM parser configuration error.
            Log.e(LOGGER, "Parser configuration error when calling DOM to dbf.newDocumentBuilder();");
            throw new ParserConfigurationException("Erreur de configuration du parseur DOM lors de l'appel a dbf.newDocumentBuilder();\n");
        } catch (SAXException e) {
            // Error when calling to db.parse (data)), error parsing the document.
            Log.e(LOGGER, "Error parsing the document when calling to db.parse(data)");
            throw new SAXException("Erreur lors du parsing du document lors de l'appel a db.parse(data)\n");
        } catch (IOException e) {
            // Error when invoking db.parse (data), Input / output error
            Log.e(LOGGER, "Input / output error when calling to db.parse(data)");
            throw new IOException("Erreur d'entree/sortie lors de l'appel a db.parse(data)\n");
        }
    }

    /**
     * The function getLatitude returns the latitude of the selected city
     *
     *
     *
     * @return String
     */
    public static String getLatitude() {
        return latitude;
    }

    /**
     * Sets the latitude of the selected city
     *
     */
    public static void setLatitude(String latitude) {
        // Lets callers supply coordinates without parsing; the next parse overwrites them.
        GoogleGeoCodeParser.latitude = latitude;
    }

    /**
     * The function getLongitude returns the longitude of the selected city
     *
     *
     *
     * @return String
     */
    public static String getLongitude() {
        return longitude;
    }

    /**
     * Sets the longitude of the selected city
     *
     */
    public static void setLongitude(String longitude) {
        // Overwritten by the next call to googleGeoCodeParser.
        GoogleGeoCodeParser.longitude = longitude;
    }
}
