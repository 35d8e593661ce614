/*
 * Groups home screen data: banner and message lists of ModeConfigBlock, a WeatherResponse, and
 * date, day and week strings. Unlike its sibling responses, it does not implement Serializable.
 * All accessors pass values through unchanged.
 */
package com.fenvolin.yantaibus.net.response;

import com.fenvolin.common.model.ModeConfigBlock;

import java.util.List;

public class HomeConfigDataResponse {

    /**
     * Null unless set. The getter returns this same list object, so a caller who changes the
     * returned list also changes the list held here.
     */
    private List<ModeConfigBlock> bannerList;
    private String currentDate;
    private String currentDay;
    private List<ModeConfigBlock> messageList;
    /**
     * Kept as a nested WeatherResponse object rather than flattened strings, so it is null
     * whenever the whole weather part is absent.
     */
    private WeatherResponse weather;
    private String week;

    public List<ModeConfigBlock> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ModeConfigBlock> bannerList) {
        this.bannerList = bannerList;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public List<ModeConfigBlock> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<ModeConfigBlock> messageList) {
        this.messageList = messageList;
    }

    public WeatherResponse getWeather() {
        return weather;
    }

    public void setWeather(WeatherResponse weather) {
        this.weather = weather;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
