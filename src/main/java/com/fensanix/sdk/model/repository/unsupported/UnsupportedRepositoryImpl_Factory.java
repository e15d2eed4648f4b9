/*
 * Builds UnsupportedRepositoryImpl from a schedulers provider through get, or straight from a
 * Schedulers value through newInstance.
 */
package com.fensanix.sdk.model.repository.unsupported;

import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UnsupportedRepositoryImpl. Each get() reads the providers again and builds a new instance.
 */
public final class UnsupportedRepositoryImpl_Factory implements Factory<UnsupportedRepositoryImpl> {
  /**
   * Kept unresolved; it is read only when get runs.
   */
  private final Provider<Schedulers> schedulersProvider;

  public UnsupportedRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Equivalent to calling the constructor; resolves nothing.
   */
  public static UnsupportedRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider) {
    return new UnsupportedRepositoryImpl_Factory(schedulersProvider);
  }

  /**
   * Bypasses the provider, so callers that already hold Schedulers need no provider.
   */
  public static UnsupportedRepositoryImpl newInstance(Schedulers schedulers) {
    return new UnsupportedRepositoryImpl(schedulers);
  }

  @Override
  public UnsupportedRepositoryImpl get() {
    return newInstance(schedulersProvider.get());
  }
}
