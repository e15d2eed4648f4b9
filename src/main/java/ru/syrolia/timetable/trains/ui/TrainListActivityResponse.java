/*
 * Holds the outcome of loading a train list as one of three mutually exclusive results: a train
 * list, a transfer list, or an error. Each setter stores its value and nulls the other two, so at
 * most one is ever set. clear() resets all three fields, after which isEmpty() reports true.
 */
package ru.syrolia.timetable.trains.ui;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;

public class TrainListActivityResponse implements Serializable {
    private List<Train> trains;
    private List<Transfer> transfers;
    private Throwable error;

    public void clear() {
        trains = null;
        transfers = null;
        error = null;
    }

    public Throwable getError() {
        return error;
    }

    public List<Train> getTrains() {
        return trains;
    }

    public List<Transfer> getTransfers() {
        return transfers;
    }

    /**
     * True after clear() or before any setter runs; a setter called with null also leaves the
     * response empty.
     */
    public boolean isEmpty() {
        return trains == null && transfers == null && error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public boolean isTrain() {
        return trains != null;
    }

    public void setError(final Throwable error) {
        this.error = error;
        this.trains = null;
        this.transfers = null;
    }

    public void setTrains(final List<Train> dataList) {
        this.trains = dataList;
        this.error = null;
        this.transfers = null;
    }

    public void setTransfers(final List<Transfer> dataList) {
        this.transfers = dataList;
        this.error = null;
        this.trains = null;
    }
}
