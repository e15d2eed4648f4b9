/*
 * Builds SendMessageRepositoryImpl instances for dependency injection, either from providers that
 * are resolved on each get, or from ready values through newInstance.
 */
package com.fensanix.sdk.model.repository.send;

import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SendMessageRepositoryImpl. Each get() reads the providers again and builds a new instance.
 */
public final class SendMessageRepositoryImpl_Factory implements Factory<SendMessageRepositoryImpl> {
  /**
   * The providers are stored unresolved; nothing is fetched from them until get runs.
   */
  private final Provider<Schedulers> schedulersProvider;
  private final Provider<ProfileRepository> profileRepositoryProvider;
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public SendMessageRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor; it keeps the three providers and resolves none of them.
   */
  public static SendMessageRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider) {
    return new SendMessageRepositoryImpl_Factory(schedulersProvider, profileRepositoryProvider, historyRepositoryProvider);
  }

  /**
   * Skips the providers entirely and passes the given values straight to the constructor, in its
   * argument order.
   */
  public static SendMessageRepositoryImpl newInstance(Schedulers schedulers, ProfileRepository profileRepository, HistoryRepository historyRepository) {
    return new SendMessageRepositoryImpl(schedulers, profileRepository, historyRepository);
  }

  @Override
  public SendMessageRepositoryImpl get() {
    // Resolves the schedulers, profile and history providers in that order, the same order the
    // constructor takes them.
    return newInstance(schedulersProvider.get(), profileRepositoryProvider.get(), historyRepositoryProvider.get());
  }
}
