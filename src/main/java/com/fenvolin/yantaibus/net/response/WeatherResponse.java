/*
 * Holds the weather and the temperature, both as text kept as given, so any unit in the
 * temperature stays part of the string.
 */
package com.fenvolin.yantaibus.net.response;

public class WeatherResponse {

    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
