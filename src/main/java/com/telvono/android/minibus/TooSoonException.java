/*
 * Checked exception that SharedPreferencesActionSaver throws when it rejects a throttled or
 * one-shot action.
 */
package com.telvono.android.minibus;

public class TooSoonException extends Exception {
    public TooSoonException(String s) {
        super(s);
    }
}
