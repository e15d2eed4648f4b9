/*
 * All orders live in memory in one map keyed by sale order id, with counters for leg, ticket and
 * receipt ids; the constructor books each user's listed trips and marks them paid. Before looking
 * an order up, own and ownLeg drop unpaid previews whose time has run out and free their seats in
 * Timetable. A preview picks seats, takes them and prices each ticket by its tariff factor; a baby
 * without a seat is added to an adult's ticket at zero cost. Orders move from PREVIEW to PAID,
 * where markPaid numbers the tickets and adds a receipt, or to CANCELLED. Refunds and
 * e-registration change ticket status codes and raise the user's ticketsVersion, which need-update
 * compares against.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.Reply;
import apiserver.Timetable.CarDef;
import apiserver.Timetable.Seat;
import apiserver.Timetable.Segment;
import paymentserver.PaymentServer;

/**
 * Orders of the stand-in: previews that hold seats, payment data, acceptance, cancellation, and
 * the cabinet (tickets, archive, refunds, e-registration, refund claims, receipts, PDFs), for
 * trains and suburban trains. Payment itself is billing: only {@link #markPaid(int)}, which only
 * tests reach through ApiServer.markPaid, makes an order paid; the bank's card form of the RZD
 * processor (/stub/pay/card) checks the card and declines it; a card saved at the in-app card
 * processor is charged there (the payment stand-in), which declines it; a Google Pay token is
 * declined unless the order is already confirmed paid.
 */
final class Orders {

    private static final int STATUS_PAID = 7;
    private static final int STATUS_PAID_NOER = 8;
    private static final int STATUS_REFUNDED = 10;
    private static final int STATUS_REGISTERED = 12;
    private static final int ARCHIVE_PAGE_SIZE = 10;
    private static final DateTimeFormatter TEXT_DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    private static final class Ticket {
        int id;
        Seat seat;
        /** The passenger the seat is for, then any baby travelling on the same seat. */
        final List<JsonObject> passengers = new ArrayList<>();
        final List<Integer> costs = new ArrayList<>();
        int status;
        String number;
        String code2d;
        boolean outOfRange;
        boolean claimFiled;
        Integer refundAmount;

        int cost() {
            int sum = 0;
            for (int cost : costs) {
                sum += cost;
            }
            return sum;
        }
    }

    /** One train of a sale order (TrainOrder.id), or the suburban train of a railway order. */
    private static final class Leg {
        int orderId;
        Segment segment;
        CarDef car;
        final List<Ticket> tickets = new ArrayList<>();
    }

    private static final class Receipt {
        int id;
        LocalDateTime date;
        String label;
        int amountKop;
    }

    private static final class SaleOrder {
        int id;
        String userId;
        boolean railway;
        boolean roundTrip;
        LocalDateTime created;
        LocalDateTime expires;
        String status = "PREVIEW";
        boolean accepted;
        String email;
        boolean insurance;
        LocalDateTime paidAt;
        final List<Leg> legs = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();

        boolean paid() {
            return "PAID".equals(status);
        }

        int totalKop() {
            int sum = 0;
            for (Leg leg : legs) {
                for (Ticket ticket : leg.tickets) {
                    sum += ticket.cost() * 100;
                }
            }
            return sum;
        }

        int passengerCount() {
            int count = 0;
            for (Leg leg : legs) {
                for (Ticket ticket : leg.tickets) {
                    count += ticket.passengers.size();
                }
            }
            return legs.isEmpty() ? 0 : count / legs.size();
        }
    }

    private final ApiServer server;
    private final Timetable timetable;
    private final JsonObject reference;
    private final Map<Integer, SaleOrder> orders = new LinkedHashMap<>();
    private final Map<String, Map<Integer, Integer>> refundPreviews = new HashMap<>();
    private int nextSaleOrderId = 50000001;
    private int nextOrderId = 60000001;
    private int nextTicketId = 80000001;
    private int nextReceiptId = 1;

    Orders(ApiServer server) {
        this.server = server;
        this.timetable = server.timetable;
        this.reference = server.accounts.reference();
        for (Accounts.User user : server.accounts.users()) {
            for (JsonElement trip : user.trips) {
                departedTrip(user, trip.getAsJsonObject());
            }
        }
    }

    /**
     * A users.json trip: a ticket paid before the stand-in starts, for the user's first passenger,
     * on the last run of the train that has left. A daily train taking over a day (010E) is still
     * on its way, so the order is active and refundable() turns its refund into a claim.
     */
    private void departedTrip(Accounts.User user, JsonObject trip) {
        Segment segment = timetable.lastDeparted(Json.str(trip, "train"));
        JsonObject bundle = Json.of("train", Json.of("trainId", segment.trainId()), "car", Json.of("number", Json.str(trip, "car")));
        SaleOrder order = newOrder(user, null);
        order.legs.add(bookLeg(bundle, List.of(user.persons.values().iterator().next().deepCopy()), false));
        orders.put(order.id, order);
        markPaid(order.id);
    }

    void routes(ApiServer s) {
        s.on("POST", "api2/order/preview", this::orderPreview);
        s.on("POST", "api2/order/cancel", this::cancel);
        s.on("POST", "api2/order/pay", this::pay);
        s.on("POST", "api2/order/payment/status", this::paymentStatus);
        s.on("POST", "api2/order/accept", this::accept);
        s.on("POST", "api2/order/google/init", this::googleInit);
        s.on("POST", "api2/order/google/pay", this::googlePay);
        s.on("POST", "api2/order/cloud/card", this::cloudCard);
        s.on("POST", "api2/cabinet/tickets", this::tickets);
        s.on("POST", "api2/cabinet/tickets/archive", this::archive);
        s.on("POST", "api2/cabinet/tickets/need-update", this::needUpdate);
        s.on("POST", "api2/cabinet/order/route/need-update", this::routeNeedUpdate);
        s.on("POST", "api2/cabinet/order/update", this::orderUpdate);
        s.on("POST", "api2/cabinet/order/refund/preview", this::refundPreview);
        s.on("POST", "api2/cabinet/order/refund", this::refund);
        s.on("POST", "api2/cabinet/order/elreg", call -> elreg(call, true));
        s.on("POST", "api2/cabinet/order/elreg/cancel", call -> elreg(call, false));
        s.on("POST", "api2/cabinet/order/claim/form", this::claimForm);
        s.on("POST", "api2/cabinet/order/claim", this::claim);
        s.on("POST", "api2/cabinet/receipts", this::receipts);
        s.on("POST", "api2/cabinet/order/pdf", this::orderPdf);
        s.on("GET", "api2/cabinet/order/pdf", this::ticketPdf);
        s.on("GET", "api2/cabinet/order/insurance/pdf", this::insurancePdf);
        s.on("GET", "api2/cabinet/tickets/railway/pdf", this::railwayPdf);
        s.on("GET", "api2/cabinet/receipts/download", this::receiptPdf);
        s.on("POST", "api2/railways/order/preview", this::railwayPreview);
        s.on("POST", "api2/railways/order/cancel", this::cancel);
        s.on("POST", "api2/railways/order/accept", this::railwayAccept);
        s.on("POST", "api2/railways/tickets/barcodes", this::barcodes);
        // The payment page the app opens; it only shows the order, paying is the bank's part.
        s.on("GET", "stub/pay", this::payPage);
        s.on("GET", "stub/pay/cancel", call -> Reply.html(page("Оплата отменена", "Вернитесь в приложение.")));
        s.on("GET", "stub/pay/success", call -> Reply.html(page("Статус оплаты", "Статус оплаты сообщает банк.")));
        // The bank's card form of the RZD processor, which the app fills in and submits.
        s.on("GET", "stub/pay/card", this::cardForm);
        s.on("POST", "stub/pay/card", this::cardFormSubmit);
        s.on("GET", "stub/barcode", this::barcodeImage);
    }

    // Lookups

    /** Lets holds whose time to pay has run out go, freeing their seats. */
    private void expireStale() {
        LocalDateTime now = ApiServer.now();
        for (SaleOrder order : orders.values()) {
            if ("PREVIEW".equals(order.status) && order.expires.isBefore(now)) {
                release(order);
            }
        }
    }

