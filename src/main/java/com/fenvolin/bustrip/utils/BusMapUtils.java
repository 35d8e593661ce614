/*
 * Static helpers for the AMap bus screens: a spherical distance in meters, LatLonPoint-to-LatLng
 * conversion, the my-location style, and marker views inflated from layouts. They also provide the
 * origin and terminal station checks that BusLineUtils.findMatchingBusLine relies on, plus text
 * helpers for trimming and durations. No method keeps state between calls.
 */
package com.fenvolin.bustrip.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.bustrip.res.IdResources;
import app.resources.LayoutResources;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.StringSimilarityUtils;

import java.util.ArrayList;
import java.util.List;

public class BusMapUtils {

    /**
     * 计算两个经纬度坐标之间的实地距离 （单位：米 ）
     */
    public static int computeDistance(double lon1, double lat1, double lon2,
                                      double lat2) {
        // 转化为弧度(rad)
        double radLon1 = lon1 * 0.01745329251994329;
        // Each degree value is multiplied by π/180 to get radians.
        double radLat1 = lat1 * 0.01745329251994329;
        double radLon2 = lon2 * 0.01745329251994329;
        double radLat2 = 0.01745329251994329 * lat2;
        // The sines and cosines build a unit vector for each point on the sphere: x =
        // cos(lat)·cos(lon), y = cos(lat)·sin(lon), z = sin(lat).
        double cl1 = Math.sin(radLon1);
        double cb1 = Math.sin(radLat1);
        double cl2 = Math.cos(radLon1);
        double cb2 = Math.cos(radLat1);
        double cl3 = Math.sin(radLon2);
        double cb3 = Math.sin(radLat2);
        double cl4 = Math.cos(radLon2);
        double cb4 = Math.cos(radLat2);
        double[] ca1 = new double[3];
        double[] ca2 = new double[3];
        // ca1 is the first point's vector and ca2 the second's. Their difference is the straight
        // chord through the sphere.
        ca1[0] = cl2 * cb2;
        ca1[1] = cl1 * cb2;
        ca1[2] = cb1;
        ca2[0] = cl4 * cb4;
        ca2[1] = cl3 * cb4;
        ca2[2] = cb3;
        // 乘以地球直径（米）
        double distance = Math.asin(Math.sqrt((ca1[0] - ca2[0]) * (ca1[0] - ca2[0])
                + (ca1[1] - ca2[1]) * (ca1[1] - ca2[1]) + (ca1[2] - ca2[2])
                * (ca1[2] - ca2[2])) / 2) * 1.27420015798544E07;
        // A chord of length c spans a central angle θ with c = 2·sin(θ/2), so asin(c/2) times the
        // diameter equals θ times the radius, the arc length. Identical points give 0, and the int
        // cast truncates, e.g. 12.9 m becomes 12.
        return (int) distance;
    }

    /**
     * Builds a new list in the same order. A null list throws at the loop.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
        ArrayList<LatLng> list2 = new ArrayList<>();
        for (LatLonPoint point : list) {
            list2.add(toLatLng(point));
        }
        return list2;
    }

    public static LatLng toLatLng(LatLonPoint point) {
        // LatLng takes latitude first, the reverse of the lon/lat argument order used by
        // computeDistance.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static MyLocationStyle createLocationStyle(Context mContext) {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        ImageView view = new ImageView(mContext);
        // The icon is an ImageView sized 38 dp square in pixels, which
        // BitmapDescriptorFactory.fromView renders into the marker bitmap.
        view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(mContext, 38.0F), DensityUtils.dpToPx(mContext, 38.0F)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(DrawableResources.drawableLocation);
        style.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        // The fill and stroke use the same ARGB color. Its alpha byte 0x19 is 25 of 255, so the
        // accuracy circle is mostly transparent.
        style.radiusFillColor(0x1971afff);
        style.strokeColor(0x1971afff);
        return style;
    }


    public static View createBusLabelView(Context context, String nextStationName) {
        // Inflated with no parent, so the view is returned detached for the caller to use as a
        // marker or info view.
        View view = LayoutInflater.from(context).inflate(LayoutResources.layoutLabelWithIcon, null);
        // The container is forced visible so that the rendered label is never empty.
        view.findViewById(IdResources.labelContainer).setVisibility(View.VISIBLE);
        ImageView mIconImg = view.findViewById(IdResources.iconImage);
        // Same layout as createStatusLabelView; only the icon differs, start here and end there.
        mIconImg.setImageResource(DrawableResources.drawableStartStation);
        TextView mNameText = view.findViewById(IdResources.nameText);
        mNameText.setText(nextStationName);
        return view;
    }

    public static View createIconView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(DrawableResources.drawableBus);
        return imageView;
    }

    public static View createTextView(Context context, String start) {
        // Text-only variant of the label layout, with no icon.
        View textView = LayoutInflater.from(context).inflate(LayoutResources.layoutLabelTextOnly, null);
        textView.findViewById(IdResources.labelContainer).setVisibility(View.VISIBLE);
        TextView view = textView.findViewById(IdResources.nameText);
        view.setText(start);
        return textView;
    }


    /**
     * Both names must be non-empty. Each is passed through normalizeLineName, which strips the
     * first bracket pair and a trailing 路, before StringSimilarityUtils.isSimilar decides. The log
     * lines only report the raw similarity and do not affect the result.
     */
    public static boolean isOriginStationMatch(BusLineItem busLineItem, String startStation) {
        Log.d("AAA", "LineName: " + busLineItem.getBusLineName() + " LineId: " + busLineItem.getBusLineId() + " LineType: " + busLineItem.getBusLineType());
        Log.d("AAA", "startStationContains: " + busLineItem.getOriginatingStation());
        Log.d("AAA", "相似度: " + StringSimilarityUtils.similarity(startStation, busLineItem.getOriginatingStation()));
        return !TextUtils.isEmpty(busLineItem.getOriginatingStation())
                && !TextUtils.isEmpty(startStation)
                && StringSimilarityUtils.isSimilar(BusLineUtils.normalizeLineName(busLineItem.getOriginatingStation()), BusLineUtils.normalizeLineName(startStation));
    }

