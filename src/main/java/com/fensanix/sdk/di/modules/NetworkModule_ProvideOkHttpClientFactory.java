package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemDelegate;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import io.noties.markwon.Markwon;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Factory whose id chooses the binding: 0 builds the HTTP client of the SDK from the module, the
 * SDK context and the storage; 1 builds the chat delegate of agents' text messages from the chat
 * module, the view model factory and Markwon.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    public final Object module;

    public final Provider firstProvider;

    public final Provider secondProvider;

    public NetworkModule_ProvideOkHttpClientFactory(Object module, Provider firstProvider, Provider secondProvider, int classId) {
        $r8$classId = classId;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                {
                    SdkContext sdkContext = (SdkContext) firstProvider.get();
                    SharedStorage storage = (SharedStorage) secondProvider.get();
                    Intrinsics.checkNotNullParameter(sdkContext, "sdkContext");
                    Intrinsics.checkNotNullParameter(storage, "storage");
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(NetworkModule.LOG_LEVEL);
                    // Calls of a client that has its token carry it, so the API knows whose
                    // history or files are asked for.
                    return new OkHttpClient.Builder()
                            .cache(new Cache(new File(sdkContext.getAppContext().getCacheDir(), HTTP_CACHE_DIR), HTTP_CACHE_SIZE))
                            .addInterceptor(chain -> {
                                String userToken = storage.getUserToken();
                                Request request = chain.request();
                                if (!userToken.isEmpty()) {
                                    request = request.newBuilder().header(USER_TOKEN_HEADER, userToken).build();
                                }
                                return chain.proceed(request);
                            })
                            .addInterceptor(logging)
                            .build();
                }
            case 1:
                {
                    JivoChatFragmentModule chatModule = (JivoChatFragmentModule) module;
                    Markwon markwon = (Markwon) secondProvider.get();
                    Intrinsics.checkNotNullParameter(markwon, "markwon");
                    // The delegate binds its rows through the view's lifecycle, so the fragment
                    // must have its view when the adapter is built.
                    return new AgentTextItemDelegate(chatModule.fragment.getViewLifecycleOwner(), firstProvider, markwon);
                }
            default:
                throw new AssertionError($r8$classId);
        }
    }

    private static final String HTTP_CACHE_DIR = "jivo_sdk_http";
    private static final long HTTP_CACHE_SIZE = 10L * 1024 * 1024;
    private static final String USER_TOKEN_HEADER = "x-user-token";
}