    private void release(SaleOrder order) {
        order.status = "CANCELLED";
        for (Leg leg : order.legs) {
            List<Integer> seats = new ArrayList<>();
            for (Ticket ticket : leg.tickets) {
                if (ticket.seat != null) {
                    seats.add(ticket.seat.number);
                }
            }
            timetable.release(leg.segment.run, leg.car, seats);
        }
    }

    private SaleOrder own(Call call, int saleOrderId) {
        expireStale();
        Accounts.User user = call.user();
        SaleOrder order = orders.get(saleOrderId);
        if (order == null || !order.userId.equals(user.id)) {
            throw new ApiException(404, "ORDER_NOT_FOUND", "Заказ " + saleOrderId + " не найден");
        }
        return order;
    }

    private SaleOrder payable(Call call, int saleOrderId) {
        SaleOrder order = own(call, saleOrderId);
        if (order.paid()) {
            throw new ApiException(400, "ORDER_PAID", "Заказ уже оплачен");
        }
        if ("CANCELLED".equals(order.status)) {
            throw new ApiException(400, "ORDER_CANCELLED", "Заказ отменён или время на оплату истекло");
        }
        return order;
    }

    private Leg ownLeg(Call call, int orderId) {
        expireStale();
        Accounts.User user = call.user();
        for (SaleOrder order : orders.values()) {
            if (order.userId.equals(user.id) && order.paid()) {
                for (Leg leg : order.legs) {
                    if (leg.orderId == orderId) {
                        return leg;
                    }
                }
            }
        }
        throw new ApiException(404, "ORDER_NOT_FOUND", "Заказ " + orderId + " не найден");
    }

    private SaleOrder saleOrderOf(Leg leg) {
        for (SaleOrder order : orders.values()) {
            if (order.legs.contains(leg)) {
                return order;
            }
        }
        throw new IllegalStateException();
    }

    private List<Ticket> ticketsOf(Leg leg, JsonArray ids) {
        if (ids.size() == 0) {
            throw new ApiException(400, "BAD_REQUEST", "Не указаны билеты");
        }
        List<Ticket> result = new ArrayList<>();
        for (JsonElement id : ids) {
            result.add(ticketOf(leg, id.getAsInt()));
        }
        return result;
    }

    private Ticket ticketOf(Leg leg, int ticketId) {
        for (Ticket ticket : leg.tickets) {
            if (ticket.id == ticketId) {
                return ticket;
            }
        }
        throw new ApiException(404, "TICKET_NOT_FOUND", "Билет " + ticketId + " не найден в заказе");
    }

    private void changed(Call call) {
        call.user().ticketsVersion++;
    }

    // Passengers and seats

    private static int tariff(JsonObject passenger) {
        int tariff = Json.integer(passenger, "tariff", 1);
        if (tariff < 1 || tariff > 3) {
            throw new ApiException(400, "BAD_REQUEST", "Неизвестный тариф " + tariff);
        }
        return tariff;
    }

    private String tariffName(int tariff) {
        return Json.str(Json.obj(Json.obj(reference, "tariffs"), String.valueOf(tariff)), "name");
    }

    private double tariffFactor(int tariff) {
        return Json.number(Json.obj(Json.obj(reference, "tariffs"), String.valueOf(tariff)), "factor", 1);
    }

    private String documentName(JsonObject passenger) {
        return Json.str(Json.obj(reference, "documents"), String.valueOf(Json.integer(passenger, "docType", 0)));
    }

    private static String fio(JsonObject passenger) {
        String mid = Json.str(passenger, "midName");
        return Json.str(passenger, "lastName") + " " + Json.str(passenger, "firstName") + (mid == null || mid.isEmpty() ? "" : " " + mid);
    }

    /** The request's passengers, each checked, seated ones first as they came; babies without a seat after. */
    private List<JsonObject> passengers(JsonObject body) {
        JsonArray list = Json.arr(body, "passengers");
        if (list.size() == 0) {
            throw new ApiException(400, "BAD_REQUEST", "Добавьте пассажиров");
        }
        List<JsonObject> seated = new ArrayList<>();
        List<JsonObject> babies = new ArrayList<>();
        int adults = 0;
        for (JsonElement element : list) {
            JsonObject passenger = element.getAsJsonObject();
            Json.required(passenger, "lastName");
            Json.required(passenger, "firstName");
            Json.required(passenger, "docNumber");
            if (documentName(passenger) == null) {
                throw new ApiException(400, "BAD_REQUEST", "Укажите документ пассажира " + fio(passenger));
            }
            int tariff = tariff(passenger);
            (tariff == 3 ? babies : seated).add(passenger);
            adults += tariff == 1 ? 1 : 0;
        }
        if (seated.isEmpty() || babies.size() > adults) {
            throw new ApiException(400, "BAD_REQUEST", "Ребёнок без места едет только со взрослым пассажиром");
        }
        seated.addAll(babies);
        return seated;
    }

    private static int seatedCount(List<JsonObject> passengers) {
        int count = 0;
        for (JsonObject passenger : passengers) {
            count += tariff(passenger) == 3 ? 0 : 1;
        }
        return count;
    }

    /** Seats for count passengers under the car order params (range, upper/lower, one coupe, no side berths, coupe gender), or null. */
    private List<Seat> choose(Segment segment, CarDef car, JsonObject params, int count, boolean withRange) {
        List<Seat> pool = new ArrayList<>();
        Integer min = Json.integer(params, "minSeatNumber");
        Integer max = Json.integer(params, "maxSeatNumber");
        int composition = Json.integer(params, "composition", 0);
        int gender = Json.integer(params, "gender", 0);
        for (Seat seat : timetable.free(segment.run, car)) {
            if (withRange && min != null && max != null && (seat.number < min || seat.number > max)) {
                continue;
            }
            if (composition == 2 && seat.lateral) {
                continue;
            }
            if (car.type.gendered && gender > 0) {
                Integer coupeGender = timetable.coupeGender(segment.run, car, seat.coupe);
                if (coupeGender != null && coupeGender != gender + 1) {
                    continue;
                }
            }
            pool.add(seat);
        }
        int upDown = Json.integer(params, "upDown", 0);
        int down = upDown / 10;
        int up = upDown % 10;
        boolean byLevel = down + up == count;
        Map<Integer, List<Seat>> groups = new LinkedHashMap<>();
        for (Seat seat : pool) {
            groups.computeIfAbsent(composition == 1 || composition == 3 ? seat.coupe : 0, key -> new ArrayList<>()).add(seat);
        }
        for (List<Seat> group : groups.values()) {
            List<Seat> chosen = new ArrayList<>();
            if (byLevel) {
                int downLeft = down;
                int upLeft = up;
                for (Seat seat : group) {
                    if (seat.level == 2 ? upLeft-- > 0 : downLeft-- > 0) {
                        chosen.add(seat);
                    }
                }
            } else {
                chosen.addAll(group.subList(0, Math.min(count, group.size())));
            }
            if (chosen.size() == count) {
                return chosen;
            }
        }
        return null;
    }

    private static String place(Seat seat) {
        return seat == null ? null : String.format("%03d", seat.number);
    }

    // Train order

    private Object orderPreview(Call call) throws Exception {
        Accounts.User user = call.user();
        expireStale();
        JsonObject body = call.body();
        List<JsonObject> passengers = passengers(body);
        JsonArray bundles = Json.arr(body, "orders");
        if (bundles.size() == 0) {
            throw new ApiException(400, "BAD_REQUEST", "Не выбран поезд");
        }
        SaleOrder order = newOrder(user, Json.str(Json.obj(body, "contacts"), "email"));
        try {
            for (JsonElement bundle : bundles) {
                order.legs.add(bookLeg(bundle.getAsJsonObject(), passengers, true));
            }
        } catch (RuntimeException e) {
            release(order);
            throw e;
        }
        orders.put(order.id, order);
        return ApiServer.envelope(trainPreview(order));
    }

