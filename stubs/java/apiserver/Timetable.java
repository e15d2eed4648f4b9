package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;

/**
 * The timetable of the stand-in: stations, trains and suburban trains with the days they run,
 * their cars, seat maps, free seats and prices; search, transfers, schedule and routes.
 */
final class Timetable {

    static final ZoneId MOSCOW = ZoneId.of("Europe/Moscow");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter ID_DATE = DateTimeFormatter.BASIC_ISO_DATE;

    /** Car type codes index these, as in the app's car_types array. */
    static final String[] CAR_TYPE_NAMES = {"Вагон", "Плацкартный", "Общий", "Сидячий", "Купе", "Мягкий", "Люкс"};
    /** Seat type codes of monitoring, one per car type code. */
    static final String[] SEAT_TYPE_CODES = {"CAR", "PLATZ", "COMMON", "SEAT", "COUPE", "SOFT", "LUX"};

    private static final int[] DOC_TYPES = {1, 2, 3, 4, 5, 6, 7, 11};
    private static final String[] ORDER_FLAGS = {"isBirthdate", "isGender", "isMidName", "isLoyalNum", "isUniversalNum",
            "isOnecoupe", "isUpDown", "isAllowedSchoolboy", "isBedding", "isCountry", "isComposition", "isCarGender",
            "isCarVip", "isRange", "isUpDownRequired"};
    private static final Map<String, String> SERVICE_NAMES = Map.of(
            "BIO_WC", "Биотуалет", "AIR_CONDITIONING", "Кондиционер", "PETS", "Перевозка животных",
            "ACCESSIBLE", "Для маломобильных пассажиров", "FORK", "Розетка", "LUGGAGE", "Багажное отделение",
            "FOOD", "Питание включено", "WIFI", "Wi-Fi");
    private static final int MIN_CHANGE_SECONDS = 30 * 60;
    private static final int MAX_WAIT_SECONDS = 24 * 3600;

    static final class Station {
        int code;
        String name;
        String shortName;
        Integer parent;
        ZoneId zone;
        double n;
        double e;
    }

    static final class Stop {
        int code;
        int km;
        Integer arr;
        Integer dep;
    }

    static final class CarType {
        int type;
        String serviceClass;
        String description;
        Integer schemeId;
        double rubPerKm;
        JsonObject bedding;
        JsonArray services;
        String personCountSpecification;
        boolean gendered;
        JsonObject flags;
    }

    /** A car of a train (type set) or of a suburban train (railType, seats, factor). */
    static final class CarDef {
        String number;
        CarType type;
        String railType;
        int seats;
        double factor;
        Integer schemeId;
        /** Minutes a trailed car arrives after its train (it goes on with another one), or null. */
        Integer arrivalShift;

        Integer schemeId() {
            return type != null ? type.schemeId : schemeId;
        }
    }

    static final class TrainDef {
        String key;
        String number;
        String brand;
        String carrier;
        String days;
        LocalTime departure;
        double occupancy;
        boolean wifi;
        boolean elreg;
        boolean railway;
        double rubPerKm;
        double roundTripFactor;
        /** The cars answer's route policy and whether passengers must leave contacts. */
        String routePolicy;
        boolean needContacts;
        /** A carrier that sells its seats only itself: the cars request fails with its site's link. */
        String carrierLink;
        final List<Stop> stops = new ArrayList<>();
        final List<CarDef> cars = new ArrayList<>();
    }

    static final class Seat {
        int number;
        int level;
        int coupe;
        boolean lateral;
    }

    /** One run of a train: the day it leaves its first station, in Moscow time. */
    static final class Run {
        final TrainDef def;
        final LocalDate date;

        Run(TrainDef def, LocalDate date) {
            this.def = def;
            this.date = date;
        }

        String key() {
            return def.key + "." + date.format(ID_DATE);
        }

        LocalDateTime at(int minutes) {
            return LocalDateTime.of(date, def.departure).plusMinutes(minutes);
        }
    }

    /** A passenger's part of a run, between stop indexes from and to. Its id is the trainId. */
    static final class Segment {
        final Run run;
        final int from;
        final int to;

        Segment(Run run, int from, int to) {
            this.run = run;
            this.from = from;
            this.to = to;
        }

        String trainId() {
            return run.key() + "." + fromStop().code + "." + toStop().code;
        }

        Stop fromStop() {
            return run.def.stops.get(from);
        }

        Stop toStop() {
            return run.def.stops.get(to);
        }

        LocalDateTime departure() {
            return run.at(fromStop().dep);
        }

        LocalDateTime arrival() {
            return run.at(toStop().arr);
        }

        int km() {
            return toStop().km - fromStop().km;
        }
    }

    private final ApiServer server;
    final Map<Integer, Station> stations = new LinkedHashMap<>();
    private final Map<String, Integer> transitionMinutes = new HashMap<>();
    final List<TrainDef> trains = new ArrayList<>();
    final List<TrainDef> railways = new ArrayList<>();
    final Map<String, JsonObject> carriers = new HashMap<>();
    private final Map<Integer, JsonObject> schemes = new HashMap<>();
    private final Map<String, Set<Integer>> taken = new HashMap<>();
    private final Map<String, Integer> coupeGenders = new HashMap<>();
    final int saleDepthDays;
    final int scheduleDays;

