/*
 * Mutable record of one report, filled through setters before it is posted; only datetime, lineId,
 * type and value can be read back, while uuid and the coordinates are set but have no getters
 * here.
 */
package com.telvono.android.minibus.data;

import java.util.Date;

/**
 * A crowdedness, traffic or usefulness report on a line, sent by this installation from where it
 * was.
 */
public class Report {
    private String uuid;
    private Date datetime;
    private double latitude;
    private double longitude;
    private int lineId;
    private String type;
    /**
     * In the tests, a not-crowded tap reaches the backend as type crowdedness with value false.
     */
    private boolean value;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
