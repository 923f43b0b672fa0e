/*
 * Value object for one line's details, read only through getters; with no setters or constructor
 * here, its fields are filled from outside, such as by Gson from the nearby answer's properties
 * object.
 */
package com.telvono.android.minibus.data;

import java.util.List;

/**
 * A line's details as the backend sends them; reports come newest first.
 */
public class Properties {
    private int id;
    private String origin;
    private String destination;
    private List<Report> reports;
    private Frequency frequency;
    private OperatingHours operatingHours;
    private double price;

    public int getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public List<Report> getReports() {
        return reports;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public OperatingHours getOperatingHours() {
        return operatingHours;
    }

    public double getPrice() {
        return price;
    }
}
