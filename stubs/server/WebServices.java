/*
 * Stand-in for the three web services that the app calls and that can't be reached here: the
 * weather service's city search (search.ashx) and forecast (weather.ashx), and the geocoding
 * service (geocode/xml). JDK only. It answers on 127.0.0.1 from the places in places.csv (name;
 * region; country; latitude; longitude); every answer is computed from the request, the place's
 * coordinates, the date and the hour. The app is pointed at it by the system property
 * materialweather.server=http://127.0.0.1:PORT.
 * Run alone: java -cp target/classes server.WebServices PORT [places.csv]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * handle answers every request from places, which start fills before the server starts and nothing
 * writes afterwards.
 */
public class WebServices {

    /**
     * One places-file line split on semicolons, read by index: 0 name, 1 region, 2 country, 3
     * latitude, 4 longitude.
     */
    private final List<String[]> places = new ArrayList<>();

    public static HttpServer start(int port, Path placesFile) throws IOException {
        WebServices services = new WebServices();
        // The file is read before a port is bound, so a missing file throws and leaves no server
        // running.
        for (String line : Files.readAllLines(placesFile, StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                services.places.add(line.split(";"));
            }
        }
        // Loopback only; port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", services::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/places.csv"));
        System.out.println("materialweather.server=http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        // Values are decoded only after splitting, so %26 or %3D stays inside a value, and a
        // repeated key keeps its last value. Example: q=Paris%2C+France gives "Paris, France".
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        String body;
        // Matching the path's end lets any prefix reach the same service.
        if (path.endsWith("/search.ashx")) {
            // A missing q gives null, which matches no place, so the answer is an empty search_api
            // element.
            body = search(query.get("q"));
        } else if (path.endsWith("/weather.ashx")) {
            // num_of_days defaults to 1; icon URLs take the request's Host header, so they name
            // the host and port the client used.
            body = weather(find(query.get("q")), Integer.parseInt(query.getOrDefault("num_of_days", "1")),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/");
        } else if (path.endsWith("/geocode/xml")) {
            body = geocode(find(query.get("address")));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The length counts UTF-8 bytes, not characters, since accented descriptions take more
        // bytes than characters.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A place is found by its name, or by "name, region, country" as the search screen saves it. */
    private String[] find(String name) {
        // The first match in file order wins; a null name matches nothing and gives null.
        for (String[] place : places) {
            if (place[0].equalsIgnoreCase(name) || String.join(", ", place[0], place[1], place[2]).equalsIgnoreCase(name)) {
                return place;
            }
        }
        return null;
    }

    /**
     * Unlike find, only the bare name is compared, and every place with that name becomes a
     * result.
     */
    private String search(String name) {
        StringBuilder xml = new StringBuilder("<search_api>");
        for (String[] place : places) {
            if (place[0].equalsIgnoreCase(name)) {
                xml.append("<result>").append(element("areaName", place[0])).append(element("region", place[1]))
                        .append(element("country", place[2])).append("</result>");
            }
        }
        return xml.append("</search_api>").toString();
    }

    private String geocode(String[] place) {
        if (place == null) {
            return "<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>";
        }
        return "<GeocodeResponse><status>OK</status><result><geometry><location>" + element("lat", place[3])
                + element("lng", place[4]) + "</location></geometry></result></GeocodeResponse>";
    }

    private String weather(String[] place, int days, String icons) {
        // An unknown place gets an error document with no current_condition or weather elements.
        if (place == null) {
            return "<data><error><msg>Unable to find any matching weather location to the query submitted!</msg></error></data>";
        }
        double lat = Double.parseDouble(place[3]);
        double lon = Double.parseDouble(place[4]);
        LocalDate today = LocalDate.now();
        StringBuilder xml = new StringBuilder("<data><request><type>City</type>")
                .append(element("query", place[0] + ", " + place[2])).append("</request>");
        // current_condition uses the same model at the current hour, rescaled by integer division:
        // precipMM is chanceofrain/25, so 0 to 3, and windspeedKmph is two thirds of the gust,
        // e.g. 35 gives 23.
        Hour now = new Hour(lat, lon, today, LocalTime.now().getHour());
        xml.append("<current_condition>").append(element("temp_C", now.temp))
                .append(element("weatherIconUrl", now.icon(icons))).append(element("humidity", now.humidity))
                .append(element("precipMM", now.rain / 25)).append(element("cloudcover", now.cloud))
                .append(element("visibility", now.visibility)).append(element("windspeedKmph", now.gust * 2 / 3))
                .append(element("weatherCode", now.code)).append(element("winddirDegree", now.windDirection))
                .append(element("lang_fr", now.description)).append(element("pressure", now.pressure))
                .append("</current_condition>");
        // Eight samples a day, at hours 0, 3, ..., 21, written as time 0 to 2100; days of 0 or
        // less give no weather element.
        for (int day = 0; day < days; day++) {
            LocalDate date = today.plusDays(day);
            StringBuilder hourly = new StringBuilder();
            // maxtempC and mintempC cover only these eight samples, not the current hour.
            long max = Long.MIN_VALUE;
            long min = Long.MAX_VALUE;
            for (int hour = 0; hour < 24; hour += 3) {
                Hour h = new Hour(lat, lon, date, hour);
                max = Math.max(max, h.temp);
                min = Math.min(min, h.temp);
                hourly.append("<hourly>").append(element("time", hour * 100)).append(element("tempC", h.temp))
                        .append(element("weatherCode", h.code)).append(element("weatherIconUrl", h.icon(icons)))
                        .append(element("lang_fr", h.description)).append(element("humidity", h.humidity))
                        .append(element("visibility", h.visibility)).append(element("pressure", h.pressure))
                        .append(element("cloudcover", h.cloud)).append(element("WindGustKmph", h.gust))
                        .append(element("chanceofrain", h.rain)).append("</hourly>");
            }
            xml.append("<weather>").append(element("date", date)).append(element("maxtempC", max))
                    .append(element("mintempC", min)).append(hourly).append("</weather>");
        }
        return xml.append("</data>").toString();
    }

    private static String element(String name, Object value) {
        // & is replaced first so the entities added for < and > aren't escaped twice.
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    /** The weather of one place at one hour of one day, in the ranges that the app's charts show. */
    private static class Hour {
        final int hour;
        /**
         * All fields depend only on latitude, longitude, date and hour, so a repeated request in
         * the same hour gets the same values.
         */
        final long temp, cloud, rain, humidity, pressure, gust, visibility, windDirection, code;
        final String description;

        Hour(double lat, double lon, LocalDate date, int hour) {
            this.hour = hour;
            long day = date.toEpochDay();
            // The cosine peaks on day 196 and is lowest half a year away; multiplying by the
            // latitude's sign reverses it in the south and zeroes it on the equator.
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * Math.signum(lat);
            double wave = Math.sin(lat * 0.7 + lon * 0.3 + day * 1.3 + hour * 0.25);
            // The daily term peaks at hour 15 and is lowest at hour 3. Example: on the equator at
            // hour 15 the sum is 30 to 34, so the clamp gives 30.
            temp = clamp(Math.round(28 - 0.4 * Math.abs(lat) + 6 * season * Math.abs(lat) / 60
                    + 4 * Math.sin(2 * Math.PI * (hour - 9) / 24) + 2 * Math.sin(lon + day)), -30, 30);
            cloud = clamp(Math.round(50 + 50 * wave), 0, 100);
            // Between 0 and 80: cloud 33 gives 0, 50 gives 20, 100 gives 80.
            rain = clamp(Math.round(cloud * 1.2 - 40), 0, 100);
            // Highest at midnight; always between 35 and 95.
            humidity = clamp(Math.round(45 + cloud * 0.4 + 10 * Math.cos(hour * Math.PI / 12)), 0, 100);
            pressure = Math.round(1013 + 12 * Math.cos(lat * 0.3 + day * 0.9 + hour * 0.1));
            gust = Math.round(10 + 25 * Math.abs(Math.sin(lon * 0.5 + day * 0.7 + hour * 0.2)));
            // Integer division: cloud 0 to 19 gives 10, cloud 100 gives 5.
            visibility = 10 - cloud / 20;
            // floorMod keeps the result in 0 to 359, even for a negative sum.
            windDirection = Math.floorMod(Math.round(lon * 7 + day * 40 + hour * 5), 360);
            // Example: cloud 100 gives rain 80, so 338 at 0 degrees or below, else 389 if the gust
            // exceeds 30, else 308.
            if (rain > 70) {
                code = temp <= 0 ? 338 : gust > 30 ? 389 : 308;
            } else if (rain > 40) {
                code = temp <= 0 ? 326 : 302;
            } else if (rain > 10) {
                code = 176;
            } else if (cloud > 80) {
                code = 122;
            } else if (cloud > 55) {
                code = 119;
            } else {
                code = cloud > 30 ? 116 : 113;
            }
            // Every code these branches pick is a DESCRIPTIONS key, so description is never null.
            description = DESCRIPTIONS.get(code);
        }

        String icon(String icons) {
            // Hours 0 to 5 and 21 to 23 get the night icon, e.g. code 116 at hour 21 gives
            // wsymbol_116_night.png.
            return icons + "wsymbol_" + code + (hour < 6 || hour >= 21 ? "_night" : "_day") + ".png";
        }

        private static long clamp(long value, long min, long max) {
            return Math.max(min, Math.min(max, value));
        }
    }

    /**
     * Long keys match the boxed long code on lookup; Integer keys would never match.
     */
    private static final Map<Long, String> DESCRIPTIONS = Map.of(
            113L, "Ensoleillé", 116L, "Partiellement nuageux", 119L, "Nuageux", 122L, "Couvert",
            176L, "Pluie éparse à proximité", 302L, "Pluie modérée par moments", 308L, "Forte pluie",
            326L, "Légère neige", 338L, "Forte neige", 389L, "Pluie modérée ou forte avec orage");
}
