/*
 * Supplies ChatStateRepositoryImpl objects to Dagger from a SharedStorage provider and a
 * Schedulers provider. create wraps the providers, and get() resolves both and forwards them to
 * newInstance. newInstance calls the constructor, so each get() returns a new repository.
 */
package com.fensanix.sdk.model.repository.chat;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatStateRepositoryImpl_Factory implements Factory<ChatStateRepositoryImpl> {
  private final Provider<SharedStorage> storageProvider;

  private final Provider<Schedulers> schedulersProvider;

  public ChatStateRepositoryImpl_Factory(
      Provider<SharedStorage> storageProvider, Provider<Schedulers> schedulersProvider) {
    this.storageProvider = storageProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ChatStateRepositoryImpl_Factory create(
      Provider<SharedStorage> storageProvider, Provider<Schedulers> schedulersProvider) {
    return new ChatStateRepositoryImpl_Factory(storageProvider, schedulersProvider);
  }

  /**
   * Storage comes before schedulers here, the same order the constructor expects. Because the two
   * types differ, swapping them would fail to compile rather than pass wrong values.
   */
  public static ChatStateRepositoryImpl newInstance(
      SharedStorage storage, Schedulers schedulers) {
    return new ChatStateRepositoryImpl(storage, schedulers);
  }

  @Override
  public ChatStateRepositoryImpl get() {
    return newInstance(storageProvider.get(), schedulersProvider.get());
  }
}
