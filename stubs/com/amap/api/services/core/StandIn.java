// Part of the AMap stand-in (no AMap class): AMap's location is a device and its search is AMap's
// cloud, neither of which can run here. This reads the position setting and the data file that
// the stand-in's location, map and search classes answer from, and posts their answers.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandIn {
    /** System property "lat,lng" of the device position; anything unparseable means no fix. */
    public static final String LOCATION_SETTING = "amap.location";
    /** Default position: Nanda Street in Yantai, beside the data file's 南大街 station. */
    public static final String DEFAULT_LOCATION = "37.5395,121.4005";
    /** System property naming the data file; by default stubs/amap-data.json under the working dir. */
    public static final String DATA_SETTING = "amap.data";

    public static class City { public String name, province, cityCode, adCode; }

    public static class Station { public String name; public double lat, lng; }

    public static class Line { public String id, name, city; public float price; public List<Station> stations; }

    public static class Place {
        public String name, address, district, adCode, city;
        public double lat, lng;

        public City cityInfo() {
            return city(city);
        }

        public PoiItem toPoiItem() {
            City c = cityInfo();
            PoiItem item = new PoiItem(name, new LatLonPoint(lat, lng), name, address);
            item.setCityName(c.name);
            item.setCityCode(c.cityCode);
            item.adName = district;
            return item;
        }
    }

    public static class Data { public List<City> cities; public List<Place> places; public List<Line> lines; }

    private static Data data;

    public static synchronized Data data() {
        if (data == null) {
            String path = System.getProperty(DATA_SETTING, "stubs/amap-data.json");
            try (InputStream in = new File(path).isFile() ? new FileInputStream(path)
                    : StandIn.class.getResourceAsStream("/amap-data.json")) {
                if (in == null) {
                    throw new IllegalStateException("AMap stand-in data not found: " + path);
                }
                data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** Answers come back on the main looper, as AMap's listeners are called. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The device position from the setting, or null when it names none. */
    public static double[] settingLocation() {
        String[] parts = System.getProperty(LOCATION_SETTING, DEFAULT_LOCATION).split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The city named by its name, city code or adcode; null for an unknown or empty one. */
    public static City city(String nameOrCode) {
        if (nameOrCode == null || nameOrCode.isEmpty()) {
            return null;
        }
        for (City c : data().cities) {
            if (nameOrCode.equals(c.name) || nameOrCode.equals(c.cityCode) || nameOrCode.equals(c.adCode)
                    || c.name.startsWith(nameOrCode)) {
                return c;
            }
        }
        return null;
    }

    public static Place nearestPlace(double lat, double lng) {
        Place nearest = null;
        for (Place p : data().places) {
            if (nearest == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, nearest.lat, nearest.lng)) {
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * Both directions of every stored line, as AMap lists them: "1路(火车站--第一海水浴场)" with
     * the stations in riding order.
     */
    public static List<Line> directions() {
        List<Line> result = new ArrayList<>();
        for (Line line : data().lines) {
            for (int d = 0; d < 2; d++) {
                Line dir = new Line();
                dir.stations = new ArrayList<>(line.stations);
                if (d == 1) {
                    Collections.reverse(dir.stations);
                }
                dir.id = line.id + "0" + (d + 1);
                dir.city = line.city;
                dir.price = line.price;
                dir.name = line.name + "(" + dir.stations.get(0).name + "--"
                        + dir.stations.get(dir.stations.size() - 1).name + ")";
                result.add(dir);
            }
        }
        return result;
    }

    private StandIn() {
    }
}
