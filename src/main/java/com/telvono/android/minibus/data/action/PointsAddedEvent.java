/*
 * Empty marker event fired after each successful action save; it carries no data.
 */
package com.telvono.android.minibus.data.action;

public class PointsAddedEvent {
}
