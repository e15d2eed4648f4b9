/*
 * Flags a route stop reports so RouteStationIcon can pick line colours, line halves and whether to
 * draw a circle.
 */
package ru.syrolia.ui.stationicon;

public interface RouteStopInterface {
    public boolean isStart();

    public boolean isEnd();

    public boolean isDeparture();

    public boolean isArrival();

    public boolean notStopped();

    public boolean inRoute();

}
