/*
 * Checks how RemoteMessageHandler.extractData turns a push's data bundle into PushData and rejects
 * pushes that lack a field or are not marked for the SDK. setUp wires the handler from real
 * pieces: the parser built by the SDK's parse module, a push handler given an empty map, a
 * Retrofit PushApi on a local base URL, and profile and history repositories on fresh storage. The
 * push helper builds RemoteMessage objects straight from a Bundle and can leave either key out,
 * which covers each missing-field case.
 */
package com.fensanix.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.di.modules.ParseModule;
import com.fensanix.sdk.di.modules.ParseModule_ProvideParserFactory;
import com.fensanix.sdk.model.pojo.push.PushData;
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler;
import com.fensanix.sdk.support.async.SchedulersImpl;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.moshi.Moshi;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ChatRemoteMessageHandlerTest {
    /**
     * Includes "jivosdk": true, the mark the handler requires; copies that drop the mark or set it
     * to false are rejected below.
     */
    private static final String U = "{\"user\":\"client:client1\",\"push_id\":\"p-42\",\"jivosdk\":true}";
    /**
     * A localisation key with its two arguments.
     */
    private static final String NOTIFICATION = "{\"loc_key\":\"JV_MESSAGE\",\"loc_args\":[\"Operator\",\"Hello\"]}";

    private RemoteMessageHandler handler;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SchedulersImpl schedulers = new SchedulersImpl();
        SharedStorage storage = new SharedStorage(context);
        ProfileRepositoryImpl profile = new ProfileRepositoryImpl(schedulers, storage);
        PushApi pushApi = new Retrofit.Builder().baseUrl("http://localhost/").build().create(PushApi.class);
        // Taken from the module's own factory, so the parser is built the same way as in the SDK.
        Moshi parser = (Moshi) new ParseModule_ProvideParserFactory(new ParseModule(), 0).get();
        handler = new RemoteMessageHandler(parser,
                new DefaultPushMessageHandler(Collections.emptyMap()), schedulers, pushApi, profile,
                new HistoryRepositoryImpl(schedulers, storage, profile));
    }

    private static RemoteMessage push(String u, String notification) {
        // A null argument leaves the key out of the bundle entirely, rather than storing a null
        // value.
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        if (u != null) {
            bundle.putString("u", u);
        }
        if (notification != null) {
            bundle.putString("notification", notification);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void aChatPushGivesItsAddresseeAndNotification() {
        PushData data = handler.extractData(push(U, NOTIFICATION));

        // The user and push_id come out exactly as sent in the "u" JSON.
        assertEquals("client:client1", data.getU().getUser());
        assertEquals("p-42", data.getU().getPushId());
        assertEquals("JV_MESSAGE", data.getNotification().getLocKey());
        // The loc_args array comes back as a list, in order.
        assertEquals(Arrays.asList("Operator", "Hello"), data.getNotification().getLocArgs());
    }

    @Test
    public void aPushLackingAKeyOrTheSdkMarkIsRejected() {
        IllegalArgumentException noU = assertThrows(IllegalArgumentException.class,
                () -> handler.extractData(push(null, NOTIFICATION)));
        // The exception message names the missing key in quotes, so a rejected push says what it
        // lacked.
        assertTrue(noU.getMessage(), noU.getMessage().contains("\"u\""));

        IllegalArgumentException noNotification = assertThrows(IllegalArgumentException.class,
                () -> handler.extractData(push(U, null)));
        assertTrue(noNotification.getMessage(), noNotification.getMessage().contains("\"notification\""));

        IllegalArgumentException notOurs = assertThrows(IllegalArgumentException.class,
                () -> handler.extractData(push("{\"user\":\"client:client1\",\"push_id\":\"p-42\"}", NOTIFICATION)));
        // Without the mark, the error names jivosdk rather than a missing key.
        assertTrue(notOurs.getMessage(), notOurs.getMessage().contains("jivosdk"));

        assertThrows(IllegalArgumentException.class, () -> handler.extractData(
                push("{\"user\":\"client:client1\",\"push_id\":\"p-42\",\"jivosdk\":false}", NOTIFICATION)));
        // With both keys missing, the push is still rejected with the same exception type.
        assertThrows(IllegalArgumentException.class, () -> handler.extractData(push(null, null)));
    }
}
