/*
 * Supplies PendingRepositoryImpl objects to Dagger from Schedulers, SharedStorage and Moshi
 * providers. create keeps the three providers, and get() resolves each one and passes the values
 * to newInstance. newInstance calls the constructor, so each get() call gives a new repository.
 */
package com.fensanix.sdk.model.repository.pending;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingRepositoryImpl_Factory implements Factory<PendingRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<Moshi> moshiProvider;

  public PendingRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Moshi> moshiProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.moshiProvider = moshiProvider;
  }

  public static PendingRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Moshi> moshiProvider) {
    return new PendingRepositoryImpl_Factory(
        schedulersProvider, storageProvider, moshiProvider);
  }

  /**
   * Lets a caller build the repository from ready values, in the constructor's order: schedulers,
   * storage, then Moshi.
   */
  public static PendingRepositoryImpl newInstance(
      Schedulers schedulers, SharedStorage storage, Moshi moshi) {
    return new PendingRepositoryImpl(schedulers, storage, moshi);
  }

  @Override
  public PendingRepositoryImpl get() {
    // None of the three provider values is cached here.
    return newInstance(
        schedulersProvider.get(), storageProvider.get(), moshiProvider.get());
  }
}
