/*
 * Checks that DefaultParamsInterceptior.addParams adds a device id in both states and the access
 * token only after AccountService holds a login. The account service and API come from the App's
 * own Injector, so they are the app's real objects, working against the servers that
 * StandIns.start() brings up once for the class.
 */
package ru.syrolia.api.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.syrolia.App;
import ru.syrolia.StandIns;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiError;
import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.di.Injector;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DefaultParamsInterceptiorTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @Test
    public void requestsCarryTheDeviceIdAndTheTokenOnlyOnceLoggedIn() {
        Injector injector = ((App) RuntimeEnvironment.getApplication()).getInjector();
        AccountService account = injector.accountService();
        DefaultParamsInterceptior params = new DefaultParamsInterceptior(account);
        HttpUrl url = HttpUrl.get("http://127.0.0.1/api2/users/info");

        HttpUrl loggedOut = params.addParams(url);
        assertNull(loggedOut.queryParameter(DefaultParamsInterceptior.PARAM_ACCESS_TOKEN));
        assertNotNull(loggedOut.queryParameter(DefaultParamsInterceptior.PARAM_DEVICE_ID));
        // While logged out, the user info call fails with ApiError.
        injector.api().userInfo().test().awaitDone(10, TimeUnit.SECONDS).assertError(ApiError.class);

        // Signs in through the API, then login stores the response so the interceptor can read its
        // access token.
        AuthResponse auth = injector.api().authorizeRzd(Access.newInstance("ivanov", "Poezd-2024")).blockingFirst();
        account.login(auth);

        HttpUrl loggedIn = params.addParams(url);
        assertEquals(auth.accessToken, loggedIn.queryParameter(DefaultParamsInterceptior.PARAM_ACCESS_TOKEN));
        // The device id stays the same across login.
        assertEquals(loggedOut.queryParameter(DefaultParamsInterceptior.PARAM_DEVICE_ID), loggedIn.queryParameter(DefaultParamsInterceptior.PARAM_DEVICE_ID));
        // With the token attached, the same user info call now returns data.
        assertNotNull(injector.api().userInfo().blockingGet().data);
    }
}
