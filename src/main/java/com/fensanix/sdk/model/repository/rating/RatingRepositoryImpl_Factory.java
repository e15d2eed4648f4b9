/*
 * Supplies RatingRepositoryImpl objects to Dagger from Schedulers, SharedStorage, Transmitter and
 * Moshi providers. create keeps the four providers, and get() resolves each and passes the values
 * to newInstance. newInstance calls the constructor, so each get() call produces a new repository.
 */
package com.fensanix.sdk.model.repository.rating;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingRepositoryImpl_Factory implements Factory<RatingRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<Transmitter> transmitterProvider;

  private final Provider<Moshi> moshiProvider;

  public RatingRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Transmitter> transmitterProvider,
      Provider<Moshi> moshiProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.transmitterProvider = transmitterProvider;
    this.moshiProvider = moshiProvider;
  }

  public static RatingRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Transmitter> transmitterProvider,
      Provider<Moshi> moshiProvider) {
    return new RatingRepositoryImpl_Factory(
        schedulersProvider, storageProvider, transmitterProvider, moshiProvider);
  }

  /**
   * Transmitter comes before Moshi here, the reverse of ContactFormRepositoryImpl_Factory. Because
   * the parameter types differ, a swap would fail to compile rather than pass wrong values.
   */
  public static RatingRepositoryImpl newInstance(
      Schedulers schedulers, SharedStorage storage, Transmitter transmitter, Moshi moshi) {
    return new RatingRepositoryImpl(schedulers, storage, transmitter, moshi);
  }

  @Override
  public RatingRepositoryImpl get() {
    // Each provider is resolved once, in constructor order, and nothing is cached between calls.
    return newInstance(
        schedulersProvider.get(),
        storageProvider.get(),
        transmitterProvider.get(),
        moshiProvider.get());
  }
}