    Timetable(ApiServer server) {
        this.server = server;
        JsonObject stationData = ApiServer.resource("stations.json");
        for (JsonElement element : Json.arr(stationData, "stations")) {
            JsonObject o = element.getAsJsonObject();
            Station station = new Station();
            station.code = Json.integer(o, "code");
            station.name = Json.str(o, "name");
            station.shortName = Json.str(o, "shortName");
            station.parent = Json.integer(o, "parent");
            station.zone = ZoneId.of(Json.str(o, "zone"));
            station.n = Json.number(o, "n", 0);
            station.e = Json.number(o, "e", 0);
            stations.put(station.code, station);
        }
        for (JsonElement element : Json.arr(stationData, "transitions")) {
            JsonObject o = element.getAsJsonObject();
            int a = Json.integer(o, "from");
            int b = Json.integer(o, "to");
            transitionMinutes.put(a + "-" + b, Json.integer(o, "minutes"));
            transitionMinutes.put(b + "-" + a, Json.integer(o, "minutes"));
        }

        JsonObject trainData = ApiServer.resource("trains.json");
        saleDepthDays = Json.integer(trainData, "saleDepthDays", 90);
        scheduleDays = Json.integer(trainData, "scheduleDays", 120);
        Map<String, CarType> carTypes = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : Json.obj(trainData, "carTypes").entrySet()) {
            JsonObject o = entry.getValue().getAsJsonObject();
            CarType type = new CarType();
            type.type = Json.integer(o, "type");
            type.serviceClass = Json.str(o, "serviceClass");
            type.description = Json.str(o, "description");
            type.schemeId = Json.integer(o, "schemeId");
            type.rubPerKm = Json.number(o, "rubPerKm", 1);
            type.bedding = Json.obj(o, "bedding");
            type.services = Json.arr(o, "services");
            type.personCountSpecification = Json.str(o, "personCountSpecification");
            type.gendered = Json.bool(o, "gendered");
            type.flags = Json.obj(o, "flags") == null ? new JsonObject() : Json.obj(o, "flags");
            carTypes.put(entry.getKey(), type);
        }
        for (JsonElement element : Json.arr(trainData, "trains")) {
            JsonObject o = element.getAsJsonObject();
            TrainDef def = readDef(o);
            def.brand = Json.str(o, "brand");
            def.carrier = Json.str(o, "carrier");
            def.wifi = Json.bool(o, "wifi");
            def.elreg = Json.bool(o, "elreg");
            def.routePolicy = Objects.requireNonNullElse(Json.str(o, "routePolicy"), "INTERNAL");
            def.needContacts = Json.bool(o, "needContacts");
            def.carrierLink = Json.str(o, "carrierLink");
            for (JsonElement carElement : Json.arr(o, "cars")) {
                JsonObject c = carElement.getAsJsonObject();
                CarDef car = new CarDef();
                car.number = Json.str(c, "number");
                car.type = carTypes.get(Json.str(c, "carType"));
                car.arrivalShift = Json.integer(c, "arrivalShift");
                if (car.type == null) {
                    throw new IllegalStateException("Unknown car type in train " + def.key);
                }
                def.cars.add(car);
            }
            trains.add(def);
        }

        JsonObject railwayData = ApiServer.resource("railways.json");
        for (Map.Entry<String, JsonElement> entry : Json.obj(railwayData, "carriers").entrySet()) {
            carriers.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        for (JsonElement element : Json.arr(railwayData, "railways")) {
            JsonObject o = element.getAsJsonObject();
            TrainDef def = readDef(o);
            def.railway = true;
            def.carrier = Json.str(o, "carrier");
            def.rubPerKm = Json.number(o, "rubPerKm", 1);
            def.roundTripFactor = Json.number(o, "roundTripFactor", 2);
            for (JsonElement carElement : Json.arr(o, "cars")) {
                JsonObject c = carElement.getAsJsonObject();
                CarDef car = new CarDef();
                car.number = Json.str(c, "number");
                car.railType = Json.str(c, "type");
                car.seats = Json.integer(c, "seats");
                car.factor = Json.number(c, "factor", 1);
                car.schemeId = Json.integer(c, "schemeId");
                def.cars.add(car);
            }
            railways.add(def);
        }
    }

    private TrainDef readDef(JsonObject o) {
        TrainDef def = new TrainDef();
        def.key = Json.str(o, "key");
        def.number = Json.str(o, "number");
        def.days = Json.str(o, "days");
        def.departure = LocalTime.parse(Json.str(o, "departure"));
        def.occupancy = Json.number(o, "occupancy", 0.5);
        for (JsonElement stopElement : Json.arr(o, "stops")) {
            JsonObject s = stopElement.getAsJsonObject();
            Stop stop = new Stop();
            stop.code = Json.integer(s, "code");
            stop.km = Json.integer(s, "km");
            stop.arr = Json.integer(s, "arr");
            stop.dep = Json.integer(s, "dep");
            if (!stations.containsKey(stop.code)) {
                throw new IllegalStateException("Unknown station " + stop.code + " in " + def.key);
            }
            def.stops.add(stop);
        }
        return def;
    }

    void routes(ApiServer s) {
        s.on("POST", "api2/search/trains", this::trains);
        s.on("POST", "api2/search/transfers", this::transfers);
        s.on("POST", "api2/search/cars", this::cars);
        s.on("POST", "api2/search/schedule", this::schedule);
        s.on("POST", "api2/search/route", this::trainRoute);
        s.on("POST", "api2/railways/search", this::railwaySearch);
        s.on("POST", "api2/railways/railway", this::railwayByNumber);
        s.on("POST", "api2/railways/route", this::railwayRoute);
        s.on("POST", "api2/railways/cars", this::railwayCars);
    }

    // Stations and days

    Station station(int code) {
        Station station = stations.get(code);
        if (station == null) {
            throw new ApiException(404, "STATION_NOT_FOUND", "Станция с кодом " + code + " не найдена");
        }
        return station;
    }

    /** The city a station belongs to: its parent, or itself. */
    int group(int code) {
        Station station = station(code);
        return station.parent != null ? station.parent : station.code;
    }

    boolean matches(int stationCode, int requested) {
        return stationCode == requested || group(stationCode) == requested;
    }

