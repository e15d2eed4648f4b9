package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.Reply;

/**
 * Accounts of the stand-in: RZD logins from the data set, SMS codes, Google and VK sign-in keyed
 * by the handed-over token, access tokens, passengers, seat monitoring, and the small "other"
 * calls (phone countries, instructions, the another-service survey).
 */
final class Accounts {

    private static final String[] PERSON_FIELDS = {"lastName", "firstName", "midName", "birthdate", "docType", "docNumber",
            "tariff", "isSchoolkid", "country", "loyalNum", "universalNum", "email", "phone", "gender"};
    private static final DateTimeFormatter BIRTHDATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    static final class User {
        String id;
        String type;
        String login;
        String password;
        String email;
        String phone;
        String lastName;
        String firstName;
        String midName;
        String birthdate;
        int ticketsVersion = 1;
        final Map<Integer, JsonObject> persons = new LinkedHashMap<>();
        /** Cards saved at a payment processor ("paymentSystem"), as PaymentResponse.Card. */
        final JsonArray savedCards = new JsonArray();
        /** Trips bought before the data set starts (users.json "trips"): the train key and the car. */
        JsonArray trips;
    }

    private static final class Subscription {
        int id;
        String trainId;
        List<String> seatTypes = new ArrayList<>();
        String pushToken;
    }

    private static final class SmsCode {
        String code;
        LocalDateTime sentAt;
        int attempts;
    }

    private final ApiServer server;
    private final JsonObject reference;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Monitoring subscriptions per owner: the user, or the device when logged out. */
    private final Map<String, Map<String, Subscription>> monitorings = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, int[]> survey = new TreeMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextPersonId = 1001;
    private int nextMonitoringId = 1;

    Accounts(ApiServer server) {
        this.server = server;
        this.reference = ApiServer.resource("reference.json");
        for (JsonElement element : Json.arr(ApiServer.resource("users.json"), "users")) {
            JsonObject o = element.getAsJsonObject();
            User user = new User();
            user.login = Json.str(o, "login");
            user.id = "rzd:" + user.login;
            user.type = "RZD";
            user.password = Json.str(o, "password");
            user.email = Json.str(o, "email");
            user.phone = Json.str(o, "phone");
            user.lastName = Json.str(o, "lastName");
            user.firstName = Json.str(o, "firstName");
            user.midName = Json.str(o, "midName");
            user.birthdate = Json.str(o, "birthdate");
            user.savedCards.addAll(Json.arr(o, "savedCards").deepCopy());
            for (JsonElement person : Json.arr(o, "persons")) {
                JsonObject copy = person.getAsJsonObject().deepCopy();
                copy.addProperty("id", nextPersonId++);
                user.persons.put(copy.get("id").getAsInt(), copy);
            }
            user.trips = Json.arr(o, "trips");
            users.put(user.id, user);
        }
    }

    Collection<User> users() {
        return users.values();
    }

    JsonObject reference() {
        return reference;
    }

    void routes(ApiServer s) {
        s.on("POST", "api2/users/auth/rzd", this::authorizeRzd);
        s.on("POST", "api2/users/auth/google", this::authorizeGoogle);
        s.on("POST", "api2/users/auth/vk", this::authorizeVk);
        s.on("GET", "api2/users/auth/phone/countries", call -> Json.arr(reference, "countries").deepCopy());
        s.on("POST", "api2/users/auth/phone/send", this::smsSend);
        s.on("POST", "api2/users/auth/phone", this::smsAuth);
        s.on("POST", "api2/users/auth/phone/check", this::smsCheck);
        s.on("GET", "api2/users/info", call -> ApiServer.envelope(userInfo(call.user())));
        s.on("GET", "api2/support/chat/user", call -> userInfo(call.user()));
        s.on("GET", "api2/persons", this::persons);
        s.on("POST", "api2/persons", this::createPerson);
        s.on("PUT", "api2/persons/{id}", this::updatePerson);
        s.on("DELETE", "api2/persons/{id}", this::deletePerson);
        s.on("PUT", "api2/persons/{id}/contacts", this::updateContacts);
        s.on("GET", "api2/monitoring", this::monitorings);
        s.on("GET", "api2/monitoring/{trainId}", this::monitoring);
        s.on("PUT", "api2/monitoring/{trainId}", this::updateMonitoring);
        s.on("DELETE", "api2/monitoring/{trainId}", this::deleteMonitoring);
        s.on("POST", "api2/monitoring/token", this::updateToken);
        s.on("GET", "api2/instructions/{code}", this::instruction);
        s.on("POST", "api2/search/another-service", this::anotherService);
        // Operator and test views of what the real services would have delivered elsewhere.
        s.on("GET", "stub/sms", this::readSms);
        s.on("GET", "stub/survey", this::readSurvey);
        s.on("GET", "stub/instructions/{code}/{image}", this::instructionImage);
    }

