package com.telvono.android.minibus.data;

/**
 * Minutes between two vehicles in the morning, day and evening; null where unknown.
 */
public class Frequency {
    /**
     * Boxed so that a band missing from the JSON stays null instead of reading as 0 minutes.
     */
    private Integer morning;
    private Integer day;
    private Integer evening;

    public Integer getMorning() {
        return morning;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getEvening() {
        return evening;
    }
}
