/*
 * Serializable list of outbound connecting journeys returned by a transfer search.
 */
package ru.syrolia.timetable.api.transfer;

import java.io.Serializable;
import java.util.List;

public class TransfersResponse implements Serializable {
    public List<Transfer> there;
}
