package ru.syrolia.api.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.syrolia.account.AccountService;

/**
 * Adds the parameters every API request carries: the access token of the logged-in user (left out
 * when logged out) and the device id.
 */
public class DefaultParamsInterceptior implements Interceptor {

    public static final String PARAM_ACCESS_TOKEN = "accessToken";
    public static final String PARAM_DEVICE_ID = "deviceId";

    private final AccountService accountService;

    public DefaultParamsInterceptior(AccountService accountService) {
        this.accountService = accountService;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(addParams(request.url())).build());
    }

    /**
     * Also used for downloads, which do not go through OkHttp.
     */
    public HttpUrl addParams(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        String accessToken = accountService.getAccessToken();
        if (accessToken != null) {
            builder.addQueryParameter(PARAM_ACCESS_TOKEN, accessToken);
        }
        builder.addQueryParameter(PARAM_DEVICE_ID, accountService.getDeviceId());
        return builder.build();
    }
}
