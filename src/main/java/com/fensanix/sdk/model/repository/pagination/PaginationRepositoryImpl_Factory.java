/*
 * Supplies PaginationRepositoryImpl objects to Dagger; the only dependency is Schedulers. get()
 * resolves the provider, and newInstance constructs a new repository each time.
 */
package com.fensanix.sdk.model.repository.pagination;

import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaginationRepositoryImpl_Factory implements Factory<PaginationRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  public PaginationRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  public static PaginationRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider) {
    return new PaginationRepositoryImpl_Factory(schedulersProvider);
  }

  public static PaginationRepositoryImpl newInstance(Schedulers schedulers) {
    return new PaginationRepositoryImpl(schedulers);
  }

  @Override
  public PaginationRepositoryImpl get() {
    // The Schedulers provider is queried on every call rather than cached in this factory.
    return newInstance(schedulersProvider.get());
  }
}
