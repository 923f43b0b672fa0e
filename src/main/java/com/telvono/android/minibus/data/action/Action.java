/*
 * Records one points-earning event with its points, a type string and its creation time.
 * getHistoryType maps the type to a string resource for display. The static constants give the
 * known types and point values that callers pair when constructing actions.
 */
package com.telvono.android.minibus.data.action;

import com.telvono.android.minibus.R;

import java.util.Date;

public class Action {
    public static final String OPEN_APP_FIRST_TYPE = "openedAppFirst";
    public static final String OPEN_APP_TYPE = "openedApp";
    public static final int REPORT_POINTS = 25;
    public static final int OPEN_APP_POINTS = 50;
    public static final int OPEN_APP_FIRST_POINTS = 100;
    private final int points;
    private final String type;
    private final Date date;

    public Action(int points, String type) {
        this.points = points;
        this.type = type;
        // Set at construction, so a history entry keeps the time the action was created rather
        // than the time it was saved.
        date = new Date();
    }

    public int getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public int getHistoryType() {
        if (type.equals(OPEN_APP_FIRST_TYPE)) {
            return R.string.novice_explorer;
        } else if (type.equals(OPEN_APP_TYPE)) {
            return R.string.navigation_addict;
        } else {
            return R.string.report_master;
        }
    }

    public Date getDate() {
        return date;
    }
}
