/*
 * Checks how ApiErrorFactory turns failures into ApiError: HTTP errors are mapped by the errorCode
 * in their JSON body, while IOExceptions and other throwables get texts from the app's string
 * resources. Robolectric is needed because the factory reads those strings through a Context.
 */
package ru.syrolia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.syrolia.R;
import ru.syrolia.api.exceptions.BadAccessException;
import ru.syrolia.api.exceptions.WaitException;
import ru.syrolia.timetable.trains.exceptions.NoDirectTrainsException;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiErrorFactory factory = new ApiErrorFactory(context, new Gson());

    /**
     * Builds the HttpException a failed Retrofit call would raise; a null body becomes an empty
     * body with no media type, since Response.error does not accept null.
     */
    private static HttpException http(int code, String body) {
        ResponseBody errorBody = body == null ? null : ResponseBody.create(body, MediaType.get("application/json"));
        Response<Object> response = errorBody == null
                ? Response.error(code, ResponseBody.create("", null))
                : Response.error(code, errorBody);
        return new HttpException(response);
    }

    @Test
    public void serverErrorCodePicksTheExceptionAndKeepsItsMessage() {
        // The body's errorCode selects the subclass, and its errorMessage becomes the exception
        // message.
        ApiError badAccess = factory.factory(http(401, "{\"errorMessage\":\"Неверный пароль\",\"errorCode\":\"BAD_ACCESS_ERROR\"}"));
        assertTrue(badAccess instanceof BadAccessException);
        assertEquals("Неверный пароль", badAccess.getMessage());

        assertTrue(factory.factory(http(409, "{\"errorMessage\":\"Ждите\",\"errorCode\":\"WAIT_EXCEPTION\"}")) instanceof WaitException);
        assertTrue(factory.factory(http(404, "{\"errorMessage\":\"Нет поездов\",\"errorCode\":\"NO_DIRECT_TRAINS\"}")) instanceof NoDirectTrainsException);

        // An unmapped code still yields an ApiError of exactly the base class, and it keeps the
        // raw code for callers to inspect.
        ApiError unknownCode = factory.factory(http(500, "{\"errorMessage\":\"Сбой\",\"errorCode\":\"SOMETHING_ELSE\"}"));
        assertSame(ApiError.class, unknownCode.getClass());
        assertEquals("SOMETHING_ELSE", unknownCode.getCode());
    }

    @Test
    public void networkAndOtherFailuresGetTheAppsTexts() {
        // The same message ConnectivityInterceptor uses for offline calls; the factory replaces it
        // with the no-internet text and keeps the original as the cause.
        IOException offline = new IOException("No network connection");
        ApiError noInternet = factory.factory(offline);
        assertEquals(context.getString(R.string.error_no_internet), noInternet.getMessage());
        assertSame(offline, noInternet.getCause());

        // Any other throwable gets the generic text with its own message formatted in, and carries
        // no code.
        ApiError other = factory.factory(new IllegalStateException("boom"));
        assertEquals(context.getString(R.string.error_with_message, "boom"), other.getMessage());
        assertNull(other.getCode());
    }
}