    static boolean runsOn(TrainDef def, LocalDate date) {
        switch (def.days) {
            case "daily":
                return true;
            case "odd":
                return date.getDayOfMonth() % 2 == 1;
            case "even":
                return date.getDayOfMonth() % 2 == 0;
            default:
                return def.days.contains(String.valueOf(date.getDayOfWeek().getValue()));
        }
    }

    private boolean inHorizon(LocalDate runDate) {
        LocalDate today = ApiServer.now().toLocalDate();
        return !runDate.isBefore(today.minusDays(40)) && !runDate.isAfter(today.plusDays(scheduleDays));
    }

    /** Stop indexes {from, to} of the first stop matching from and a later one matching to, or null. */
    int[] between(TrainDef def, int from, int to) {
        for (int i = 0; i < def.stops.size(); i++) {
            if (def.stops.get(i).dep != null && matches(def.stops.get(i).code, from)) {
                for (int j = i + 1; j < def.stops.size(); j++) {
                    if (def.stops.get(j).arr != null && matches(def.stops.get(j).code, to)) {
                        return new int[]{i, j};
                    }
                }
                return null;
            }
        }
        return null;
    }

    private boolean served(int from, int to) {
        for (TrainDef def : all()) {
            if (between(def, from, to) != null) {
                return true;
            }
        }
        return false;
    }

    private List<TrainDef> all() {
        List<TrainDef> all = new ArrayList<>(trains);
        all.addAll(railways);
        return all;
    }

    /** Runs of the given trains leaving from on date (Moscow or local date), optionally only ones still to leave. */
    List<Segment> direct(List<TrainDef> defs, int from, int to, LocalDate date, boolean local, boolean onlyActual) {
        LocalDateTime now = ApiServer.now();
        List<Segment> result = new ArrayList<>();
        for (TrainDef def : defs) {
            int[] stops = between(def, from, to);
            if (stops == null) {
                continue;
            }
            for (LocalDate runDate = date.minusDays(3); !runDate.isAfter(date); runDate = runDate.plusDays(1)) {
                if (!runsOn(def, runDate) || !inHorizon(runDate)) {
                    continue;
                }
                Segment segment = new Segment(new Run(def, runDate), stops[0], stops[1]);
                LocalDateTime departure = segment.departure();
                LocalDate departureDate = (local ? localOf(departure, segment.fromStop().code) : departure).toLocalDate();
                if (departureDate.equals(date) && (!onlyActual || departure.isAfter(now))) {
                    result.add(segment);
                }
            }
        }
        result.sort(Comparator.comparing(Segment::departure));
        return result;
    }

    /** The run and stops a trainId names, as handed out in train lists. */
    Segment segment(String trainId) {
        String[] parts = trainId == null ? new String[0] : trainId.split("\\.");
        if (parts.length == 4) {
            for (TrainDef def : all()) {
                if (!def.key.equals(parts[0])) {
                    continue;
                }
                try {
                    LocalDate date = LocalDate.parse(parts[1], ID_DATE);
                    int from = Integer.parseInt(parts[2]);
                    int to = Integer.parseInt(parts[3]);
                    int[] stops = between(def, from, to);
                    if (stops != null && runsOn(def, date) && def.stops.get(stops[0]).code == from
                            && def.stops.get(stops[1]).code == to) {
                        return new Segment(new Run(def, date), stops[0], stops[1]);
                    }
                } catch (RuntimeException ignored) {
                    // falls through to not found
                }
            }
        }
        throw new ApiException(404, "TRAIN_NOT_FOUND", "Поезд не найден: " + trainId);
    }

    // Times

    static LocalDateTime localOf(LocalDateTime moscow, ZoneId zone) {
        return moscow.atZone(MOSCOW).withZoneSameInstant(zone).toLocalDateTime();
    }

    LocalDateTime localOf(LocalDateTime moscow, int stationCode) {
        return localOf(moscow, station(stationCode).zone);
    }

    static long epochSecond(LocalDateTime moscow) {
        return moscow.atZone(MOSCOW).toEpochSecond();
    }

    /** models.Time: local and Moscow readings, plus the timestamp and zone older screens read. */
    JsonObject time(LocalDateTime moscow, int stationCode) {
        ZoneId zone = station(stationCode).zone;
        return Json.of("local", localOf(moscow, zone).format(DATE_TIME), "moscow", moscow.format(DATE_TIME),
                "timestamp", epochSecond(moscow), "zone", zone.getId(), "isMoscow", zone.equals(MOSCOW));
    }

    /** Hours the station's time is ahead of Moscow. */
    int diffHours(LocalDateTime moscow, int stationCode) {
        ZonedDateTime z = moscow.atZone(MOSCOW);
        return (z.withZoneSameInstant(station(stationCode).zone).getOffset().getTotalSeconds()
                - z.getOffset().getTotalSeconds()) / 3600;
    }

    JsonObject station2(int code) {
        Station station = station(code);
        return Json.of("code", station.code, "name", station.name, "shortName", station.shortName,
                "coord", Json.of("n", station.n, "e", station.e), "parentCode", station.parent);
    }

    // Seats and prices

    CarDef car(TrainDef def, String number) {
        for (CarDef car : def.cars) {
            if (car.number.equals(number)) {
                return car;
            }
        }
        throw new ApiException(404, "CAR_NOT_FOUND", "В поезде " + def.number + " нет вагона " + number);
    }

    JsonObject scheme(int schemeId) {
        return schemes.computeIfAbsent(schemeId, id -> ApiServer.resource("schemes/" + id + ".json"));
    }

