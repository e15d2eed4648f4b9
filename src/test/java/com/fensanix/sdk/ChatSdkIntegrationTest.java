/*
 * Runs the SDK end to end against an in-process chat server on the Robolectric runtime. setUp
 * starts the server, publishes its address and a widget id through system properties, and clears
 * the static component so that init builds a new one; tearDown undoes all three, because they
 * outlive a single test. The test calls init, runs the requested socket service by hand, and takes
 * the repositories and the transmitter straight from the component's providers. While the socket
 * works on other threads, SdkTestLooper.waitFor drives the paused main looper. The server's HTTP
 * endpoints are used to check what it received and to inject an operator's reply.
 */
package com.fensanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import chatserver.ChatServer;

import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.repository.connection.ConnectionState;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The chat SDK against the chat server stand-in, in process: Jivo.init builds it and asks for the
 * socket service, the service connects, a message handed to the transmitter is given its id and
 * acknowledged, and an operator's message reaches the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkIntegrationTest {
    /**
     * Property keys read in setUp's place by the SDK; the widget id set under WIDGET is expected
     * to reappear in the client's socket path.
     */
    private static final String HOST = "com.fensanix.sdk.host";
    private static final String WIDGET = "com.fensanix.sdk.widget";

    private final OkHttpClient http = new OkHttpClient();
    private ChatServer server;
    private ServiceController<JivoWebSocketService> service;

    @Before
    public void setUp() throws IOException {
        // Started on port 0, so every later step reads the address back from baseUrl() rather than
        // assuming one.
        server = ChatServer.start(0);
        System.setProperty(HOST, server.baseUrl());
        System.setProperty(WIDGET, "integration-widget");
        // Without this, init could reuse a component built by an earlier test that points at a
        // server that no longer runs.
        Jivo.jivoSdkComponent = null;
    }

    @After
    public void tearDown() {
        // Null when the test failed before the service was built.
        if (service != null) {
            service.destroy();
        }
        server.stop();
        System.clearProperty(HOST);
        System.clearProperty(WIDGET);
        // Cleared again so that the next test class does not inherit this test's component.
        Jivo.jivoSdkComponent = null;
    }

    /**
     * Fails the test on any status other than 200, then parses the body as JSON;
     * try-with-resources closes the response even when the assertion throws.
     */
    private JsonElement call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            assertEquals(request.url() + " answers", 200, response.code());
            return JsonParser.parseString(response.body().string());
        }
    }

    private JsonElement get(String path) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + path).build());
    }

    private JsonElement post(String path, JsonObject body) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
    }

    /**
     * Matches on the message text, not the id, because the sent message's id is assigned by the
     * server; returns null until the text shows up, which lets it serve as a waitFor condition.
     */
    private static ChatMessage find(HistoryRepository history, String text) {
        for (ChatMessage message : history.getState().getMessages()) {
            if (message.getData().equals(text)) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void aSentMessageIsAckedAndStoredAndAnOperatorMessageReachesTheHistory() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Jivo.init(app);

        // The SDK asks for its socket service on init; Robolectric runs it from that intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("Jivo.init starts the socket service", start);
        assertEquals(JivoWebSocketService.class.getName(), start.getComponent().getClassName());
        // The lifecycle observer has to record that it started the service, in addition to the
        // intent being queued.
        assertTrue(Jivo.lifecycleObserver.isStartedService);
        // Robolectric only records the started intent; this runs the service's onCreate and then
        // onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(JivoWebSocketService.class, start).create().startCommand(0, 1);

        // Cast to the concrete component to reach its provider fields, so the test uses the same
        // instances the service works with.
        DaggerJivoSdkComponent root = (DaggerJivoSdkComponent) Jivo.jivoSdkComponent;
        ConnectionStateRepository connection = (ConnectionStateRepository) root.provideConnectionStateRepositoryProvider.get();
        ProfileRepository profile = (ProfileRepository) root.provideProfileRepositoryProvider.get();
        HistoryRepository history = (HistoryRepository) root.provideHistoryRepositoryProvider.get();
        SendMessageRepository sending = (SendMessageRepository) root.provideSendMessageRepositoryProvider.get();
        Transmitter transmitter = (Transmitter) root.provideTransmitterProvider.get();
        SharedStorage storage = Jivo.getStorage();

        // All three conditions are needed: the client id and the socket path arrive from the
        // server after the connection opens, and the steps below depend on both.
        SdkTestLooper.waitFor("the socket to connect and the server to name the client", () ->
                connection.getState() == ConnectionState.Connected.INSTANCE && !profile.getId().isEmpty()
                        && !storage.getPath().isEmpty());
        String clientId = profile.getId();
        assertTrue("the client's own socket path is kept: " + storage.getPath(),
                storage.getPath().startsWith("atom/" + storage.getSiteId() + ":integration-widget/"));

        // The client sends, as the chat screen does: through the transmitter, shown as sending.
        String localId = UUID.randomUUID().toString();
        String text = "Hello from the client";
        // The last four arguments are left null, as for a plain text message; the assertion checks
        // that the transmitter accepted it.
        assertTrue(transmitter.sendMessage(new SocketMessage("text/plain", text, localId, null, null, null, null)));
        // Id 0 and status Sending until the server's answer arrives; the time is given in seconds.
        sending.addMessage(localId, new ChatMessage(0L, "text/plain", text, clientId,
                System.currentTimeMillis() / 1000, MessageStatus.Sending.INSTANCE));

        // Seen is the final state, after the server has given an id and acknowledged the message,
        // so waiting for it covers both steps.
        SdkTestLooper.waitFor("the server's id and ack for the sent message", () -> {
            ChatMessage sent = find(history, text);
            return sent != null && sent.getStatus() == MessageStatus.Seen.INSTANCE;
        });
        ChatMessage sent = find(history, text);
        assertTrue(sent.getId() > 0);
        assertEquals(clientId, sent.getFrom());
        // Once the real id is known, the local id drops out of the sending repository.
        assertTrue("no longer waiting for its id", sending.getObservableState().getValue().getMessages().isEmpty());
        // The acknowledged id is persisted so that it survives the session.
        assertEquals(sent.getId(), storage.getLastAckMsgId());
        assertFalse("the client's own message leaves the chat read", history.getState().getHasUnreadMessages());

        // The server got it from this client.
        JsonObject client = null;
        // Scans every client the server knows; the last entry with this id wins.
        for (JsonElement candidate : get("operator/clients").getAsJsonArray()) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(clientId)) {
                client = candidate.getAsJsonObject();
            }
        }
        assertNotNull("the server knows " + clientId, client);
        JsonArray received = client.getAsJsonArray("messages");
        // Exactly one message, so the send was not repeated.
        assertEquals(1, received.size());
        assertEquals(text, received.get(0).getAsJsonObject().get("data").getAsString());
        assertEquals(sent.getId(), received.get(0).getAsJsonObject().get("id").getAsLong());

        // An operator answers.
        JsonObject answer = new JsonObject();
        answer.addProperty("clientId", clientId);
        answer.addProperty("text", "Hello from the operator");
        post("operator/message", answer);

        SdkTestLooper.waitFor("the operator's message in the history",
                () -> find(history, "Hello from the operator") != null);
        ChatMessage reply = find(history, "Hello from the operator");
        // The server is expected to report the operator as sender "1".
        assertEquals("1", reply.getFrom());
        assertEquals(2, history.getState().getMessages().size());
        // The history is ordered by id and the reply's id is higher, so the reply has to sit at
        // index 1.
        assertSame("ordered by id", reply, history.getState().getMessages().get(1));
        assertTrue(reply.getId() > sent.getId());
        assertTrue("the chat is not on screen, so it is unread", history.getState().getHasUnreadMessages());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, for the operator's message only; the client's own message
        // posts none.
        SdkTestLooper.waitFor("the notification of the operator's message",
                () -> shadowOf(notifications).getAllNotifications().size() == 1);
    }
}
