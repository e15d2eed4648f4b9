/*
 * Supplies HistoryRepositoryImpl objects to Dagger from Schedulers, SharedStorage and
 * ProfileRepository providers. create keeps the providers, and get() resolves each once and passes
 * the results to newInstance. newInstance constructs the repository, so each get() yields a new
 * instance.
 */
package com.fensanix.sdk.model.repository.history;

import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRepositoryImpl_Factory implements Factory<HistoryRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  /**
   * This field is typed as the ProfileRepository interface, so the history repository receives
   * whatever implementation Dagger binds to that type.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public HistoryRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static HistoryRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new HistoryRepositoryImpl_Factory(
        schedulersProvider, storageProvider, profileRepositoryProvider);
  }

  public static HistoryRepositoryImpl newInstance(
      Schedulers schedulers, SharedStorage storage, ProfileRepository profileRepository) {
    return new HistoryRepositoryImpl(schedulers, storage, profileRepository);
  }

  @Override
  public HistoryRepositoryImpl get() {
    // The profile repository provider is resolved on every call, so the history repository gets
    // whatever that provider returns at that moment: a shared or a new object, depending on its
    // binding.
    return newInstance(
        schedulersProvider.get(), storageProvider.get(), profileRepositoryProvider.get());
  }
}
