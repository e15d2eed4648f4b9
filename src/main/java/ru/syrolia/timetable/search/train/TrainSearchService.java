/*
 * Holds the train search form being edited together with the time of its last change, and saves or
 * restores both through a Bundle. Every setter, the swap and applyHistory stamp the current time,
 * and restore only adopts a saved bundle newer than what the service already holds.
 */
package ru.syrolia.timetable.search.train;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

import dravolix.CDateValue;

import ru.syrolia.PreferencesManager;
import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.models.Station;
import ru.syrolia.models.forms.SearchTrainForm;

public class TrainSearchService implements SaveInstanceStateInterface {

    private FormBundle bundle;

    public static class FormBundle implements Serializable {
        public long timestamp;
        public SearchTrainForm form;
    }

    public TrainSearchService(PreferencesManager preferences) {
        this.bundle = new FormBundle();
        this.bundle.form = new SearchTrainForm();
        this.bundle.timestamp = 0;
        // A new form keeps its initial date only when the nowByDefault preference is on.
        if(!preferences.nowByDefault()){
            this.bundle.form.date = null;
        }
    }

    private void updateTimestamp() {
        bundle.timestamp = System.currentTimeMillis();
    }

    public void applyHistory(SearchTrainForm form) {
        // Only the stations are taken from history; the date already in the form stays.
        bundle.form.fromStation = form.fromStation;
        bundle.form.toStation = form.toStation;

        updateTimestamp();
    }

    public SearchTrainForm form() {
        return bundle.form;
    }

    @Override
    public void restoreFromInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one used in saveToInstanceState.
        FormBundle bundle = (FormBundle) savedInstanceState.getSerializable("SearchFormService.bundle");
        if (bundle == null) {
            return;
        }
        // A fresh service has timestamp 0, so any saved bundle changed at least once replaces it,
        // while a service edited after that save keeps its own state.
        if (bundle.timestamp > this.bundle.timestamp) {
            this.bundle = bundle;
        }
    }

    @Override
    public void saveToInstanceState(Bundle outState) {
        outState.putSerializable("SearchFormService.bundle", bundle);
    }

    public void setDepartureDate(@Nullable CDateValue departureDate) {
        bundle.form.date = departureDate;
        updateTimestamp();
    }

    public void setFromStation(@Nullable Station stationFrom) {
        bundle.form.fromStation = stationFrom;
        updateTimestamp();
    }

    public void setToStation(@Nullable Station stationTo) {
        bundle.form.toStation = stationTo;
        updateTimestamp();
    }

    public void swithStations() {
        Station tmp = bundle.form.fromStation;
        bundle.form.fromStation = bundle.form.toStation;
        bundle.form.toStation = tmp;
        updateTimestamp();
    }
}
