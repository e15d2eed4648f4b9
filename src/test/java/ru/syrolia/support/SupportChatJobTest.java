/*
 * Runs the support chat inside MainActivity against the chat server held in StandIns.chat, which
 * the app's chat SDK reaches and which this test also calls over OkHttp. The test plays the
 * operator by posting to operator/message, operator/agent, operator/rate and operator/typing, and
 * it reads the client's side back from operator/clients. Each test starts the main activity and
 * opens the chat, which starts the SDK's socket service by hand from the intent the app asked for,
 * because Robolectric only records service starts. The After step destroys that service. The
 * PickedFiles provider supplies the files the picker returns.
 */
package ru.syrolia.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.findText;
import static ru.syrolia.main.JobTestSupport.idle;
import static ru.syrolia.main.JobTestSupport.pick;
import static ru.syrolia.main.JobTestSupport.signInRzd;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import chatserver.ChatServer;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.model.pojo.agent.AgentStatus;
import com.fensanix.sdk.model.pojo.rate.RateSettings;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.support.ui.chat.JivoAppInitializer;

@RunWith(RobolectricTestRunner.class)
public class SupportChatJobTest {

    private final OkHttpClient http = new OkHttpClient();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The running socket service's controller, set each time the chat screen is opened and reused
     * for later commands.
     */
    private ServiceController<JivoWebSocketService> socket;
    /** The chat host the operator's calls go to. */
    private ChatServer chatHost = StandIns.chat;

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * The chat SDK keeps its component in a static, which outlives the App of an earlier test in
     * this JVM; a phone starts each process fresh, so the app's own initialisation runs again.
     */
    @Before
    public void freshChatSdk() {
        // peekNextStartedService leaves the queue as it is; when it is empty, the component is
        // cleared and the initialiser run again so that openChatScreen finds a service request.
        if (shadowOf(app).peekNextStartedService() == null) {
            Jivo.jivoSdkComponent = null;
            new JivoAppInitializer().init(app);
        }
    }

    @After
    public void stopSocket() {
        // socket stays null in a test that never opened the chat.
        if (socket != null) {
            socket.destroy();
        }
    }

    private String chat(String path, String postJson) {
        // Paths are relative to chatHost.baseUrl(), which the reconnect test points at another
        // server.
        Request.Builder request = new Request.Builder().url(chatHost.baseUrl() + path);
        // A null body makes the call a GET; any JSON makes it a POST.
        if (postJson != null) {
            request.post(RequestBody.create(postJson, MediaType.get("application/json")));
        }
        // The body is read whole inside try-with-resources so the response is closed, and
        // IOException is wrapped so callers, including lambdas given to waitUntil, need no throws
        // clause.
        try (Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the chat stand-in has of this app's client: the newest one connected. */
    private JsonObject client() {
        // Every client is scanned and the last one marked connected is kept, so with several
        // connected the later one in the list wins; the assertion fails if none is.
        JsonObject found = null;
        for (JsonElement client : JsonParser.parseString(chat("operator/clients", null)).getAsJsonArray()) {
            if (client.getAsJsonObject().get("connected").getAsBoolean()) {
                found = client.getAsJsonObject();
            }
        }
        assertNotNull("a connected client at the chat stand-in", found);
        return found;
    }

    /** The client's message of the given type and text at the stand-in, or null. */
    private static JsonObject message(JsonObject client, String type, String text) {
        for (JsonElement message : client.getAsJsonArray("messages")) {
            JsonObject object = message.getAsJsonObject();
            // A null text matches any data, which is how file messages are found by type alone.
            if (object.get("type").getAsString().equals(type) && (text == null || object.get("data").getAsString().equals(text))) {
                return object;
            }
        }
        return null;
    }

    /** Opens the support chat from the drawer and runs the socket service the SDK asked for. */
    private void openChat(MainActivity activity) {
        openChatScreen(activity);
        // The connection card turning GONE is taken as the sign that the chat has connected.
        waitUntil("the chat to connect", () -> activity.findViewById(R.id.connectionState).getVisibility() == View.GONE);
    }

    private void openChatScreen(MainActivity activity) {
        pick(activity, R.id.menu_item_support);
        // The chat SDK asked for its socket service when the app started; the system would run it.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        // create and startCommand run the service's lifecycle as the system would, with start id
        // 1; the controller is kept for later commands and for destroy.
        socket = Robolectric.buildService(JivoWebSocketService.class, start).create().startCommand(0, 1);
    }

    private static void send(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.inputText)).setText(text);
        // The wait covers the gap between setting the text and the button becoming enabled.
        waitUntil("the send button", () -> activity.findViewById(R.id.sendBtn).isEnabled());
        activity.findViewById(R.id.sendBtn).performClick();
    }

