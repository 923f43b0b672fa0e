/*
 * Relative path strings; NEARBY ends with a query key, so a location value is appended straight
 * after it.
 */
package com.telvono.android.minibus;

public class Constants {
    public static final String NEARBY = "nearby?location=";
    public static final String REPORTS = "reports";
}