    List<Seat> seats(CarDef car) {
        List<Seat> seats = new ArrayList<>();
        Integer schemeId = car.schemeId();
        if (schemeId != null) {
            for (JsonElement element : Json.arr(scheme(schemeId), "cells")) {
                JsonObject cell = element.getAsJsonObject();
                if (Json.integer(cell, "type", 0) == 1) {
                    Seat seat = new Seat();
                    seat.number = Json.integer(cell, "number");
                    seat.level = Json.integer(cell, "level", 0);
                    seat.coupe = Json.integer(cell, "coupe", 0);
                    seat.lateral = Json.bool(cell, "isLateral");
                    seats.add(seat);
                }
            }
        } else {
            for (int number = 1; number <= car.seats; number++) {
                Seat seat = new Seat();
                seat.number = number;
                seats.add(seat);
            }
        }
        seats.sort(Comparator.comparingInt(s -> s.number));
        return seats;
    }

    /** Seats sold or held on the run; seeded from the train's occupancy the first time it is asked for. */
    private Set<Integer> taken(Run run, CarDef car) {
        return taken.computeIfAbsent(run.key() + "/" + car.number, key -> {
            Set<Integer> seats = new HashSet<>();
            for (Seat seat : seats(car)) {
                if (unit(key + "/" + seat.number) < run.def.occupancy) {
                    seats.add(seat.number);
                }
            }
            return seats;
        });
    }

    List<Seat> free(Run run, CarDef car) {
        Set<Integer> taken = taken(run, car);
        List<Seat> free = new ArrayList<>();
        for (Seat seat : seats(car)) {
            if (!taken.contains(seat.number)) {
                free.add(seat);
            }
        }
        return free;
    }

    void take(Run run, CarDef car, List<Integer> seats) {
        taken(run, car).addAll(seats);
    }

    void release(Run run, CarDef car, List<Integer> seats) {
        taken(run, car).removeAll(seats);
    }

    /**
     * The gender of a coupe in a gendered car once someone travels in it (SeatDetail codes: 2 women,
     * 3 men, 4 mixed), or null while it is empty.
     */
    Integer coupeGender(Run run, CarDef car, int coupe) {
        Integer chosen = coupeGenders.get(run.key() + "/" + car.number + "/" + coupe);
        if (chosen != null) {
            return chosen;
        }
        Set<Integer> taken = taken(run, car);
        for (Seat seat : seats(car)) {
            if (seat.coupe == coupe && taken.contains(seat.number)) {
                return 2 + (int) (unit(run.key() + "/" + car.number + "/coupe" + coupe) * 3);
            }
        }
        return null;
    }

    /** Records the gender the first passengers of an empty coupe chose. */
    void chooseCoupeGender(Run run, CarDef car, int coupe, int gender) {
        if (coupeGender(run, car, coupe) == null) {
            coupeGenders.put(run.key() + "/" + car.number + "/" + coupe, gender);
        }
    }

    private Integer genderOrAll(Run run, CarDef car, int coupe) {
        Integer gender = coupeGender(run, car, coupe);
        return gender == null ? 1 : gender;
    }

    /** Full-tariff price of a seat on the segment, in roubles: distance times the car's rate, less for upper and side berths. */
    int price(Segment segment, CarDef car, Seat seat) {
        double price = segment.km() * car.type.rubPerKm;
        if (seat.level == 2) {
            price *= 0.85;
        }
        if (seat.lateral) {
            price *= 0.9;
        }
        return Math.max(100, (int) Math.round(price));
    }

    int railwayPrice(Segment segment, CarDef car) {
        return Math.max(30, (int) Math.round(segment.km() * segment.run.def.rubPerKm * car.factor));
    }

    int railwayRoundPrice(Segment segment, CarDef car) {
        return (int) Math.round(railwayPrice(segment, car) * segment.run.def.roundTripFactor);
    }

    static String seatLabel(Seat seat) {
        if (seat.lateral) {
            return seat.level == 2 ? "Верхние боковые" : "Нижние боковые";
        }
        return seat.level == 1 ? "Нижние" : seat.level == 2 ? "Верхние" : "Места";
    }

    private static int seatKind(Seat seat) {
        return (seat.lateral ? 2 : 0) + seat.level;
    }

