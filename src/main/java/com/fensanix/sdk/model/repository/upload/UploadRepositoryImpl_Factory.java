/*
 * Builds UploadRepositoryImpl from four dependency providers through get, or from already resolved
 * values through newInstance.
 */
package com.fensanix.sdk.model.repository.upload;

import com.fensanix.sdk.api.MediaApi;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UploadRepositoryImpl. Each get() reads the providers again and builds a new instance.
 */
public final class UploadRepositoryImpl_Factory implements Factory<UploadRepositoryImpl> {
  /**
   * The providers are stored unresolved; none is read before get.
   */
  private final Provider<SdkContext> sdkContextProvider;
  private final Provider<Schedulers> schedulersProvider;
  private final Provider<MediaApi> apiProvider;
  private final Provider<SharedStorage> storageProvider;

  /**
   * Takes the providers in the same order as the repository's constructor takes its values.
   */
  public UploadRepositoryImpl_Factory(Provider<SdkContext> sdkContextProvider, Provider<Schedulers> schedulersProvider, Provider<MediaApi> apiProvider, Provider<SharedStorage> storageProvider) {
    this.sdkContextProvider = sdkContextProvider;
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Static form of the constructor; resolves none of the providers.
   */
  public static UploadRepositoryImpl_Factory create(Provider<SdkContext> sdkContextProvider, Provider<Schedulers> schedulersProvider, Provider<MediaApi> apiProvider, Provider<SharedStorage> storageProvider) {
    return new UploadRepositoryImpl_Factory(sdkContextProvider, schedulersProvider, apiProvider, storageProvider);
  }

  /**
   * Argument order matches the constructor: context, schedulers, media API, storage.
   */
  public static UploadRepositoryImpl newInstance(SdkContext sdkContext, Schedulers schedulers, MediaApi api, SharedStorage storage) {
    return new UploadRepositoryImpl(sdkContext, schedulers, api, storage);
  }

  @Override
  public UploadRepositoryImpl get() {
    // Reads each provider once per call, in constructor order, so every instance gets whatever the
    // providers return at that moment.
    return newInstance(sdkContextProvider.get(), schedulersProvider.get(), apiProvider.get(), storageProvider.get());
  }
}
