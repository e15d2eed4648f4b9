/*
 * Serializable train entry from a timetable search, with endpoints, numbers, times, seat classes,
 * pricing and flags. hasPlaces and isNoSeats combine isRailway with the seat list, and clone
 * returns a shallow copy.
 */
package ru.syrolia.timetable.api.trains;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

import ru.syrolia.api.annotations.CustomData;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.models.TrainSeat;

public class Train implements Serializable, Cloneable {

    // разбивка по поездам "от и до"
    public Station2 stationFrom;
    public Station2 stationTo;

    public String number; // Номер поезда
    public String number2; // Номер поезда короткий "к 123Ы"
    public String carrier; // Название перевозчика
    public String trainId;
    public String brand; // Фирменный поезд

    public Time departureTime;
    public Time arrivalTime;

    public String routeFrom; // От (станция)
    public String routeTo; // До (станция)

    public ArrayList<TrainSeat> seats; // Список вагонов (класс) где есть места
    public Integer minPrice;
    public String timeInWay; // (22:20)

    public Integer timeInWaySeconds;

    public Boolean haveWifi;
    public Boolean haveElreg;

    public Integer childYear;
    public Integer babyYear;

    @CustomData
    public String data;

    public Boolean isBuyable;
    public Boolean isUniversalNum; // "Универсальный номер"
    public Boolean isForegin;
    public Boolean isRailway;

    public Integer routeFromTimestamp;

    public DepthInfo depthInfo;

    public static class DepthInfo implements Serializable {

        public LocalDate maxDate;
        public LocalDate startDate;
        public int depth;

        public boolean inDepth;

    }

    /**
     * isRailway is unboxed, so it must be non-null. seats is read only when isRailway is false;
     * for example, false with an empty list gives false.
     */
    public boolean hasPlaces() {
        return isRailway || seats.size() > 0;
    }

    /**
     * The exact negation of hasPlaces for the same inputs, with the same non-null needs.
     */
    public boolean isNoSeats() {
        return !isRailway && seats.size() == 0;
    }

    public boolean needClarifyPlaces = false;

    /**
     * super.clone copies field references, so the copy shares its seats, times, stations and
     * depthInfo with the original.
     */
    @Override
    public Train clone() throws CloneNotSupportedException {
        return (Train) super.clone();
    }
}
