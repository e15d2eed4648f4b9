/*
 * Checks that ConnectivityInterceptor lets requests through to a local ApiServer while Robolectric
 * reports an active network, and fails them with an IOException once that network is cleared. A
 * fresh server is started before each test and stopped after it.
 */
package ru.syrolia.api.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityInterceptorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through port().
        server = ApiServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void callsGoOutOnlyWhileANetworkIsConnected() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ConnectivityInterceptor(context)).build();
        Request countries = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api2/users/auth/phone/countries").build();

        // Online, the request reaches the server and returns 200, so the later failure can come
        // only from the interceptor.
        try (Response response = client.newCall(countries).execute()) {
            assertEquals(200, response.code());
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info is how Robolectric makes the device offline;
        // the same client is reused.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            client.newCall(countries).execute().close();
            fail("an offline call must fail before it is sent");
        } catch (IOException offline) {
            // The exception is raised before the request is sent, with the message that
            // ApiErrorFactory recognises as no internet.
            assertEquals("No network connection", offline.getMessage());
        }
    }
}
