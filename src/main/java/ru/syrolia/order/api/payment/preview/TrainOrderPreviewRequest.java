/*
 * Builds the request body for a train order preview from booking data, a passenger list and an
 * optional email. The constructor turns each bundle of the booking data into an OrderBundle with
 * the same car, train and params, reuses the data's transfer list as is, and adds contacts only
 * when the email is non-empty. Passenger copies person fields one by one, and OrderBundle strips
 * seat details from the car and train it is given.
 */
package ru.syrolia.order.api.payment.preview;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.syrolia.models.Car;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.TransferDescription;

public class TrainOrderPreviewRequest {

    public TrainOrderPreviewRequest(TrainOrderData data, List<Passenger> passengers, String email) {
        this.passengers = passengers;
        this.transfers = data.transfers;
        orders = new ArrayList<>();
        // Keeps bundle order, so orders[i] matches data.bundles[i]; an empty bundle list gives an
        // empty orders list.
        for(TrainOrderData.OrderBundle bundle : data.bundles) {
            orders.add(new OrderBundle(bundle.car, bundle.train, bundle.params));
        }

        // TextUtils.isEmpty is true for null or an empty string, and contacts then stays null.
        if (!TextUtils.isEmpty(email)) {
            contacts = new Contacts(email);
        }
    }

    public static class Contacts implements Serializable {

        public Contacts(String email) {
            this.email = email;
        }

        public final String email;
    }

    public static class Passenger implements Serializable {

        public String lastName;
        public String firstName;
        public String midName;
        public Integer docType;
        public String docNumber;
        public Integer tariff;
        public String birthdate;
        public Integer gender;
        public Integer country;
        public String universalNum;
        public String loyalNum;
        public Boolean isSchoolkid = false;
        public Boolean carVipFlag = false;
        public String phone;
        public String email;

        public Passenger() {}

        /**
         * Copies every listed field except carVipFlag, which keeps its false default; isSchoolkid
         * takes the person's value in place of its default.
         */
        public Passenger(Person p) {
            this.firstName     = p.firstName;
            this.lastName      = p.lastName;
            this.midName       = p.midName;
            this.docType       = p.docType;
            this.docNumber     = p.docNumber;
            this.tariff        = p.tariff;
            this.birthdate     = p.birthdate;
            this.gender        = p.gender;
            this.country       = p.country;
            this.universalNum  = p.universalNum;
            this.loyalNum      = p.loyalNum;
            this.isSchoolkid   = p.isSchoolkid;
            this.phone         = p.phone;
            this.email         = p.email;
        }
    }

    public static class OrderBundle {

        public Integer dir = 1;
        public Train   train;
        public Car     car;
        public TrainOrderParams order;

        /**
         * Clears fields on the passed car and train objects themselves rather than on copies, so
         * the caller's objects lose their seat data as well.
         */
        public OrderBundle(Car car, Train train, TrainOrderParams order) {
            // Seat details are not sent with the preview request
            car.seatDetails = null;
            car.seatsCount  = null;
            train.seats     = null;
            this.car             = car;
            this.train           = train;
            this.order           = order;
        }
    }

    public List<Passenger> passengers;
    public List<OrderBundle> orders;
    public Contacts contacts;
    public Boolean loadUrls = false;
    public List<TransferDescription> transfers;
}