    /** The row of the chat list that holds the view. */
    private static View row(View list, View inside) {
        View row = inside;
        // Climbs parents until the direct child of the list is reached, so the given view must lie
        // inside the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The delivery icon of the client's message with the text; 0 while it is not shown. */
    private static int statusIcon(View list, String text) {
        TextView message = findText(list, text);
        if (message == null) {
            return 0;
        }
        ImageView status = row(list, message).findViewById(R.id.status);
        // The icon is identified by the resource id its drawable was created from; a missing
        // drawable reads as 0, the same as a missing message.
        return status.getDrawable() == null ? 0 : shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSentMessageShowsPendingThenAckedAndTheOperatorsMarkdownAnswerIsShown() {
        MainActivity activity = startMain();
        openChat(activity);
        View list = activity.findViewById(R.id.recyclerView);
        ((EditText) activity.findViewById(R.id.inputText)).setText("   ");
        // idle lets the input's listeners run before the button state is read.
        idle();
        assertFalse("a blank message can't be sent", activity.findViewById(R.id.sendBtn).isEnabled());

        // While the chat stand-in is busy (its lock held), the message waits for the server's id.
        synchronized (StandIns.chat) {
            send(activity, "Где мой билет?");
            waitUntil("the pending message", () -> statusIcon(list, "Где мой билет?") == R.drawable.jivo_sdk_vic_message_status_sending);
        }
        // Only once the monitor is released can the server answer, and the icon then turns to
        // seen.
        waitUntil("the stand-in's ack", () -> statusIcon(list, "Где мой билет?") == R.drawable.jivo_sdk_vic_message_status_seen);
        assertNotNull(message(client(), "text/plain", "Где мой билет?"));

        // The operator's text holds ** markers, and the wait below expects it shown without them.
        chat("operator/message", "{\"text\":\"Билет в разделе **Мои билеты**\"}");
        waitUntil("the operator's answer, its Markdown rendered", () -> findText(list, "Билет в разделе Мои билеты") != null);
    }

    /**
     * Files the file picker offers: content://AUTHORITY/name, with a type (or none) and size; their
     * content is registered with the content resolver.
     */
    public static final class PickedFiles extends ContentProvider {
        /**
         * URIs for picked files are built on this authority, under which the file test registers
         * the provider.
         */
        static final String AUTHORITY = "ru.syrolia.test.picked";
        /**
         * Both maps are keyed by file name, the URI's last path segment; they are static, so they
         * persist across tests in this JVM and a repeated name overwrites its entry.
         */
        static final Map<String, String> types = new HashMap<>();
        static final Map<String, Long> sizes = new HashMap<>();

        /**
         * The recorded size need not match the content's length, so the oversize check can be
         * driven by a large size over a few thousand bytes.
         */
        static Uri add(String name, String type, long size, byte[] content) {
            types.put(name, type);
            sizes.put(name, size);
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // A name added with a null type answers null here.
            return types.get(uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row with the two OpenableColumns a picker client reads: the display name and the
            // recorded size.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), sizes.get(uri.getLastPathSegment())});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only reads are served; every write throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    /** Taps attach and picks the file in the system's picker. */
    private static void attach(MainActivity activity, Uri file) {
        activity.findViewById(R.id.attachBtn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Attach must start the picker for a result with ACTION_GET_CONTENT, and the reply hands
        // back the chosen URI as data.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        // idle lets the chat handle the picked file before the caller checks the toast.
        idle();
    }

    @Test
    public void anAttachedFileIsUploadedThroughTheStandInAndSentAndTooLargeOrUntypedFilesAreRefused() throws IOException {
        // Registering the provider lets the content resolver answer getType and query for the
        // picked URIs.
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
        byte[] pdf = new byte[5000];
        // The cast wraps every 256, so for example i = 300 stores 44, giving varied bytes to
        // compare after upload.
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        MainActivity activity = startMain();
        openChat(activity);
        View list = activity.findViewById(R.id.recyclerView);

        // 11 MiB is reported while the content is only 5000 bytes, so the reported size alone
        // triggers the oversize refusal.
        attach(activity, PickedFiles.add("big.pdf", "application/pdf", 11L * 1024 * 1024, pdf));
        assertEquals(activity.getString(R.string.jivo_chat_attach_file_oversize), ShadowToast.getTextOfLatestToast());
        // A null type is refused even though the reported size is small.
        attach(activity, PickedFiles.add("unknown.bin", null, 100, pdf));
        assertEquals(activity.getString(R.string.jivo_chat_attach_unsupported_type), ShadowToast.getTextOfLatestToast());
        assertNull("refused files are not uploaded", findText(list, "big.pdf"));

        // While the stand-in is busy the file shows as uploading.
        synchronized (StandIns.chat) {
            attach(activity, PickedFiles.add("refund.pdf", "application/pdf", pdf.length, pdf));
            waitUntil("the uploading file", () -> findText(list, "refund.pdf") != null);
            // The row still shows its progress bar because the server cannot take the upload while
            // the monitor is held.
            assertEquals(View.VISIBLE, row(list, findText(list, "refund.pdf")).findViewById(R.id.progressBar).getVisibility());
        }
        // A one-element array lets the lambda store the message it found for use after the wait.
        JsonObject[] sent = new JsonObject[1];
        waitUntil("the file message at the stand-in", () -> (sent[0] = message(client(), "application/pdf", null)) != null);
        // The message data is the URL of the stored file, and fetching it must return exactly the
        // bytes sent.
        try (Response stored = http.newCall(new Request.Builder().url(sent[0].get("data").getAsString()).build()).execute()) {
            assertArrayEquals("the stand-in keeps the uploaded file", pdf, stored.body().bytes());
        }
        waitUntil("the sent file in the chat, named", () -> {
            TextView name = findText(list, "refund.pdf");
            // The wait ends once the file's row has an action view.
            return name != null && row(list, name).findViewById(R.id.action) != null;
        });
    }

    /** A 1x1 PNG picture. */
    private static final String PNG_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void theOperatorsPictureIsShownAndTheirFileIsNamedAndOpensForDownload() {
        MainActivity activity = startMain();
        openChat(activity);
        View list = activity.findViewById(R.id.recyclerView);
        // A browser is there to open files.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
        // Robolectric resolves intents only against registered activities, so a component with a
        // VIEW filter for http is added as a target for opening files.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The server stores the picture's base64 content and delivers a URL, which is read back
        // below from the client's messages.
        chat("operator/message", "{\"type\":\"image/png\",\"file\":{\"name\":\"scheme.png\",\"content\":\"" + PNG_BASE64 + "\"}}");
        waitUntil("the operator's picture, loaded", () -> {
            ImageView image = list.findViewById(R.id.image);
            return image != null && image.getDrawable() != null;
        });
        String pictureUrl = message(client(), "image/png", null).get("data").getAsString();
        list.findViewById(R.id.image).performClick();
        // Tapping the picture opens the URL the server gave it.
        assertEquals(Uri.parse(pictureUrl), shadowOf(activity).getNextStartedActivity().getData());

        chat("operator/message", "{\"type\":\"application/pdf\",\"file\":{\"name\":\"Правила возврата.pdf\",\"content\":\"JVBERi0=\"}}");
        waitUntil("the operator's file with its name", () -> findText(list, "Правила возврата.pdf") != null);
        TextView download = row(list, findText(list, "Правила возврата.pdf")).findViewById(R.id.action);
        // The download button stays disabled until the chat has checked the file on the files
        // host.
        waitUntil("the file checked on the files host", () -> download.isEnabled());
        assertEquals(activity.getString(R.string.jivo_chat_media_download), download.getText().toString());
        download.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(message(client(), "application/pdf", null).get("data").getAsString()), started.getData());

        // A file gone from the files host is shown as unavailable and can't be opened.
        chat("operator/message", "{\"type\":\"application/zip\",\"text\":\"" + StandIns.chat.baseUrl() + "files/gone/0/tickets.zip\"}");
        // The server's files host does not serve the gone path, so the row shows the unavailable
        // text and its action stays disabled.
        waitUntil("the unavailable file", () -> findText(list, "tickets.zip") != null
                && findText(row(list, findText(list, "tickets.zip")), activity.getString(R.string.jivo_chat_media_unavailable)) != null);
        assertFalse(row(list, findText(list, "tickets.zip")).findViewById(R.id.action).isEnabled());
    }

    @Test
    public void offlineTheChatAsksForContactsAndTheOperatorsRatingFormAndUnsupportedMessagesAreShown() {
        MainActivity activity = startMain();
        openChat(activity);
        View list = activity.findViewById(R.id.recyclerView);
        // The welcome is in the list as soon as the chat connects, before anything is sent.
        assertNotNull("the welcome", findText(list, activity.getString(R.string.chat_welcome)));
        // A location/point message is shown with the unsupported title and its raw type.
        chat("operator/message", "{\"type\":\"location/point\",\"text\":\"55.75,37.61\"}");
        waitUntil("the unsupported message", () -> findText(list, activity.getString(R.string.jivo_chat_unsupported_title)) != null
                && findText(list, "location/point") != null);

        chat("operator/agent", "{\"online\":false}");
        // The finally block puts the operator back online even if a check fails, since later tests
        // in this JVM use the same server.
        try {
            // The agent repository is read from the SDK's component so the test knows the offline
            // status has reached the app before it sends.
            AgentRepository agents = (AgentRepository) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).provideAgentRepositoryProvider.get();
            waitUntil("the agent to go offline", () -> agents.getState().getAgents().stream()
                    .allMatch(agent -> agent.getStatus() instanceof AgentStatus.Offline));
            send(activity, "Перезвоните мне");
            // A message sent while offline brings up the offline note and the contact form as rows
            // in the list.
            waitUntil("the offline note and the contact form", () -> activity.findViewById(R.id.userName) != null);
            assertNotNull(findText(list, activity.getString(R.string.jivo_chat_offline_message)));
            View form = row(list, activity.findViewById(R.id.userName));
            ((EditText) form.findViewById(R.id.userName)).setText("Анна");
            ((EditText) form.findViewById(R.id.userPhone)).setText("не телефон");
            ((EditText) form.findViewById(R.id.userEmail)).setText("anna@example.org");
            idle();
            assertFalse("a wrong phone can't be sent", form.findViewById(R.id.sendUserInfo).isEnabled());
            ((EditText) form.findViewById(R.id.userPhone)).setText("+79161234567");
            idle();
            form.findViewById(R.id.sendUserInfo).performClick();
            waitUntil("the contacts and then the waiting message at the stand-in", () -> {
                JsonObject client = client();
                return client.get("contacts").toString().contains("Анна") && message(client, "text/plain", "Перезвоните мне") != null;
            });
        } finally {
            chat("operator/agent", "{\"online\":true}");
        }

        chat("operator/rate", "{}");
        // operator/rate with an empty body brings up the rating form as a row in the list.
        waitUntil("the rating form", () -> activity.findViewById(R.id.rating) != null);
        View rating = row(list, activity.findViewById(R.id.rating));
        // The fifth icon is expected to send the GOOD rate, as the check below shows.
        rating.findViewById(R.id.icon_fifth).performClick();
        ((EditText) rating.findViewById(R.id.comment)).setText("Спасибо");
        idle();
        rating.findViewById(R.id.sendUserInfo).performClick();
        waitUntil("the rating at the stand-in", () -> {
            JsonArray ratings = client().getAsJsonArray("ratings");
            return ratings.size() == 1 && ratings.get(0).toString().contains(RateSettings.Rate.GOOD.getRate())
                    && ratings.get(0).toString().contains("Спасибо");
        });
        // The rating came after the waiting message on the same socket: a second copy would be there by now.
        int copies = 0;
        for (JsonElement message : client().getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("data").getAsString().equals("Перезвоните мне")) {
                copies++;
            }
        }
        assertEquals("the waiting message is sent once", 1, copies);

    }

    @Test
    public void theSignedInUsersInfoReachesTheChatAndTheMenuMailsSupportAndClearsTheChat() {
        MainActivity activity = startMain();
        // Signing in first lets the chat send the user's name as contacts and the login in
        // customData.
        signInRzd(activity, "ivanov", "Poezd-2024");
        openChat(activity);
        View list = activity.findViewById(R.id.recyclerView);
        waitUntil("the user's contacts and data at the stand-in", () -> {
            JsonObject client = client();
            return client.get("contacts").toString().contains("Иванов Иван") && client.get("customData").toString().contains("ivanov");
        });
        send(activity, "Проверьте заказ");
        waitUntil("the sent message", () -> findText(list, "Проверьте заказ") != null);

        // A mail app is there.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        // The menu is the chat's toolbar's.
        Toolbar toolbar = content(activity).requireView().findViewById(R.id.toolbar);
        assertTrue("the chat's toolbar is shown", toolbar.isShown());
        assertEquals(activity.getString(R.string.support), String.valueOf(toolbar.getTitle()));
        // performIdentifierAction returns true when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_send_via_email, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto", started.getData().getScheme());
        assertArrayEquals(new String[]{"support@mail.example"}, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject ends with the signed-in login after a space.
        assertTrue(started.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" ivanov"));

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_clear_chat, 0));
        // The chat asked its service to stop; the system hands the service that command.
        Intent stop = shadowOf(app).getNextStartedService();
        while (!JivoWebSocketService.ACTION_STOP.equals(stop.getAction())) {
            stop = shadowOf(app).getNextStartedService();
        }
        // Start id 2 follows the 1 used at the first start.
        socket.withIntent(stop).startCommand(0, 2);
        waitUntil("the emptied, stopped chat", () -> findText(list, "Проверьте заказ") == null
                && findText(activity.findViewById(R.id.connectionState), activity.getString(R.string.jivo_chat_connection_stopped)) != null);
        // The stopped service ended itself; opened again, the chat asks for it anew and works.
        socket.destroy();
        // openChat takes the new service request and builds a new controller in place of the
        // destroyed one.
        openChat(activity);
        send(activity, "Снова здравствуйте");
        waitUntil("the message after clearing at the stand-in", () -> message(client(), "text/plain", "Снова здравствуйте") != null);
    }

    @Test
    public void theConnectionCardRetriesOnceTheHostIsBackAndTheToolbarAndTypingLineShowTheOperator() throws IOException {
        // Binding port 0 gets a free loopback port, and closing the socket leaves nothing
        // listening there until ChatServer.start takes the port.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // The chat SDK takes its host when it is built: here a port nothing listens on.
        System.setProperty("com.fensanix.sdk.host", "http://127.0.0.1:" + port + "/");
        // Clearing the component and running the initialiser again rebuilds the SDK so it reads
        // the new host property.
        Jivo.jivoSdkComponent = null;
        new JivoAppInitializer().init(app);
        try {
            MainActivity activity = startMain();
            // openChatScreen is used instead of openChat, because connecting is expected to fail.
            openChatScreen(activity);
            View card = activity.findViewById(R.id.connectionState);
            TextView retry = activity.findViewById(R.id.connectionRetry);
            TextView state = activity.findViewById(R.id.connectionStateName);
            // getString with an empty argument gives the message up to the host, so only the start
            // of the text is compared.
            waitUntil("the error card", () -> card.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE
                    && state.getText().toString().startsWith(activity.getString(R.string.jivo_chat_connection_error, "")));
            assertTrue("the card names the host it could not reach: " + state.getText(),
                    state.getText().toString().contains("127.0.0.1:" + port));

            // A server now listens on that port, and chatHost points the operator calls at it.
            chatHost = ChatServer.start(port);
            retry.performClick();
            // The card asked the socket service to reconnect; the system hands the service that command.
            Intent reconnect = shadowOf(app).getNextStartedService();
            while (!JivoWebSocketService.ACTION_RECONNECT.equals(reconnect.getAction())) {
                reconnect = shadowOf(app).getNextStartedService();
            }
            // The reconnect command goes to the same controller with start id 2.
            socket.withIntent(reconnect).startCommand(0, 2);
            waitUntil("the chat to connect", () -> card.getVisibility() == View.GONE);

            // The chat screen is the list's parent, and its toolbar and typing line are looked up
            // there.
            View screen = (View) activity.findViewById(R.id.recyclerView).getParent();
            MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
            // A picture is sent first only to obtain a URL the server serves, which then becomes
            // the operator's photo.
            chat("operator/message", "{\"type\":\"image/png\",\"file\":{\"name\":\"anna.png\",\"content\":\"" + PNG_BASE64 + "\"}}");
            String photo = message(client(), "image/png", null).get("data").getAsString();
            chat("operator/agent", "{\"name\":\"Анна Петрова\",\"photo\":\"" + photo + "\"}");
            // The logo becomes a BitmapDrawable once the photo has loaded.
            waitUntil("the operator's name and photo in the toolbar", () -> "Анна Петрова".equals(String.valueOf(toolbar.getTitle()))
                    && toolbar.getLogo() instanceof BitmapDrawable);

            chat("operator/typing", "{}");
            TextView typing = screen.findViewById(R.id.typing);
            waitUntil("the typing line", () -> typing.getVisibility() == View.VISIBLE
                    && typing.getText().toString().equals(activity.getString(R.string.chat_system_one_agent_typing, "Анна Петрова")));
        } finally {
            // The host property goes back to the shared server for later tests, and the port's
            // server is stopped only if this test started it.
            System.setProperty("com.fensanix.sdk.host", StandIns.chat.baseUrl());
            if (chatHost != StandIns.chat) {
                chatHost.stop();
            }
        }
    }
}