    private SaleOrder newOrder(Accounts.User user, String email) {
        SaleOrder order = new SaleOrder();
        order.id = nextSaleOrderId++;
        order.userId = user.id;
        order.created = ApiServer.now();
        order.expires = order.created.plusSeconds(Integer.getInteger("apiserver.timeToPaySeconds",
                Json.integer(reference, "timeToPaySeconds", 900)));
        order.email = email != null && !email.isEmpty() ? email : user.email;
        return order;
    }

    private Leg bookLeg(JsonObject bundle, List<JsonObject> passengers, boolean onSale) {
        Segment segment = timetable.segment(Json.str(Json.obj(bundle, "train"), "trainId"));
        if (segment.run.def.railway) {
            throw new ApiException(400, "RAILWAY_TRAIN", "Билеты на пригородный поезд оформляются в разделе электричек");
        }
        if (onSale && !timetable.buyable(segment)) {
            throw new ApiException(400, "NOT_BUYABLE", "Продажа билетов на поезд " + segment.run.def.number + " закрыта");
        }
        CarDef car = timetable.car(segment.run.def, Json.str(Json.obj(bundle, "car"), "number"));
        JsonObject params = Json.obj(bundle, "order");
        int count = seatedCount(passengers);
        List<Seat> seats = choose(segment, car, params, count, true);
        boolean outOfRange = false;
        if (seats == null) {
            seats = choose(segment, car, params, count, false);
            outOfRange = seats != null;
        }
        if (seats == null) {
            throw new ApiException(409, "NO_SEATS", "В вагоне " + car.number + " нет " + count + " свободных мест с выбранными условиями");
        }
        Leg leg = new Leg();
        leg.orderId = nextOrderId++;
        leg.segment = segment;
        leg.car = car;
        boolean bedding = car.type.bedding != null && Json.bool(car.type.flags, "isBedding") && Json.bool(params, "bedding");
        int beddingCost = bedding ? Json.integer(car.type.bedding, "cost", 0) : 0;
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Ticket ticket = new Ticket();
            ticket.id = nextTicketId++;
            ticket.seat = seats.get(i);
            ticket.outOfRange = outOfRange;
            JsonObject passenger = passengers.get(i);
            ticket.passengers.add(passenger);
            ticket.costs.add((int) Math.round(timetable.price(segment, car, ticket.seat) * tariffFactor(tariff(passenger))) + beddingCost);
            leg.tickets.add(ticket);
            numbers.add(ticket.seat.number);
        }
        int adult = 0;
        for (JsonObject baby : passengers.subList(count, passengers.size())) {
            while (tariff(leg.tickets.get(adult).passengers.get(0)) != 1) {
                adult++;
            }
            leg.tickets.get(adult).passengers.add(baby);
            leg.tickets.get(adult).costs.add(0);
            adult++;
        }
        int gender = Json.integer(params, "gender", 0);
        if (car.type.gendered && gender > 0) {
            for (Seat seat : seats) {
                timetable.chooseCoupeGender(segment.run, car, seat.coupe, gender + 1);
            }
        }
        timetable.take(segment.run, car, numbers);
        return leg;
    }

    private JsonObject cost(int kop) {
        return Json.of("comissionCost", 0, "totalPriceInKop", kop, "ticketsCost", kop / 100f);
    }

    private JsonObject orderStation(int code) {
        JsonObject station = timetable.station2(code);
        return Json.of("coord", station.get("coord"), "code", code, "name", Json.str(station, "name"));
    }

    /** The BaseOrderPreviewResponse members. */
    private JsonObject basePreview(SaleOrder order) {
        JsonObject insurance = Json.obj(reference, "insurance");
        int passengers = order.passengerCount();
        JsonArray methods = new JsonArray();
        methods.add(Json.of("type", "CARD", "title", "Банковская карта", "description", "МИР, Visa, Mastercard", "isDefault", true));
        methods.add(Json.of("type", "QUASAVIA", "title", "Сохранённые карты", "description", "Оплата картой, привязанной к аккаунту",
                "isDefault", false, "cards", savedCards(server.accounts.userById(order.userId), "QUASAVIA"), "userId", order.userId));
        // Offered to every order; the app keeps those its device can use.
        methods.add(Json.of("type", "GOOGLE_PAY", "title", "Google Pay", "description", "Оплата через Google Pay", "isDefault", false));
        methods.add(Json.of("type", "SAMSUNG_PAY", "title", "Samsung Pay", "description", "Оплата через Samsung Pay", "isDefault", false));
        return Json.of("contacts", Json.of("email", order.email), "cost", cost(order.totalKop()),
                "timeToPay", Json.of("createTimestamp", Timetable.epochSecond(order.created),
                        "timeToPay", Duration.between(order.created, order.expires).getSeconds()),
                "paymentMethods", methods,
                "insurance", order.railway ? null : Json.of("cost", Json.integer(insurance, "costPerPassenger", 0) * passengers,
                        "enabled", false, "compensations", Json.integer(insurance, "compensation", 0), "passCount", passengers),
                "saleOrderId", order.id);
    }

    private JsonObject trainPreview(SaleOrder order) {
        JsonObject preview = basePreview(order);
        JsonArray legs = new JsonArray();
        for (Leg leg : order.legs) {
            Segment segment = leg.segment;
            JsonArray tickets = new JsonArray();
            int legKop = 0;
            for (Ticket ticket : leg.tickets) {
                JsonArray passengers = new JsonArray();
                for (int i = 0; i < ticket.passengers.size(); i++) {
                    JsonObject p = ticket.passengers.get(i);
                    int tariff = tariff(p);
                    passengers.add(Json.of("lastName", Json.str(p, "lastName"), "firstName", Json.str(p, "firstName"),
                            "midName", Json.str(p, "midName"), "docType", Json.integer(p, "docType"), "docNumber", Json.str(p, "docNumber"),
                            "birthdate", Json.str(p, "birthdate"), "cost", ticket.costs.get(i), "tariff", tariff,
                            "tariffName", tariffName(tariff), "place", i == 0 ? place(ticket.seat) : null,
                            "notice", i == 0 ? null : "Без предоставления отдельного места"));
                }
                legKop += ticket.cost() * 100;
                tickets.add(Json.of("passengers", passengers, "cost", ticket.cost(), "loyalBalls", 0, "seats", place(ticket.seat),
                        "costInfo", cost(ticket.cost() * 100), "isOutOfRange", ticket.outOfRange));
            }
            legs.add(Json.of("created", Timetable.epochSecond(order.created), "id", leg.orderId, "dir", 1, "loyalBalls", 0,
                    "train", Json.of("trainId", segment.trainId(), "number2", segment.run.def.number, "number", segment.run.def.number,
                            "stationFrom", orderStation(segment.fromStop().code), "stationTo", orderStation(segment.toStop().code),
                            "departureTime", timetable.time(segment.departure(), segment.fromStop().code),
                            "arrivalTime", timetable.time(segment.arrival(), segment.toStop().code), "brand", segment.run.def.brand),
                    "car", Json.of("number", leg.car.number, "type", leg.car.type.type, "carrier", segment.run.def.carrier,
                            "serviceClass", leg.car.type.serviceClass, "elreg", segment.run.def.elreg),
                    "tickets", tickets, "costInfo", cost(legKop), "agent", segment.run.def.carrier));
        }
        preview.add("orders", legs);
        if (order.legs.size() > 1) {
            JsonArray transfers = new JsonArray();
            Leg first = order.legs.get(0);
            Leg last = order.legs.get(order.legs.size() - 1);
            for (int i = 0; i + 1 < order.legs.size(); i++) {
                Segment arriving = order.legs.get(i).segment;
                Segment leaving = order.legs.get(i + 1).segment;
                int transition = timetable.transitionSeconds(arriving.toStop().code, leaving.fromStop().code);
                JsonObject description = Json.of("station", timetable.station2(arriving.toStop().code),
                        "type", transition == 0 ? "SAME_STATION" : "OTHER_STATION", "transitionTime", transition,
                        "waitingTime", Duration.between(arriving.arrival(), leaving.departure()).getSeconds());
                transfers.add(Json.of("transfer", description, "stationFrom", orderStation(first.segment.fromStop().code),
                        "stationTo", orderStation(last.segment.toStop().code),
                        "departureTime", timetable.time(first.segment.departure(), first.segment.fromStop().code),
                        "arrivalTime", timetable.time(last.segment.arrival(), last.segment.toStop().code)));
            }
            preview.add("transfers", transfers);
        }
        preview.addProperty("provider", "RZD");
        preview.addProperty("showComissionNotify", false);
        return preview;
    }

    private Object cancel(Call call) throws Exception {
        SaleOrder order = own(call, Json.integer(call.body(), "saleOrderId", 0));
        if (order.paid()) {
            throw new ApiException(400, "ORDER_PAID", "Заказ оплачен, его нельзя отменить. Оформите возврат билетов");
        }
        if ("PREVIEW".equals(order.status)) {
            release(order);
        }
        return null;
    }

    private Object pay(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = payable(call, Json.integer(body, "saleOrderId", 0));
        takePaymentDetails(order, body);
        String system = System.getProperty("apiserver.paymentSystem", "CARD");
        if (!List.of("CARD", "RZD", "GATELINE").contains(system)) {
            throw new ApiException(500, "PAYMENT_SYSTEM", "Неизвестная платёжная система " + system);
        }
        // A card saved for the hosted page, chosen in the app: the page pays with it. Gateline's
        // saved cards are paid at Gateline, and RZD's form keeps none.
        String cardId = Json.str(body, "cardId");
        if (cardId != null && (!"CARD".equals(system) || savedCard(call.user(), system, cardId) == null)) {
            throw new ApiException(400, "CARD_NOT_FOUND", "Сохранённая карта не найдена");
        }
        String base = call.base();
        JsonObject urls = Json.of("cancelUrls", Json.strings(List.of(base + "/stub/pay/cancel")),
                "paidUrls", Json.strings(List.of(base + "/stub/pay/success")),
                "payUrl", base + ("RZD".equals(system) ? "/stub/pay/card" : "/stub/pay") + "?saleOrderId=" + order.id
                        + (cardId == null ? "" : "&cardId=" + URLEncoder.encode(cardId, StandardCharsets.UTF_8)));
        JsonArray list = new JsonArray();
        list.add(urls);
        // The buyer's cards saved at this processor, unless a card is chosen or the app asks without them.
        boolean withCards = cardId == null && (!body.has("withCards") || Json.bool(body, "withCards"));
        return ApiServer.envelope(Json.of("urls", list, "paymentSystem", system,
                "token", UUID.nameUUIDFromBytes(("pay" + order.id).getBytes()).toString(),
                "cards", withCards ? savedCards(call.user(), system) : new JsonArray()));
    }

    /** The user's cards saved at the processor (users.json "savedCards" with this "paymentSystem"). */
    private static JsonArray savedCards(Accounts.User user, String paymentSystem) {
        JsonArray cards = new JsonArray();
        for (JsonElement card : user.savedCards) {
            if (paymentSystem.equals(Json.str(card.getAsJsonObject(), "paymentSystem"))) {
                cards.add(card);
            }
        }
        return cards;
    }

    private static JsonObject savedCard(Accounts.User user, String paymentSystem, String cardId) {
        for (JsonElement card : savedCards(user, paymentSystem)) {
            if (card.getAsJsonObject().get("id").getAsString().equals(cardId)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static final String[] CARD_FORM_FIELDS = {"pan", "expMon", "ExpYear", "cvv2", "fio"};

    /** The RZD processor's bank page: a card form the app fills in by script and submits with the OK button. */
    private Object cardForm(Call call) {
        return Reply.html(cardFormPage(call, null));
    }

    private String cardFormPage(Call call, String error) {
        SaleOrder order = orders.get(Integer.parseInt(call.queryInt("saleOrderId")));
        if (order == null) {
            throw new ApiException(404, "ORDER_NOT_FOUND", "Заказ не найден");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата картой</title></head><body>"
                + "<h1>Оплата картой</h1><p>Заказ " + order.id + ", к оплате " + money(amountToPayKop(order)) + "</p>"
                + (error == null ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\" action=\"/stub/pay/card?saleOrderId=" + order.id + "\">");
        for (String field : CARD_FORM_FIELDS) {
            html.append("<p><input name=\"").append(field).append("\"></p>");
        }
        return html.append("<button id=\"OK\" type=\"submit\">OK</button></form></body></html>").toString();
    }

    /**
     * The bank checks the card data and answers by leading to the merchant's cancel URL: it has no
     * acquirer behind it, so every well-formed card is declined.
     */
    private Object cardFormSubmit(Call call) throws Exception {
        Map<String, String> form = call.form();
        String pan = form.getOrDefault("pan", "");
        String month = form.getOrDefault("expMon", "");
        String year = form.getOrDefault("ExpYear", "");
        String error = null;
        if (!pan.matches("\\d{16,19}") || !PaymentServer.luhn(pan)) {
            error = "Неверный номер карты";
        } else if (!month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{2}")
                || YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now(Timetable.MOSCOW))) {
            error = "Неверный срок действия карты";
        } else if (!form.getOrDefault("cvv2", "").matches("\\d{3,4}")) {
            error = "Неверный CVV2";
        } else if (!form.getOrDefault("fio", "").matches("[A-Za-z][A-Za-z .'-]*")) {
            error = "Укажите имя владельца латиницей, как на карте";
        }
        if (error != null) {
            return Reply.html(cardFormPage(call, error));
        }
        return Reply.redirect(call.base() + "/stub/pay/cancel?saleOrderId=" + call.queryInt("saleOrderId") + "&reason=declined");
    }

    private void takePaymentDetails(SaleOrder order, JsonObject body) {
        String email = Json.str(body, "email");
        if (email != null && !email.isEmpty()) {
            order.email = email;
        }
        order.insurance = !order.railway && Json.bool(Json.obj(body, "services"), "insurance");
    }

    private int amountToPayKop(SaleOrder order) {
        int kop = order.totalKop();
        if (order.insurance) {
            kop += Json.integer(Json.obj(reference, "insurance"), "costPerPassenger", 0) * order.passengerCount() * 100;
        }
        return kop;
    }

    private Object payPage(Call call) {
        SaleOrder order = orders.get(Integer.parseInt(call.queryInt("saleOrderId")));
        if (order == null) {
            throw new ApiException(404, "ORDER_NOT_FOUND", "Заказ не найден");
        }
        // Paying with a saved card (cardId), the page names the card and asks for no card data.
        String cardId = call.query.get("cardId");
        JsonObject card = cardId == null ? null : savedCard(server.accounts.userById(order.userId), "CARD", cardId);
        if (cardId != null && card == null) {
            throw new ApiException(404, "CARD_NOT_FOUND", "Сохранённая карта не найдена");
        }
        String text = "Заказ " + order.id + ", к оплате " + money(amountToPayKop(order))
                + (card == null ? "" : ", сохранённой картой " + Json.str(card, "number") + " (" + Json.str(card, "expr") + ")")
                + ". Статус: "
                + ("PAID".equals(order.status) ? "оплачен" : "CANCELLED".equals(order.status) ? "отменён" : "ожидает оплаты")
                + ". Оплату проводит банк; на этом сервере она не выполняется."
                + "<p><a href=\"/stub/pay/cancel?saleOrderId=" + order.id + "\">Отказаться от оплаты</a></p>";
        return Reply.html(page("Оплата заказа", text));
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String money(int kop) {
        return String.format(Locale.ROOT, "%d.%02d руб", kop / 100, kop % 100);
    }

    private Object paymentStatus(Call call) throws Exception {
        return Json.of("isSuccess", own(call, Json.integer(call.body(), "saleOrderId", 0)).paid());
    }

    private SaleOrder acceptable(Call call, int saleOrderId, String email) {
        SaleOrder order = own(call, saleOrderId);
        if ("CANCELLED".equals(order.status)) {
            throw new ApiException(400, "ORDER_CANCELLED", "Заказ отменён или время на оплату истекло");
        }
        if (!order.paid()) {
            throw new ApiException(409, "ACCEPT_ORDER_ERROR", "Ожидаем подтверждение оплаты от банка");
        }
        order.accepted = true;
        if (email != null && !email.isEmpty()) {
            order.email = email;
        }
        return order;
    }

    private Object accept(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = acceptable(call, Json.integer(Json.obj(body, "orderPreview"), "saleOrderId", 0), Json.str(body, "email"));
        JsonArray legs = new JsonArray();
        for (Leg leg : order.legs) {
            legs.add(Json.of("hasElreg", leg.segment.run.def.elreg));
        }
        return ApiServer.envelope(Json.of("askReview", false, "orders", legs));
    }

    private Object googleInit(Call call) throws Exception {
        JsonObject body = call.body();
        takePaymentDetails(payable(call, Json.integer(body, "saleOrderId", 0)), body);
        JsonObject googlePay = Json.obj(reference, "googlePay");
        return Json.of("gateway", Json.str(googlePay, "gateway"), "merchantId", Json.str(googlePay, "merchantId"));
    }

    /**
     * The Google Pay token the payment sheet handed the app (PaymentData's gateway token) goes to
     * the gateway named at init: a token made for another gateway or merchant is refused. The
     * bank has no acquirer behind it and declines, unless it has confirmed the order's payment
     * (ApiServer.markPaid, tests only): then the payment is reported done.
     */
    private Object googlePay(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = own(call, Json.integer(body, "saleOrderId", 0));
        if ("CANCELLED".equals(order.status)) {
            throw new ApiException(400, "ORDER_CANCELLED", "Заказ отменён или время на оплату истекло");
        }
        JsonObject token;
        try {
            JsonElement parsed = JsonParser.parseString(Json.required(body, "data"));
            token = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            token = new JsonObject();
        }
        JsonObject googlePay = Json.obj(reference, "googlePay");
        if (!Json.str(googlePay, "gateway").equals(Json.str(token, "gateway"))
                || !Json.str(googlePay, "merchantId").equals(Json.str(token, "gatewayMerchantId"))) {
            throw new ApiException(400, "GOOGLE_PAY_TOKEN", "Платёжный токен Google Pay выпущен не для этого магазина");
        }
        if (order.paid()) {
            return Json.of("type", "SUCCESS");
        }
        return Json.of("type", "ERROR", "errorMessage", "Платёж не проведён: банк-эквайер к этому серверу не подключён");
    }

    /**
     * A card saved at the in-app card processor (paymentSystem QUASAVIA), which this server charges
     * there by the card's token: POST payments/tokens/charge at the processor's API, the setting
     * apiserver.quasaviaHost (ending in "/"). A decline comes back as the error the app shows; an
     * approval leaves the order to the bank's confirmation (ApiServer.markPaid) as any payment.
     */
    private Object cloudCard(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = payable(call, Json.integer(body, "saleOrderId", 0));
        takePaymentDetails(order, body);
        JsonObject card = savedCard(call.user(), "QUASAVIA", Json.str(body, "cardId"));
        if (card == null) {
            throw new ApiException(400, "CARD_NOT_FOUND", "Сохранённая карта не найдена");
        }
        String host = System.getProperty("apiserver.quasaviaHost");
        if (host == null) {
            throw new ApiException(503, "PAYMENT_SYSTEM", "Платёжная система сохранённых карт не настроена (apiserver.quasaviaHost)");
        }
        JsonObject answer = processorCall(host + "payments/tokens/charge", Json.of("amount",
                BigDecimal.valueOf(amountToPayKop(order), 2).toPlainString(), "currency", "RUB", "invoiceId", String.valueOf(order.id),
                "accountId", order.userId, "token", Json.str(card, "id"), "transactionId", Json.str(body, "transactionId")));
        if (Json.bool(answer, "success")) {
            return null;
        }
        String message = Json.str(answer, "message");
        if (message == null) {
            message = Json.str(Json.obj(answer, "transaction"), "cardHolderMessage");
        }
        throw new ApiException(402, "PAYMENT_DECLINED", message == null ? "Платёж отклонён" : message);
    }

    /** A JSON POST to the in-app card processor's API as this merchant; its answer, error answers too. */
    private static JsonObject processorCall(String url, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The merchant's API login and secret; the payment stand-in takes any pair.
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString("syrolia:apiserver".getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                JsonElement answer = JsonParser.parseString(in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (answer.isJsonObject()) {
                    return answer.getAsJsonObject();
                }
            }
            throw new ApiException(502, "PAYMENT_SYSTEM", "Платёжная система ответила не JSON (HTTP " + status + ")");
        } catch (IOException | JsonParseException e) {
            throw new ApiException(502, "PAYMENT_SYSTEM", "Платёжная система недоступна: " + e.getMessage());
        }
    }

    /** Test-only (through ApiServer.markPaid): the bank confirmed the payment; the tickets are issued. */
    boolean markPaid(int saleOrderId) {
        expireStale();
        SaleOrder order = orders.get(saleOrderId);
        if (order == null || !"PREVIEW".equals(order.status)) {
            return false;
        }
        order.status = "PAID";
        order.paidAt = ApiServer.now();
        for (Leg leg : order.legs) {
            for (Ticket ticket : leg.tickets) {
                ticket.status = STATUS_PAID;
                ticket.number = String.format("7%013d", (long) ticket.id * 7L);
            }
        }
        addReceipt(order, "Кассовый чек: приход", amountToPayKop(order));
        Accounts.User user = server.accounts.userById(order.userId);
        if (user != null) {
            user.ticketsVersion++;
        }
        return true;
    }

    private void addReceipt(SaleOrder order, String label, int kop) {
        Receipt receipt = new Receipt();
        receipt.id = nextReceiptId++;
        receipt.date = ApiServer.now();
        receipt.label = label;
        receipt.amountKop = kop;
        order.receipts.add(receipt);
    }

    // Cabinet

    private boolean active(SaleOrder order) {
        for (Leg leg : order.legs) {
            if (leg.segment.arrival().isAfter(ApiServer.now())) {
                for (Ticket ticket : leg.tickets) {
                    if (ticket.status != STATUS_REFUNDED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private JsonObject trainOrder(SaleOrder order, Leg leg) {
        Segment segment = leg.segment;
        JsonArray tickets = new JsonArray();
        JsonObject insurance = Json.obj(reference, "insurance");
        for (Ticket ticket : leg.tickets) {
            JsonObject main = ticket.passengers.get(0);
            int tariff = tariff(main);
            JsonArray others = new JsonArray();
            for (int i = 1; i < ticket.passengers.size(); i++) {
                JsonObject p = ticket.passengers.get(i);
                others.add(Json.of("id", ticket.id * 10 + i, "fio", fio(p), "doc", Json.str(p, "docNumber"), "docType", documentName(p),
                        "cost", ticket.costs.get(i), "birthdate", Json.str(p, "birthdate"),
                        "insurance", order.insurance ? policy(ticket, i, insurance) : null,
                        "tariff", Json.of("id", tariff(p), "name", tariffName(tariff(p)))));
            }
            tickets.add(Json.of("status", ticket.status, "docType", documentName(main), "doc", Json.str(main, "docNumber"),
                    "fio", fio(main), "place", place(ticket.seat), "number", ticket.number, "code2d", ticket.code2d,
                    "tariffName", tariffName(tariff), "tariff", tariff, "id", ticket.id, "cost", ticket.cost(),
                    "insurance", order.insurance ? policy(ticket, 0, insurance) : null,
                    "passengers", others.size() == 0 ? null : others));
        }
        return Json.of("saleOrderId", order.id,
                "car", Json.of("number", leg.car.number, "type", leg.car.type.type, "serviceClass", leg.car.type.serviceClass),
                "stationDeparture", timetable.station2(segment.fromStop().code), "stationArrival", timetable.station2(segment.toStop().code),
                "id", leg.orderId, "active", active(order), "number", String.format("%014d", 70000000000000L + order.id),
                "tickets", tickets,
                "train", Json.of("trainId", segment.trainId(), "number2", segment.run.def.number,
                        "departureTime", timetable.time(segment.departure(), segment.fromStop().code),
                        "arrivalTime", timetable.time(segment.arrival(), segment.toStop().code),
                        "routeFromTimestamp", Timetable.epochSecond(segment.run.at(0)), "route", timetable.route(segment)),
                "source", "RZD");
    }

    private static JsonObject policy(Ticket ticket, int passenger, JsonObject insurance) {
        return Json.of("blankId", ticket.id * 10 + passenger, "cost", Json.integer(insurance, "costPerPassenger", 0),
                "name", Json.str(insurance, "name"), "compensation", Json.integer(insurance, "compensation", 0));
    }

    private JsonObject railwayOrder(SaleOrder order) {
        Leg leg = order.legs.get(0);
        JsonArray tickets = new JsonArray();
        for (Ticket ticket : leg.tickets) {
            JsonObject p = ticket.passengers.get(0);
            tickets.add(Json.of("id", ticket.id, "car", leg.car.number, "place", place(ticket.seat), "cost", cost(ticket.cost() * 100),
                    "tariff", Json.of("title", tariffName(tariff(p))),
                    "passenger", Json.of("name", fio(p), "doc", documentName(p) + " " + Json.str(p, "docNumber"))));
        }
        return Json.of("saleOrderId", order.id, "roundTrip", order.roundTrip, "cost", cost(order.totalKop()), "tickets", tickets,
                "railway", timetable.baseRailway(leg.segment), "flags", Json.of("noRefundable", true, "noPlaces", leg.car.schemeId == null));
    }

    private List<JsonObject> orderJson(SaleOrder order) {
        List<JsonObject> list = new ArrayList<>();
        if (order.railway) {
            list.add(railwayOrder(order));
        } else {
            for (Leg leg : order.legs) {
                list.add(trainOrder(order, leg));
            }
        }
        return list;
    }

    private List<SaleOrder> paidOrders(Accounts.User user) {
        List<SaleOrder> list = new ArrayList<>();
        for (SaleOrder order : orders.values()) {
            if (order.userId.equals(user.id) && order.paid()) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparing((SaleOrder o) -> o.legs.get(0).segment.departure()));
        return list;
    }

    private Object tickets(Call call) throws Exception {
        Accounts.User user = call.user();
        expireStale();
        Integer saleOrderId = Json.integer(call.body(), "saleOrderId");
        JsonArray list = new JsonArray();
        for (SaleOrder order : paidOrders(user)) {
            if (saleOrderId != null ? order.id == saleOrderId : active(order)) {
                orderJson(order).forEach(list::add);
            }
        }
        return ApiServer.envelope(Json.of("hasNextPage", false, "version", user.ticketsVersion, "orders", list));
    }

    private Object archive(Call call) throws Exception {
        Accounts.User user = call.user();
        JsonObject body = call.body();
        LocalDate from = Json.str(body, "from") == null ? null : Json.date(Json.str(body, "from"), "from");
        LocalDate to = Json.str(body, "to") == null ? null : Json.date(Json.str(body, "to"), "to");
        int page = Math.max(1, Json.integer(body, "page", 1));
        List<SaleOrder> archived = new ArrayList<>();
        for (SaleOrder order : paidOrders(user)) {
            LocalDate date = order.legs.get(0).segment.departure().toLocalDate();
            if (!active(order) && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
                archived.add(order);
            }
        }
        Collections.reverse(archived);
        JsonArray list = new JsonArray();
        for (SaleOrder order : archived.subList(Math.min(archived.size(), (page - 1) * ARCHIVE_PAGE_SIZE),
                Math.min(archived.size(), page * ARCHIVE_PAGE_SIZE))) {
            orderJson(order).forEach(list::add);
        }
        return ApiServer.envelope(Json.of("hasNextPage", archived.size() > page * ARCHIVE_PAGE_SIZE, "version", user.ticketsVersion,
                "orders", list, "message", archived.isEmpty() ? "В архиве пока нет поездок" : null));
    }

    private Object needUpdate(Call call) throws Exception {
        return Json.of("needUpdate", Json.integer(call.body(), "version", 0) != call.user().ticketsVersion);
    }

    private Object routeNeedUpdate(Call call) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        return Json.of("needUpdate", !timetable.routeHash(leg.segment.run).equals(Json.str(body, "hash")));
    }

    private JsonObject statusItems(Leg leg, List<Ticket> tickets, int version) {
        JsonArray items = new JsonArray();
        for (Ticket ticket : tickets) {
            items.add(Json.of("ticketId", ticket.id, "code2d", ticket.code2d, "status", ticket.status));
        }
        return Json.of("orderId", leg.orderId, "items", items, "ticketsVersion", version);
    }

    private Object orderUpdate(Call call) throws Exception {
        Leg leg = ownLeg(call, Json.integer(call.body(), "orderId", 0));
        return statusItems(leg, leg.tickets, call.user().ticketsVersion);
    }

    private void refundable(Leg leg, List<Ticket> tickets) {
        if (leg.segment.run.def.railway) {
            throw new ApiException(400, "REFUND_NOT_ALLOWED", "Билеты на пригородные поезда возвращаются в кассе");
        }
        for (Ticket ticket : tickets) {
            if (ticket.status != STATUS_PAID && ticket.status != STATUS_PAID_NOER && ticket.status != STATUS_REGISTERED) {
                throw new ApiException(400, "REFUND_NOT_ALLOWED", "Билет " + ticket.number + " уже возвращён");
            }
        }
        if (!leg.segment.departure().isAfter(ApiServer.now())) {
            throw new ApiException(400, "CLAIM_REFUND_ERROR", "Поезд уже отправился. Вернуть деньги можно по заявлению, "
                    + "решение примет перевозчик").with("withoutForm", new JsonPrimitive(true)).with("amount", new JsonPrimitive(0))
                    .with("info", new JsonPrimitive("Заявление на возврат рассматривается перевозчиком до 30 дней"));
        }
    }

    /** What a ticket returns: its cost less the fee, half of it in the last hours before departure. */
    private int refundAmount(Leg leg, Ticket ticket) {
        JsonObject rules = Json.obj(reference, "refund");
        long hoursLeft = Duration.between(ApiServer.now(), leg.segment.departure()).toHours();
        double base = hoursLeft >= Json.integer(rules, "lateHours", 8) ? ticket.cost() : ticket.cost() * Json.number(rules, "lateFactor", 0.5);
        return Math.max(0, (int) Math.round(base) - Json.integer(rules, "feeRub", 0));
    }

    private Object refundPreview(Call call) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        List<Ticket> tickets = ticketsOf(leg, Json.arr(body, "ticketIds"));
        refundable(leg, tickets);
        JsonArray items = new JsonArray();
        Map<Integer, Integer> amounts = new HashMap<>();
        int total = 0;
        for (Ticket ticket : tickets) {
            int amount = refundAmount(leg, ticket);
            amounts.put(ticket.id, amount);
            total += amount;
            items.add(Json.of("ticketId", ticket.id, "number", "В" + ticket.number, "amount", amount, "fio", fio(ticket.passengers.get(0))));
        }
        String transactionId = Json.str(body, "transactionId");
        if (transactionId != null) {
            refundPreviews.put(transactionId, amounts);
        }
        return ApiServer.envelope(Json.of("amount", total, "items", items));
    }

    private Object refund(Call call) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        List<Ticket> tickets = ticketsOf(leg, Json.arr(body, "ticketIds"));
        refundable(leg, tickets);
        Map<Integer, Integer> previewed = refundPreviews.getOrDefault(String.valueOf(Json.str(body, "transactionId")), Map.of());
        int total = 0;
        List<Integer> seats = new ArrayList<>();
        for (Ticket ticket : tickets) {
            ticket.refundAmount = previewed.getOrDefault(ticket.id, refundAmount(leg, ticket));
            ticket.status = STATUS_REFUNDED;
            ticket.code2d = null;
            total += ticket.refundAmount;
            seats.add(ticket.seat.number);
        }
        timetable.release(leg.segment.run, leg.car, seats);
        addReceipt(saleOrderOf(leg), "Кассовый чек: возврат прихода", total * 100);
        changed(call);
        return ApiServer.envelope(statusItems(leg, tickets, call.user().ticketsVersion));
    }

    private Object elreg(Call call, boolean register) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        List<Ticket> tickets = ticketsOf(leg, Json.arr(body, "ticketIds"));
        if (!leg.segment.run.def.elreg) {
            throw new ApiException(400, "ELREG_NOT_ALLOWED", "На этот поезд электронная регистрация не оформляется");
        }
        if (leg.segment.departure().isBefore(ApiServer.now().plusHours(1))) {
            throw new ApiException(400, "ELREG_NOT_ALLOWED", "Электронную регистрацию можно изменить не позднее чем за час до отправления");
        }
        for (Ticket ticket : tickets) {
            if (ticket.status != (register ? STATUS_PAID : STATUS_REGISTERED)) {
                throw new ApiException(400, "ELREG_NOT_ALLOWED", register ? "Билет " + ticket.number + " нельзя зарегистрировать"
                        : "У билета " + ticket.number + " нет электронной регистрации");
            }
        }
        for (Ticket ticket : tickets) {
            ticket.status = register ? STATUS_REGISTERED : STATUS_PAID;
            ticket.code2d = register ? ticket.number + ";" + leg.segment.run.def.number + ";" + leg.car.number + ";"
                    + place(ticket.seat) + ";" + leg.segment.departure().format(TEXT_DATE_TIME) + ";" + fio(ticket.passengers.get(0)) : null;
        }
        changed(call);
        return ApiServer.envelope(statusItems(leg, tickets, call.user().ticketsVersion));
    }

    private Ticket claimable(Leg leg, int ticketId) {
        Ticket ticket = ticketOf(leg, ticketId);
        if (leg.segment.run.def.railway || ticket.claimFiled || (ticket.status != STATUS_PAID && ticket.status != STATUS_PAID_NOER && ticket.status != STATUS_REGISTERED)) {
            throw new ApiException(400, "CLAIM_NOT_ALLOWED", "По этому билету заявление подать нельзя");
        }
        return ticket;
    }

    private JsonArray claimFields(Call call, Leg leg, Ticket ticket) {
        Accounts.User user = call.user();
        JsonArray fields = new JsonArray();
        fields.add(Json.of("type", "HEADER", "text", "Заявление на возврат"));
        fields.add(Json.of("type", "TEXT", "text", "Поезд " + leg.segment.run.def.number + ", вагон " + leg.car.number + ", место "
                + place(ticket.seat) + ", отправление " + leg.segment.departure().format(TEXT_DATE_TIME) + ", билет " + ticket.number));
        fields.add(Json.of("type", "FIELD", "name", "fio", "label", "Пассажир", "defaultValue", fio(ticket.passengers.get(0)),
                "readOnly", true, "required", true));
        fields.add(Json.of("type", "FIELD", "name", "phone", "label", "Телефон", "defaultValue", user.phone == null ? null : "+" + user.phone,
                "required", true));
        fields.add(Json.of("type", "FIELD", "name", "email", "label", "Email для ответа", "defaultValue", user.email, "required", true));
        fields.add(Json.of("type", "FIELD", "name", "reason", "label", "Причина", "description", "Почему поездка не состоялась",
                "defaultValue", "Опоздание на поезд", "required", true));
        fields.add(Json.of("type", "CHECKBOX", "name", "illness", "label", "Болезнь, приложу справку"));
        return fields;
    }

    private Object claimForm(Call call) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        Ticket ticket = claimable(leg, Json.integer(body, "ticketId", 0));
        return Json.of("info", "Заявление рассматривает перевозчик в течение 30 дней", "fields", claimFields(call, leg, ticket));
    }

    private Object claim(Call call) throws Exception {
        JsonObject body = call.body();
        Leg leg = ownLeg(call, Json.integer(body, "orderId", 0));
        Ticket ticket = claimable(leg, Json.integer(body, "ticketId", 0));
        JsonObject form = Json.obj(body, "formData");
        JsonObject errors = new JsonObject();
        for (JsonElement element : claimFields(call, leg, ticket)) {
            JsonObject field = element.getAsJsonObject();
            if (!Json.bool(field, "required")) {
                continue;
            }
            String value = form != null ? Json.str(form, Json.str(field, "name")) : Json.str(field, "defaultValue");
            if (value == null || value.trim().isEmpty()) {
                errors.addProperty(Json.str(field, "name"), "Заполните поле «" + Json.str(field, "label") + "»");
            }
        }
        JsonObject reply = Json.of("orderId", leg.orderId, "ticketId", ticket.id, "ticketStatus", ticket.status,
                "ticketsVersion", call.user().ticketsVersion);
        if (errors.size() > 0) {
            reply.add("errors", errors);
            reply.addProperty("message", "Заявление не отправлено: заполните обязательные поля");
            reply.addProperty("status", "ERROR");
            return reply;
        }
        ticket.claimFiled = true;
        reply.addProperty("message", "Заявление № З" + ticket.number + " принято");
        reply.addProperty("status", "OK");
        return reply;
    }

    private Object receipts(Call call) throws Exception {
        SaleOrder order = own(call, Json.integer(call.body(), "saleOrderId", 0));
        JsonArray list = new JsonArray();
        for (Receipt receipt : order.receipts) {
            list.add(Json.of("receiptId", receipt.id, "date", receipt.date.format(Timetable.DATE_TIME),
                    "hint", money(receipt.amountKop), "label", receipt.label));
        }
        return Json.of("receipts", list);
    }

    // Documents

    private List<String> ticketLines(SaleOrder order, Leg leg, Ticket ticket) {
        Segment segment = leg.segment;
        List<String> lines = new ArrayList<>();
        lines.add("Электронный билет " + ticket.number + (ticket.status == STATUS_REFUNDED ? " (возвращён)" : ""));
        lines.add("Заказ " + order.id + ", поезд " + segment.run.def.number + (segment.run.def.brand == null ? "" : " " + segment.run.def.brand));
        lines.add(timetable.station(segment.fromStop().code).name + " - " + timetable.station(segment.toStop().code).name);
        lines.add("Отправление " + segment.departure().format(TEXT_DATE_TIME) + " (МСК), прибытие " + segment.arrival().format(TEXT_DATE_TIME) + " (МСК)");
        lines.add("Вагон " + leg.car.number + " (" + (leg.car.type == null ? leg.car.railType
                : Timetable.CAR_TYPE_NAMES[leg.car.type.type] + ", " + leg.car.type.serviceClass) + "), место " + place(ticket.seat));
        for (int i = 0; i < ticket.passengers.size(); i++) {
            JsonObject p = ticket.passengers.get(i);
            lines.add("Пассажир: " + fio(p) + ", " + documentName(p) + " " + Json.str(p, "docNumber") + ", тариф "
                    + tariffName(tariff(p)) + ", " + money(ticket.costs.get(i) * 100));
        }
        lines.add("Стоимость билета " + money(ticket.cost() * 100));
        if (ticket.status == STATUS_REGISTERED) {
            lines.add("Электронная регистрация пройдена");
        }
        lines.add("");
        return lines;
    }

    private Object orderPdf(Call call) throws Exception {
        Leg leg = ownLeg(call, Json.integer(call.body(), "orderId", 0));
        SaleOrder order = saleOrderOf(leg);
        List<String> lines = new ArrayList<>();
        for (Ticket ticket : leg.tickets) {
            lines.addAll(ticketLines(order, leg, ticket));
        }
        return Reply.pdf(Documents.pdf("Билеты по заказу " + order.id, lines));
    }

    private Object ticketPdf(Call call) {
        Leg leg = ownLeg(call, Integer.parseInt(call.queryInt("orderId")));
        SaleOrder order = saleOrderOf(leg);
        if (call.query.get("ticketId") == null) {
            List<String> lines = new ArrayList<>();
            for (Ticket ticket : leg.tickets) {
                lines.addAll(ticketLines(order, leg, ticket));
            }
            return Reply.pdf(Documents.pdf("Билеты по заказу " + order.id, lines));
        }
        Ticket ticket = ticketOf(leg, Integer.parseInt(call.queryInt("ticketId")));
        if ("KRS".equals(call.query.get("type"))) {
            if (ticket.refundAmount == null) {
                throw new ApiException(404, "NOT_REFUNDED", "Билет не возвращён");
            }
            return Reply.pdf(Documents.pdf("Контрольный купон возврата", List.of(
                    "Возврат билета " + ticket.number + ", заказ " + order.id,
                    "Пассажир: " + fio(ticket.passengers.get(0)),
                    "Поезд " + leg.segment.run.def.number + ", отправление " + leg.segment.departure().format(TEXT_DATE_TIME),
                    "Стоимость билета " + money(ticket.cost() * 100),
                    "Сумма к возврату " + money(ticket.refundAmount * 100))));
        }
        return Reply.pdf(Documents.pdf("Электронный билет", ticketLines(order, leg, ticket)));
    }

    private Object insurancePdf(Call call) {
        Leg leg = ownLeg(call, Integer.parseInt(call.queryInt("orderId")));
        SaleOrder order = saleOrderOf(leg);
        Ticket ticket = ticketOf(leg, Integer.parseInt(call.queryInt("ticketId")));
        if (!order.insurance) {
            throw new ApiException(404, "NO_INSURANCE", "По билету нет страхового полиса");
        }
        JsonObject insurance = Json.obj(reference, "insurance");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < ticket.passengers.size(); i++) {
            lines.add("Полис " + (ticket.id * 10 + i) + ": " + fio(ticket.passengers.get(i)));
        }
        lines.add(Json.str(insurance, "name") + ", поезд " + leg.segment.run.def.number + ", "
                + leg.segment.departure().format(TEXT_DATE_TIME));
        lines.add("Страховая сумма " + money(Json.integer(insurance, "compensation", 0) * 100)
                + ", премия " + money(Json.integer(insurance, "costPerPassenger", 0) * 100));
        return Reply.pdf(Documents.pdf("Страховой полис", lines));
    }

    private Object railwayPdf(Call call) {
        SaleOrder order = own(call, Integer.parseInt(call.queryInt("saleOrderId")));
        if (!order.paid() || !order.railway) {
            throw new ApiException(404, "ORDER_NOT_FOUND", "Билеты по заказу не оформлены");
        }
        Leg leg = order.legs.get(0);
        List<String> lines = new ArrayList<>();
        lines.add("Поезд " + leg.segment.run.def.number + ", " + timetable.carrierName(leg.segment.run.def)
                + (order.roundTrip ? ", туда и обратно" : ""));
        lines.add(timetable.station(leg.segment.fromStop().code).name + " - " + timetable.station(leg.segment.toStop().code).name
                + ", " + leg.segment.departure().format(TEXT_DATE_TIME));
        for (Ticket ticket : leg.tickets) {
            lines.add("Билет " + ticket.number + ": " + fio(ticket.passengers.get(0)) + ", вагон " + leg.car.number
                    + (ticket.seat == null ? "" : ", место " + place(ticket.seat)) + ", " + money(ticket.cost() * 100));
        }
        return Reply.pdf(Documents.pdf("Билеты на пригородный поезд", lines));
    }

    private Object receiptPdf(Call call) {
        SaleOrder order = own(call, Integer.parseInt(call.queryInt("saleOrderId")));
        int receiptId = Integer.parseInt(call.queryInt("receiptId"));
        for (Receipt receipt : order.receipts) {
            if (receipt.id == receiptId) {
                return Reply.pdf(Documents.pdf(receipt.label, List.of("Чек " + receipt.id + " от " + receipt.date.format(TEXT_DATE_TIME),
                        "Заказ " + order.id, "Сумма " + money(receipt.amountKop), "Покупатель: " + order.email)));
            }
        }
        throw new ApiException(404, "RECEIPT_NOT_FOUND", "Чек не найден");
    }

    // Suburban train order

    private Object railwayPreview(Call call) throws Exception {
        Accounts.User user = call.user();
        expireStale();
        JsonObject body = call.body();
        Segment segment = timetable.railwaySegment(Json.obj(body, "railway"));
        if (!segment.departure().isAfter(ApiServer.now())) {
            throw new ApiException(400, "NOT_BUYABLE", "Поезд уже отправился");
        }
        CarDef car = timetable.car(segment.run.def, Json.str(Json.obj(body, "car"), "number"));
        List<JsonObject> passengers = passengers(body);
        int count = seatedCount(passengers);
        List<Seat> free = timetable.free(segment.run, car);
        Integer place = Json.integer(body, "place");
        // The chosen place first, then the next free places after it, then the ones before it.
        List<Seat> seats = new ArrayList<>();
        for (Seat seat : free) {
            if (place == null || seat.number >= place) {
                seats.add(seat);
            }
        }
        if (place != null && (seats.isEmpty() || seats.get(0).number != place)) {
            throw new ApiException(409, "PLACE_TAKEN", "Место " + place + " уже занято");
        }
        for (Seat seat : free) {
            if (place != null && seat.number < place) {
                seats.add(seat);
            }
        }
        if (seats.size() < count) {
            throw new ApiException(409, "NO_SEATS", "В вагоне " + car.number + " недостаточно свободных мест");
        }
        SaleOrder order = newOrder(user, null);
        order.railway = true;
        order.roundTrip = Json.bool(body, "roundTrip");
        Leg leg = new Leg();
        leg.orderId = nextOrderId++;
        leg.segment = segment;
        leg.car = car;
        int price = order.roundTrip ? timetable.railwayRoundPrice(segment, car) : timetable.railwayPrice(segment, car);
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            JsonObject passenger = passengers.get(i);
            Ticket ticket;
            if (i < count) {
                ticket = new Ticket();
                ticket.id = nextTicketId++;
                ticket.seat = seats.get(i);
                numbers.add(ticket.seat.number);
                leg.tickets.add(ticket);
                ticket.costs.add((int) Math.round(price * tariffFactor(tariff(passenger))));
            } else {
                ticket = leg.tickets.get(i - count);
                ticket.costs.add(0);
            }
            ticket.passengers.add(passenger);
        }
        timetable.take(segment.run, car, numbers);
        order.legs.add(leg);
        orders.put(order.id, order);

        JsonObject carrier = timetable.carriers.get(segment.run.def.carrier);
        JsonObject preview = basePreview(order);
        JsonArray tickets = new JsonArray();
        for (Ticket ticket : leg.tickets) {
            JsonObject p = ticket.passengers.get(0);
            tickets.add(Json.of("car", car.number, "place", place(ticket.seat), "tariff", Json.of("title", tariffName(tariff(p))),
                    "cost", cost(ticket.cost() * 100), "passenger", Json.of("lastName", Json.str(p, "lastName"),
                            "firstName", Json.str(p, "firstName"), "midName", Json.str(p, "midName"), "docType", Json.integer(p, "docType"),
                            "docNumber", Json.str(p, "docNumber"), "birthdate", Json.str(p, "birthdate"))));
        }
        preview.add("railway", timetable.railway(segment));
        preview.addProperty("roundTrip", order.roundTrip);
        preview.addProperty("instruction", Json.str(carrier, "instruction"));
        preview.add("tickets", tickets);
        preview.addProperty("needActivation", Json.bool(carrier, "needActivation"));
        return preview;
    }

    private Object railwayAccept(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = acceptable(call, Json.integer(body, "saleOrderId", 0), Json.str(body, "email"));
        return Json.of("askReview", false, "order", order.railway ? railwayOrder(order) : null);
    }

    private Object barcodes(Call call) throws Exception {
        JsonObject body = call.body();
        SaleOrder order = own(call, Json.integer(body, "saleOrderId", 0));
        if (!order.paid() || !order.railway) {
            throw new ApiException(400, "NO_BARCODES", "Билеты по заказу не оформлены");
        }
        Ticket ticket = ticketOf(order.legs.get(0), Json.integer(body, "ticketId", 0));
        JsonArray list = new JsonArray();
        if (ticket.status != STATUS_REFUNDED) {
            list.add(Json.of("title", "Штрихкод для прохода через турникет", "url", call.base() + "/stub/barcode?code=" + ticket.number));
        }
        return Json.of("barcodes", list);
    }

    private Object barcodeImage(Call call) {
        String code = call.query.get("code");
        if (code == null || !code.matches("\\d{1,40}")) {
            throw new ApiException(400, "BAD_REQUEST", "Код должен состоять из цифр");
        }
        return Reply.png(Documents.barcode(code));
    }
}
