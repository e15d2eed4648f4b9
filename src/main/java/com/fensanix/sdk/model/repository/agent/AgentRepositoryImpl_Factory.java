/*
 * Supplies AgentRepositoryImpl objects to Dagger, built from a Schedulers provider and an SdkDb
 * provider that the factory holds. create wraps the two providers. get() pulls one value from each
 * and hands them to newInstance. newInstance calls the constructor directly, so every get() call
 * returns a new repository.
 */
package com.fensanix.sdk.model.repository.agent;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentRepositoryImpl_Factory implements Factory<AgentRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SdkDb> dbProvider;

  public AgentRepositoryImpl_Factory(
      Provider<Schedulers> schedulersProvider, Provider<SdkDb> dbProvider) {
    this.schedulersProvider = schedulersProvider;
    this.dbProvider = dbProvider;
  }

  public static AgentRepositoryImpl_Factory create(
      Provider<Schedulers> schedulersProvider, Provider<SdkDb> dbProvider) {
    return new AgentRepositoryImpl_Factory(schedulersProvider, dbProvider);
  }

  public static AgentRepositoryImpl newInstance(Schedulers schedulers, SdkDb db) {
    return new AgentRepositoryImpl(schedulers, db);
  }

  @Override
  public AgentRepositoryImpl get() {
    return newInstance(schedulersProvider.get(), dbProvider.get());
  }
}
