/*
 * Supplies ProfileRepositoryImpl objects to Dagger from a Schedulers provider and a SharedStorage
 * provider. create wraps them, and get() resolves both and passes them to newInstance. newInstance
 * calls the constructor, so every get() returns a new repository.
 */
package com.fensanix.sdk.model.repository.profile;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  public ProfileRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
  }

  public static ProfileRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider) {
    return new ProfileRepositoryImpl_Factory(schedulersProvider, storageProvider);
  }

  public static ProfileRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage) {
    return new ProfileRepositoryImpl(schedulers, storage);
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Each call resolves both providers afresh, so the repository receives whatever instances
    // their bindings produce at that point.
    return newInstance(schedulersProvider.get(), storageProvider.get());
  }
}