    /** A number in [0, 1) fixed by the text, for the occupancy a run starts with. */
    static double unit(String text) {
        long h = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + text.charAt(i);
        }
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return (h >>> 11) * 0x1.0p-53;
    }

    // Replies

    JsonObject depthInfo(LocalDate departureDate) {
        LocalDate maxDate = ApiServer.now().toLocalDate().plusDays(saleDepthDays);
        return Json.of("maxDate", maxDate.toString(), "startDate", departureDate.minusDays(saleDepthDays).toString(),
                "depth", saleDepthDays, "inDepth", !departureDate.isAfter(maxDate));
    }

    /** The whole run of the train (trains.json key) that left its first station last, before now. */
    Segment lastDeparted(String key) {
        for (TrainDef def : trains) {
            if (def.key.equals(key)) {
                for (LocalDate date = ApiServer.now().toLocalDate(); ; date = date.minusDays(1)) {
                    Segment segment = new Segment(new Run(def, date), 0, def.stops.size() - 1);
                    if (runsOn(def, date) && segment.departure().isBefore(ApiServer.now())) {
                        return segment;
                    }
                }
            }
        }
        throw new IllegalStateException("No train " + key + " in trains.json");
    }

    boolean buyable(Segment segment) {
        LocalDateTime departure = segment.departure();
        return !departure.toLocalDate().isAfter(ApiServer.now().toLocalDate().plusDays(saleDepthDays))
                && departure.isAfter(ApiServer.now().plusMinutes(30));
    }

    String carrierName(TrainDef def) {
        return def.railway ? Json.str(carriers.get(def.carrier), "name") : def.carrier;
    }

    /** timetable.api.trains.Train. */
    JsonObject train(Segment segment) {
        TrainDef def = segment.run.def;
        LocalDateTime departure = segment.departure();
        LocalDateTime arrival = segment.arrival();
        long seconds = Duration.between(departure, arrival).getSeconds();
        JsonArray seats = new JsonArray();
        Integer minPrice = null;
        if (!def.railway) {
            TreeMap<Integer, int[]> byType = new TreeMap<>();
            for (CarDef car : def.cars) {
                int[] countAndPrice = byType.computeIfAbsent(car.type.type, t -> new int[]{0, Integer.MAX_VALUE});
                for (Seat seat : free(segment.run, car)) {
                    countAndPrice[0]++;
                    countAndPrice[1] = Math.min(countAndPrice[1], price(segment, car, seat));
                }
            }
            for (Map.Entry<Integer, int[]> entry : byType.entrySet()) {
                if (entry.getValue()[0] > 0) {
                    seats.add(Json.of("type", entry.getKey(), "count", entry.getValue()[0], "price", entry.getValue()[1]));
                    minPrice = minPrice == null ? entry.getValue()[1] : Math.min(minPrice, entry.getValue()[1]);
                }
            }
        } else {
            for (CarDef car : def.cars) {
                int price = railwayPrice(segment, car);
                minPrice = minPrice == null ? price : Math.min(minPrice, price);
            }
        }
        List<Stop> stops = def.stops;
        return Json.of("stationFrom", station2(segment.fromStop().code), "stationTo", station2(segment.toStop().code),
                "number", def.number, "number2", def.number, "carrier", carrierName(def), "trainId", segment.trainId(),
                "brand", def.brand, "departureTime", time(departure, segment.fromStop().code),
                "arrivalTime", time(arrival, segment.toStop().code),
                "routeFrom", station(stops.get(0).code).name, "routeTo", station(stops.get(stops.size() - 1).code).name,
                "seats", seats, "minPrice", minPrice,
                "timeInWay", String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60), "timeInWaySeconds", seconds,
                "haveWifi", def.wifi, "haveElreg", def.elreg, "childYear", def.railway ? 7 : 10, "babyYear", 5,
                "data", segment.run.key(), "isBuyable", buyable(segment), "isUniversalNum", false, "isForegin", false,
                "isRailway", def.railway, "routeFromTimestamp", epochSecond(segment.run.at(0)),
                "depthInfo", depthInfo(departure.toLocalDate()));
    }

    /** models.Car with its free seats, prices and compact seat map, and a trailed car's later arrival. */
    JsonObject car(Segment segment, CarDef car) {
        CarType type = car.type;
        List<Seat> free = free(segment.run, car);
        Set<Integer> taken = taken(segment.run, car);
        JsonArray details = new JsonArray();
        Map<Integer, JsonObject> counts = new TreeMap<>();
        int priceMin = Integer.MAX_VALUE;
        int priceMax = 0;
        for (Seat seat : free) {
            int price = price(segment, car, seat);
            priceMin = Math.min(priceMin, price);
            priceMax = Math.max(priceMax, price);
            details.add(Json.of("number", seat.number, "gender", type.gendered ? genderOrAll(segment.run, car, seat.coupe) : 1,
                    "price", price));
            JsonObject count = counts.computeIfAbsent(seatKind(seat), kind -> Json.of("label", seatLabel(seat), "type", kind, "count", 0));
            count.addProperty("count", count.get("count").getAsInt() + 1);
        }
        JsonObject flags = new JsonObject();
        for (String flag : ORDER_FLAGS) {
            flags.addProperty(flag, type.flags.has(flag) ? type.flags.get(flag).getAsBoolean()
                    : flag.equals("isBirthdate") || flag.equals("isMidName"));
        }
        JsonArray services = new JsonArray();
        for (JsonElement service : type.services) {
            services.add(Json.of("type", service.getAsString(), "name", SERVICE_NAMES.get(service.getAsString())));
        }
        List<Seat> all = seats(car);
        // The app's seat range runs over seatDetails, the free seats, so its ends are free seats.
        List<Seat> range = free.isEmpty() ? all : free;
        return Json.of("number", car.number, "type", type.type, 
                "serviceClass", type.serviceClass, "carrier", segment.run.def.carrier, "description", type.description,
                "scheme", type.schemeId == null ? null : Json.of("small", smallScheme(type.schemeId, taken)),
                "schemeId", type.schemeId, "seatDetails", details, "seatsCount", Json.array(counts.values()),
                "vip", false, "elreg", segment.run.def.elreg, "multilevel", false, "isTksCar", false,
                "bedding", type.bedding, "seatMinNumber", range.get(0).number, "seatMaxNumber", range.get(range.size() - 1).number,
                "priceMin", free.isEmpty() ? null : priceMin, "priceMax", free.isEmpty() ? null : priceMax,
                "orderFlags", flags, "bayable", buyable(segment), "gendered", type.gendered, "orderMinPlaces", 1,
                "services", services, "personCountSpecification", type.personCountSpecification,
                "modifications", car.arrivalShift == null ? null : Json.of("arrivialTime",
                        time(segment.arrival().plusMinutes(car.arrivalShift), segment.toStop().code)));
    }

    /**
     * The byte grid SmallSchemeView draws: width, height, then one byte per grid cell; a seat has
     * bit 7 set and bit 6 when it is taken, a row without cells is the aisle (3).
     */
    private String smallScheme(int schemeId, Set<Integer> taken) {
        JsonObject scheme = scheme(schemeId);
        int width = Json.integer(scheme, "colsCount");
        int height = Json.integer(scheme, "rowsCount");
        byte[] grid = new byte[2 + width * height];
        grid[0] = (byte) width;
        grid[1] = (byte) height;
        boolean[] usedRows = new boolean[height];
        for (JsonElement element : Json.arr(scheme, "cells")) {
            JsonObject cell = element.getAsJsonObject();
            int x = Json.integer(cell, "x", 0);
            int y = Json.integer(cell, "y", 0);
            int w = Json.integer(cell, "width", 1);
            int h = Json.integer(cell, "height", 1);
            for (int row = y; row < Math.min(height, y + h); row++) {
                usedRows[row] = true;
                if (Json.integer(cell, "type", 0) != 1) {
                    continue;
                }
                for (int col = x; col < Math.min(width, x + w); col++) {
                    grid[2 + row * width + col] = (byte) (0x80 | (taken.contains(Json.integer(cell, "number")) ? 0x40 : 0));
                }
            }
        }
        for (int row = 0; row < height; row++) {
            if (!usedRows[row]) {
                for (int col = 0; col < width; col++) {
                    grid[2 + row * width + col] = 3;
                }
            }
        }
        return Base64.getEncoder().encodeToString(grid);
    }

    /** timetable.api.routes.TrainRouteResponce. */
    JsonObject route(Segment segment) {
        Run run = segment.run;
        List<Stop> stops = run.def.stops;
        JsonArray list = new JsonArray();
        boolean local = false;
        for (int k = 0; k < stops.size(); k++) {
            Stop stop = stops.get(k);
            LocalDateTime arrival = stop.arr == null ? null : run.at(stop.arr);
            LocalDateTime departure = stop.dep == null ? null : run.at(stop.dep);
            LocalDateTime any = arrival != null ? arrival : departure;
            int diff = diffHours(any, stop.code);
            local |= diff != 0;
            list.add(Json.of("station", station2(stop.code), "inRoute", k >= segment.from && k <= segment.to,
                    "isStart", k == 0, "isArrival", k == segment.to, "isDeparture", k == segment.from,
                    "day", (int) (any.toLocalDate().toEpochDay() - run.date.toEpochDay()) + 1,
                    "arrivalTime", arrival == null ? null : time(arrival, stop.code),
                    "departureTime", departure == null ? null : time(departure, stop.code),
                    "waitingTime", arrival != null && departure != null ? stop.dep - stop.arr : 0,
                    "diffTime", diff, "isEnd", k == stops.size() - 1, "isTechnical", false, "isBorder", false));
        }
        return Json.of("hasLocalTimes", local, "stations", list, "hash", routeHash(run));
    }

    /** Fingerprint of a run's stops and times, for the route need-update check. */
    String routeHash(Run run) {
        StringBuilder text = new StringBuilder(run.key());
        for (Stop stop : run.def.stops) {
            text.append('|').append(stop.code).append(':').append(stop.arr).append(':').append(stop.dep);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Free seats and lowest price per seat type, for monitoring. */
    JsonArray availableSeats(Segment segment) {
        TreeMap<Integer, int[]> byType = new TreeMap<>();
        for (CarDef car : segment.run.def.cars) {
            int[] countAndPrice = byType.computeIfAbsent(car.type.type, t -> new int[]{0, 0});
            for (Seat seat : free(segment.run, car)) {
                int price = price(segment, car, seat);
                countAndPrice[1] = countAndPrice[0] == 0 ? price : Math.min(countAndPrice[1], price);
                countAndPrice[0]++;
            }
        }
        JsonArray seats = new JsonArray();
        for (Map.Entry<Integer, int[]> entry : byType.entrySet()) {
            seats.add(Json.of("title", CAR_TYPE_NAMES[entry.getKey()], "type", SEAT_TYPE_CODES[entry.getKey()],
                    "minPrice", entry.getValue()[1], "freeCount", entry.getValue()[0]));
        }
        return seats;
    }

    private Segment segmentOfTrain(JsonObject train) {
        if (train == null) {
            throw new ApiException(400, "BAD_REQUEST", "Не указан поезд");
        }
        return segment(Json.str(train, "trainId"));
    }

    // Train search handlers

    private int[] fromTo(JsonObject body, String fromName, String toName) {
        int from = Json.integer(body, fromName, 0);
        int to = Json.integer(body, toName, 0);
        station(from);
        station(to);
        if (group(from) == group(to)) {
            throw new ApiException(400, "SAME_STATIONS", "Станции отправления и прибытия совпадают");
        }
        return new int[]{from, to};
    }

    private Object trains(Call call) throws Exception {
        JsonObject body = call.body();
        int[] fromTo = fromTo(body, "stationFrom", "stationTo");
        LocalDate date = Json.date(Json.str(body, "dateThere"), "dateThere");
        boolean local = "LOCAL".equals(Json.str(body, "timeType"));
        if (!served(fromTo[0], fromTo[1])) {
            throw new ApiException(404, "NO_DIRECT_TRAINS", "Прямых поездов " + station(fromTo[0]).name + " — "
                    + station(fromTo[1]).name + " нет. Посмотрите варианты с пересадкой");
        }
        List<Segment> segments = direct(all(), fromTo[0], fromTo[1], date, local, true);
        if (segments.isEmpty()) {
            throw new ApiException(404, "NO_TRAINS_IN_SELECTED_DATE", "На " + date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    + " поездов нет. Выберите дату по расписанию или поезд с пересадкой");
        }
        JsonArray there = new JsonArray();
        for (Segment segment : segments) {
            there.add(train(segment));
        }
        return ApiServer.envelope(Json.of("trainsThere", there, "trainsBack", new JsonArray()));
    }

    private Object transfers(Call call) throws Exception {
        JsonObject body = call.body();
        int[] fromTo = fromTo(body, "stationFrom", "stationTo");
        int from = fromTo[0];
        int to = fromTo[1];
        LocalDate date = Json.date(Json.str(body, "dateThere"), "dateThere");
        boolean local = "LOCAL".equals(Json.str(body, "timeType"));
        List<JsonObject> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (TrainDef first : trains) {
            for (int change = 1; change < first.stops.size(); change++) {
                Stop changeStop = first.stops.get(change);
                if (changeStop.arr == null || matches(changeStop.code, to) || group(changeStop.code) == group(from)) {
                    continue;
                }
                int[] firstStops = between(first, from, changeStop.code);
                if (firstStops == null || firstStops[1] != change) {
                    continue;
                }
                for (Segment leg1 : direct(List.of(first), from, changeStop.code, date, local, true)) {
                    for (TrainDef second : trains) {
                        if (second == first) {
                            continue;
                        }
                        int[] secondStops = between(second, group(changeStop.code), to);
                        if (secondStops == null) {
                            continue;
                        }
                        LocalDateTime arrival = leg1.arrival();
                        for (LocalDate runDate = arrival.toLocalDate().minusDays(3); !runDate.isAfter(arrival.toLocalDate().plusDays(1));
                             runDate = runDate.plusDays(1)) {
                            if (!runsOn(second, runDate) || !inHorizon(runDate)) {
                                continue;
                            }
                            Segment leg2 = new Segment(new Run(second, runDate), secondStops[0], secondStops[1]);
                            int transition = transitionSeconds(changeStop.code, leg2.fromStop().code);
                            long waiting = Duration.between(arrival, leg2.departure()).getSeconds();
                            if (waiting < transition + MIN_CHANGE_SECONDS || waiting > MAX_WAIT_SECONDS
                                    || !seen.add(leg1.trainId() + "+" + leg2.trainId())) {
                                continue;
                            }
                            JsonObject train1 = train(leg1);
                            JsonObject train2 = train(leg2);
                            JsonObject description = Json.of("station", station2(changeStop.code),
                                    "type", changeStop.code == leg2.fromStop().code ? "SAME_STATION" : "OTHER_STATION",
                                    "transitionTime", transition, "waitingTime", waiting);
                            found.add(Json.of("train1", train1, "train2", train2, "transfer", description,
                                    "timeInWay", Duration.between(leg1.departure(), leg2.arrival()).getSeconds(),
                                    "minPrice", Json.integer(train1, "minPrice", 0) + Json.integer(train2, "minPrice", 0)));
                        }
                    }
                }
            }
        }
        if (found.isEmpty()) {
            throw new ApiException(404, "NO_TRANSFERS_IN_SELECTED_DATE", "На эту дату нет поездов с пересадкой. Выберите другую дату");
        }
        found.sort(Comparator.comparingLong(o -> o.get("timeInWay").getAsLong()));
        return Json.of("there", Json.array(found));
    }

    int transitionSeconds(int arrivalStation, int departureStation) {
        if (arrivalStation == departureStation) {
            return 0;
        }
        return transitionMinutes.getOrDefault(arrivalStation + "-" + departureStation, 60) * 60;
    }

    private Object cars(Call call) throws Exception {
        Segment segment = segmentOfTrain(Json.obj(call.body(), "trainThere"));
        if (segment.run.def.railway) {
            throw new ApiException(400, "RAILWAY_TRAIN", "Места пригородного поезда выбираются в разделе электричек");
        }
        if (segment.run.def.carrierLink != null) {
            throw new ApiException(400, "TAVRIA_NOT_BUYABLE", "Билеты на этот поезд продаёт только перевозчик "
                    + segment.run.def.carrier + " на своём сайте").with("carrierLink", new JsonPrimitive(segment.run.def.carrierLink));
        }
        TreeMap<Integer, List<JsonObject>> byType = new TreeMap<>();
        for (CarDef car : segment.run.def.cars) {
            if (!free(segment.run, car).isEmpty()) {
                byType.computeIfAbsent(car.type.type, t -> new ArrayList<>()).add(car(segment, car));
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> entry : byType.entrySet()) {
            int minPrice = Integer.MAX_VALUE;
            int seats = 0;
            for (JsonObject car : entry.getValue()) {
                minPrice = Math.min(minPrice, car.get("priceMin").getAsInt());
                seats += car.getAsJsonArray("seatDetails").size();
            }
            groups.add(Json.of("minPrice", minPrice, "orderMinPlaces", 1, "title", CAR_TYPE_NAMES[entry.getKey()],
                    "description", Json.str(entry.getValue().get(0), "description"), "cars", Json.array(entry.getValue()),
                    "seatsCount", seats));
        }
        JsonArray docTypes = new JsonArray();
        for (int docType : DOC_TYPES) {
            docTypes.add(docType);
        }
        return ApiServer.envelope(Json.of("there", Json.of("docTypes", docTypes), "carsThere", groups,
                "routePolicy", segment.run.def.routePolicy, "needContacts", segment.run.def.needContacts));
    }

    private Object schedule(Call call) throws Exception {
        JsonObject body = call.body();
        int[] fromTo = fromTo(body, "stationFrom", "stationTo");
        boolean onlyActual = Json.bool(body, "onlyActual");
        LocalDate today = ApiServer.now().toLocalDate();
        Set<String> dates = new TreeSet<>();
        for (LocalDate date = onlyActual ? today : today.minusDays(30); !date.isAfter(today.plusDays(scheduleDays)); date = date.plusDays(1)) {
            if (!direct(all(), fromTo[0], fromTo[1], date, false, onlyActual).isEmpty()) {
                dates.add(date.toString());
            }
        }
        return Json.of("dates", Json.strings(dates));
    }

    private Object trainRoute(Call call) throws Exception {
        return ApiServer.envelope(route(segmentOfTrain(Json.obj(call.body(), "train"))));
    }

    // Suburban trains (railways)

    /** railways.api.Railway. */
    JsonObject railway(Segment segment) {
        TrainDef def = segment.run.def;
        TreeMap<String, int[]> byType = new TreeMap<>();
        Integer minPrice = null;
        Integer minRound = null;
        for (CarDef car : def.cars) {
            int price = railwayPrice(segment, car);
            int[] entry = byType.computeIfAbsent(car.railType, t -> new int[]{0, price, railwayRoundPrice(segment, car)});
            entry[0] += free(segment.run, car).size();
            if (minPrice == null || price < minPrice) {
                minPrice = price;
                minRound = railwayRoundPrice(segment, car);
            }
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, int[]> entry : byType.entrySet()) {
            categories.add(Json.of("name", entry.getKey(), "places", entry.getValue()[0],
                    "price", Json.of("price", entry.getValue()[1], "roundPrice", entry.getValue()[2])));
        }
        JsonObject railway = baseRailway(segment);
        railway.add("orderData", Json.of("trainId", segment.trainId()));
        railway.add("categories", categories);
        railway.add("price", Json.of("price", minPrice, "roundPrice", minRound));
        return railway;
    }

    /** railways.api.BaseRailway. */
    JsonObject baseRailway(Segment segment) {
        TrainDef def = segment.run.def;
        JsonObject carrier = carriers.get(def.carrier);
        return Json.of("from", station2(segment.fromStop().code), "to", station2(segment.toStop().code),
                "departureTime", railwayTime(segment.departure(), segment.fromStop().code),
                "arrivalTime", railwayTime(segment.arrival(), segment.toStop().code), "number", def.number,
                "waytime", Duration.between(segment.departure(), segment.arrival()).getSeconds(), "trainId", segment.trainId(),
                "route", station(def.stops.get(0).code).name + " — " + station(def.stops.get(def.stops.size() - 1).code).name,
                "carrier", Json.of("name", Json.str(carrier, "name"), "logoUrl", Json.str(carrier, "logoUrl")));
    }

    private JsonObject railwayTime(LocalDateTime moscow, int stationCode) {
        int diff = diffHours(moscow, stationCode);
        return Json.of("local", localOf(moscow, stationCode).format(DATE_TIME), "moscow", moscow.format(DATE_TIME),
                "delta", diff == 0 ? null : (diff > 0 ? "+" : "") + diff);
    }

    private Segment railwaySegment(String trainId) {
        Segment segment = segment(trainId);
        if (!segment.run.def.railway) {
            throw new ApiException(400, "NOT_RAILWAY", "Поезд " + segment.run.def.number + " не пригородный");
        }
        return segment;
    }

    Segment railwaySegment(JsonObject railway) {
        if (railway == null) {
            throw new ApiException(400, "BAD_REQUEST", "Не указан поезд");
        }
        return railwaySegment(Json.str(railway, "trainId"));
    }

    private Object railwaySearch(Call call) throws Exception {
        JsonObject body = call.body();
        int[] fromTo = fromTo(body, "from", "to");
        LocalDate date = Json.date(Json.str(body, "date"), "date");
        boolean local = "LOCAL".equals(Json.str(body, "timeType"));
        JsonArray list = new JsonArray();
        for (Segment segment : direct(railways, fromTo[0], fromTo[1], date, local, true)) {
            list.add(railway(segment));
        }
        return Json.of("railways", list);
    }

    private Object railwayByNumber(Call call) throws Exception {
        JsonObject body = call.body();
        int[] fromTo = fromTo(body, "from", "to");
        LocalDate date = Json.date(Json.str(body, "date"), "date");
        String number = Json.required(body, "number");
        boolean local = "LOCAL".equals(Json.str(body, "timeType"));
        for (Segment segment : direct(railways, fromTo[0], fromTo[1], date, local, false)) {
            if (segment.run.def.number.equals(number)) {
                return railway(segment);
            }
        }
        throw new ApiException(404, "RAILWAY_NOT_FOUND", "Пригородный поезд " + number + " на " + date + " не найден");
    }

    private Object railwayRoute(Call call) throws Exception {
        Segment segment = railwaySegment(Json.str(Json.obj(call.body(), "train"), "trainId"));
        Run run = segment.run;
        List<Stop> stops = run.def.stops;
        JsonArray list = new JsonArray();
        for (int k = 0; k < stops.size(); k++) {
            Stop stop = stops.get(k);
            long minutes = stop.arr != null ? stop.arr : 0;
            list.add(Json.of("name", station(stop.code).name,
                    "arrivalTime", stop.arr == null ? null : time(run.at(stop.arr), stop.code),
                    "departureTime", stop.dep == null ? null : time(run.at(stop.dep), stop.code),
                    "isArrival", k == segment.to, "isDeparture", k == segment.from,
                    "isStopped", stop.arr == null || stop.dep == null || stop.dep > stop.arr,
                    "isTo", k == stops.size() - 1, "isFrom", k == 0, "inRoute", k >= segment.from && k <= segment.to,
                    "timeInWay", String.format("%d:%02d", minutes / 60, minutes % 60)));
        }
        return ApiServer.envelope(Json.of("stations", list));
    }

    private Object railwayCars(Call call) throws Exception {
        Segment segment = railwaySegment(Json.obj(call.body(), "railway"));
        JsonArray cars = new JsonArray();
        for (CarDef car : segment.run.def.cars) {
            JsonArray places = new JsonArray();
            for (Seat seat : free(segment.run, car)) {
                places.add(seat.number);
            }
            JsonObject carrier = carriers.get(segment.run.def.carrier);
            cars.add(Json.of("orderData", Json.of("trainId", segment.trainId(), "car", car.number), "schemeId", car.schemeId,
                    "type", car.railType, "number", car.number,
                    "price", Json.of("price", railwayPrice(segment, car), "roundPrice", railwayRoundPrice(segment, car)),
                    "carrier", Json.of("name", Json.str(carrier, "name"), "logoUrl", Json.str(carrier, "logoUrl")),
                    "places", places.size() == 0 ? new JsonArray() : Json.array(List.of(Json.of("title", "Свободные места",
                            "code", "FREE", "places", places, "count", places.size())))));
        }
        return Json.of("cars", cars);
    }
}
