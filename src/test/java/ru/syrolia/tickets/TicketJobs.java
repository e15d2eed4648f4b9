package ru.syrolia.tickets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import ru.syrolia.App;
import ru.syrolia.StandIns;
import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.di.Injector;
import ru.syrolia.tickets.services.TicketRefreshService;

/** Shared steps of the ticket, railway and passenger job tests: log in, buy through the stand-in, wait. */
public final class TicketJobs {

    private TicketJobs() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static Injector injector() {
        return app().getInjector();
    }

    /** Logs in as the app's RZD login screen does: authorizeRzd, then AccountService.login with the answer. */
    public static AuthResponse loginIvanov() {
        return login("ivanov", "Poezd-2024");
    }

    /** Logs in as sidorov: one passenger with no phone or e-mail, and a trip on a train that has left. */
    public static AuthResponse loginSidorov() {
        return login("sidorov", "Kupe-2023");
    }

    private static AuthResponse login(String login, String password) {
        // Firebase and Picasso start from their AARs' providers, as the merged manifest would install them.
        ru.syrolia.main.JobTestSupport.providers();
        AuthResponse response = injector().api().authorizeRzd(Access.newInstance(login, password)).blockingFirst();
        injector().accountService().login(response);
        return response;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        ru.syrolia.main.JobTestSupport.waitUntil("the condition", condition);
    }

    /** All texts shown in the view tree, joined by new lines. */
    public static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of the latest dialog shown (title, message, buttons). */
    public static String latestDialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The URIs of every download handed to DownloadManager, one a line. */
    public static String downloadUris(android.app.DownloadManager downloads) {
        StringBuilder uris = new StringBuilder();
        for (long id = 0; id <= shadowOf(downloads).getRequestCount(); id++) {
            android.app.DownloadManager.Request request = shadowOf(downloads).getRequest(id);
            if (request != null) {
                uris.append(shadowOf(request).getUri()).append('\n');
            }
        }
        return uris.toString();
    }

