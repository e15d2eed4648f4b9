/*
 * Models one seat-monitoring subscription as read from the push payload. The seat getters filter
 * avaliableSeats by monitoredSeats and by free count. toSearchRouteForm feeds the train screen's
 * "form" extra, and watching edits monitoredSeats, which toUpdateForm then copies.
 */
package ru.syrolia.timetable.monitoring.models;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.models.forms.SearchRoteForm;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.timetable.api.trains.Train;

public class Monitoring {
    public static class UpdateForm {
        public String firebaseToken;
        public List<String> seatTypes;
    }

    public static class AvaliableSeat {
        public String title;
        public String type;
        public int minPrice;
        public int freeCount;
    }

    public int id;
    public Train train;
    public List<String> monitoredSeats;
    public List<AvaliableSeat> avaliableSeats;

    /**
     * Keeps the availabilities whose type appears in monitoredSeats, in their original order; both
     * lists must be non-null. For example, monitoredSeats ["A"] with seats A and B gives [A].
     */
    public List<AvaliableSeat> getMonitoredAvaliableSeats() {
        List<AvaliableSeat> result = new ArrayList<>();
        for (AvaliableSeat seat : avaliableSeats) {
            if (this.monitoredSeats.contains(seat.type)) {
                result.add(seat);
            }
        }

        return result;
    }

    /**
     * Also drops types with zero free places, so monitored A with freeCount 0 gives an empty list
     * and the notification text is empty.
     */
    public List<AvaliableSeat> getMonitoredNotEmptyAvaliableSeats() {
        List<Monitoring.AvaliableSeat> result = new ArrayList<>();
        List<Monitoring.AvaliableSeat> avaliableSeats = this.getMonitoredAvaliableSeats();
        for (Monitoring.AvaliableSeat avaliableSeat : avaliableSeats) {
            if (avaliableSeat.freeCount > 0) {
                result.add(avaliableSeat);
            }
        }

        return result;
    }

    public SearchRoteForm toSearchRouteForm() {
        SearchTrainForm.Short subform = new SearchTrainForm.Short();
        subform.stationFrom = this.train.stationFrom.code;
        subform.stationTo = this.train.stationTo.code;
        // The search date comes from the train's departure time, and the station codes come from
        // its two stations.
        subform.dateThere = this.train.departureTime.formatDate();

        SearchRoteForm result = new SearchRoteForm();
        result.dir = 1;
        result.train = this.train;
        result.request = subform;

        return result;
    }

    public UpdateForm toUpdateForm(String token) {
        UpdateForm form = new UpdateForm();
        // The copy keeps later watching calls from changing a form that was already built.
        form.seatTypes = new ArrayList<>(this.monitoredSeats);
        form.firebaseToken = token;

        return form;
    }

    /**
     * Adding does not check for duplicates and remove drops a single occurrence, so checking the
     * same type twice leaves one copy after a single uncheck.
     */
    public void watching(String seatType, boolean checked) {
        if (checked) {
            this.monitoredSeats.add(seatType);
        } else {
            this.monitoredSeats.remove(seatType);
        }
    }
}
