/*
 * Builds TypingRepositoryImpl from a schedulers provider through get, or from a ready Schedulers
 * value through newInstance.
 */
package com.fensanix.sdk.model.repository.typing;

import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TypingRepositoryImpl. Each get() reads the providers again and builds a new instance.
 */
public final class TypingRepositoryImpl_Factory implements Factory<TypingRepositoryImpl> {
  /**
   * Held unresolved until get runs.
   */
  private final Provider<Schedulers> schedulersProvider;

  public TypingRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Same as the constructor; the provider is not resolved here.
   */
  public static TypingRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider) {
    return new TypingRepositoryImpl_Factory(schedulersProvider);
  }

  public static TypingRepositoryImpl newInstance(Schedulers schedulers) {
    return new TypingRepositoryImpl(schedulers);
  }

  @Override
  public TypingRepositoryImpl get() {
    // Resolves the provider on this call and hands the value to newInstance.
    return newInstance(schedulersProvider.get());
  }
}