    /**
     * Mirror of isOriginStationMatch for the terminal station.
     */
    public static boolean isTerminalStationMatch(BusLineItem busLineItem, String endStation) {
        Log.d("AAA", "LineName: " + busLineItem.getBusLineName() + " LineId: " + busLineItem.getBusLineId() + " LineType: " + busLineItem.getBusLineType());
        Log.d("AAA", "endStationContains: " + busLineItem.getTerminalStation());
        Log.d("AAA", "相似度: " + StringSimilarityUtils.similarity(endStation, busLineItem.getTerminalStation()));
        return !TextUtils.isEmpty(busLineItem.getTerminalStation())
                && !TextUtils.isEmpty(endStation)
                && StringSimilarityUtils.isSimilar(BusLineUtils.normalizeLineName(busLineItem.getTerminalStation()), BusLineUtils.normalizeLineName(endStation));
    }

    /**
     * Letters are tested with isUpperCase/isLowerCase, which are false for CJK ideographs, so
     * Chinese characters at either end are trimmed too, e.g. "(12A)" gives "12A". With no digit or
     * cased letter, start and end stay 0 and only the first character is kept. A null input
     * throws.
     */
    public static String trimNonAlphanumeric(String input) {
        // 首个字母或数字的位置，没有时为0
        int start = -1;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c) || Character.isUpperCase(c) || Character.isLowerCase(c)) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            start = 0;
        }
        // 最后一个字母或数字的位置，没有时为0
        int end = 0;
        for (int i = input.length() - 1; i >= 0; i--) {
            char c = input.charAt(i);
            if (Character.isDigit(c) || Character.isUpperCase(c) || Character.isLowerCase(c)) {
                end = i;
                break;
            }
        }
        // This guard fails only for the empty string, which is returned unchanged.
        if (start <= input.length() - 1 && end + 1 <= input.length()) {
            input = input.substring(start, end + 1);
        }
        return input;
    }

    /**
     * Takes seconds. Above 3600, a zero minute remainder is shown as 1, so 3605 gives "1小时1分钟".
     * Exactly 3600 falls to the minutes branch as "60分钟". From 60 up, minutes are truncated, so
     * 119 gives "1分钟". Below 60, raw seconds are shown, negatives included.
     */
    public static String formatDuration(long duration) {
        if (duration > 60 * 60) {
            long hour = duration / 3600;
            long minute = duration % 3600 / 60;
            return hour + "小时" + (minute > 0 ? minute : 1) + "分钟";
        } else if (duration >= 60) {
            long minute = duration / 60;
            return (minute > 0 ? minute : 1) + "分钟";
        } else {
            return duration + "秒";
        }
    }

    public static View createStatusLabelView(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.layoutLabelWithIcon, null);
        view.findViewById(IdResources.labelContainer).setVisibility(View.VISIBLE);
        ImageView mIconImg = view.findViewById(IdResources.iconImage);
        mIconImg.setImageResource(DrawableResources.drawableEndStation);
        TextView mNameText = view.findViewById(IdResources.nameText);
        mNameText.setText(msg);
        return view;
    }
}
