/*
 * Supplies MediaRepositoryImpl objects to Dagger from a MediaApi provider and a Schedulers
 * provider. get() resolves both and forwards them to newInstance, which calls the constructor and
 * so gives a new repository per call.
 */
package com.fensanix.sdk.model.repository.media;

import com.fensanix.sdk.api.MediaApi;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaRepositoryImpl_Factory implements Factory<MediaRepositoryImpl> {
  private final Provider<MediaApi> apiProvider;

  private final Provider<Schedulers> schedulersProvider;

  public MediaRepositoryImpl_Factory(
      Provider<MediaApi> apiProvider, Provider<Schedulers> schedulersProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MediaRepositoryImpl_Factory create(
      Provider<MediaApi> apiProvider, Provider<Schedulers> schedulersProvider) {
    return new MediaRepositoryImpl_Factory(apiProvider, schedulersProvider);
  }

  /**
   * Builds the repository directly for callers that already hold a MediaApi and a Schedulers and
   * need no providers.
   */
  public static MediaRepositoryImpl newInstance(MediaApi api, Schedulers schedulers) {
    return new MediaRepositoryImpl(api, schedulers);
  }

  @Override
  public MediaRepositoryImpl get() {
    return newInstance(apiProvider.get(), schedulersProvider.get());
  }
}