    /** Runs the TicketRefreshService starts the app asked for, as the system would; returns how many ran. */
    public static int runTicketRefreshes() {
        Application application = app();
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (TicketRefreshService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(TicketRefreshService.class, intent).create().startCommand(0, ++count);
            }
        }
        return count;
    }

    /**
     * Lets the app fetch the new order as it does after a purchase (TicketRefreshService with the
     * sale order id) and returns the stored train order.
     */
    public static ru.syrolia.tickets.api.list.TrainOrder storedOrder(int saleOrderId) {
        return (ru.syrolia.tickets.api.list.TrainOrder) storedAnyOrder(saleOrderId);
    }

    /** Opens the order screen with the intent TicketsListFragment sends (openForActive). */
    public static ru.syrolia.tickets.ui.view.TrainOrderViewActivity openOrder(ru.syrolia.tickets.api.list.TrainOrder order) {
        Intent intent = new Intent(app(), ru.syrolia.tickets.ui.view.TrainOrderViewActivity.class)
                .putExtra("orderId", order.id).putExtra("forArchive", false);
        return Robolectric.buildActivity(ru.syrolia.tickets.ui.view.TrainOrderViewActivity.class, intent).setup().get();
    }

    /** The fragment of the given type that has a view, searched through the activity and its children. */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Books a Moscow - St Petersburg Sapsan seat for the logged-in user's first passenger through
     * the stand-in (train search, cars, preview) and marks the order paid; returns the sale order id.
     */
    public static int paidOrder(String trainNumber) {
        String token = injector().accountService().getAccessToken();
        String date = LocalDate.now().plusDays(3).toString();
        JsonObject trains = post(token, "api2/search/trains",
                "{\"stationFrom\":2000000,\"stationTo\":2004000,\"dateThere\":\"" + date + "\"}");
        JsonObject train = null;
        for (var element : trains.getAsJsonObject("data").getAsJsonArray("trainsThere")) {
            if (element.getAsJsonObject().get("number").getAsString().equals(trainNumber)) {
                train = element.getAsJsonObject();
            }
        }
        JsonObject trainRef = new JsonObject();
        trainRef.addProperty("trainId", train.get("trainId").getAsString());
        JsonObject carsBody = new JsonObject();
        carsBody.add("trainThere", trainRef);
        JsonObject cars = post(token, "api2/search/cars", carsBody.toString());
        String carNumber = findCarNumber(cars);
        JsonObject passenger = new JsonObject();
        passenger.addProperty("lastName", "Иванов");
        passenger.addProperty("firstName", "Иван");
        passenger.addProperty("midName", "Иванович");
        passenger.addProperty("docType", 1);
        passenger.addProperty("docNumber", "4510123456");
        passenger.addProperty("birthdate", "01.01.1980");
        passenger.addProperty("tariff", 1);
        JsonObject car = new JsonObject();
        car.addProperty("number", carNumber);
        JsonObject bundle = new JsonObject();
        bundle.add("train", trainRef);
        bundle.add("car", car);
        bundle.add("order", new JsonObject());
        JsonObject preview = new JsonObject();
        preview.add("passengers", array(passenger));
        preview.add("orders", array(bundle));
        int saleOrderId = post(token, "api2/order/preview", preview.toString())
                .getAsJsonObject("data").get("saleOrderId").getAsInt();
        if (!ApiServer.markPaid(saleOrderId)) {
            throw new AssertionError("order " + saleOrderId + " not paid");
        }
        return saleOrderId;
    }

    /** Refunds every ticket of the paid train order through the stand-in, which moves it to the archive. */
    public static void refundAll(int saleOrderId) {
        allTickets(saleOrderId, "api2/cabinet/order/refund");
    }

    /** E-registers every ticket of the paid train order through the stand-in, which gives them 2D codes. */
    public static void registerAll(int saleOrderId) {
        allTickets(saleOrderId, "api2/cabinet/order/elreg");
    }

    private static void allTickets(int saleOrderId, String path) {
        String token = injector().accountService().getAccessToken();
        JsonObject order = post(token, "api2/cabinet/tickets", "{\"saleOrderId\":" + saleOrderId + "}")
                .getAsJsonObject("data").getAsJsonArray("orders").get(0).getAsJsonObject();
        JsonArray ticketIds = new JsonArray();
        for (var ticket : order.getAsJsonArray("tickets")) {
            ticketIds.add(ticket.getAsJsonObject().get("id"));
        }
        JsonObject refund = new JsonObject();
        refund.add("orderId", order.get("id"));
        refund.add("ticketIds", ticketIds);
        post(token, path, refund.toString());
    }

    /**
     * Books a seat in car 1 of tomorrow's suburban 7001 Moscow Kurskaya - Vladimir through the
     * stand-in (railway search, railway preview) and marks the order paid; returns the sale order id.
     */
    public static int paidRailwayOrder() {
        String token = injector().accountService().getAccessToken();
        JsonObject railway = post(token, "api2/railways/search", "{\"from\":2000001,\"to\":2060340,\"date\":\""
                + LocalDate.now().plusDays(1) + "\"}").getAsJsonArray("railways").get(0).getAsJsonObject();
        JsonObject passenger = new JsonObject();
        passenger.addProperty("lastName", "Иванов");
        passenger.addProperty("firstName", "Иван");
        passenger.addProperty("midName", "Иванович");
        passenger.addProperty("docType", 1);
        passenger.addProperty("docNumber", "4510123456");
        passenger.addProperty("tariff", 1);
        JsonObject preview = new JsonObject();
        JsonObject railwayRef = new JsonObject();
        railwayRef.add("trainId", railway.get("trainId"));
        preview.add("railway", railwayRef);
        JsonObject car = new JsonObject();
        car.addProperty("number", "1");
        preview.add("car", car);
        preview.add("passengers", array(passenger));
        int saleOrderId = post(token, "api2/railways/order/preview", preview.toString()).get("saleOrderId").getAsInt();
        if (!ApiServer.markPaid(saleOrderId)) {
            throw new AssertionError("order " + saleOrderId + " not paid");
        }
        return saleOrderId;
    }

    /** Fetches the orders as the app does after a purchase and returns the stored one with this sale order id. */
    public static ru.syrolia.tickets.api.list.BaseOrder storedAnyOrder(int saleOrderId) {
        TicketRefreshService.start(app(), saleOrderId);
        runTicketRefreshes();
        ru.syrolia.tickets.repository.TicketRepository repository = injector().ticketRepository();
        ru.syrolia.tickets.api.list.BaseOrder[] found = new ru.syrolia.tickets.api.list.BaseOrder[1];
        waitFor(() -> {
            try {
                for (ru.syrolia.tickets.api.list.BaseOrder order : repository.getAll()) {
                    if (order.saleOrderId == saleOrderId) {
                        found[0] = order;
                    }
                }
            } catch (Exception notYet) {
                return false;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String findCarNumber(JsonObject cars) {
        JsonObject root = cars.has("data") ? cars.getAsJsonObject("data") : cars;
        for (String key : root.keySet()) {
            if (root.get(key).isJsonArray()) {
                for (var group : root.getAsJsonArray(key)) {
                    if (group.isJsonObject() && group.getAsJsonObject().has("cars")) {
                        return group.getAsJsonObject().getAsJsonArray("cars").get(0).getAsJsonObject().get("number").getAsString();
                    }
                }
            }
        }
        throw new AssertionError("no cars in " + cars);
    }

    private static JsonArray array(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject post(String token, String path, String json) {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + StandIns.api.port() + "/" + path + "?accessToken=" + token)
                .post(RequestBody.create(json, MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(path + ": " + response.code() + " " + body);
            }
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
