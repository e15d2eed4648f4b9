/*
 * String keys for bundle or intent extras carrying train, railway, category, order data and car
 * values.
 */
package ru.syrolia.timetable.search.train;

public class Constants {
    public static final String EXTRA_TRAIN = "train";
    public static final String EXTRA_RAILWAY = "railway";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_ORDER_DATA = "orderData";
    public static final String EXTRA_CAR = "car";
}
