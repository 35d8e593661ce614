/*
 * Matches AMap bus-line search results (BusLineItem) against the app's own line detail response,
 * and formats stop-count codes as short labels. findMatchingBusLine keeps the candidates whose
 * origin and terminal names pass BusMapUtils' similarity checks. Among several matches, it prefers
 * one whose normalizeLineName result equals the normalized line number. normalizeLineName is also
 * used by BusMapUtils to normalize station names before comparing them. The class holds no state.
 */
package com.fenvolin.bustrip.utils;

import com.amap.api.services.busline.BusLineItem;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.common.utils.ParenthesisUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BusLineUtils {
    /**
     * Uses the same -3 to 0 codes as StationLineInfo. Any other value, negatives included, becomes
     * the number followed by 站, e.g. 5 gives "5站".
     */
    public static String formatStopsLabel(int lineStopNum) {
        String label = "";
        switch (lineStopNum) {
            case -3:
                label = "暂无数据";
                break;
            case -2:
                label = "暂未发车";
                break;
            case -1:
                label = "即将到站";
                break;
            case 0:
                label = "已到站";
                break;
            default:
                label = lineStopNum + "站";
                break;
        }
        return label;
    }

    /**
     * 按首站、末站名称筛选符合条件的公交，多条时优先取线路名称一致的
     */
    public static BusLineItem findMatchingBusLine(LineDetailResponse mStationInfo, List<BusLineItem> lines) {
        List<BusLineItem> matching = new ArrayList<>();
        // Reads the first and last station, so an empty stations list throws
        // IndexOutOfBoundsException here.
        double myLong = mStationInfo.getStations().get(0).getLongitude();
        double myLat = mStationInfo.getStations().get(0).getLatitude();
        double endLong = mStationInfo.getStations().get(mStationInfo.getStations().size() - 1).getLongitude();
        double endLat = mStationInfo.getStations().get(mStationInfo.getStations().size() - 1).getLatitude();
        // The line's start and end names go through ParenthesisUtils before they are compared with
        // each candidate's originating and terminal station.
        String startStationName = ParenthesisUtils.replaceFullWidthParentheses(mStationInfo.getLine().getStartStation());
        String endStationName = ParenthesisUtils.replaceFullWidthParentheses(mStationInfo.getLine().getEndStation());
        if (null != lines && lines.size() > 0) {
            for (BusLineItem line : lines) {
                // Candidates with a null or empty station list are skipped.
                if (null != line.getBusStations() && line.getBusStations().size() > 0) {
                    BusMapUtils.computeDistance(myLong, myLat, line.getBusStations().get(0).getLatLonPoint().getLongitude(), line.getBusStations().get(0).getLatLonPoint().getLatitude());
                    BusMapUtils.computeDistance(endLong, endLat, line.getBusStations().get(line.getBusStations().size() - 1).getLatLonPoint().getLongitude(), line.getBusStations().get(line.getBusStations().size() - 1).getLatLonPoint().getLatitude());
                    // Both ends must pass the similarity test. Matching on only the start or only
                    // the end does not count.
                    if (BusMapUtils.isOriginStationMatch(line, startStationName) && BusMapUtils.isTerminalStationMatch(line, endStationName)) {
                        matching.add(line);
                    }
                }
            }
        }

        // When several lines match, the first whose normalized name equals the normalized line
        // number wins; otherwise the first match is used. No match at all gives null, which the
        // caller skips.
        if (matching.size() == 1) {
            return matching.get(0);
        }
        return matching.stream()
                .filter(it -> Objects.equals(normalizeLineName(it.getBusLineName()), normalizeLineName(mStationInfo.getLine().getLineNum())))
                .findFirst()
                .orElse(matching.isEmpty() ? null : matching.get(0));
    }


    /**
     *  获取最近站点，默认第一站点
     */
    public static LineDetailStation getNearestStation(LineDetailResponse mStationInfo) {
        // Returns the first station flagged nearest, or the first station when none is flagged. An
        // empty list throws from get(0).
        List<LineDetailStation> stations = mStationInfo.getStations();
        for (LineDetailStation station : stations) {
            if (station.isNearest()) {
                return station;
            }
        }
        return stations.get(0);
    }

    /**
     * A null name becomes "". Then the span from the first "(" through the first ")" is removed,
     * then the same for full-width brackets, then one trailing 路. For example, "12路(区间)" gives
     * index1=3 and index2=6, which leaves "12路" and finally "12".
     */
    public static String normalizeLineName(String busLineName) {
        if (busLineName == null) {
            busLineName = "";
        }
        if (busLineName.contains("(") && busLineName.contains(")")) {
            // 删除半角括号
            int index1 = busLineName.indexOf("(");
            int index2 = busLineName.indexOf(")");
            // Only the first bracket pair is removed. If the first ")" comes before the first "(",
            // as in ")a(", the text is left as is.
            if (index1 < index2) {
                busLineName = busLineName.substring(0, index1) + busLineName.substring(index2 + 1);
            }
        }
        if (busLineName.contains("（") && busLineName.contains("）")) {
            // 删除全角括号
            int index1 = busLineName.indexOf("（");
            int index2 = busLineName.indexOf("）");
            if (index1 < index2) {
                busLineName = busLineName.substring(0, index1) + busLineName.substring(index2 + 1);
            }
        }
        return busLineName.replaceAll("路$", "");
    }

    public static String identity(String value) {
        return value;
    }

}
