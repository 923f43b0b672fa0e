/*
 * Contract for recording point-earning actions and for reading back their history and summed
 * points; both save methods signal a rejected save with TooSoonException.
 */
package com.telvono.android.minibus.data.action;

import com.telvono.android.minibus.TooSoonException;

import java.util.List;

public interface ActionSaver {
    void saveAction(Action action) throws TooSoonException;

    void saveOnShotAction(Action action) throws TooSoonException;

    List<Action> getActionHistory();

    int getPoints();
}