    User userById(String id) {
        return users.get(id);
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JsonObject login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return Json.of("access", "RZD".equals(user.type) && user.password != null
                        ? Json.of("login", user.login, "password", user.password) : null,
                "accessToken", token, "type", user.type, "hasPhone", user.phone != null && !user.phone.isEmpty());
    }

    private User user(String id, String type, String login) {
        return users.computeIfAbsent(id, key -> {
            User user = new User();
            user.id = key;
            user.type = type;
            user.login = login;
            return user;
        });
    }

    // Sign-in

    private Object authorizeRzd(Call call) throws Exception {
        JsonObject body = call.body();
        String login = Json.str(body, "login");
        String password = Json.str(body, "password");
        User user = login == null ? null : users.get("rzd:" + login.trim());
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw new ApiException(403, "BAD_ACCESS_ERROR", "Неверный логин или пароль");
        }
        return login(user);
    }

    private Object authorizeGoogle(Call call) throws Exception {
        String token = Json.required(call.body(), "token");
        return login(user("google:" + token, "GOOGLE", "google-" + Integer.toHexString(token.hashCode())));
    }

    private Object authorizeVk(Call call) throws Exception {
        JsonObject body = call.body();
        String vkUser = Json.required(body, "userId");
        Json.required(body, "token");
        User user = user("vk:" + vkUser, "VK", "vk" + vkUser);
        if (Json.str(body, "email") != null && !Json.str(body, "email").isEmpty()) {
            user.email = Json.str(body, "email");
        }
        String phone = digits(Json.str(body, "phone"));
        if (!phone.isEmpty()) {
            user.phone = phone;
        }
        return login(user);
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private Object smsSend(Call call) throws Exception {
        JsonObject body = call.body();
        String phone = digits(Json.required(body, "phone"));
        String country = Json.str(body, "country");
        boolean valid = phone.length() >= 10 && phone.length() <= 15;
        if (country != null) {
            valid = false;
            for (JsonElement element : Json.arr(reference, "countries")) {
                JsonObject c = element.getAsJsonObject();
                if (country.equalsIgnoreCase(Json.str(c, "iso2"))) {
                    String code = Json.str(c, "code");
                    String mask = Json.str(c, "mask");
                    valid = phone.startsWith(code) && phone.length() == code.length() + mask.replaceAll("[^_]", "").length();
                }
            }
        }
        if (!valid) {
            throw new ApiException(400, "WRONG_PHONE", "Неверный номер телефона");
        }
        JsonObject settings = Json.obj(reference, "sms");
        int length = Json.integer(settings, "codeLength", 6);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        SmsCode sms = new SmsCode();
        sms.code = code.toString();
        sms.sentAt = ApiServer.now();
        smsCodes.put(phone, sms);
        return null;
    }

    private String checkSms(JsonObject body) {
        String phone = digits(Json.required(body, "phone"));
        String code = Json.required(body, "code");
        SmsCode sms = smsCodes.get(phone);
        JsonObject settings = Json.obj(reference, "sms");
        if (sms == null || sms.sentAt.plusMinutes(Json.integer(settings, "validMinutes", 10)).isBefore(ApiServer.now())) {
            smsCodes.remove(phone);
            throw new ApiException(400, "SMS_CODE_EXPIRED", "Код устарел. Запросите новый код");
        }
        if (!sms.code.equals(code)) {
            if (++sms.attempts >= Json.integer(settings, "maxAttempts", 5)) {
                smsCodes.remove(phone);
            }
            throw new ApiException(400, "WRONG_SMS_CODE", "Неверный код из СМС");
        }
        smsCodes.remove(phone);
        return phone;
    }

    private Object smsAuth(Call call) throws Exception {
        String phone = checkSms(call.body());
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return login(user);
            }
        }
        // A new number makes an RZD account, which holds its access: the number is its login.
        User user = user("rzd:+" + phone, "RZD", "+" + phone);
        user.phone = phone;
        user.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        return login(user);
    }

    private Object smsCheck(Call call) throws Exception {
        User user = call.user();
        user.phone = checkSms(call.body());
        return null;
    }

    private Object readSms(Call call) {
        String phone = digits(call.query.get("phone"));
        SmsCode sms = smsCodes.get(phone);
        if (sms == null) {
            throw new ApiException(404, "NOT_FOUND", "Для номера " + phone + " нет кода");
        }
        return Json.of("phone", phone, "code", sms.code, "sentAt", sms.sentAt.format(Timetable.DATE_TIME));
    }

    private JsonObject userInfo(User user) {
        return Json.of("userId", user.id, "login", user.login, "email", user.email,
                "phone", user.phone == null ? null : "+" + user.phone, "accountType", user.type,
                "firstName", user.firstName, "lastName", user.lastName, "midName", user.midName, "birthdate", user.birthdate);
    }

    // Passengers

    private Object persons(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject person : call.user().persons.values()) {
            list.add(person.deepCopy());
        }
        return list;
    }

    private JsonObject personFields(JsonObject body, JsonObject into) {
        Json.required(body, "lastName");
        Json.required(body, "firstName");
        String birthdate = Json.str(body, "birthdate");
        if (birthdate != null && !birthdate.isEmpty()) {
            try {
                if (LocalDate.parse(birthdate, BIRTHDATE).isAfter(ApiServer.now().toLocalDate())) {
                    throw new ApiException(400, "BAD_REQUEST", "Дата рождения в будущем");
                }
            } catch (DateTimeParseException e) {
                throw new ApiException(400, "BAD_REQUEST", "Дата рождения должна быть в виде дд.мм.гггг");
            }
        }
        for (String field : PERSON_FIELDS) {
            into.remove(field);
            if (body.has(field) && !body.get(field).isJsonNull()) {
                into.add(field, body.get(field).deepCopy());
            }
        }
        return into;
    }

    private JsonObject ownPerson(User user, Call call) {
        JsonObject person = user.persons.get(Integer.parseInt(call.path(0).matches("\\d+") ? call.path(0) : "0"));
        if (person == null) {
            throw new ApiException(404, "PERSON_NOT_FOUND", "Пассажир не найден");
        }
        return person;
    }

    private Object createPerson(Call call) throws Exception {
        User user = call.user();
        JsonObject person = personFields(call.body(), new JsonObject());
        person.addProperty("id", nextPersonId++);
        user.persons.put(person.get("id").getAsInt(), person);
        return person.deepCopy();
    }

    private Object updatePerson(Call call) throws Exception {
        personFields(call.body(), ownPerson(call.user(), call));
        return null;
    }

    private Object deletePerson(Call call) {
        User user = call.user();
        user.persons.remove(ownPerson(user, call).get("id").getAsInt());
        return null;
    }

    private Object updateContacts(Call call) throws Exception {
        JsonObject person = ownPerson(call.user(), call);
        JsonObject body = call.body();
        for (String field : new String[]{"phone", "email"}) {
            String value = Json.str(body, field);
            if (value == null || value.isEmpty()) {
                person.remove(field);
            } else {
                person.addProperty(field, value);
            }
        }
        return null;
    }

    // Seat monitoring

    private String owner(Call call) {
        User user = call.userOrNull();
        if (user != null) {
            return user.id;
        }
        String device = call.query.get("deviceId");
        if (device == null || device.isEmpty()) {
            throw new ApiException(401, "NOT_AUTHORIZED", "Войдите в аккаунт");
        }
        return "device:" + device;
    }

    private JsonObject monitoringJson(Timetable.Segment segment, Subscription subscription) {
        return Json.of("id", subscription == null ? 0 : subscription.id, "train", server.timetable.train(segment),
                "monitoredSeats", Json.strings(subscription == null ? List.of() : subscription.seatTypes),
                "avaliableSeats", server.timetable.availableSeats(segment));
    }

    private Object monitorings(Call call) {
        JsonArray list = new JsonArray();
        for (Subscription subscription : monitorings.getOrDefault(owner(call), Map.of()).values()) {
            list.add(monitoringJson(server.timetable.segment(subscription.trainId), subscription));
        }
        return ApiServer.envelope(list);
    }

    private Object monitoring(Call call) {
        String trainId = call.path(0);
        Timetable.Segment segment = server.timetable.segment(trainId);
        if (segment.run.def.railway) {
            throw new ApiException(400, "NOT_MONITORED", "Места в пригородных поездах не отслеживаются");
        }
        return ApiServer.envelope(monitoringJson(segment, monitorings.getOrDefault(owner(call), Map.of()).get(trainId)));
    }

    private Object updateMonitoring(Call call) throws Exception {
        String trainId = call.path(0);
        Timetable.Segment segment = server.timetable.segment(trainId);
        if (!segment.departure().isAfter(ApiServer.now())) {
            throw new ApiException(400, "TRAIN_DEPARTED", "Поезд уже отправился");
        }
        JsonObject body = call.body();
        List<String> known = new ArrayList<>();
        for (JsonElement seat : server.timetable.availableSeats(segment)) {
            known.add(Json.str(seat.getAsJsonObject(), "type"));
        }
        List<String> seatTypes = new ArrayList<>();
        for (JsonElement type : Json.arr(body, "seatTypes")) {
            if (!known.contains(type.getAsString())) {
                throw new ApiException(400, "BAD_SEAT_TYPE", "В поезде нет мест типа " + type.getAsString());
            }
            if (!seatTypes.contains(type.getAsString())) {
                seatTypes.add(type.getAsString());
            }
        }
        Map<String, Subscription> own = monitorings.computeIfAbsent(owner(call), key -> new LinkedHashMap<>());
        if (seatTypes.isEmpty()) {
            own.remove(trainId);
            return null;
        }
        Subscription subscription = own.computeIfAbsent(trainId, key -> {
            Subscription created = new Subscription();
            created.id = nextMonitoringId++;
            created.trainId = key;
            return created;
        });
        subscription.seatTypes = seatTypes;
        String token = Json.str(body, "firebaseToken");
        subscription.pushToken = token != null ? token : pushTokens.get(owner(call));
        return null;
    }

    private Object deleteMonitoring(Call call) {
        Map<String, Subscription> own = monitorings.getOrDefault(owner(call), Map.of());
        if (own.remove(call.path(0)) == null) {
            throw new ApiException(404, "MONITORING_NOT_FOUND", "Отслеживание не найдено");
        }
        return null;
    }

    private Object updateToken(Call call) throws Exception {
        String token = Json.required(call.body(), "token");
        String owner = owner(call);
        pushTokens.put(owner, token);
        for (Subscription subscription : monitorings.getOrDefault(owner, Map.of()).values()) {
            subscription.pushToken = token;
        }
        return null;
    }

    // Other

    private Object instruction(Call call) {
        String code = call.path(0);
        JsonArray steps = Json.arr(Json.obj(reference, "instructions"), code);
        if (steps.size() == 0) {
            throw new ApiException(404, "INSTRUCTION_NOT_FOUND", "Инструкция " + code + " не найдена");
        }
        JsonArray images = new JsonArray();
        for (int i = 1; i <= steps.size(); i++) {
            images.add(call.base() + "/stub/instructions/" + code + "/" + i + ".png");
        }
        return Json.of("code", code, "images", images);
    }

    private Object instructionImage(Call call) {
        JsonArray steps = Json.arr(Json.obj(reference, "instructions"), call.path(0));
        String image = call.path(1).replace(".png", "");
        int index = image.matches("\\d+") ? Integer.parseInt(image) : 0;
        if (index < 1 || index > steps.size()) {
            throw new ApiException(404, "NOT_FOUND", "Нет такого изображения");
        }
        return Reply.png(Documents.instructionImage(index, steps.size(), steps.get(index - 1).getAsString()));
    }

    private Object anotherService(Call call) throws Exception {
        JsonObject body = call.body();
        String category = Json.required(body, "category");
        int answer = Json.integer(body, "answer", -1);
        boolean asked = false;
        for (JsonElement element : Json.arr(reference, "survey")) {
            asked |= element.getAsString().equals(category);
        }
        if (!asked || (answer != 0 && answer != 1)) {
            throw new ApiException(400, "BAD_REQUEST", "Неизвестная категория или ответ");
        }
        survey.computeIfAbsent(category, key -> new int[2])[answer]++;
        return null;
    }

    private Object readSurvey(Call call) {
        JsonObject tally = new JsonObject();
        for (Map.Entry<String, int[]> entry : survey.entrySet()) {
            tally.add(entry.getKey(), Json.of("no", entry.getValue()[0], "yes", entry.getValue()[1]));
        }
        return tally;
    }
}
