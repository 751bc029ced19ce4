package com.dradatro.android.data;

import com.dradatro.android.common.util.WeatherUtils.WindDirection;

import java.util.Calendar;

public class WeatherData extends SensorData {

    /**
     * 30 minutes: 1000 * 60 * 30 = 1,800,000 ms.
     */
    private static final long SUNRISE_SUNSET_OFFSET_MILLIS = 1000 * 60 * 30; //30 min

    private Float windSpeed;
    private WindDirection windDirection;
    private int condition;
    private Float degreeCelsius;
    private Calendar sunRise;
    private Calendar sunSet;

    /**
     * @param p_systemTime      The timestamp of this data.
     * @param p_windSpeed       The current wind speed.
     * @param p_windDirection   A {@link WindDirection} constant set to represent the direction of the wind.
     * @param p_degreeCelsius   The current temperature in degrees Celsius of the location.
     * @param p_condition       The weather condition.
     * @param p_sunRise         Calendar object with the date set to the current days sunrise.
     * @param p_sunSet          Calendar object with the date set to the current days sunset.
     */
    public WeatherData(long p_systemTime, Float p_windSpeed, WindDirection p_windDirection, Float p_degreeCelsius, int p_condition, Calendar p_sunRise, Calendar p_sunSet) {
        setTimestamp(p_systemTime);
        this.windSpeed = p_windSpeed;
        this.windDirection = p_windDirection;
        this.condition = p_condition;
        this.degreeCelsius = p_degreeCelsius;
        this.sunRise = p_sunRise;
        this.sunSet = p_sunSet;
    }

    public Float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Float getDegreeCelsius() {
        return degreeCelsius;
    }

    public void setDegreeCelsius(Float degreeCelsius) {
        this.degreeCelsius = degreeCelsius;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public Calendar getSunRise() {
        return sunRise;
    }

    public void setSunRise(Calendar sunRise) {
        this.sunRise = sunRise;
    }

    public Calendar getSunSet() {
        return sunSet;
    }

    public void setSunSet(Calendar sunSet) {
        this.sunSet = sunSet;
    }

    public WindDirection getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(WindDirection p_windDirection) {
        windDirection = p_windDirection;
    }
    
    /**
     * Night means more than 30 minutes after sunset or more than 30 minutes before sunrise,
     * against the current clock, not this sample's timestamp; a null sunrise or sunset throws.
     */
    public boolean isNight() {
        long systemTime = System.currentTimeMillis();
        return (systemTime > (sunSet.getTimeInMillis() + SUNRISE_SUNSET_OFFSET_MILLIS)) ||
                (systemTime < (sunRise.getTimeInMillis() - SUNRISE_SUNSET_OFFSET_MILLIS));
    }
}
