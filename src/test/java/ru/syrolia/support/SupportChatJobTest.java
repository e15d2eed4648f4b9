package ru.syrolia.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.findText;
import static ru.syrolia.main.JobTestSupport.pick;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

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

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.socket.JivoWebSocketService;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.support.ui.chat.JivoAppInitializer;

@RunWith(RobolectricTestRunner.class)
public class SupportChatJobTest {

    private final OkHttpClient http = new OkHttpClient();
    private ServiceController<JivoWebSocketService> socket;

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
        Application app = RuntimeEnvironment.getApplication();
        if (shadowOf(app).peekNextStartedService() == null) {
            Jivo.jivoSdkComponent = null;
            new JivoAppInitializer().init(app);
        }
    }

    @After
    public void stopSocket() {
        if (socket != null) {
            socket.destroy();
        }
    }

    private String chat(String path, String postJson) throws IOException {
        Request.Builder request = new Request.Builder().url(StandIns.chat.baseUrl() + path);
        if (postJson != null) {
            request.post(RequestBody.create(postJson, MediaType.get("application/json")));
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void supportChatSendsTextAndShowsTheOperatorsAnswer() throws IOException {
        MainActivity activity = startMain();
        pick(activity, R.id.menu_item_support);
        // The chat SDK asked for its socket service when the app started; the system would run it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        socket = Robolectric.buildService(JivoWebSocketService.class, start).create().startCommand(0, 1);
        View list = activity.findViewById(R.id.recyclerView);

        ((EditText) activity.findViewById(R.id.inputText)).setText("Где мой билет?");
        waitUntil("the send button", () -> activity.findViewById(R.id.sendBtn).isEnabled());
        activity.findViewById(R.id.sendBtn).performClick();
        waitUntil("the sent message", () -> findText(list, "Где мой билет?") != null);
        String[] clients = new String[1];
        waitUntil("the chat stand-in to receive it", () -> {
            try {
                clients[0] = chat("operator/clients", null);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return clients[0].contains("Где мой билет?");
        });

        chat("operator/message", "{\"text\":\"Билет в разделе «Мои билеты»\"}");
        waitUntil("the operator's answer", () -> findText(list, "Билет в разделе «Мои билеты»") != null);
        assertNotNull(findText(list, "Где мой билет?"));
    }
}
