/*
 * Implements Dagger's Factory for SdkConfigUseCase over seven stored Providers: context,
 * schedulers, storage, the API client, the web socket service, and the upload and rating
 * repositories. get resolves them and constructs a new use case on each call.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkConfigUseCase_Factory implements Factory<SdkConfigUseCase> {
  public final Provider<SdkContext> sdkContextProvider;

  public final Provider<Schedulers> schedulersProvider;

  public final Provider<SharedStorage> storageProvider;

  public final Provider<SdkApi> sdkApiProvider;

  public final Provider<JivoWebSocketService> jivoWebSocketServiceProvider;

  public final Provider<UploadRepository> uploadRepositoryProvider;

  public final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Every parameter except the web socket one is declared as Dagger's internal Provider. They are
   * assigned unchanged, and nothing is resolved until get.
   */
  public SdkConfigUseCase_Factory(dagger.internal.Provider<SdkContext> sdkContextProvider,
      dagger.internal.Provider<Schedulers> schedulersProvider,
      dagger.internal.Provider<SharedStorage> storageProvider,
      dagger.internal.Provider<SdkApi> sdkApiProvider,
      Provider<JivoWebSocketService> jivoWebSocketServiceProvider,
      dagger.internal.Provider<UploadRepository> uploadRepositoryProvider,
      dagger.internal.Provider<RatingRepository> ratingRepositoryProvider) {
    this.sdkContextProvider = sdkContextProvider;
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.sdkApiProvider = sdkApiProvider;
    this.jivoWebSocketServiceProvider = jivoWebSocketServiceProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  @Override
  public SdkConfigUseCase get() {
    // Arguments are evaluated left to right, so providers are asked in this order on each call. An
    // exception from one stops the rest, and no instance is returned.
    return new SdkConfigUseCase(sdkContextProvider.get(), schedulersProvider.get(), storageProvider.get(), sdkApiProvider.get(), jivoWebSocketServiceProvider.get(), uploadRepositoryProvider.get(), ratingRepositoryProvider.get());
  }
}
