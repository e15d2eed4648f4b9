/*
 * Serializable data model for one train car. It holds identifying fields, seat details and counts,
 * price and seat-number bounds, flags, bedding, services and optional modifications, with nested
 * types and enums for those parts. getBages derives display labels from serviceClass and category.
 * clone makes a shallow copy, so a clone shares its lists and nested objects with the original.
 */
package ru.syrolia.models;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syrolia.R;

public class Car implements Serializable, Cloneable {
    public String number;
    public Integer type;
    @Nullable
    public String letter;
    public String category;
    @Nullable
    public String serviceClass;
    @Nullable
    public String carrier;
    @Nullable
    public Integer carrierId;
    @Nullable
    public String description;
    @Nullable
    public String notice;

    @Nullable
    public Scheme scheme;
    @Nullable
    public Integer schemeId;

    public ArrayList<SeatDetail> seatDetails;
    @Nullable
    public ArrayList<SeatsCount> seatsCount;

    public Boolean vip;
    public Boolean elreg;
    public Boolean multilevel;
    public Boolean isTksCar;

    public Bedding bedding;

    public Integer seatMaxNumber;
    public Integer seatMinNumber;
    public Integer priceMax;
    public Integer priceMin;

    @Nullable
    public OrderFlags orderFlags;

    @Nullable
    public Modifications modifications;

    public String specialSeatTypes;

    public Boolean bayable;
    public Boolean gendered;

    /**
     * These two fields get their defaults, false and 1, when a Car is created with new. The other
     * wrapper fields start as null.
     */
    public boolean isInvalid = false;

    public int orderMinPlaces = 1;

    @Nullable
    public List<Service> services;

    @Nullable
    public PersonCountSpecification personCountSpecification;

    /**
     * Returns a new list on each call: serviceClass first if it is non-empty, then category split
     * on single spaces. For serviceClass "2K" and category "X Y", the result is [2K, X, Y]. A
     * double space in category yields an empty entry, and null or empty values add nothing.
     */
    public List<String> getBages() {
        List<String> bages = new ArrayList<>();
        if (!TextUtils.isEmpty(serviceClass)) {
            bages.add(serviceClass);
        }
        if (!TextUtils.isEmpty(category)) {
            bages.addAll(Arrays.asList(category.split(" ")));
        }
        return bages;
    }

    public static class SeatDetail implements Serializable {
        public int number;
        public Integer gender;
        public Float price;

        /**
         * These are the gender codes for SeatDetail.gender. That field is an Integer, so it starts
         * out null rather than GENDER_UNDEFINED.
         */
        public static final int GENDER_UNDEFINED = 0;
        public static final int GENDER_ALL = 1;
        public static final int GENDER_WOMAN = 2;
        public static final int GENDER_MAN = 3;
        public static final int GENDER_MIXED = 4;

        public int getNumber() {
            return number;
        }
    }

    public static class Scheme implements Serializable {
        @Nullable
        public String small;
    }

    public static class Bedding implements Serializable {
        public boolean defaultEnabled;
        public float cost;
    }

    public static class Modifications implements Serializable {
        @Nullable
        public List<Other> others;
        public Time arrivialTime;

        public static class Other implements Serializable {
            public String title;
            public String value;
        }
    }

    public static class Service implements Serializable {
        public ServiceType type;
        @Nullable
        public String name;
        @Nullable
        public String description;
    }

    /**
     * Each constant is bound to one drawable resource when it is declared, and getImageResId
     * returns that resource.
     */
    public enum ServiceType {
        BIO_WC(R.drawable.ic_round_format_bold_24px),
        AIR_CONDITIONING(R.drawable.ic_round_ac_unit_24px),
        PETS(R.drawable.ic_round_pets_24px),
        ACCESSIBLE(R.drawable.ic_round_accessible_24px),
        FORK(R.drawable.ic_round_power_24px),
        LUGGAGE(R.drawable.ic_round_work_24px),
        FOOD(R.drawable.ic_round_restaurant_24),
        WIFI(R.drawable.ic_round_wifi_24px);

        private final int imageResId;

        ServiceType(@DrawableRes int imageResId) {
            this.imageResId = imageResId;
        }

        public @DrawableRes int getImageResId() {
            return imageResId;
        }
    }

    public enum PersonCountSpecification {
        NO_RULES,
        INETRNAL_COMMON,
        TWO_PLACE_AT_ONCE,
        FOUR_PLACE_AT_ONCE,
        SINGLT_11_009_1A,
        SINGLT_12_009_1A,
        SINGLT_11_13_1A,
        SINGLT_11_17_1A,
        SINGLT_12_13_1A,
        SAPSAN_MOTHER_AND_BABY,
        SAPSAN_WITH_CHILD,
        SEAT_WITH_CHILD,
        GRAND_SOFT,
        FPK_SOFT,
        FPK_1E,
        SINGLT_12_17_1A,
        GRAND_1E,
        RAILWAY_P2
    }

    /**
     * Object.clone copies field references only, so seatDetails, services and the nested objects
     * are shared with the copy. Because Car implements Cloneable, CloneNotSupportedException
     * cannot occur here, though callers must still handle it.
     */
    @Override
    public Car clone() throws CloneNotSupportedException {
        return (Car) super.clone();
    }
}
