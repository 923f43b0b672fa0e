/*
 * Persists earned actions in SharedPreferences as one JSON list under "history" and derives the
 * score by summing that list. Repeatable actions are throttled per type by a last-saved timestamp
 * stored under the type's own key. One-shot actions are guarded by a boolean stored under the type
 * key. A successful save appends to the history, records the guard value and then fires
 * PointsAddedEvent. A rejected save throws TooSoonException and stores nothing.
 */
package com.telvono.android.minibus.data.action;

import android.content.SharedPreferences;

import com.telvono.android.minibus.TooSoonException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import roboguice.event.EventManager;

public class SharedPreferencesActionSaver implements ActionSaver {
    public static final String ACTION_HISTORY = "history";
    private static final int LIMIT_IN_SECONDS = 2 * 60;
    private SharedPreferences sharedPreferences;
    private Gson gson = new Gson();
    private EventManager eventManager;

    @Inject
    public SharedPreferencesActionSaver(SharedPreferences sharedPreferences, EventManager eventManager) {
        this.sharedPreferences = sharedPreferences;
        this.eventManager = eventManager;
    }

    @Override
    public void saveAction(Action action) throws TooSoonException {
        // The default of -1 makes the difference huge, so the first save of a type always passes
        // the check.
        long lastTime = sharedPreferences.getLong(action.getType(), -1);
        long diffInMs = System.currentTimeMillis() - lastTime;
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
        // For example, a save 90 seconds after the last one throws "openedApp: 90"; a save at 120
        // seconds or more succeeds.
        if (diffInSec < LIMIT_IN_SECONDS) {
            throw new TooSoonException(action.getType() + ": " + diffInSec);
        }
        saveActionInHistory(action);
        sharedPreferences.edit().putLong(action.getType(), System.currentTimeMillis()).apply();
        eventManager.fire(new PointsAddedEvent());
    }

    @Override
    public void saveOnShotAction(Action action) throws TooSoonException {
        if (!sharedPreferences.getBoolean(action.getType(), false)) {
            saveActionInHistory(action);
            sharedPreferences.edit().putBoolean(action.getType(), true).apply();
            eventManager.fire(new PointsAddedEvent());
        } else {
            throw new TooSoonException("Action has already been completed");
        }
    }

    /**
     * Rewrites the whole list each time: it reads the list, appends the action and writes it back
     * with apply(), which commits asynchronously.
     */
    private void saveActionInHistory(Action action) {
        List<Action> actionHistory = getActionHistory();
        actionHistory.add(action);
        sharedPreferences.edit().putString(ACTION_HISTORY, gson.toJson(actionHistory)).apply();
    }

    @Override
    public List<Action> getActionHistory() {
        String historyJson = sharedPreferences.getString(ACTION_HISTORY, "");
        Type type = new TypeToken<ArrayList<Action>>() {
        }.getType();
        List<Action> actionHistory = gson.fromJson(historyJson, type);
        // Gson returns null for the empty-string default, so a fresh install gets an empty list
        // instead of null.
        if (actionHistory == null) {
            actionHistory = new ArrayList<>(0);
        }
        return actionHistory;
    }

    @Override
    public int getPoints() {
        // Reparses the stored JSON on every call; an empty history scores 0.
        List<Action> actions = getActionHistory();
        int score = 0;
        for (Action action : actions) {
            score += action.getPoints();
        }
        return score;
    }
}
