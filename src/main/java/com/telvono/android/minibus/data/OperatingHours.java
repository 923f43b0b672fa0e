/*
 * Holds operating-hours text for weekdays, holydays and weekends; no code here assigns the fields,
 * so they stay null unless filled reflectively.
 */
package com.telvono.android.minibus.data;

public class OperatingHours {
    private String weekdays;
    private String holydays;
    private String weekends;

    public String getWeekdays() {
        return weekdays;
    }

    public String getHolydays() {
        return holydays;
    }

    public String getWeekends() {
        return weekends;
    }
}
