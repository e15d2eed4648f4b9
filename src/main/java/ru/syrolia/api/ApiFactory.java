/*
 * Builds the Retrofit ApiInterface, wiring together three parts: an OkHttp client with the app's
 * interceptors and long timeouts, a Gson with custom adapters, and the ApiAdapterFactory that maps
 * failures to ApiError. The same Gson parses both normal responses and error bodies in
 * ApiErrorFactory, so the custom adapters apply to both. Each create call builds a new Gson,
 * client and Retrofit; nothing is cached.
 */
package ru.syrolia.api;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.syrolia.BuildConfig;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.adapters.BaseOrderAdapter;
import ru.syrolia.api.adapters.ClaimFormResponseItemAdapter;
import ru.syrolia.api.adapters.DurationAdapter;
import ru.syrolia.api.adapters.LocalDateAdapter;
import ru.syrolia.api.adapters.LocalDateTimeAdapter;
import ru.syrolia.api.adapters.PaymentMethodAdapter;
import ru.syrolia.api.interceptors.ConnectivityInterceptor;
import ru.syrolia.api.interceptors.DefaultParamsInterceptior;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;
import ru.syrolia.tickets.api.list.BaseOrder;

public class ApiFactory {

    private final AccountService accountService;
    private final Context context;

    public ApiFactory(AccountService accountService, Context context) {
        this.accountService = accountService;
        this.context = context;
    }

    private OkHttpClient createClient() {

        // Interceptors run in the order added, so ConnectivityInterceptor sees each request before
        // DefaultParamsInterceptior, which is given the AccountService.
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .addInterceptor(new ConnectivityInterceptor(context))
                        .addInterceptor(new DefaultParamsInterceptior(accountService));

        // Five minutes plus twenty seconds is 300 + 20 = 320 seconds, used for all four timeouts.
        // callTimeout bounds the whole call, so a request ends after 320 s in total even if each
        // phase stays under its own limit.
        long seconds = TimeUnit.MINUTES.toSeconds(5) + 20;

        return builder
                .callTimeout(seconds, SECONDS)
                .writeTimeout(seconds, SECONDS)
                .connectTimeout(seconds, SECONDS)
                .readTimeout(seconds, SECONDS)
                .build();
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();

        // registerTypeAdapter matches these exact types only and does not apply to their
        // subclasses.
        builder.registerTypeAdapter(
                ClaimFormResponse.Item.class,
                new ClaimFormResponseItemAdapter()
        );

        builder.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateAdapter());
        builder.registerTypeAdapter(Duration.class, new DurationAdapter());

        builder.registerTypeAdapter(BaseOrder.class, new BaseOrderAdapter());
        builder.registerTypeAdapter(BasePaymentMethod.class, new PaymentMethodAdapter());

        return builder.create();
    }

    /**
     * BuildConfig.API_HOST, unless the system property ru.syrolia.api.host names another host.
     */
    public static String host() {
        return System.getProperty("ru.syrolia.api.host", BuildConfig.API_HOST);
    }

    /**
     * The context passed here supplies ApiErrorFactory's messages, while the interceptors use the
     * context given to the constructor.
     */
    public ApiInterface create(Context context) {
        Gson gson = createGson();
        ApiErrorFactory factory = new ApiErrorFactory(context, gson);
        // Retrofit rejects a base URL whose path does not end in a slash, so a host set through
        // the system property must keep that form.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host())
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new ApiAdapterFactory(factory))
                .build();

        return retrofit.create(ApiInterface.class);
    }
}
