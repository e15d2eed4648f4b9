/*
 * Supplies ContactFormRepositoryImpl objects to Dagger from four providers: Schedulers,
 * SharedStorage, Moshi and Transmitter. create stores the providers, and get() resolves each one
 * and passes the values to newInstance. newInstance calls the constructor, so every get() call
 * produces a new repository.
 */
package com.fensanix.sdk.model.repository.contacts;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFormRepositoryImpl_Factory implements Factory<ContactFormRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The provider is named messageTransmitterProvider, while newInstance names its value
   * transmitter; both refer to the same Transmitter.
   */
  private final Provider<Transmitter> messageTransmitterProvider;

  public ContactFormRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Moshi> moshiProvider,
      Provider<Transmitter> messageTransmitterProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.moshiProvider = moshiProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
  }

  public static ContactFormRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<Moshi> moshiProvider,
      Provider<Transmitter> messageTransmitterProvider) {
    return new ContactFormRepositoryImpl_Factory(
        schedulersProvider, storageProvider, moshiProvider, messageTransmitterProvider);
  }

  public static ContactFormRepositoryImpl newInstance(
      Schedulers schedulers,
      SharedStorage storage,
      Moshi moshi,
      Transmitter transmitter) {
    return new ContactFormRepositoryImpl(schedulers, storage, moshi, transmitter);
  }

  @Override
  public ContactFormRepositoryImpl get() {
    // Providers are resolved in the constructor's order (schedulers, storage, Moshi, then
    // transmitter), each exactly once per call.
    return newInstance(
        schedulersProvider.get(),
        storageProvider.get(),
        moshiProvider.get(),
        messageTransmitterProvider.get());
  }
}
