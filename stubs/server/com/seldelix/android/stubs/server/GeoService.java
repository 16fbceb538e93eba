// Stand-in for the outside geocoding web service api.zdoz.net (which cannot be had) that
// FilterActivity (through xUtils x.http()) and DDtoAddress call to name the place of a photo from
// its EXIF GPS point.
package com.seldelix.android.stubs.server;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HTTP on port 80 (system property stub.geo.port) of the server's address, two GET paths:
 * /transgpsbd.aspx?lat=&lng= turns a GPS point into map coordinates {"Lat", "Lng"} (the same
 * numbers: the places below, like the Baidu stand-ins, have one kind of coordinate), and
 * /geo2loc_2.aspx?lat=&lng= names the nearest of the made-up places of the Baidu POI stand-in
 * (PoiSearch.PLACES) as {"province", "city", "district", "street", "street_number"}, split from
 * its address. A point that is missing or not a number gets 400.
 */
public final class GeoService {
    /** The province of each city of the list. */
    private static final Map<String, String> PROVINCES = new LinkedHashMap<>();
    private static final Pattern ADDRESS = Pattern.compile("(.+?[区县])(.+?[路街巷道])(.*)");

    static {
        PROVINCES.put("北京市", "北京市");
        PROVINCES.put("杭州市", "浙江省");
    }

    private GeoService() {
    }

    /** Starts the service; the server answers more paths through contexts added to it. */
    public static HttpServer start(String host) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host),
                Integer.getInteger("stub.geo.port", 80)), 0);
        http.createContext("/", GeoService::handle);
        Thread starter = new Thread(http::start, "stub-geo-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return http;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Map<String, Object> answer = new LinkedHashMap<>();
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(query.get("lat"));
                lng = Double.parseDouble(query.get("lng"));
            } catch (RuntimeException e) {
                send(ex, 400, "lat and lng must be numbers".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path.equals("/transgpsbd.aspx")) {
                answer.put("Lat", lat);
                answer.put("Lng", lng);
            } else if (path.equals("/geo2loc_2.aspx")) {
                Object[] place = nearest(lat, lng);
                String city = (String) place[1];
                String rest = ((String) place[2]).substring(city.length());
                Matcher m = ADDRESS.matcher(rest);
                answer.put("province", PROVINCES.get(city));
                answer.put("city", city);
                answer.put("district", m.matches() ? m.group(1) : "");
                answer.put("street", m.matches() ? m.group(2) : rest);
                answer.put("street_number", m.matches() ? m.group(3) : "");
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(ex, 200, new ObjectMapper().writeValueAsBytes(answer));
        } finally {
            ex.close();
        }
    }

    private static Object[] nearest(double lat, double lng) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] place : PoiSearch.PLACES) {
            double dLat = (Double) place[3] - lat;
            double dLng = ((Double) place[4] - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
