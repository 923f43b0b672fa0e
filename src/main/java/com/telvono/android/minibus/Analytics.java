/*
 * Fixed string values for analytics events, grouped by name into categories, actions and labels;
 * the class holds no state or behavior and is only read through its static fields.
 */
package com.telvono.android.minibus;

public class Analytics {
    public static final String NO_LABEL = "no";
    public static final String YES_LABEL = "yes";
    public final static String REFRESH_ROUTE_ACTION = "refresh_route";
    public static final String ARROW_LEFT = "arrow_left";
    public static final String ARROW_RIGHT = "arrow_right";
    public static final String SWIPE_ACTION = "swipe";
    public static final String NAVIGATION_CATEGORY = "navigation";
    public static final String FEEDBACK_CATEGORY = "feedback";
    public static final String HELPFUL_FEEDBACK_ACTION = "helpful_feedback";

}
